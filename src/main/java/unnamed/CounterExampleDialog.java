package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

// ******************************************************************************
// PUBLIC CLASSES
// ******************************************************************************
/**
 * A dialog printing a counter example in a drop-down menu
 */
public final class CounterExampleDialog extends JDialog implements KeyListener {

	/**
	 * Creates a dialog showing a word from a language's complement
	 * @param entry the events of the example and its classification
	 */
	public CounterExampleDialog(JFrame frame, Map.Entry entry) {

		// The dialog is modal, so the constructor blocks at setVisible until the button or the O
		// key closes it.
		super(frame, "Information", true);
		this.setLayout(new java.awt.BorderLayout());
		this.addKeyListener(this);

		this.add("North", new JLabel("Getting new counter example:"));
		this.add("East", new JLabel("classified as " + entry.getValue()));

		// show the word in a combo box
		JComboBox box = new JComboBox();
		// O also closes the dialog while the combo box has the focus.
		box.addKeyListener(this);
		box.setMaximumRowCount(10);

		// Add all events of the list to the box
		Event event = null;
		// The entry key must be a list of events, or the cast fails here. Each item shows its
		// label.
		for (Iterator<Event> eit = ((ArrayList<Event>) entry.getKey()).iterator(); eit.hasNext();) {
			event = eit.next();
			box.addItem(event);
		}

		// finally show it all
		this.add("Center", box);

		JButton okButton = new JButton("Ok");
		// The mnemonic matches the O key handled in keyPressed.
		okButton.setMnemonic(KeyEvent.VK_O);
		okButton.addActionListener(new DisposeActionListener(this));
		this.add("South", okButton);

		this.setSize(300, 100);
		this.setLocationRelativeTo(frame);
		this.setVisible(true);
	}

	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_O)
			this.dispose();
	}

	public final void keyReleased(KeyEvent e) {
	}

	public final void keyTyped(KeyEvent e) {
	}
}

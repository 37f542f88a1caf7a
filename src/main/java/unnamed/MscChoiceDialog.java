/*
 * Shows a list of events as a chart in a modal dialog and records whether the user marks it
 * positive or negative. Each constructor replays the events into a DrawChartPanel and lists each
 * event's text in a combo box. It then blocks in setVisible(true) until the dialog is disposed, so
 * getResult is read after construction returns. The + and - keys set result and dispose the
 * dialog, while the buttons pass the dialog to listener objects. result stays null until one of
 * these sets it, for example when an automatic dialog is simply closed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Dialog showing an MSC, letting the user mark it as positive or negative.
 */
public final class MscChoiceDialog extends JDialog implements KeyListener {

	/**
	 * MscListPanel also uses these two colors for its positive and negative buttons.
	 */
	public static final Color POSITIVE_COLOR = new Color(0.125f, 0.8f, 0.125f);
	public static final Color NEGATIVE_COLOR = new Color(0.8f, 0.125f, 0.125f);
	static final Color BRIGHT_GREEN = new Color(0.125f, 1f, 0.125f);
	static final Color BRIGHT_RED = new Color(1f, 0.125f, 0.125f);
	
	MscResult result;
	
	private JComboBox mscComboBox;
	JButton plusButton;
	JButton minusButton;

	/**
	 * MSC choice dialog used to choose MSC to specify.
	 * @param parent the window the dialog is placed relative to
	 */
	public MscChoiceDialog(JFrame parent, ArrayList<EventNode> openEvents,
			NodeIndex sigmaBuffer, String title) 
	{
		super();
		// Created before the chart panel, which takes it as the component its focus listeners are
		// built with.
		mscComboBox = new JComboBox();
		
		setModal(true);
		
		// Key events go to the focused component, so this listener is registered on the dialog and
		// on each panel, button and the combo box.
		addKeyListener(this);
		DrawChartPanel scenPanel = new DrawChartPanel(mscComboBox,sigmaBuffer);
		scenPanel.addKeyListener(this);
		// The chart panel is made unfocusable, leaving focus to the other components that carry
		// the key listener.
		scenPanel.setFocusable(false);
		
		// Events are replayed in list order, so each receive must come after its send; an event
		// that fails is reported and skipped while the rest are still drawn.
		for (EventNode e : openEvents) {
			try {
				if (e.getDetails().isSending()) {
					scenPanel.addSendEvent(e.getDetails());
				} else {
					scenPanel.addReceiveEvent(e.getDetails());
				}
			} catch (MscException e1) {
				e1.printStackTrace();
				UserInterface.Utils.Dialogs.showMessage("ERROR: "+e1.getMessage());
			}
		}
		// Adds the lifeline ends once all events are placed.
		scenPanel.refreshLayout();
		
		JPanel cp = new JPanel();
		cp.addKeyListener(this);
		cp.setLayout(new BorderLayout());
		cp.add("Center",scenPanel);
		
		// DIALOG BUTTONS
		plusButton = new JButton("+");
		plusButton.addKeyListener(this);
		plusButton.setBackground(POSITIVE_COLOR);
		plusButton.addMouseListener(new PositiveButtonListener(this));
		minusButton = new JButton("-");
		minusButton.addKeyListener(this);
		minusButton.setBackground(NEGATIVE_COLOR);
		minusButton.addMouseListener(new NegativeButtonListener(this));
		
		JPanel fileNamePanel = new JPanel();
		fileNamePanel.addKeyListener(this);
		// Two rows, with the caption above the title.
		fileNamePanel.setLayout(new GridLayout(2,0));
		fileNamePanel.add(new JLabel("File to specify:"));
		fileNamePanel.add(new JLabel(title));
		
		mscComboBox.addKeyListener(this);
		for (EventNode e : openEvents) {
			mscComboBox.addItem(e.getDetails().toString());
		}
		mscComboBox.setMaximumRowCount(10);

		JPanel buttonPanel = new JPanel();
		buttonPanel.addKeyListener(this);
		// JPanel's default FlowLayout ignores the "West" and "East" names, so + and then - appear
		// in the order they are added.
		buttonPanel.add("West",plusButton);
		buttonPanel.add("East",minusButton);

		cp.add("North",fileNamePanel);
		cp.add("South",buttonPanel);
		
		getContentPane().add(cp);
		
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		setEnabled(true);
		pack();
		
        setLocationRelativeTo(parent);

		setVisible(true);
	}

	/**
	 * MSC choice dialog used to choose MSC for linearization
	 * @param parent the window the dialog is placed relative to
	 * @param automatic if true, no buttons are shown and closing disposes the dialog
	 */
	public MscChoiceDialog(JFrame parent, ArrayList<EventNode> openEvents,
			NodeIndex sigmaBuffer, boolean canBeCancelled, boolean automatic) 
	{
		super();
		
		mscComboBox = new JComboBox();
		
		setModal(true);
		
		addKeyListener(this);
		DrawChartPanel scenPanel = new DrawChartPanel(mscComboBox,sigmaBuffer); // Panel for drawing the filed scenario
		scenPanel.addKeyListener(this);
		scenPanel.setFocusable(false);
		
		for (EventNode e : openEvents) {
			try {
				if (e.getDetails().isSending()) {
					scenPanel.addSendEvent(e.getDetails());
				} else {
					scenPanel.addReceiveEvent(e.getDetails());
				}
			} catch (MscException e1) {
				e1.printStackTrace();
				UserInterface.Utils.Dialogs.showMessage("ERROR: "+e1.getMessage());
			}
		}
		scenPanel.refreshLayout();
		
		JPanel cp = new JPanel(); // Panel for dialog contents
		cp.addKeyListener(this);
		cp.setLayout(new BorderLayout());
		cp.add("Center",scenPanel);
		
		// DIALOG BUTTONS
		if (!automatic) {
			plusButton = new JButton("+");
			plusButton.addKeyListener(this);
			plusButton.setBackground(POSITIVE_COLOR);
			plusButton.addMouseListener(new PositiveButtonMouseListener(this));
			minusButton = new JButton("-");
			minusButton.addKeyListener(this);
			minusButton.setBackground(NEGATIVE_COLOR);
			minusButton.addMouseListener(new CancelButtonListener(this));

			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		}
		
		// MSC LABEL AND COMBO-BOX
		JPanel mscLabelPanel = new JPanel();
		mscLabelPanel.addKeyListener(this);
		mscLabelPanel.setLayout(new GridLayout(2,0));
		JLabel mscLabel = new JLabel("MSC for linearization:\n");
		// With no buttons, closing the window disposes the dialog, and result then stays null
		// unless a key was pressed first.
		if (automatic) {
			mscLabel.setForeground(Color.RED);
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		}
		mscLabelPanel.add(mscLabel);
		mscComboBox.addKeyListener(this);
		for (EventNode e : openEvents) {
			mscComboBox.addItem(e.getDetails().toString());
		}
		mscComboBox.setMaximumRowCount(10);
		mscLabelPanel.add(mscComboBox);

		// BUTTON PANEL
		if (!automatic) {
			JPanel buttonPanel = new JPanel();
			buttonPanel.addKeyListener(this);
			buttonPanel.add("West",plusButton);
			buttonPanel.add("East",minusButton);
			cp.add("South",buttonPanel);
		}

		// FINISH DIALOG
		cp.add("North",mscLabelPanel);
		getContentPane().add(cp);

		setEnabled(true);
		pack();
		
        setLocationRelativeTo(parent);

		setVisible(true);
	}
	
	/**
	 * Either key sets the result and disposes the dialog, which ends the blocking setVisible call
	 * in the constructor.
	 */
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_MINUS) {
			result = MscResult.NEGATIVE;
			dispose();
		}
		if (e.getKeyCode() == KeyEvent.VK_PLUS) {
			result = MscResult.POSITIVE;
			dispose();
		}
	}

	public final void keyReleased(KeyEvent e) {
	}

	public final void keyTyped(KeyEvent e) {
	}

	public final MscResult getResult() {
		return result;
	}
	
}

/*
 * Collects the learning setup in a modal dialog, and the constructor does not return until the
 * dialog is disposed, because it ends in setVisible(true) on a modal dialog. Callers therefore
 * read the choices through the getters once construction returns. Two radio buttons pick the bound
 * kind, and a slider picks the bound, which the summary shows as infinite when it is 0. Two check
 * boxes set the FIFO and linearization options, and the submit button gets a listener built from
 * this dialog and the notificator object.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The dialog to obtain properties of the model to be learned.
 */
public final class AutomatonSetupDialog extends JDialog {

	private ButtonGroup typeGroup; // General chooser of universal or existential boundedness
	/**
	 * Read-only text beside the slider, starting as "INF" to match the slider's initial 0; it is
	 * package-visible, and the slider's listener is handed this dialog.
	 */
	JTextField boundField;
	JSlider boundSlider;
	private JCheckBox rejectNonFifoBox; // Reject MSCs without FIFO behavior
	private JCheckBox addAllLinsBox; // Always add all linearizations
	
	public AutomatonSetupDialog(JFrame parent, Object notificator) {
		super();
		boundField = new JTextField("INF",4);
		
		setModal(true);
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		panel.add("North",new JLabel("Specify properties of language to be learned:"));

		JPanel options = new JPanel();
		// Three columns, padded with empty labels so the form reads as five rows: for example, row
		// 1 is the label, exist. and a blank, and row 2 is a blank, univ. and a blank.
		options.setLayout(new GridLayout(0,3));
	
		// Chooser for boundedness 
		options.add(new JLabel("Boundedness:"));
		final JRadioButton existButton = new JRadioButton("exist.");
		// getBoundKind turns this command back into the constant with valueOf, so it has to be the
		// constant's name.
		existButton.setActionCommand(BoundKind.EXISTENTIALLY_BOUNDED.toString());
		existButton.setSelected(true);
		final JRadioButton univButton = new JRadioButton("univ.");
		univButton.setActionCommand(BoundKind.UNIVERSALLY_BOUNDED.toString());
		
		typeGroup = new ButtonGroup();
		typeGroup.add(existButton);
		typeGroup.add(univButton);
		options.add(existButton);
		options.add(new JLabel(""));
		options.add(new JLabel(""));
		options.add(univButton);

		options.add(new JLabel(""));
		
		options.add(new JLabel("bound"));
		
		// Range 0 to 100 starting at 0; getSummary reports 0 as "Infinite", while getBound returns
		// the raw 0.
		boundSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
		boundSlider.addChangeListener(new InfinityLabelListener(this));
		boundSlider.setMajorTickSpacing(20);
		boundSlider.setMinorTickSpacing(2);
		boundSlider.setPaintTicks(true);
		boundSlider.setPaintLabels(true);
		boundSlider.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		options.add(boundSlider);
		
		boundField.setEditable(false);

		options.add(boundField);
		
		// Checkboxes
		options.add(new JLabel("General:"));
		rejectNonFifoBox = new JCheckBox("reject MSCs without FIFO behavior");
		rejectNonFifoBox.setSelected(true);
		addAllLinsBox = new JCheckBox("always add all linearizations");
		addAllLinsBox.setSelected(true);
		options.add(rejectNonFifoBox);
		options.add(new JLabel(""));
		options.add(new JLabel(""));
		options.add(addAllLinsBox);
		options.add(new JLabel(""));
		
		panel.add("Center",options);
		
		JButton submit = new JButton("submit");
		submit.addActionListener(new DisposeAndNotifyListener(this,notificator));
		panel.add("South",submit);
		
		setContentPane(panel);
		
		// The window's close control does nothing, leaving the submit button as the control
		// offered for leaving the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		pack();
		
		setLocationRelativeTo(parent);

		setVisible(true);
	}
	
	// Getters for the chosen settings
	
	public final BoundKind getBoundKind() {
		// A selection is present from the start, because exist. begins selected and clicking can
		// only move the selection between the two buttons.
		return BoundKind.valueOf(typeGroup.getSelection().getActionCommand());
	}
	
	public final int getBound() {
		return boundSlider.getValue();
	}
	
	public final boolean isAddAllLins() {
		return addAllLinsBox.isSelected();
	}
	
	public final boolean isRejectNonFifo() {
		return rejectNonFifoBox.isSelected();
	}
	
	public final String getSummary() {
		StringBuffer sb = new StringBuffer();
		sb.append("Learning setup:\n-------------------------------\n");
		String s = ""+boundSlider.getValue();
		// Bound 0 is displayed as "Infinite": a slider at 0 gives "Learning Bound b = Infinite",
		// and a slider at 40 gives "b = 40".
		if (s.equals("0")) s = "Infinite";
		sb.append("\tType of automaton to learn: "+typeGroup.getSelection().getActionCommand()+"\n");
		System.out.println("\tType of automaton to learn: "+typeGroup.getSelection().getActionCommand()+" b-bounded\n");
		sb.append("\tLearning Bound b = "+s+"\n");
		System.out.println("\tAlways add all linearizations of a given MSC: "+addAllLinsBox.isSelected()+"\n");
		sb.append("\tAlways add all linearizations of a given MSC: "+addAllLinsBox.isSelected()+"\n");
		System.out.println("\tAlways add all linearizations of a given MSC: "+addAllLinsBox.isSelected()+"\n");
		sb.append("\n-------------------------------\n\n");
		return sb.toString();
	}
	
	/**
	 * One-line form; with the defaults it reads "type=EXISTENTIALLY_BOUNDED, bound=0,
	 * addAllLins=true".
	 */
	public final String toString() {
		String result = "";
		result = result + "type="+typeGroup.getSelection().getActionCommand();
		result = result + ", bound="+boundSlider.getValue();
		result = result + ", addAllLins="+addAllLinsBox.isSelected();
		return result;
	}
	
}

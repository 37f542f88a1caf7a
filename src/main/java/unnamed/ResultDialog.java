/*
 * Shows a modal dialog with a simulation panel for the given diagram, list and sigma buffer,
 * placed over the parent.
 */
package unnamed;

import java.util.LinkedHashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;

public final class ResultDialog extends JDialog
{
	public ResultDialog(JFrame parent, MscAnalyzer diagram, LinkedHashMap list, NodeIndex sigmaBuffer)
	{
		super();
		this.setModal(true);

		this.setContentPane(new SimulationPanel(diagram, list, sigmaBuffer));
		this.pack();
		this.setLocationRelativeTo(parent);
		// The dialog is modal, so this call blocks the constructor until the dialog closes.
		this.setVisible(true);
	}

}

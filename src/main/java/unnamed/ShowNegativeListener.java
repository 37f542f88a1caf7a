package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for responding to presses of the 
   button to show the table of negative 
   examples in the ExampleTablesPanel.
   <p>
   
 */
final class ShowNegativeListener implements ActionListener
{
	private ExampleTablesPanel panel;

	ShowNegativeListener(ExampleTablesPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent ev)
	{
		// Swaps the shown table: clears the holder and adds the negative pane, then validates so
		// it is laid out before repainting.
		panel.tablePanel.removeAll();
		panel.tablePanel.add("Center", panel.negativeScroll);
		panel.tablePanel.validate();
		panel.repaint();
	}
}

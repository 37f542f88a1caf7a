package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for responding to presses of the 
   button to show table of Positive example messageLists 
   in the ExampleTablesPanel.
   <p>
   
 */
final class ShowPositiveListener implements ActionListener
{
	private ExampleTablesPanel panel;

	ShowPositiveListener(ExampleTablesPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent ev)
	{
		// Swaps the shown table: clears the holder and adds the positive pane, then validates so
		// it is laid out before repainting.
		panel.tablePanel.removeAll();
		panel.tablePanel.add("Center", panel.positiveScroll);
		panel.tablePanel.validate();
		panel.repaint();
	}
}

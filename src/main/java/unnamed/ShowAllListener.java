package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * A listener for responding to presses of the 
   button to show the table of all marked example messageLists 
   in the ExampleTablesPanel.
   <p>
   
 */
final class ShowAllListener implements ActionListener
{
	private ExampleTablesPanel panel;

	ShowAllListener(ExampleTablesPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent ev)
	{
		panel.tablePanel.removeAll();
		// Swaps the shown table: clears the holder and adds the all-examples pane, then validates
		// so it is laid out before repainting.
		panel.tablePanel.add("Center", panel.allScroll);
		panel.tablePanel.validate();
		panel.repaint();
	}

}

package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for responding to presses of the button to show the table of
 * message lists that can't be matched to an MSC in the ExampleTablesPanel. <p>
 */
final class ShowNoMscListener implements ActionListener
{
	private ExampleTablesPanel panel;

	ShowNoMscListener(ExampleTablesPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent ev)
	{
		panel.tablePanel.removeAll();
		// Swaps the shown table: clears the holder and adds the no-MSC pane, then validates so it
		// is laid out before repainting.
		panel.tablePanel.add("Center", panel.noMscScroll);
		panel.tablePanel.validate();
		panel.repaint();
	}
}

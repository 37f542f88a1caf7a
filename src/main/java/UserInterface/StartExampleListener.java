/*
 * Counts each start request in the shared static exampleCount and builds a learning example only
 * on the first one. It adds a new TextPanel tab and selects it in the first pane. It then titles
 * that index in all three panes and starts a ChartController built from the panel and a setup
 * dialog, stored in frame.learningExample.
 */
package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import UserInterface.Utils.Dialogs;
import unnamed.AutomatonSetupDialog;
import unnamed.ChartController;
import unnamed.TextPanel;

// Creates the learning example; only one is allowed
final class StartExampleListener implements ActionListener {
	private UserInterface_2 frame;

	StartExampleListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// The count also grows on refused clicks, so a second click makes it 2 and every later
		// click is refused as well.
		UserInterface_2.exampleCount++;
		if (UserInterface_2.exampleCount <= 1) {
			final Object monitor = new Object();
			AutomatonSetupDialog setupDialog = new AutomatonSetupDialog(UserInterface_2.instance, monitor);

			TextPanel textPanel = new TextPanel();
			frame.tabs.addItem(textPanel);
			frame.tabs.getFirstPane().setSelectedIndex(frame.tabs.getFirstPane().getTabCount() - 1);
			frame.tabs.getFirstPane().setTitleAt(frame.tabs.getFirstPane().getSelectedIndex(),
					"Example No.: " + UserInterface_2.exampleCount);
			frame.tabs.getThirdPane().setTitleAt(frame.tabs.getFirstPane().getSelectedIndex(),
					"Example No.: " + UserInterface_2.exampleCount);
			frame.tabs.getSecondPane().setTitleAt(frame.tabs.getFirstPane().getSelectedIndex(),
					"Example No.: " + UserInterface_2.exampleCount);
			frame.learningExample = new ChartController(UserInterface_2.instance, textPanel, setupDialog);
			frame.learningExample.start();
		} else {
			Dialogs.showMessage("At the moment it is only possible to create one learning example!");
		}
	}
}

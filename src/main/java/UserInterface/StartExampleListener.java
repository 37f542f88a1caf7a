package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import UserInterface.Utils.Dialogs;
import unnamed.AutomatonSetupDialog;
import unnamed.ChartController;
import unnamed.TextPanel;

// Creates the learning example; only one is allowed
final class StartExampleListener implements ActionListener {
	private UserInterface frame;

	StartExampleListener(UserInterface frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// The counter rises on every click, including refused ones, so titles are only written
		// while it is at most 1.
		UserInterface.exampleCount++;
		if (UserInterface.exampleCount <= 1) {
			// This lock object is shared only with the setup dialog.
			final Object MONITOR = new Object();
			AutomatonSetupDialog setupDialog = new AutomatonSetupDialog(UserInterface.instance, MONITOR);

			TextPanel textPanel = new TextPanel();
			frame.tabs.addTextPanel(textPanel);
			frame.tabs.getTextTabs().setSelectedIndex(frame.tabs.getTextTabs().getTabCount() - 1);
			frame.tabs.getTextTabs().setTitleAt(frame.tabs.getTextTabs().getSelectedIndex(),
					"Example No.: " + UserInterface.exampleCount);
			// Graph and secondary titles use the text pane's index, so all three panes must keep
			// their tabs in the same order.
			frame.tabs.getGraphTabs().setTitleAt(frame.tabs.getTextTabs().getSelectedIndex(),
					"Example No.: " + UserInterface.exampleCount);
			frame.tabs.getSecondaryTabs().setTitleAt(frame.tabs.getTextTabs().getSelectedIndex(),
					"Example No.: " + UserInterface.exampleCount);
			frame.learningExample = new ChartController(UserInterface.instance, textPanel, setupDialog);
			frame.learningExample.start2();
		} else {
			Dialogs.showMessage("At the moment it is only possible to create one learning example!");
		}
	}
}

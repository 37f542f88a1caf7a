/*
 * Shows a placeholder message chosen only by whether learningExample exists: a not-implemented
 * notice once it does, or a request to start the example first.
 */
package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import UserInterface.Utils.Dialogs;

final class NotImplementedListener implements ActionListener {
	private UserInterface_2 frame;

	NotImplementedListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		if (frame.learningExample != null) {
			Dialogs.showMessage("Not implemented yet");
		} else {
			Dialogs.showMessage("Learning example was not started, yet!");
		}
	}
}

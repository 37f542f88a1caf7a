/*
 * Shows one fixed not-implemented message for any action; the frame passed to the constructor is
 * never stored or used.
 */
package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import UserInterface.Utils.Dialogs;

final class NotImplementedYetListener implements ActionListener {

	NotImplementedYetListener(UserInterface_2 frame) {
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		Dialogs.showMessage("This feature is not implemented yet!");
	}
}

package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener {
	private UserInterface_2 frame;

	SaveButtonListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// Hands the owning UserInterface_2 its own frame field; saving is not implemented.
		frame.showNotImplemented(frame.frame);
	}
}

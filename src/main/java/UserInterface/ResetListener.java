package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {
	private UserInterface_2 frame;

	ResetListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// Hands the owning UserInterface_2 its own frame field; resetting is not implemented yet.
		frame.showNotImplementedYet(frame.frame);
	}
}

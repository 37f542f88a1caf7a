package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsButtonListener implements ActionListener {
	private UserInterface_2 frame;

	SaveAsButtonListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// Hands the owning UserInterface_2 its own frame field; saving under a new name is not
		// implemented yet.
		frame.showNotImplementedYet(frame.frame);
	}
}

package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {
	private UserInterface frame;

	ResetListener(UserInterface frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// Hands the owning UserInterface its own frame field and lets it reset.
		frame.reset(frame.frame);
	}
}

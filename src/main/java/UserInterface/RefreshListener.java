package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
	private UserInterface frame;

	RefreshListener(UserInterface frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// Hands the owning UserInterface its own frame field and lets it refresh.
		frame.refresh(frame.frame);
	}
}

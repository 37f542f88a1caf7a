/*
 * When syncTabs is on, this copies the second pane's selected tab index to the first pane;
 * otherwise a change here has no effect.
 */
package UserInterface;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SecondaryTabListener implements ChangeListener {
	private UserInterface_2 frame;

	SecondaryTabListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		if (frame.syncTabs) {
			frame.tabs.getFirstPane().setSelectedIndex(frame.tabs.getSecondPane().getSelectedIndex());
		}
	}
}

package UserInterface;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabSyncListener2 implements ChangeListener {
	private UserInterface frame;

	TabSyncListener2(UserInterface frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		if (frame.syncTabs) {
			// With sync on, a secondary tab change selects the same index in the text pane.
			frame.tabs.getTextTabs().setSelectedIndex(frame.tabs.getSecondaryTabs().getSelectedIndex());
		}
	}
}

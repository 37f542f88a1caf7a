package UserInterface;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GraphTabListener implements ChangeListener {
	private UserInterface frame;

	GraphTabListener(UserInterface frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		System.out.println("graph tabbed pane event ausgel\ufffdst");
		if (frame.syncTabs) {
			// With sync on, choosing a graph tab selects the text tab at the same index.
			frame.tabs.getTextTabs().setSelectedIndex(frame.tabs.getGraphTabs().getSelectedIndex());
		}
	}
}

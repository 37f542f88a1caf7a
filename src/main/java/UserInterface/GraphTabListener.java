/*
 * While syncTabs is set, this copies the third pane's selected tab index to the first pane; the
 * println logs every change event, synced or not.
 */
package UserInterface;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class GraphTabListener implements ChangeListener {
	private UserInterface_2 frame;

	GraphTabListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent event) {
		System.out.println("graph tabbed pane event ausgel\u00f6st");
		if (frame.syncTabs) {
			frame.tabs.getFirstPane().setSelectedIndex(frame.tabs.getThirdPane().getSelectedIndex());
		}
	}
}

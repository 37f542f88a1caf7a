/*
 * Each action flips the frame's shared syncTabs flag and sets the connect button's icon to match.
 * When syncing is switched on, it copies the first pane's selected tab to the second and third
 * panes.
 */
package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;

// Toggles tab synchronisation and shows the matching anchor icon
final class AnchorToggleListener implements ActionListener {
	private UserInterface_2 frame;

	AnchorToggleListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Both icons are loaded by a relative path under an icons directory, which resolves
		// against the working directory.
		ImageIcon image = new ImageIcon("icons" + File.separator + "Anchor.gif");
		ImageIcon imageNoAnchor = new ImageIcon("icons" + File.separator + "NoAnchor.gif");
		if (frame.syncTabs) {
			this.frame.syncTabs = false;
		} else {
			this.frame.syncTabs = true;
		}
		if (frame.syncTabs) {
			frame.connectButton.setIcon(image);
		} else {
			frame.connectButton.setIcon(imageNoAnchor);
		}
		frame.connectButton.repaint();
		// Aligning the panes right away puts them in step as soon as syncing starts, without
		// waiting for the next tab change.
		if (frame.syncTabs) {
			frame.tabs.getThirdPane().setSelectedIndex(frame.tabs.getFirstPane().getSelectedIndex());
			frame.tabs.getSecondPane().setSelectedIndex(frame.tabs.getFirstPane().getSelectedIndex());
		}
	}
}

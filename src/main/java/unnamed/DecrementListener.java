/*
 * Lowers the simulation panel's zoom level by one per action and passes the new level to its
 * execution panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecrementListener implements ActionListener {

	private SimulationPanel player;

	DecrementListener(SimulationPanel player) {
		this.player = player;
	}

	public final void actionPerformed(ActionEvent evt) {
		// Level 1 is the floor, so at 1 a click changes nothing.
		if (player.zoomLevel > 1) {
			player.zoomLevel--;
			player.executionPanel.setScale(player.zoomLevel);
		}
	}
}

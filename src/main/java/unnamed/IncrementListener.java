/*
 * Raises the simulation panel's zoom level by one per action and passes the new level to its
 * execution panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncrementListener implements ActionListener {

	private SimulationPanel player;

	IncrementListener(SimulationPanel player) {
		this.player = player;
	}

	public final void actionPerformed(ActionEvent evt) {
		// Level 6 is the ceiling, so at 6 a click changes nothing.
		if (player.zoomLevel < 6) {
			player.zoomLevel++;
			player.executionPanel.setScale(player.zoomLevel);
		}
	}
}

/*
 * Passes each action event to reset on the simulation panel that was given at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {

	private SimulationPanel player;

	ResetListener(SimulationPanel player) {
		this.player = player;
	}

	public final void actionPerformed(ActionEvent evt) {
		player.reset();
	}
}

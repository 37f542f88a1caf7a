package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Class that delegates actionPerformed() messages to its owner:
final class ActionDelegate implements ActionListener {

	private SimulationPanel target;

	ActionDelegate(SimulationPanel owner) {
		this.target = owner;
	}

	@Override
    public final void actionPerformed(ActionEvent e) {
		// Every action event, whatever its source, runs the owner's executeSelected.
		target.executeSelected();
	}
}

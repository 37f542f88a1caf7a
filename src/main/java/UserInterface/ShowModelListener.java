/*
 * Opens a window that simulates the automaton learned so far, building a SimulationPanel from it
 * with the example's result map and sigma buffer. Before the window opens, every result map entry
 * is printed to standard output. If no example was started or its automaton is null, a message
 * dialog is shown instead.
 */
package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;

import UserInterface.Utils.Dialogs;
import unnamed.MscAnalyzer;
import unnamed.SimulationPanel;

final class ShowModelListener implements ActionListener {
	private UserInterface_2 frame;

	ShowModelListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// Both the example and its automaton must exist before a model can be shown.
		if (frame.learningExample != null) {
			MscAnalyzer automaton = frame.learningExample.getAutomaton();
			
			if (automaton != null) {
				SimulationPanel simulationPanel = new SimulationPanel(automaton, frame.learningExample.getResultMap(),
						frame.learningExample.getSigmaBuffer());
				System.out.println("PRINTING ALL MSCS ALREADY ASKED");
				for (Map.Entry result : (Set<Map.Entry>) frame.learningExample.getResultMap().entrySet()) {
					System.out.println("ALL MSCS asked: " + result.getValue() + " for msc: " + result.toString());
				}
				System.out.println("FINISHED PRINTING");
				// Each click builds a separate JFrame; windows from earlier clicks are not closed
				// here.
				JFrame simulate = new JFrame("Simulate Model");
				simulate.setContentPane(simulationPanel);
				simulate.pack();
				simulate.setVisible(true);
			} else {
				Dialogs.showMessage("Cannot display model because automaton learned so far is null.");
			}
		} else {
			Dialogs.showMessage("Learning example was not started, yet!");
		}
	}
}

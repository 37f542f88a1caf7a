package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Renders the events of a partial order in a frame when an action is performed.
 */
public final class RunListener implements ActionListener {
	
	
	private MscGraph runner;

	
	private JFrame frame;
	
	private NodeIndex options; 

	public RunListener(JFrame f, PartialOrder order, NodeIndex options) {
		// The graph is built once here, so every action renders the events of the same order.
		this.runner = new MscGraph(order);
		this.frame = f;
		this.options = options;
	}
	// public methods
	/**
	 * Renders the runner's events; exits the program if that fails.
	 */
	public final void actionPerformed(ActionEvent evt) {
		try {
			MscGraph.render(this.frame, runner.topologicalSort(), this.options, true);

		} catch (ProcessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			System.err.println();
			// Any rendering failure ends the whole program with status 4, after printing the
			// message and the stack trace.
			System.exit(4);
		}
	}
}

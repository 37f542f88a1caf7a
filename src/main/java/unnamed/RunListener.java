package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Renders the events of a partial order in a frame when an action is performed.
 */
public final class RunListener implements ActionListener {
	
	
	private MscGraph graph;

	
	private JFrame frame;
	
	private NodeIndex sigmaBuffer; 

	public RunListener(JFrame f, PartialOrder order, NodeIndex sigmaBuffer) {
		// The graph is built once here, so every action renders the events of the same order.
		this.graph = new MscGraph(order);
		this.frame = f;
		this.sigmaBuffer = sigmaBuffer;
	}
	// public methods
	/**
	 * Renders the graph's events; exits the program if that fails.
	 */
	public final void actionPerformed(ActionEvent evt) {
		try {
			MscGraph.render(this.frame, graph.topologicalSort(), this.sigmaBuffer, true);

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

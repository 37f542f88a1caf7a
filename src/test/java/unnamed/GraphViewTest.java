/*
 * Builds a chain automaton from the events of pos1.msc, turns it into dot text and shows it in a
 * GraphView inside a 400 by 600 window. A local HTTP server with the layout context answers the
 * layout requests, and its address is handed over in msc.layout. The panel is painted into an
 * image, and the test passes when enough dark pixels appear.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.LayoutService;

/** The graph pane: GraphView lays out and draws a dot graph the program makes. */
public class GraphViewTest {
	@Test
	public void showsTheDotGraphOfAnAutomaton() throws Exception {
		HttpServer layout = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		LayoutService.register(layout);
		layout.start();
		System.setProperty("msc.layout", "http://127.0.0.1:" + layout.getAddress().getPort() + "/cgi-bin/format-graph");
		ArrayList events = new ArrayList();
		for (Object e : new MscParser(Files.readString(Paths.get("examples", "pos1.msc"))).getAst().topologicalSort())
			events.add(((EventNode) e).getDetails());
		// n events give states q0 to qn, with edge i from qi to qi+1 labelled by event i. For 8
		// events that is 9 states and 8 edges; q0 is passed on its own, with a set holding only
		// qn.
		IdentifiedObject[] q = new IdentifiedObject[events.size() + 1];
		HashSet edges = new HashSet();
		for (int i = 0; i < q.length; i++)
			q[i] = new IdentifiedObject(i);
		for (int i = 0; i < events.size(); i++)
			edges.add(new Edge(q[i], q[i + 1], events.get(i)));
		MscAnalyzer automaton = new MscAnalyzer(new HashSet(Arrays.asList(q)), q[0],
				new HashSet(Arrays.asList(q[events.size()])), edges);

		GraphView view = new GraphView(automaton.removeDeadEnds().toDot());
		JFrame window = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			window.setContentPane(view);
			window.setSize(400, 600);
			window.setVisible(true);
		});
		// GraphView's first child is a scroll pane, and its viewport holds the drawn panel.
		Component panel = ((JScrollPane) view.getComponent(0)).getViewport().getView();
		assertNotNull("a graph panel is shown", panel);
		BufferedImage shot = new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> panel.paint(shot.getGraphics()));
		// Pixels whose red part is below 100 count as dark, and more than 200 of them are
		// required.
		int dark = 0;
		for (int x = 0; x < shot.getWidth(); x++)
			for (int y = 0; y < shot.getHeight(); y++)
				if (new Color(shot.getRGB(x, y)).getRed() < 100)
					dark++;
		assertTrue("the graph is drawn (" + dark + " dark pixels)", dark > 200);
		window.dispose();
		layout.stop(0);
	}
}

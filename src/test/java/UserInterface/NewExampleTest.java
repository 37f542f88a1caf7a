/*
 * Starts the program against a local learning server and walks through creating a learning
 * example: the New button, the submit dialog, a choice of four example charts and the dialogs that
 * mark them. Once the example exists, the test checks the tab titles, the setup text and the parse
 * error logged for the broken chart. It also checks how the example classifies each chart's
 * linearization. The server stays up until all tests in the class end.
 */
package UserInterface;

import static UserInterface.GuiRobot.answer;
import static UserInterface.GuiRobot.chooseFiles;
import static UserInterface.GuiRobot.click;
import static UserInterface.GuiRobot.clickLater;
import static UserInterface.GuiRobot.dialog;
import static UserInterface.GuiRobot.find;
import static UserInterface.GuiRobot.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.LearningServer;
import unnamed.DrawChartPanel;
import unnamed.EventNode;
import unnamed.MscParser;
import unnamed.MscResult;
import unnamed.TabManager;

/** J2: a new learning example loads the chosen MSC files and the user marks them. */
public class NewExampleTest {
	private static HttpServer server;

	@AfterClass
	public static void stopServer() {
		LearningServer.stop(server);
	}

	static File example(String name) {
		return new File("examples", name);
	}

	/** The chart's linearization as the assistant classifies it. */
	static ArrayList linearization(String name) throws Exception {
		// Parses the chart, sorts its partial order topologically and keeps each event's details,
		// the form classify takes.
		ArrayList events = new ArrayList();
		for (Object e : new MscParser(Files.readString(example(name).toPath())).getAst().topologicalSort())
			events.add(((EventNode) e).getDetails());
		return events;
	}

	static UserInterface_2 startProgram() throws Exception {
		server = LearningServer.start(0);
		// Port 0 lets the server pick a free port. msc.learnlib points at its IOR path and
		// msc.layout at the layout context it also serves; both are set before the window is made.
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("msc.learnlib", host + LearningServer.REF_PATH);
		System.setProperty("msc.layout", host + "/cgi-bin/format-graph");
		UserInterface_2 frame = new UserInterface_2();
		onEdt(() -> {
			frame.setVisible(true);
			return null;
		});
		return frame;
	}

	static JButton newButton(UserInterface_2 frame) {
		return GuiRobot.toolButton(frame, "create a new learning example");
	}

	@Test
	public void newExampleLoadsAndMarksTheChosenCharts() throws Exception {
		UserInterface_2 frame = startProgram();
		clickLater(newButton(frame));
		answer("submit", 10000);
		chooseFiles(example("pos1.msc"), example("nonfifo.msc"), example("broken.msc"), example("neg1.msc"));

		// The first marking dialog must show the chart drawn before it is marked +.
		JDialog choice = dialog("+", 10000);
		assertNotNull("the chart is drawn", find(choice, DrawChartPanel.class, null));
		onEdt(() -> {
			click(find(choice, AbstractButton.class, "+"));
			return null;
		});
		answer("+", 10000);
		// A + answer does not stick for a chart that is not FIFO: the program says so and marks it
		// negative, as the nonfifo.msc check below confirms.
		assertTrue(answer("OK", "does not contain a FIFO MSC", 10000).contains("Specifying it as NEGATIVE"));
		answer("-", 10000);

		long end = System.currentTimeMillis() + 20000;
		// Polls every 100 ms, for up to 20 s, until the example is set.
		while (frame.learningExample == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertNotNull(frame.learningExample);
		for (javax.swing.JTabbedPane pane : new javax.swing.JTabbedPane[] { frame.tabs.getFirstPane(),
				frame.tabs.getSecondPane(), frame.tabs.getThirdPane() })
			assertEquals("Example No.: 1", pane.getTitleAt(0));
		String text = TabManager.getItem(0).getTextArea().getText();
		assertTrue(text, text.contains("Learning setup:") && text.contains("pos1.msc"));
		String log = frame.logArea.getText();
		assertTrue(log, log.contains("Could not parse given MSC document") && log.contains("unnamed.MscParser"));

		// Two lifelines are expected, one per process name in the charts.
		assertEquals("one lifeline per process name", 2, frame.learningExample.getSigmaBuffer().countComponents());
		assertEquals(MscResult.POSITIVE, frame.learningExample.classify(linearization("pos1.msc")));
		assertEquals(MscResult.NEGATIVE, frame.learningExample.classify(linearization("neg1.msc")));
		assertEquals(MscResult.NEGATIVE, frame.learningExample.classify(linearization("nonfifo.msc")));

		clickLater(newButton(frame));
		// A second New is refused, because only one learning example may exist.
		answer("OK", "only possible to create one learning example", 10000);
	}
}

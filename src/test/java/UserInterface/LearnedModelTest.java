/*
 * Runs one learning session through the GUI in learn(): a new example with pos1.msc and neg1.msc,
 * each dialog answered by LearningTest.answerOne, which logs every answer into answers. The first
 * final question is answered Test Model, whose simulation dialog is checked and closed; the
 * repeated question gets Yes, which ends the loop. The tests then use the learned automaton and
 * the logged answers: one drives the simulation window's event list, Go!, zoom and Init buttons,
 * the other matches the processed-queries tables against the counts of + and - answers.
 */
package UserInterface;

import static UserInterface.GuiRobot.chooseFiles;
import static UserInterface.GuiRobot.clickLater;
import static UserInterface.GuiRobot.dialog;
import static UserInterface.GuiRobot.find;
import static UserInterface.GuiRobot.onEdt;
import static UserInterface.NewExampleTest.example;
import static UserInterface.NewExampleTest.newButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.jgraph.JGraph;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.DrawChartPanel;
import unnamed.IdentifiedObject;
import unnamed.MscAnalyzer;
import unnamed.SimulationPanel;

/** J5 and J6 after one learning session in which the user answered queries + and -. */
public class LearnedModelTest {
	private static UserInterface_2 frame;
	/**
	 * Each entry is the pressed button followed by the dialog's text with newlines turned into
	 * spaces, as answerOne writes it.
	 */
	private static final List<String> answers = new ArrayList<>();
	private static boolean testModelShowedSimulation;

	@BeforeClass
	public static void learn() throws Exception {
		frame = NewExampleTest.startProgram();
		clickLater(newButton(frame));
		GuiRobot.answer("submit", 10000);
		chooseFiles(example("pos1.msc"), example("neg1.msc"));
		// pressed holds the last button answerOne clicked, or null when no settled dialog was
		// showing.
		String finalAnswer = "Test Model", pressed = null;
		// Caps the session at three minutes; if Yes is never pressed, the assertion below fails
		// with the whole answer log as its message.
		long end = System.currentTimeMillis() + 180000;
		while (!"Yes".equals(pressed) && System.currentTimeMillis() < end) {
			pressed = LearningTest.answerOne(finalAnswer, answers);
			if ("Test Model".equals(pressed)) {
				// the simulation opens in a modal dialog; once it is closed the question comes again
				JDialog simulation = dialog("Go!", 20000);
				// Kept in a field and asserted by the first test instead of here.
				testModelShowedSimulation = find(simulation, SimulationPanel.class, null) != null;
				onEdt(() -> {
					simulation.dispose();
					return null;
				});
				// Once the simulation is closed, the final question that comes again is answered
				// Yes.
				finalAnswer = "Yes";
			} else if (pressed == null)
				Thread.sleep(50);
		}
		assertEquals(String.join("\n", answers), "Yes", pressed);
	}

	@AfterClass
	public static void stopServer() {
		NewExampleTest.stopServer();
	}

	static JButton toolButton(String tooltip) {
		return GuiRobot.toolButton(frame, tooltip);
	}

	/**
	 * Selects each row whose text equals event, so the last match wins; the assertion fails when
	 * none matched.
	 */
	static void select(JList list, String event) {
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (event.equals(list.getModel().getElementAt(i).toString()))
				list.setSelectedIndex(i);
		assertEquals(event, String.valueOf(list.getSelectedValue()));
	}

	/**
	 * Counts only the edge cells in the chart's layout cache.
	 */
	static int edges(JGraph chart) {
		return chart.getGraphLayoutCache().getCells(false, false, false, true).length;
	}

	@Test
	public void testTheModelRunsEventsResetsAndZooms() throws Exception {
		assertTrue("Test Model showed the simulation", testModelShowedSimulation);
		// The whole check runs as one event-thread job, so each doClick has finished before the
		// next assertion reads the model, trace or chart.
		onEdt(() -> {
			toolButton("Test the model").doClick();
			JFrame window = null;
			// The simulation window is found by its title; if several are showing, the last one
			// found is used.
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && w.isShowing() && "Simulate Model".equals(((JFrame) w).getTitle()))
					window = (JFrame) w;
			assertNotNull(window);
			MscAnalyzer model = frame.learningExample.getAutomaton();
			IdentifiedObject start = model.getStartState();
			SimulationPanel panel = find(window, SimulationPanel.class, null);
			JList events = find(panel, JList.class, null);
			JTextArea trace = find(panel, JTextArea.class, null);
			JGraph chart = find(find(panel, DrawChartPanel.class, null), JGraph.class, null);
			assertEquals(start, model.getCurrentState());

			select(events, "Client!Server(req)");
			find(panel, AbstractButton.class, "Go!").doClick();
			assertNotEquals(start, model.getCurrentState());
			assertEquals("TRACE= (Client!Server(req))", trace.getText());
			int afterSend = edges(chart);
			assertTrue(afterSend > 0);

			select(events, "Server?Client(req)");
			// Pressing g in the event list is expected to act like Go! and append the second event
			// to the trace.
			events.dispatchEvent(new KeyEvent(events, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_G, 'g'));
			assertEquals("TRACE= (Client!Server(req))(Server?Client(req))", trace.getText());
			assertTrue(edges(chart) > afterSend);

			// + doubles the scale from 1.0 to 2.0, and - brings it back.
			find(panel, AbstractButton.class, "+").doClick();
			assertEquals(2.0, chart.getScale(), 0);
			find(panel, AbstractButton.class, "-").doClick();
			assertEquals(1.0, chart.getScale(), 0);

			// Init is expected to return the model to its start state, empty the trace and remove
			// every edge.
			find(panel, AbstractButton.class, "Init").doClick();
			assertEquals(start, model.getCurrentState());
			assertEquals("TRACE= ", trace.getText());
			assertEquals(0, edges(chart));
			window.dispose();
			return null;
		});
	}

	/** Shows one table of the dialog and checks that every row is of the given kind; returns its row count. */
	static int rows(JDialog dialog, String button, String kind) throws Exception {
		return onEdt(() -> {
			find(dialog, AbstractButton.class, button).doClick();
			for (Component c : GuiRobot.all(dialog))
				if (c instanceof JTable && c.isShowing()) {
					JTable table = (JTable) c;
					// A null kind skips the row check, so only the count is returned; column 1
					// holds each row's kind.
					for (int r = 0; r < table.getRowCount() && kind != null; r++)
						assertEquals(button, kind, String.valueOf(table.getValueAt(r, 1)));
					return table.getRowCount();
				}
			throw new AssertionError("no table shown by " + button);
		});
	}

	@Test
	public void processedQueriesListTheUsersAnswersByKind() throws Exception {
		// Only answers whose logged text begins with "MSC for linearization" are counted.
		long plus = answers.stream().filter(a -> a.startsWith("+: MSC for linearization")).count();
		long minus = answers.stream().filter(a -> a.startsWith("-: MSC for linearization")).count();
		assertTrue(answers.toString(), plus > 0 && minus > 0);
		// Pressed later because the queries dialog is modal and would block this thread.
		clickLater(toolButton("List of processed user queries"));
		JDialog list = dialog("show all", 10000);
		assertEquals(plus, rows(list, "show \"+\"", "POSITIVE"));
		assertEquals(minus, rows(list, "show \"-\"", "NEGATIVE"));
		assertEquals(0, rows(list, "show \"no MSC\"", null));
		// The all table must hold exactly the + and - rows together, since the no MSC table is
		// empty.
		assertEquals(plus + minus, rows(list, "show all", null));
		GuiRobot.answer("close", 5000);
	}
}

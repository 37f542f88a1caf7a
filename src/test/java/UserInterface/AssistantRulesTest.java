/*
 * Sets up one learning example through the real dialogs, then calls the controller's classify,
 * setResults, getEntry and parseChart directly to check which charts are rejected or marked
 * without a user query. setUpExample builds the controller on the event thread while the test
 * thread answers the setup dialog, the file chooser and the marking question through GuiRobot,
 * then polls until the controller reference is set. All tests share that one static controller, so
 * a test that counts marks reads the map size first.
 */
package UserInterface;

import static UserInterface.GuiRobot.answer;
import static UserInterface.GuiRobot.chooseFiles;
import static UserInterface.GuiRobot.dialog;
import static UserInterface.GuiRobot.find;
import static UserInterface.GuiRobot.onEdt;
import static UserInterface.NewExampleTest.example;
import static UserInterface.NewExampleTest.linearization;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AutomatonSetupDialog;
import unnamed.ChartController;
import unnamed.MscResult;
import unnamed.TextPanel;

/**
 * The rules by which a learning example rejects charts without asking the user. The example is
 * set up as a user does (FIFO, bound 2, pos1.msc marked +), but its learning thread is not started,
 * so the membership queries are put here.
 */
public class AssistantRulesTest {
	private static ChartController controller;

	@BeforeClass
	public static void setUpExample() throws Exception {
		UserInterface_2 frame = NewExampleTest.startProgram();
		// Built with invokeLater rather than invokeAndWait, so this thread can go on to answer the
		// dialogs that open while it runs; the reference stays null until the constructor returns.
		AtomicReference<ChartController> made = new AtomicReference<>();
		SwingUtilities.invokeLater(() -> {
			AutomatonSetupDialog settings = new AutomatonSetupDialog(frame, new Object());
			made.set(new ChartController(frame, new TextPanel(), settings));
		});
		// The setup dialog is found first, so the slider can be set to the bound 2 on the event
		// thread before submit is pressed.
		JDialog setup = dialog("submit", 10000);
		onEdt(() -> {
			find(setup, JSlider.class, null).setValue(2);
			return null;
		});
		answer("submit", 10000);
		chooseFiles(example("pos1.msc"));
		answer("+", 10000);
		// Polls for up to 20 seconds; if construction never finishes, controller stays null and
		// each test fails on its first use.
		long end = System.currentTimeMillis() + 20000;
		while (made.get() == null && System.currentTimeMillis() < end)
			Thread.sleep(50);
		controller = made.get();
	}

	@AfterClass
	public static void stopServer() {
		NewExampleTest.stopServer();
	}

	/**
	 * Copies the events at the given indexes in the given order, so indexes may repeat or be
	 * reordered; pick(pos1, 1, 0, 2, 3) puts S?C(req) before its send.
	 */
	static ArrayList pick(ArrayList events, int... at) {
		ArrayList picked = new ArrayList();
		for (int i : at)
			picked.add(events.get(i));
		return picked;
	}

	/** Runs the job on another thread while the dialog it opens is answered here. */
	static <T> T answering(Callable<T> job, String button, String textPart) throws Exception {
		// The job may block on a modal dialog, so it runs on a new thread while this one presses
		// the button; its result is then awaited for at most 10 seconds.
		FutureTask<T> task = new FutureTask<>(job);
		new Thread(task).start();
		answer(button, textPart, 10000);
		return task.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Every classify call here must return without a dialog; the timeout ends the test if one
	 * stalls.
	 */
	@Test(timeout = 60000) // a rule that fails lets the chart reach a modal question
	public void nonChartsAreRejectedWithoutAskingTheUser() throws Exception {
		ArrayList pos1 = linearization("pos1.msc"); // C!S(req) S?C(req) S!C(ack) C?S(ack)
		ArrayList pos2 = linearization("pos2.msc"); // two such rounds
		ArrayList pos3 = linearization("pos3.msc"); // three
		assertEquals("odd length", MscResult.NO_MSC, controller.classify(pick(pos1, 0, 1, 2)));
		// Events 0, 1, 2 and 4 of pos2: the ack and the second req are sent but never received.
		assertEquals(MscResult.NO_MSC_CHANNELS_NOT_EMPTY, controller.classify(pick(pos2, 0, 1, 2, 4)));
		assertEquals("receive before send", MscResult.NO_MSC, controller.classify(pick(pos1, 1, 0, 2, 3)));
		assertEquals("no send on the channel", MscResult.NO_MSC_MISSING_SEND_EVENT,
				controller.classify(pick(pos1, 3, 1)));
		assertEquals("its send already received", MscResult.NO_MSC_MISSING_SEND_EVENT,
				controller.classify(pick(pos1, 0, 1, 1, 2)));
		// Indexes 0, 4 and 8 are the three C!S(req) sends, all placed before any receive, so the
		// C-to-S channel holds three messages, one more than the bound 2.
		assertEquals("three requests in the channel", MscResult.NOT_B_BOUNDED,
				controller.classify(pick(pos3, 0, 4, 8, 1, 5, 9, 2, 3, 6, 7, 10, 11)));

		ArrayList nonfifo = linearization("nonfifo.msc");
		// This chart opens a modal NON-FIFO notice, answered on this thread; afterwards the same
		// list is expected to come back NEGATIVE with no dialog.
		assertEquals(MscResult.NO_MSC_NON_FIFO, answering(() -> controller.classify(nonfifo), "OK", "NON-FIFO"));
		assertEquals("now a marked chart", MscResult.NEGATIVE, controller.classify(nonfifo));

		assertEquals("the user was never asked", 0, controller.getClassifiedCount());
	}

	@Test
	public void aPendingExampleTheModelDisagreesWithIsTheNextCounterexample() throws Exception {
		// With no hypothesis yet nothing is accepted, so the positive pos2 disagrees with the
		// model and getEntry should return it ahead of pos1.
		ArrayList pos2 = linearization("pos2.msc"); // no model yet, so nothing is accepted
		controller.setResults(new HashSet(Arrays.asList(pos2)), MscResult.POSITIVE);
		Map.Entry entry = controller.getEntry();
		assertSame("before the marked pos1", pos2, entry.getKey());
		assertEquals(MscResult.POSITIVE, entry.getValue());
	}

	@Test
	public void aChartMarkedPositiveBeyondTheBoundIsKeptNegative() throws Exception {
		// C sends a, b and c to S before S receives any, so one channel holds three messages while
		// S waits for T's x.
		String chart = "msc threeInChannel; inst C; inst S; inst T;\n"
				+ "C: out a to S; C: out b to S; C: out c to S; C: out go to T; T: in go from C;\n"
				+ "T: out x to S; S: in x from T; S: in a from C; S: in b from C; S: in c from C;\nendmsc;";
		int marked = controller.getResultMap().size();
		// parseChart runs on its own thread because it opens the + question and then the NEGATIVE
		// notice, both answered here.
		new Thread(() -> controller.parseChart("threeInChannel", chart)).start();
		answer("+", 10000);
		assertTrue(answer("OK", "NEGATIVE because", 10000).contains("EXISTENTIALLY_BOUNDED=false"));
		long end = System.currentTimeMillis() + 10000;
		while (controller.getResultMap().size() == marked && System.currentTimeMillis() < end)
			Thread.sleep(50);
		// Values are read in the map's iteration order: index 0 is pos1 from setup, and everything
		// from index marked on must be the single new NEGATIVE.
		List<Object> marks = new ArrayList<>(controller.getResultMap().values());
		assertEquals("pos1, within the bound", MscResult.POSITIVE, marks.get(0));
		assertEquals(Arrays.asList(MscResult.NEGATIVE), marks.subList(marked, marks.size()));
	}
}

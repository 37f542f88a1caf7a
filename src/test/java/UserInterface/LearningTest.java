package UserInterface;

import static UserInterface.GuiRobot.chooseFiles;
import static UserInterface.GuiRobot.click;
import static UserInterface.GuiRobot.clickLater;
import static UserInterface.GuiRobot.find;
import static UserInterface.GuiRobot.onEdt;
import static UserInterface.NewExampleTest.example;
import static UserInterface.NewExampleTest.linearization;
import static UserInterface.NewExampleTest.newButton;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.Test;

import unnamed.MscAnalyzer;
import unnamed.TabManager;

/** J4: a learning session against the learning server's stand-in, the user's answers given here. */
public class LearningTest {
	@AfterClass
	public static void stopServer() {
		NewExampleTest.stopServer();
	}

	/** The intended language: rounds of a request from Client answered by Server. */
	static boolean intended(List<String> events) {
		StringBuilder client = new StringBuilder(), server = new StringBuilder();
		for (String e : events)
			(e.startsWith("Client") ? client : server).append(e).append(' ');
		return client.toString().matches("(Client!Server\\(req\\) Client\\?Server\\(ack\\) )+")
				&& server.toString().matches("(Server\\?Client\\(req\\) Server!Client\\(ack\\) )+");
	}

	/** Answers one showing dialog as the user would; returns the button pressed, or null. */
	static String answerOne(String finalAnswer, List<String> log) throws Exception {
		return onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing() || !GuiRobot.settled(w))
					continue;
				JDialog d = (JDialog) w;
				String button;
				if (find(d, AbstractButton.class, "Test Model") != null) {
					button = finalAnswer;
				} else if (GuiRobot.text(d).contains("File to specify:")) {
					button = GuiRobot.text(d).contains("pos") ? "+" : "-";
				} else if (find(d, AbstractButton.class, "+") != null) {
					JComboBox box = find(d, JComboBox.class, null);
					List<String> events = new ArrayList<>();
					for (int i = 0; i < box.getItemCount(); i++)
						events.add(box.getItemAt(i).toString());
					button = intended(events) ? "+" : "-";
				} else if (find(d, AbstractButton.class, "Ok") != null) {
					button = "Ok";
				} else if (find(d, AbstractButton.class, "OK") != null) {
					button = "OK";
				} else {
					continue;
				}
				log.add(button + ": " + GuiRobot.text(d).replace('\n', ' '));
				click(find(d, AbstractButton.class, button));
				return button;
			}
			return null;
		});
	}

	/** The toolbar counter that follows the given label. */
	static int counter(UserInterface_2 frame, String label) {
		List<java.awt.Component> all = GuiRobot.all(frame);
		for (int i = 0; i < all.size(); i++)
			if (all.get(i) instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel) all.get(i)).getText()))
				return Integer.parseInt(((javax.swing.JTextField) all.get(i + 1)).getText());
		throw new AssertionError(label);
	}

	/**
	 * Starts a learning example with the first chart alone. The user says No to the first
	 * hypothesis and loads pos1.msc, whose counterexample goes back to the learner; the user says
	 * Yes when the question comes again.
	 */
	static UserInterface_2 learnFrom(String first) throws Exception {
		UserInterface_2 frame = NewExampleTest.startProgram();
		clickLater(newButton(frame));
		GuiRobot.answer("submit", 10000);
		chooseFiles(example(first));

		List<String> log = new ArrayList<>();
		long end = System.currentTimeMillis() + 180000;
		String pressed = null, finalAnswer = "No";
		while (!"Yes".equals(pressed) && System.currentTimeMillis() < end) {
			pressed = answerOne(finalAnswer, log);
			if ("No".equals(pressed)) {
				chooseFiles(example("pos1.msc"));
				finalAnswer = "Yes";
			}
			if (pressed == null)
				Thread.sleep(50);
		}
		assertTrue(String.join("\n", log), "Yes".equals(pressed));
		Thread.sleep(500);
		return frame;
	}

	@Test
	public void learnsTheIntendedLanguageFromTheMarkedCharts() throws Exception {
		// The first hypothesis rejects everything.
		UserInterface_2 frame = learnFrom("neg1.msc");

		MscAnalyzer model = frame.learningExample.getAutomaton();
		assertNotNull(model);
		assertTrue(model.accepts(linearization("pos2.msc")));
		assertFalse(model.accepts(linearization("neg1.msc")));
		assertTrue(counter(frame, "membership queries") > 0 && counter(frame, "user queries") > 0);
		assertTrue(TabManager.getItem(0).getHtmlPane().getText().contains("digraph"));
		assertTrue(TabManager.getItem(0).getTextArea().getText().contains("Learning summary"));
	}
}

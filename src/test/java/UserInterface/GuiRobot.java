package UserInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helper: runs code on the event thread and answers the dialogs the program opens. */
public final class GuiRobot {
	private GuiRobot() {
	}

	public static <T> T onEdt(Callable<T> job) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(job.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** Clicks a button later on the event thread, so a modal dialog it opens does not block the test. */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	private static final java.util.Map<Window, Long> firstSeen = new java.util.WeakHashMap<>();

	/**
	 * True once a window has been showing for a moment: a modal dialog shown from another thread
	 * is showing a little before it waits for its answer, and an answer given in between is lost.
	 */
	public static boolean settled(Window w) {
		long now = System.currentTimeMillis();
		return now - firstSeen.computeIfAbsent(w, k -> now) > 200;
	}

	/** A click: the button's action, then the mouse click that some buttons only listen to. */
	public static void click(AbstractButton b) {
		b.doClick(0);
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false,
				MouseEvent.BUTTON1));
	}

	public static JDialog dialog(String buttonText, long timeoutMillis) throws Exception {
		return dialog(buttonText, "", timeoutMillis);
	}

	/** Waits for a showing dialog that holds a button with the given text and shows the given text. */
	public static JDialog dialog(String buttonText, String textPart, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			JDialog found = onEdt(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && settled(w) && find(w, AbstractButton.class, buttonText) != null
							&& text((JDialog) w).contains(textPart))
						return (JDialog) w;
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a button \"" + buttonText + "\"");
	}

	/**
	 * Waits for a showing dialog that holds a button with the given text, clicks it and returns
	 * the dialog's text (its title, labels, option pane messages and text areas).
	 */
	public static String answer(String buttonText, long timeoutMillis) throws Exception {
		return answer(buttonText, "", timeoutMillis);
	}

	public static String answer(String buttonText, String textPart, long timeoutMillis) throws Exception {
		JDialog d = dialog(buttonText, textPart, timeoutMillis);
		return onEdt(() -> {
			String t = d.getTitle() + "\n" + text(d);
			click(find(d, AbstractButton.class, buttonText));
			return t;
		});
	}

	/** Waits for the file chooser, selects the given files and approves them. */
	public static void chooseFiles(java.io.File... files) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			boolean done = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					JFileChooser chooser = w.isShowing() && settled(w) ? find(w, JFileChooser.class, null) : null;
					if (chooser != null) {
						chooser.setSelectedFiles(files);
						chooser.approveSelection();
						return true;
					}
				}
				return false;
			});
			if (done)
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser");
	}

	/** The toolbar button with the given tooltip. */
	public static javax.swing.JButton toolButton(Container frame, String tooltip) {
		for (Component c : all(frame))
			if (c instanceof javax.swing.JButton && tooltip.equals(((javax.swing.JButton) c).getToolTipText()))
				return (javax.swing.JButton) c;
		throw new AssertionError("no button \"" + tooltip + "\"");
	}

	/** The first component of the given type (and, for buttons, with the given text) under root. */
	public static <T extends Component> T find(Container root, Class<T> type, String buttonText) {
		for (Component c : all(root)) {
			if (type.isInstance(c) && (buttonText == null
					|| (c instanceof AbstractButton && buttonText.equals(((AbstractButton) c).getText()))))
				return type.cast(c);
		}
		return null;
	}

	public static List<Component> all(Container root) {
		List<Component> list = new ArrayList<>();
		for (Component c : root.getComponents()) {
			list.add(c);
			if (c instanceof Container)
				list.addAll(all((Container) c));
		}
		return list;
	}

	public static String text(Container root) {
		StringBuilder sb = new StringBuilder();
		for (Component c : all(root)) {
			if (c instanceof JOptionPane)
				sb.append(((JOptionPane) c).getMessage()).append('\n');
			else if (c instanceof JLabel)
				sb.append(((JLabel) c).getText()).append('\n');
			else if (c instanceof JTextComponent)
				sb.append(((JTextComponent) c).getText()).append('\n');
		}
		return sb.toString();
	}
}

/*
 * Drives the program's main window through its menus, toolbar buttons, font boxes and tab panes,
 * and checks what each job visibly changes. One window is opened before all tests and shared, so
 * tab items and settings left by one test carry into the next. A click that opens a dialog is
 * started with clickLater. answer is then given the button to press and returns the dialog's text
 * for checking.
 */
package UserInterface;

import static UserInterface.GuiRobot.answer;
import static UserInterface.GuiRobot.clickLater;
import static UserInterface.GuiRobot.find;
import static UserInterface.GuiRobot.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JWindow;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

import TellaLio.MSC2000.Parser.MSCSplash;
import UserInterface.Utils.SmyleSplash;
import unnamed.AboutFrame;
import unnamed.TabManager;
import unnamed.TextPanel;

/** The main window and its simple jobs (J1, J7 to J14), as a user clicks through them. */
public class MainWindowTest {
	private static UserInterface_2 frame;

	@BeforeClass
	public static void openMainWindow() throws Exception {
		frame = new UserInterface_2();
		onEdt(() -> {
			frame.setVisible(true);
			return null;
		});
	}

	/**
	 * getItem gives null for entries that are not menu items, such as separators, so those are
	 * skipped. A missing item fails with "Menu > Item missing".
	 */
	private static JMenuItem menuItem(String menu, String item) {
		JMenu m = find(frame, JMenu.class, menu);
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null && item.equals(m.getItem(i).getText()))
				return m.getItem(i);
		throw new AssertionError(menu + " > " + item + " missing");
	}

	private static JButton toolButton(String tooltip) {
		return GuiRobot.toolButton(frame, tooltip);
	}

	@Test
	public void startShowsMenusToolbarAndPanes() throws Exception {
		for (String menu : new String[] { "File", "Edit", "Properties", "Layout", "About" })
			assertNotNull(menu, find(frame, JMenu.class, menu));
		assertTrue(toolButton("create a new learning example").isShowing());
		assertTrue(toolButton("connect edit and graph windows").isShowing());
		assertTrue(frame.tabs.getFirstPane().isShowing() && frame.tabs.getSecondPane().isShowing()
				&& frame.tabs.getThirdPane().isShowing());
	}

	@Test
	public void fontBoxesChangeEveryTextArea() throws Exception {
		onEdt(() -> {
			frame.tabs.addItem(new TextPanel());
			frame.fontSizeComboBox.setSelectedItem("21");
			// The style box holds the keys of TextPanel's style codes, so the key mapped to
			// Font.BOLD is looked up instead of written out.
			frame.fontStyleComboBox.setSelectedItem(TextPanel.getStyleCodes().keySet().stream()
					.filter(k -> (Integer) TextPanel.getStyleCodes().get(k) == Font.BOLD).findFirst().get());
			frame.fontComboBox.setSelectedItem("Monospaced");
			return null;
		});
		// Every tab item, including the one just added, must now show Monospaced at size 21, bold.
		for (int i = 0; i < TabManager.getItemCount(); i++) {
			Font f = TabManager.getItem(i).getTextArea().getFont();
			assertEquals("Monospaced", f.getName());
			assertEquals(21, f.getSize());
			assertEquals(Font.BOLD, f.getStyle());
		}
	}

	@Test
	public void anchorKeepsPanesTogether() throws Exception {
		onEdt(() -> {
			// Tops the shared tab list up to three items, so index 2 exists in each pane whatever
			// earlier tests added.
			while (TabManager.getItemCount() < 3)
				frame.tabs.addItem(new TextPanel());
			frame.tabs.getFirstPane().setSelectedIndex(2);
			assertEquals(2, frame.tabs.getSecondPane().getSelectedIndex());
			assertEquals(2, frame.tabs.getThirdPane().getSelectedIndex());

			JButton anchor = toolButton("connect edit and graph windows");
			// The anchor toggles syncTabs and swaps its icon. While unsynced, moving the first
			// pane to 0 leaves the third at 2.
			anchor.doClick();
			assertFalse(frame.syncTabs);
			assertTrue(((javax.swing.ImageIcon) anchor.getIcon()).getDescription().endsWith("NoAnchor.gif"));
			frame.tabs.getFirstPane().setSelectedIndex(0);
			assertEquals(2, frame.tabs.getThirdPane().getSelectedIndex());

			// Turning sync back on pulls the other panes to the first pane's current index, 0,
			// with no new selection.
			anchor.doClick();
			assertTrue(frame.syncTabs);
			assertEquals(0, frame.tabs.getThirdPane().getSelectedIndex());
			assertEquals(0, frame.tabs.getSecondPane().getSelectedIndex());
			return null;
		});
	}

	@Test
	public void layoutMenuChangesLookAndFeel() throws Exception {
		// The last installed look and feel is chosen by its name. "default" must then bring back
		// the first installed one.
		UIManager.LookAndFeelInfo last = UIManager.getInstalledLookAndFeels()[UIManager.getInstalledLookAndFeels().length - 1];
		onEdt(() -> {
			menuItem("Layout", last.getName()).doClick();
			return null;
		});
		assertEquals(last.getClassName(), UIManager.getLookAndFeel().getClass().getName());
		onEdt(() -> {
			menuItem("Layout", "default").doClick();
			return null;
		});
		assertEquals(UIManager.getInstalledLookAndFeels()[0].getClassName(),
				UIManager.getLookAndFeel().getClass().getName());
	}

	@Test
	public void aboutOpensInformationClosedByItsButton() throws Exception {
		AboutFrame about = onEdt(() -> {
			find(frame, JMenu.class, "About").getItem(0).doClick();
			// The About window is found as the showing AboutFrame among all windows. null means
			// none opened and fails below.
			for (Window w : Window.getWindows())
				if (w instanceof AboutFrame && w.isShowing())
					return (AboutFrame) w;
			return null;
		});
		assertNotNull(about);
		onEdt(() -> {
			find(about, AbstractButton.class, "Close").doClick();
			return null;
		});
		assertFalse(about.isDisplayable());
	}

	@Test
	public void exitAsksAndNoKeepsRunning() throws Exception {
		clickLater(menuItem("File", "Exit"));
		// answer waits up to 5000 ms for the quit question. After No, the window must still be
		// showing.
		assertTrue(answer("No", 5000).contains("Do you really want to quit this program?"));
		assertTrue(frame.isShowing());
	}

	@Test
	public void unfinishedEntriesSayNotImplemented() throws Exception {
		// Each entry's notice is closed with OK before the next click.
		for (String item : new String[] { "Open", "Close", "Save", "Save as" }) {
			clickLater(menuItem("File", item));
			assertTrue(item, answer("OK", 5000).contains("This feature is not implemented yet!"));
		}
		for (String tip : new String[] { "open a file", "save an opened file",
				"save an opened file specifying its new name" }) {
			clickLater(toolButton(tip));
			assertTrue(tip, answer("OK", 5000).contains("This feature is not implemented yet!"));
		}
	}

	@Test
	public void modelAndQueryListNeedAnExample() throws Exception {
		for (String tip : new String[] { "Test the model", "List of processed user queries" }) {
			clickLater(toolButton(tip));
			assertTrue(tip, answer("OK", 5000).contains("Learning example was not started, yet!"));
		}
	}

	@Test
	public void memoryMonitorShowsUsage() throws Exception {
		// The wait gives the memory field time to be filled. With no field starting "Mem: ", the
		// empty string fails the pattern, which accepts for example "Mem: 12.5 MB".
		Thread.sleep(1500);
		String text = onEdt(() -> {
			for (Component c : GuiRobot.all(frame))
				if (c instanceof javax.swing.JTextField && ((javax.swing.JTextField) c).getText().startsWith("Mem: "))
					return ((javax.swing.JTextField) c).getText();
			return "";
		});
		assertTrue(text, text.matches("Mem: [0-9.]+ MB"));
	}

	@Test
	public void splashWindowsShowTheirImages() throws Exception {
		onEdt(() -> {
			for (JWindow splash : new JWindow[] { new SmyleSplash(), new MSCSplash() }) {
				splash.setVisible(true);
				assertTrue(splash.isShowing());
				// Each splash must be larger than 300 by 200 pixels.
				assertTrue(splash.getWidth() > 300 && splash.getHeight() > 200);
				splash.dispose();
			}
			return null;
		});
	}
}

/*
 * Action listener that only prints the pressed menu item's action command to standard output.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class MenuItemListener implements ActionListener {
 public final void actionPerformed(ActionEvent evt) {
	System.out.println("Menu item [" + evt.getActionCommand() + "] was pressed.");
 }
}

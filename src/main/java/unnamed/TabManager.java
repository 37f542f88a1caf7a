/*
 * Keeps a list of text panels and shows each panel's three views in three tabbed panes, one pane
 * per view, all added together in the same order.
 */
package unnamed;

import java.util.LinkedList;

import javax.swing.JTabbedPane;

public final class TabManager {
  /**
   * Static, so each new manager replaces the list that the static getItem and getItemCount read.
   */
  private static LinkedList items;
  private JTabbedPane firstPane;
  private JTabbedPane secondPane;
  private JTabbedPane thirdPane;

  public TabManager () {
    super();
    items = new LinkedList();
    firstPane = new JTabbedPane();
    secondPane = new JTabbedPane();
    thirdPane = new JTabbedPane();
  }

  public final void addItem (TextPanel p) {
    items.add(p);
    firstPane.add(p.getTextScroll());
    secondPane.add(p.getHtmlScroll());
    thirdPane.add(p.getDotGraph());
  }

  public final JTabbedPane getFirstPane() {
    return firstPane;
  }

  public final JTabbedPane getSecondPane() {
    return secondPane;
  }

  public final JTabbedPane getThirdPane() {
    return thirdPane;
  }

  public static TextPanel getItem (int index) {
    return (TextPanel) items.get(index);
  }

  public static int getItemCount () {
    return items.size();
  }
}

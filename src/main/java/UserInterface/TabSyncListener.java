/*
 * Keeps the second and third tabbed panes on the same tab index as the first pane. It acts
 * whenever the first pane's selection changes while the frame's syncTabs flag is set, and it also
 * prints the first pane's component count to standard output.
 */
package UserInterface;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabSyncListener implements ChangeListener
{
  private UserInterface_2 frame;
  
  TabSyncListener(UserInterface_2 frame)
  {
    this.frame=frame;
  }
  
  public final void stateChanged(ChangeEvent ce)
  {
    // Nothing happens while the first pane holds one component or fewer, so a single tab is never
    // mirrored.
    if(frame.tabs.getFirstPane().getComponentCount()>1)
    {
      System.out.println("componentCount "+
        frame.tabs.getFirstPane().getComponentCount());
      // Every tab component of the first pane must be a JScrollPane whose view is a JTextArea, or
      // these casts throw ClassCastException.
      JScrollPane scrollPane=(JScrollPane)frame.tabs.getFirstPane().
        getComponent(frame.tabs.getFirstPane().getSelectedIndex());
      String str= scrollPane.getToolTipText();
      String name=frame.tabs.getFirstPane().getTitleAt(frame.tabs.getFirstPane().getSelectedIndex());
      JTextArea textArea=null;
      if(frame.tabs.getFirstPane().getComponentCount()>0)
      {
        JScrollPane scroll1=(JScrollPane)frame.tabs.getFirstPane().getSelectedComponent();
        textArea=(JTextArea)scroll1.getViewport().getView();
      }
      if(frame.syncTabs)
      {
        // The second and third panes must have a tab at this index, because setSelectedIndex
        // rejects indices that are out of range.
        frame.tabs.getThirdPane().setSelectedIndex(frame.tabs.getFirstPane().getSelectedIndex());
        frame.tabs.getSecondPane().setSelectedIndex(frame.tabs.getFirstPane().getSelectedIndex());
      }
    }
  }
}

/*
 * Creates the one learning example when New is chosen. It adds a new text tab, gives the matching
 * tab in all three panes the same title, and starts a ChartController that is stored in the
 * frame's learningExample. Later requests only show a message.
 */
package UserInterface;

import UserInterface.Utils.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.AutomatonSetupDialog;
import unnamed.ChartController;
import unnamed.TextPanel;

final class NewExampleListener implements ActionListener
{
  private UserInterface_2 frame;
  
  NewExampleListener(UserInterface_2 frame)
  {
    this.frame=frame;
  }
  
  public final void actionPerformed(ActionEvent ae)
  {
    // The count rises on every call, including refused ones, so the first call sees 1 and proceeds
    // while the second sees 2 and is refused.
    UserInterface_2.exampleCount++;
    if (UserInterface_2.exampleCount<=1)
    {
      // A fresh object that is handed only to the setup dialog.
      Object monitor = new Object();
      // The setup dialog is created before the text panel and is passed to ChartController below.
      AutomatonSetupDialog setupDialog = new AutomatonSetupDialog(UserInterface_2.instance, monitor);
      
      TextPanel textPanel=new TextPanel();
      
      frame.tabs.addItem(textPanel);
      // Selects the newest tab, the last index, so that its index can title the tabs of all three
      // panes; the second and third panes must already have a tab at that index.
      frame.tabs.getFirstPane().setSelectedIndex(frame.tabs.getFirstPane().getTabCount()-1);
      frame.tabs.getFirstPane().setTitleAt(frame.tabs.getFirstPane().getSelectedIndex(),
                                           "Example No.: "+UserInterface_2.exampleCount);
      frame.tabs.getThirdPane().setTitleAt(frame.tabs.getFirstPane().getSelectedIndex(),
                                           "Example No.: "+UserInterface_2.exampleCount);
      frame.tabs.getSecondPane().setTitleAt(frame.tabs.getFirstPane().getSelectedIndex(),
                                            "Example No.: "+UserInterface_2.exampleCount);
      
      // Stored so that ProcessedQueriesListener can reach it; start runs only after the tab titles
      // are set.
      frame.learningExample=new ChartController(UserInterface_2.instance, textPanel, setupDialog);
      frame.learningExample.start();
    }
    else
    {
      Dialogs.showMessage("At the moment it is only possible to create one learning example!");
    }
    
  }
}

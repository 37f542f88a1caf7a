/*
 * Shows the processed user queries of the running learning example through showUserTrace, or shows
 * a message when no New request has created one yet.
 */
package UserInterface;

import UserInterface.Utils.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProcessedQueriesListener implements ActionListener
{
  private UserInterface_2 frame;
  
  ProcessedQueriesListener(UserInterface_2 frame)
  {
    this.frame=frame;
  }
  
  public final void actionPerformed(ActionEvent ae)
  {
    if(frame.learningExample!=null){
      frame.learningExample.showUserTrace();
    }
    else{
      Dialogs.showMessage("Learning example was not started, yet!");
    }
  }
}

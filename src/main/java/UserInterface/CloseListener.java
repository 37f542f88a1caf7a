/*
 * Handles the File menu's Close item by showing a fixed notice through Dialogs.showMessage; the
 * frame argument is not kept.
 */
package UserInterface;

import UserInterface.Utils.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
  CloseListener(UserInterface_2 frame)
  {
  }
  
  public final void actionPerformed(ActionEvent e1)
  {
    Dialogs.showMessage("This feature is not implemented yet!");
  }
}

/*
 * Opens a new AboutFrame each time the About item fires; the frame argument is not kept.
 */
package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.AboutFrame;

final class AboutListener implements ActionListener
{
  AboutListener(UserInterface_2 frame)
  {
  }
  
  public final void actionPerformed(ActionEvent e1)
  {
    new AboutFrame();
  }
}

/*
 * Listens for resize events on the main window and reads the current size of the frame held in
 * that window's frame field.
 */
package UserInterface;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class FrameResizeListener extends ComponentAdapter
{
  private UserInterface_2 frame;
  FrameResizeListener(UserInterface_2 frame)
  {
    this.frame=frame;
  }
  
  public final void componentResized(ComponentEvent ce)
  {
    Dimension dim=frame.frame.getSize();
  }
}

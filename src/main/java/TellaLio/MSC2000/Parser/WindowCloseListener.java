package TellaLio.MSC2000.Parser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// this is to handle the close of the MSCSplash window

final class WindowCloseListener extends WindowAdapter
{
  private MSCSplash splash;

  WindowCloseListener(MSCSplash splash)
  {
    this.splash = splash;
  }

  /**
   * Any close request on the splash window exits the JVM with status 0.
   */
  public final void windowClosing(WindowEvent winEvent)
  {
    System.exit(0);
  }

}

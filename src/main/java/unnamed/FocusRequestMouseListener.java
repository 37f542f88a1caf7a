package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/** 
 * Transfer focus to <code>JComponent</code> when clicking at
 * underlying <code>DrawChartPanel</code>.
 */
final class FocusRequestMouseListener implements MouseListener
{
  // Location for the <code>JComponent</code> to receive the focus
  private final JComponent focusReceiver;
  
  /**
   * Constructor
   * @param tothis in which case clicks should be observed.
   * @param focusRequester to get a focus request
   */
  FocusRequestMouseListener(DrawChartPanel tothis, JComponent focusRequester)
  {
    // The observed panel argument is not kept. Only the component that receives focus is stored.
    focusReceiver = focusRequester;
  }

  /**
   * Ignore this move of a mouse button.
   */
  final public void mouseExited(MouseEvent evt) {}
  
  /**
   * Ignore this move of a mouse button.
   */
  final public void mouseEntered(MouseEvent evt) {}

  /**
   * This event is thrown when a mouse click was detected. 
   * It then requests for focus <code>JComponent</code>.
   */
  final public void mouseClicked(MouseEvent evt) 
  {
    // Focus is requested on click, press and release alike, so a press that never becomes a click
    // still moves focus.
    focusReceiver.requestFocusInWindow();
  }

  /**
   * Request focus for the <code>JComponent</code> when a mouse button is pressed.
   */
  final public void mousePressed(MouseEvent evt) 
  {
    focusReceiver.requestFocusInWindow();
  }

  /**
   * Request focus for the <code>JComponent</code> when a mouse button is released.
   */
  final public void mouseReleased(MouseEvent evt) 
  {
    focusReceiver.requestFocusInWindow();
  }
}

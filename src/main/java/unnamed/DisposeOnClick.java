/*
 * Action listener that disposes the MapDialog it was built with whenever its action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeOnClick implements ActionListener {
 private MapDialog window;

 DisposeOnClick(MapDialog m) {
	window = m;
 }
 public final void actionPerformed(ActionEvent evt) {
	window.dispose();
 }
}

/*
 * Action listener that disposes the about window it holds whenever an action event reaches it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeWindowListener implements ActionListener
{

	private AboutFrame window;
	
    DisposeWindowListener(AboutFrame window) 
	{
        this.window = window;
	}
	
    public final void actionPerformed(ActionEvent e) {
        window.dispose();
    }   

}

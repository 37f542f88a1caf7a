/*
 * Action listener that disposes the counterexample dialog it was given on every action event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener implements ActionListener
{

	private CounterExampleDialog dialog;
	
    DisposeActionListener(CounterExampleDialog dialog)
	{
        this.dialog = dialog;
	}
	
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }   
}

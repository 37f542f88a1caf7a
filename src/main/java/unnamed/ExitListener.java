/*
 * Asks the user to confirm quitting and ends the JVM with status 0 only on a Yes answer.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public final class ExitListener implements ActionListener
{
    @Override
    public final void actionPerformed(ActionEvent arg0)
    {
        System.out.println("About to exit application ...");
        int confirm = JOptionPane.showConfirmDialog(null,
                        "Do you really want to quit this program?",
                        "Exit",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
        // A No answer or a closed dialog returns without exiting.
        if (confirm == JOptionPane.YES_OPTION) System.exit(0);
    }
}

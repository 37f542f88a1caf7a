/*
 * Closes the setup dialog on any action, then wakes all threads waiting on the shared lock.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeAndNotifyListener implements ActionListener
{
    private AutomatonSetupDialog dialog;
    private final Object lock;
     
    DisposeAndNotifyListener(AutomatonSetupDialog dialog, Object lock)
    {
        this.dialog = dialog;
        this.lock = lock;
    }
     
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
        // notifyAll needs the lock's monitor held; without this block it throws
        // IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}

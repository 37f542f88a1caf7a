/*
 * A timer task that writes the current heap usage, in megabytes, into a text field each time it
 * runs.
 */
package UserInterface.Utils;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.util.TimerTask;

import javax.swing.JTextField;

public final class MemoryMonitorTask extends TimerTask {
	private JTextField memoryField;

	public MemoryMonitorTask(JTextField memoryTextField) {
		memoryField = memoryTextField;
	}

	@Override
	public final void run() {
		MemoryMXBean bean = ManagementFactory.getMemoryMXBean();
		// Multiplying by 100 before the int cast keeps two decimals: 1,572,864 bytes is 1.5 MB,
		// which becomes 150 and then 1.5.
		int usage = (int) (((double) bean.getHeapMemoryUsage().getUsed() / (1024 * 1024)) * 100);
		Double megs = (double) usage / 100.0;	//bytes to megabytes, truncated to two decimals
		memoryField.setText("Mem: " + megs + " MB");
	}
}

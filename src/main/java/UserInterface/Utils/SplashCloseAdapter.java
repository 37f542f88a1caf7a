/*
 * Ends the whole JVM with status 0 as soon as the splash window gets a closing request.
 */
package UserInterface.Utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SplashCloseAdapter extends WindowAdapter {
	private SmyleSplash splash;

	SplashCloseAdapter(SmyleSplash splash) {
		super();
		this.splash = splash;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		System.exit(0);
	}
}

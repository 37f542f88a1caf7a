/*
 * A splash window shows a bordered image from the icons directory, centred on screen. Closing it
 * exits the program through SplashCloseAdapter, and main only displays it.
 */
package UserInterface.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

public class SmyleSplash extends JWindow {
	private JLabel label = new JLabel();

	public SmyleSplash() {
		super();
		addWindowListener(new SplashCloseAdapter(this));
		label.setIcon(new ImageIcon("icons" + File.separator + "Smyle-small.gif"));
		label.setBorder(new LineBorder(Color.black));
		getContentPane().add(label, BorderLayout.CENTER);

		// pack must run before centring, because getWidth and getHeight stay zero until the window
		// has been sized.
		pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - getWidth() / 2, dim.height / 2 - getHeight() / 2);
	}

	public static void main(String[] args) {
		new SmyleSplash().setVisible(true);
	}
}

/*
 * Shows a modal warning-style dialog titled Information with no parent component.
 */
package UserInterface.Utils;

import javax.swing.JOptionPane;

public final class Dialogs {
	public static void showMessage(String message) {
		JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.WARNING_MESSAGE);
	}
}

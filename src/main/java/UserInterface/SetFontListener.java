package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.TextPanel;

final class SetFontListener implements ActionListener {
	private UserInterface_2 frame;

	SetFontListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		System.out.println("Setting font: "
				+ frame.fontComboBox.getSelectedItem());
		// Unlike the size and style listeners, this also stores the font name before size and style
		// are applied.
		TextPanel.setFontName(frame.fontComboBox
				.getSelectedItem().toString());
		int fontSize = Integer.parseInt(frame.fontSizeComboBox
				.getSelectedItem().toString());
		// A selection missing from the style codes makes the unboxing throw.
		int style = (Integer) TextPanel.getStyleCodes().get(
				frame.fontStyleComboBox.getSelectedItem());

		TextPanel.setFontSize(fontSize);
		frame.applyFont(
				frame.fontComboBox.getSelectedItem().toString(),
				style, fontSize);
	}
}

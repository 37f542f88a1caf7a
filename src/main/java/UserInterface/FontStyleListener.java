package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.TextPanel;

final class FontStyleListener implements ActionListener {
	private UserInterface_2 frame;

	FontStyleListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// The font size must be an integer string and the style selection a key of the style
		// codes, or this throws.
		int fontSize = Integer.parseInt(frame.fontSizeComboBox.getSelectedItem().toString());
		int style = (Integer) TextPanel.getStyleCodes().get(frame.fontStyleComboBox.getSelectedItem());

		TextPanel.setFontSize(fontSize);
		frame.applyFont(frame.fontComboBox.getSelectedItem().toString(), style, fontSize);
	}
}

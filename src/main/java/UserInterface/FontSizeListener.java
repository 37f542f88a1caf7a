package UserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.TextPanel;

final class FontSizeListener implements ActionListener {
	private UserInterface_2 frame;

	FontSizeListener(UserInterface_2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent anEvent) {
		// This throws unless the size parses as an integer and the style selection is a key of the
		// style codes.
		int fontSize = Integer.parseInt(frame.fontSizeComboBox.getSelectedItem().toString());
		int style = (Integer) TextPanel.getStyleCodes().get(frame.fontStyleComboBox.getSelectedItem());

		TextPanel.setFontSize(fontSize);
		frame.applyFont(frame.fontComboBox.getSelectedItem().toString(), style, fontSize);
	}
}

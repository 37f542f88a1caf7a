package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/*
 * A listener that responds to document changes in a manner to put
   the caret of the text panel at the last line.
 * 
 * The caret is the small line displayed to mark the current cursor 
   position.  When text is appended to the end of a text area that is
   too long to display fully, the caret is scrolled off "screen".
   The presence of this listener will prevent that. 
 * 
 */
final class CaretToEndListener implements DocumentListener
{
	private TextPanel panel;

	CaretToEndListener(TextPanel panel)
	{
		this.panel = panel;
	}

	public final void changedUpdate(DocumentEvent event)
	{
		String s;
		int newCaret;

		s = panel.textArea.getText();
		// Puts the caret just after the final newline; with no newline, lastIndexOf returns -1 and
		// the caret goes to 0.
		newCaret = s.lastIndexOf("\n") + 1;
		panel.textArea.setCaretPosition(newCaret);
	}

	public final void insertUpdate(DocumentEvent event)
	{
		String s;
		int newCaret;

		s = panel.textArea.getText();
		// Same as changedUpdate, so the caret also follows inserted text.
		newCaret = s.lastIndexOf("\n") + 1;
		panel.textArea.setCaretPosition(newCaret);
	}

	public final void removeUpdate(DocumentEvent event)
	{
		String s;
		int newCaret;

		s = panel.textArea.getText();
		// Same as changedUpdate, so the caret also follows removed text.
		newCaret = s.lastIndexOf("\n") + 1;
		panel.textArea.setCaretPosition(newCaret);
	}
}

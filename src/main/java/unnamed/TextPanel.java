/*
 * Builds a monospaced text area inside a scroll pane, a graph view seeded with an empty digraph,
 * and a read-only HTML pane inside its own scroll pane, then exposes each through getters. Font
 * name, size and style are static and shared by all panels. Two lazily built maps translate
 * between style names and Font style constants in both directions.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class representing a text component.
 * This is a wrapper for a JTextArea object in a JScrollPanel.
 *
 * The text panel view has the following properties:
 *
 * 1. Scroll to the end if text is appended automatically (Done via Listener to text area)
 *
 */
public final class TextPanel {
	
	private static String fontName = "Courier";
	
	private static int fontSize = 14;
	
    private static int fontStyle = Font.PLAIN;
	
	/**
	 * Static initializers run in textual order, so these defaults capture the starting values;
	 * later calls to setFontName or setFontSize do not change them.
	 */
	public static final String DEFAULT_FONT_NAME = fontName;
	
	public static final int DEFAULT_FONT_SIZE = fontSize;
	
    public static final int DEFAULT_FONT_STYLE = fontStyle;

	private static LinkedHashMap styleCodes;

	private static LinkedHashMap styleNames;
	
	JTextArea textArea;
	
	private GraphView dotGraph;
	
	private JScrollPane textScroll;

	private JEditorPane htmlPane;

	private JScrollPane htmlScroll;
	
	public final JTextArea getTextArea() {
		return this.textArea;
	}
	
	public final GraphView getDotGraph() {
		return this.dotGraph;
	}
	
	public final JScrollPane getTextScroll() {
		return this.textScroll;
	}

	public final JEditorPane getHtmlPane() {
		return this.htmlPane;
	}

	public final JScrollPane getHtmlScroll() {
		return this.htmlScroll;
	}
	
	public static void setFontSize(int size) {
		fontSize = size;
	}
	
	public static void setFontName(String name) {
		fontName = name;
	}

	/**
	 * Built on the first call; later calls return the same map, whose keys keep the order plain,
	 * bold, italic.
	 */
	public static Map getStyleCodes() {
		if (styleCodes== null) {
			styleCodes = new LinkedHashMap();
			styleCodes.put("plain", Font.PLAIN);
			styleCodes.put("bold", Font.BOLD);
			styleCodes.put("italic", Font.ITALIC);
		}
		return styleCodes;
	}

	/**
	 * Inverse of getStyleCodes, keyed by the Font constant.
	 */
	public static Map getStyleNames() {
		if (styleNames== null) {
			styleNames = new LinkedHashMap();
			styleNames.put(Font.PLAIN, "plain");
			styleNames.put(Font.BOLD, "bold");
			styleNames.put(Font.ITALIC, "italic");
		}
		return styleNames;
	}


	
	public TextPanel() {

		textArea = new JTextArea(10,36);
	  	// The static font fields are read only here, so a font change reaches only panels
	  	// constructed after it.
	  	textArea.setFont(new Font(fontName, fontStyle, fontSize));
	  	// The listener is registered on the document, so it is notified of content changes rather
	  	// than of component events.
	  	textArea.getDocument().addDocumentListener(
		    new CaretToEndListener(this)
		);


		textScroll = new JScrollPane(textArea);
		textScroll.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));


		dotGraph = new GraphView("digraph hmsc{}");


		htmlPane = new JEditorPane();

		// initialize text area:
		htmlPane.setContentType("text/html");
		htmlPane.setEditable(false);
		htmlPane.setText("");
		Color bgColor = new Color(185, 211, 238);
		htmlPane.setBackground(bgColor);
		htmlPane.setForeground(Color.red);
		
		htmlScroll = new JScrollPane(htmlPane);
		htmlScroll.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

	}
	

	
	
	
}

// Stand-in for AT&T Grappa's att.grappa.Graph: a graph kept as its dot text; Graphviz's dot lays it out and draws it.
package att.grappa;

import java.io.PrintWriter;

/**
 * A graph as dot text. Parser fills it in; GrappaSupport.filterGraph replaces the text with the
 * laid-out text; GrappaPanel draws it.
 */
public class Graph {
    /** The dot text of the graph. */
    String text;

    /** Where complaints from dot go. */
    PrintWriter errors = new PrintWriter(System.err, true);

    /** Accepted and ignored: nothing here edits the graph. */
    public void setEditable(boolean editable) {
    }

    public void setErrorWriter(PrintWriter errors) {
        this.errors = errors;
    }

    /** Nothing to do: a GrappaPanel draws the graph when it is made. */
    public void repaint() {
    }
}

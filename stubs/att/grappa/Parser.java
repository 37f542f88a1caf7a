// Stand-in for AT&T Grappa's att.grappa.Parser: reads dot text into a Graph, checking only its outline.
package att.grappa;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Reads a dot text; dot itself finds the errors the outline check lets through. */
public class Parser {
    private final InputStream in;
    private Graph graph;

    /** @param err not used; parse() reports a bad text by throwing */
    public Parser(InputStream in, OutputStream err) {
        this.in = in;
    }

    /**
     * Reads the whole text. Throws an IOException unless it has the outline
     * "[strict] graph|digraph [name] { ... }".
     */
    public void parse() throws IOException {
        // ISO-8859-1 gives back each byte as the char it was made from (StringBufferInputStream
        // keeps only the low 8 bits of each char).
        String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        String lower = text.toLowerCase();
        int open = lower.indexOf('{');
        int keyword = lower.indexOf("graph");
        if (keyword < 0 || open < keyword || lower.lastIndexOf('}') < open) {
            throw new IOException("not a dot graph: " + text.substring(0, Math.min(40, text.length())));
        }
        graph = new Graph();
        graph.text = text;
    }

    /** The graph parse() read, or null before a successful parse(). */
    public Graph getGraph() {
        return graph;
    }
}

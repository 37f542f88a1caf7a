// Stand-in for AT&T Grappa's att.grappa.GrappaSupport: lays out a Graph with Graphviz's dot, run here or behind a URL.
package att.grappa;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class GrappaSupport {
    /**
     * Lays out the graph. The connector is either a started dot Process (no arguments: it reads
     * dot text and writes it back with positions), whose stdin gets the graph's text, or a
     * URLConnection, to which the text is POSTed. The laid-out dot text read back replaces the
     * graph's text.
     *
     * @return true if laid-out text came back; false leaves the graph unchanged
     */
    public static boolean filterGraph(Graph graph, Object connector) {
        byte[] text = graph.text.getBytes(StandardCharsets.UTF_8);
        byte[] laidOut;
        try {
            if (connector instanceof Process proc) {
                try (OutputStream out = proc.getOutputStream()) {
                    out.write(text);
                }
                laidOut = proc.getInputStream().readAllBytes();
                graph.errors.print(new String(proc.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
                graph.errors.flush();
            } else if (connector instanceof URLConnection connection) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(text);
                }
                laidOut = connection.getInputStream().readAllBytes();
            } else {
                return false;
            }
        } catch (IOException ex) {
            graph.errors.println("Layout failed: " + ex);
            return false;
        }
        if (laidOut.length == 0) {
            return false;
        }
        graph.text = new String(laidOut, StandardCharsets.UTF_8);
        return true;
    }
}

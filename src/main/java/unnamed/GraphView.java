/*
 * Parses a dot description with the Grappa parser, gets its layout from a local "dot" process or,
 * failing that, from a layout service over a URL connection, and shows the result in a GrappaPanel
 * inside a scroll pane. The private constructor builds only the empty scroll pane, and the public
 * one chains to it before calling displayDot, because displayDot needs that pane to show the
 * panel. displayDot can be called again later, and each successful call replaces the graph on
 * screen and keeps the new dot text in dotSource.
 */
package unnamed;

import att.grappa.Graph;
import att.grappa.GrappaPanel;
import att.grappa.GrappaSupport;
import att.grappa.Parser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * <p>
 * The GraphView is the view for displaying graphs given as dot descriptions
 * </p>
 */
public final class GraphView extends JPanel {
    /** The dot source. */
    private String dotSource;

    /** The grappa panel. */
    private GrappaPanel grappaPanel;

    /** The graph. */
    private Graph graph;

    /** The scroll pane. */
    private JScrollPane scrollPane;

    /**
     * Empty constructor
     */
    private GraphView() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
        graph = null;
        grappaPanel = null;

        // The scroll pane is created here, once, so every later displayDot call only swaps its
        // viewport view and never adds another component.
        scrollPane = new JScrollPane();
        scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        scrollPane.setBackground(Color.WHITE);
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * The GraphView(...) constructor requires a dot source to be passed
     * between
     * the brackets. This String must follow the dot specification.
     *
     * @param dot a String containing a full dot specification
     */
    public GraphView(String dot) {
        this();
        // This exact empty dot text is not parsed or laid out, so the view starts with an empty
        // scroll pane.
        if (!dot.equals("digraph hmsc{}")) {
            displayDot(dot);
        }
    }

    /**
     * Parses the given dot description, lays it out and displays it
     *
     * @param dot a dot description of a graph
     */
    public final void displayDot(String dot) {
        dotSource = dot;
        /*
         * Dot source parsing
         */
        java.io.InputStream in = new java.io.StringBufferInputStream(dotSource);
        // Parse errors are written to System.err, and any exception makes the method return early,
        // which leaves the previously shown graph, if any, on screen.
        Parser parser = new Parser(in, System.err);
        try {
            parser.parse();
        } catch (Exception ex) {
            System.err
                    .println("Exception during parsing for Dot: " + ex.getMessage());
            ex.printStackTrace(System.err);
            return;
        }
        graph = parser.getGraph();
        graph.setEditable(true);
        graph.setErrorWriter(new PrintWriter(System.err, true));

        /*
         * Layout processing
         */
        // proc ends up as the started dot process or, failing that, a URLConnection; either one is
        // handed to filterGraph.
        Object proc = null;
        try {
            // If starting "dot" fails, proc stays null and the failure is only logged, which
            // selects the URL connection fallback further down.
            proc = Runtime.getRuntime().exec("dot");
        } catch (Exception ex2) {
            System.err.println("Exception while setting up Process: "
                    + ex2.getMessage() + "\nTrying URLConnection...");
        }
        try {
            // The address comes from the system property msc.layout, or from the default given
            // here. The same lookup is used again for the fallback connection.
            URL url = new java.net.URL(System.getProperty("msc.layout", "http://layout.example/cgi-bin/format-graph"));
            try {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) (url.openConnection());
                // This HEAD request only probes whether the service can be reached, and it runs
                // even when the dot process started. code stays -1 when getResponseCode throws,
                // and then the user sees the no-layout message.
                connection.setRequestMethod("HEAD");
                connection.setUseCaches(false);
                int code = -1;

                try {
                    code = connection.getResponseCode();
                } catch (Exception ex) {
                    UserInterface.Utils.Dialogs.showMessage("Tried internet connection with result :\n\n" + ex.getMessage());
                }
                if (code == -1) {
                    UserInterface.Utils.Dialogs.showMessage("Could not layout the graph because\n- Neither the program \"dot\" for layouting and drawing graphs is installed on this machine\n- nor there exists an internet connection for getting the graph's layout." + "Cannot display any graphs!");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        // A URL connection set up for form-encoded input and output becomes proc, so filterGraph
        // sends the graph to the service. If the connection cannot be opened, proc is set back to
        // null and layout is skipped.
        if (proc == null) // maybe no "dot" on this machine
        {
            try {
                URL url = new java.net.URL(System.getProperty("msc.layout", "http://layout.example/cgi-bin/format-graph"));
                java.net.URLConnection connection = url.openConnection();
                proc = connection;
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
            } catch (IOException ex) {
                UserInterface.Utils.Dialogs.showMessage("IOException");
                System.err.println("Exception while setting up URLConnection: "
                        + ex.getMessage() + "\nLayout not performed.");
                proc = null;
            }
        }
        if (proc != null) {
            // filterGraph runs the graph through proc. A false result is only logged, and the
            // graph is still displayed below.
            boolean ok = GrappaSupport.filterGraph(graph, proc);
            if (!ok) {
                System.err.println("ERROR: somewhere in filterGraph");
            }

            if (proc instanceof java.lang.Process) {
                try {
                    // waitFor blocks until the dot process exits. A nonzero exit code only
                    // produces a warning.
                    int exitCode = ((java.lang.Process) proc).waitFor();
                    if (exitCode != 0) {
                        System.err.println("WARNING: proc exit code is: " + exitCode);
                    }
                } catch (InterruptedException ex4) {

                    System.err
                            .println("Exception while closing down proc: " + ex4.getMessage());
                    ex4.printStackTrace(System.err);
                }
            }
        }

        /*
         * Graph display
         */
        graph.repaint();
        // A new panel is built on each call with a StateListener and scale to fit, and it replaces
        // the old viewport view.
        grappaPanel = new GrappaPanel(graph);
        grappaPanel.addGrappaListener(new StateListener("states"));
        grappaPanel.setScaleToFit(true);
        scrollPane.setViewportView(grappaPanel);
    }

}

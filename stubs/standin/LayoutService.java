// Stand-in for the graph layout web service (/cgi-bin/format-graph) GraphView uses: lays out posted dot text with Graphviz's dot.
package standin;

import java.io.IOException;
import java.io.OutputStream;

import com.sun.net.httpserver.HttpServer;

public final class LayoutService {
    /**
     * Adds the context /cgi-bin/format-graph to the server. HEAD answers 200. POST takes dot text
     * as the body and answers the text dot writes back (the graph with positions): 200, or 400
     * when dot writes nothing (a bad graph), 500 when dot cannot run. Other methods get 405.
     */
    public static void register(HttpServer server) {
        server.createContext("/cgi-bin/format-graph", exchange -> {
            byte[] reply = new byte[0];
            int code = 200;
            if (exchange.getRequestMethod().equals("POST")) {
                try {
                    Process dot = new ProcessBuilder("dot").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                    try (OutputStream out = dot.getOutputStream()) {
                        exchange.getRequestBody().transferTo(out);
                    }
                    reply = dot.getInputStream().readAllBytes();
                    code = reply.length > 0 ? 200 : 400;
                } catch (IOException ex) {
                    System.err.println("LayoutService: " + ex);
                    code = 500;
                }
            } else if (!exchange.getRequestMethod().equals("HEAD")) {
                code = 405;
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(code, reply.length > 0 ? reply.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }
}

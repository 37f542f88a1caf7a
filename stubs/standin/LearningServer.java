// Stands in for the remote learning server (LearnLib) that the program reaches over CORBA. It
// serves the LearningTool of stubs/learnlib.idl on 127.0.0.1, publishes its IOR over HTTP at
// /download/LearnLib.ref, and learns a DFA from the client's membership answers (Angluin's L*).
package standin;

import com.sun.net.httpserver.HttpServer;
import de.unido.cs.ls5.learnlib.corbainterface.DFA;
import de.unido.cs.ls5.learnlib.corbainterface.DFAHolder;
import de.unido.cs.ls5.learnlib.corbainterface.DFAObservationTable;
import de.unido.cs.ls5.learnlib.corbainterface.DFAObservationTableHelper;
import de.unido.cs.ls5.learnlib.corbainterface.DFAObservationTablePOA;
import de.unido.cs.ls5.learnlib.corbainterface.DFAQueryTreeHolder;
import de.unido.cs.ls5.learnlib.corbainterface.DFAQueryTree_Node;
import de.unido.cs.ls5.learnlib.corbainterface.LearningToolPOA;
import de.unido.cs.ls5.learnlib.corbainterface.OutOfMemory;
import de.unido.cs.ls5.learnlib.corbainterface.WrongPrecondition;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The learning server stand-in. {@link #main} serves on the port of the system property
 * {@code standin.port} (default 8790); {@link #start} and {@link #stop} serve tests in one JVM.
 */
public final class LearningServer {
    /** Where the client reads the stringified reference of the LearningTool. */
    public static final String REF_PATH = "/download/LearnLib.ref";
    /** More stored answers or tree nodes than this is reported as OutOfMemory. */
    private static final int MAX_WORDS = 1_000_000;
    private static final Map<HttpServer, ORB> ORBS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.getInteger("standin.port", 8790));
        log("reference at http://127.0.0.1:" + server.getAddress().getPort() + REF_PATH);
        ORBS.get(server).run(); // blocks until the ORB is shut down
    }

    /**
     * Starts an ORB on 127.0.0.1 with a LearningTool servant and an HTTP server on 127.0.0.1:port
     * (0 = any free port, see getAddress()) that hands out its IOR; the layout service's context
     * is added too. The ORB runs in a daemon thread, so this returns at once.
     */
    public static HttpServer start(int port) throws Exception {
        Properties props = new Properties();
        props.setProperty("com.sun.CORBA.ORBServerHost", "127.0.0.1");
        ORB orb = ORB.init(new String[0], props);
        POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        byte[] body = (orb.object_to_string(poa.id_to_reference(poa.activate_object(new Tool(poa))))
                + "\n").getBytes(StandardCharsets.US_ASCII);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(REF_PATH, exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=US-ASCII");
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!head) out.write(body);
            }
        });
        LayoutService.register(server);
        server.start();
        Thread orbThread = new Thread(orb::run, "learning-server-orb");
        orbThread.setDaemon(true);
        orbThread.start();
        ORBS.put(server, orb);
        return server;
    }

    /** Stops a server made by {@link #start} together with its ORB. */
    public static void stop(HttpServer server) {
        server.stop(0);
        ORB orb = ORBS.remove(server);
        if (orb != null) {
            orb.shutdown(true);
            orb.destroy();
        }
    }

    private static void log(String message) {
        System.out.println("[learning server] " + message);
    }

    /** The entry object: signs clients in and makes observation tables. */
    private static final class Tool extends LearningToolPOA {
        private final POA poa;

        Tool(POA poa) {
            this.poa = poa;
        }

        @Override
        public void authentificate(String clientId) {
            log("client signed in as '" + clientId + "'");
        }

        @Override
        public DFAObservationTable createDFAObservationTable() {
            Table table = new Table(poa);
            try {
                table.id = poa.activate_object(table);
                log("observation table created");
                return DFAObservationTableHelper.narrow(poa.id_to_reference(table.id));
            } catch (UserException e) {
                throw new INTERNAL("cannot activate an observation table: " + e);
            }
        }
    }

    /**
     * One observation table. Rows are the prefix-closed set S and S·Σ, columns the suffix set E;
     * the cell (u, e) is the client's answer for the word u·e. Words are immutable integer lists.
     * Every query tree handed out asks all cells still unknown, so answers lost by the client
     * (a tree overwritten before it was labelled) are asked again.
     */
    private static final class Table extends DFAObservationTablePOA {
        private final POA poa;
        private byte[] id;
        private final Map<List<Integer>, Boolean> answers = new HashMap<>();
        private final Set<List<Integer>> prefixes = new LinkedHashSet<>(); // S, the empty word first
        private final List<List<Integer>> suffixes = new ArrayList<>(); // E, the empty word first
        private int sigma = -1; // -1 until init

        Table(POA poa) {
            this.poa = poa;
        }

        @Override
        public synchronized void init(int sigmaSize, DFAQueryTreeHolder queries)
                throws OutOfMemory, WrongPrecondition {
            if (sigma >= 0) throw new WrongPrecondition("init was already called on this table");
            if (sigmaSize < 0) throw new WrongPrecondition("negative alphabet size " + sigmaSize);
            sigma = sigmaSize;
            prefixes.add(List.of());
            suffixes.add(List.of());
            log("table initialised, alphabet size " + sigma);
            queries.value = tree(unknownWords());
        }

        @Override
        public synchronized void incSigmaTo(int sigmaSize, DFAQueryTreeHolder queries)
                throws OutOfMemory, WrongPrecondition {
            if (sigma < 0) throw new WrongPrecondition("incSigmaTo called before init");
            if (sigmaSize < sigma) {
                throw new WrongPrecondition("the alphabet can only grow: its size is " + sigma
                        + ", asked for " + sigmaSize);
            }
            if (sigmaSize > sigma) log("alphabet size " + sigma + " -> " + sigmaSize);
            sigma = sigmaSize;
            queries.value = tree(unknownWords());
        }

        /** '+' accepts, '?' (not labelled) leaves the word unknown, anything else rejects. */
        @Override
        public synchronized void processQueryTree(DFAQueryTree_Node[] tree) throws OutOfMemory {
            requireInit("processQueryTree");
            for (int i = 0; i < tree.length; i++) {
                List<Integer> word = wordOf(tree, i);
                if (word != null && tree[i].value != '?') answers.put(word, tree[i].value == '+');
            }
            if (answers.size() > MAX_WORDS) throw new OutOfMemory("more than " + MAX_WORDS + " answers");
        }

        @Override
        public synchronized void addCounterExample(int[] word, DFAQueryTreeHolder queries)
                throws OutOfMemory {
            requireInit("addCounterExample");
            List<Integer> w = new ArrayList<>();
            boolean inAlphabet = true;
            for (int symbol : word) {
                w.add(symbol);
                inAlphabet &= symbol >= 0 && symbol < sigma;
            }
            if (!inAlphabet) {
                log("counterexample " + w + " leaves the alphabet 0.." + (sigma - 1) + ", ignored");
            } else {
                log("counterexample " + w);
                for (int i = 0; i <= w.size(); i++) prefixes.add(List.copyOf(w.subList(0, i)));
                // Nothing new to ask: ask the word itself again, so the client's loop goes on.
                if (unknownWords().isEmpty()) answers.remove(List.copyOf(w));
            }
            queries.value = tree(unknownWords());
        }

        /** Closes the table and makes it consistent as far as the known answers allow. */
        @Override
        public synchronized boolean conjecture(DFAHolder hypothesis, DFAQueryTreeHolder queries)
                throws OutOfMemory {
            requireInit("conjecture");
            while (true) {
                Set<List<Integer>> unknown = unknownWords();
                if (!unknown.isEmpty()) {
                    hypothesis.value = new DFA(0, sigma, new boolean[0], new int[0]);
                    queries.value = tree(unknown);
                    return false;
                }
                List<Integer> open = unclosedRow();
                if (open != null) {
                    prefixes.add(open);
                    continue;
                }
                List<Integer> suffix = distinguishingSuffix();
                if (suffix != null) {
                    suffixes.add(suffix);
                    continue;
                }
                hypothesis.value = hypothesis();
                queries.value = tree(List.of());
                log("conjecture with " + hypothesis.value.stateCount + " states");
                return true;
            }
        }

        @Override
        public synchronized void destroy() {
            try {
                poa.deactivate_object(id);
                log("observation table destroyed");
            } catch (UserException e) {
                throw new BAD_INV_ORDER("table already destroyed: " + e);
            }
        }

        private void requireInit(String operation) {
            if (sigma < 0) throw new BAD_INV_ORDER(operation + " called before init");
        }

        private static List<Integer> concat(List<Integer> u, List<Integer> v) {
            List<Integer> w = new ArrayList<>(u);
            w.addAll(v);
            return List.copyOf(w);
        }

        /** The rows of S·Σ that are not in S. */
        private Set<List<Integer>> extensions() {
            Set<List<Integer>> result = new LinkedHashSet<>();
            for (List<Integer> s : prefixes) {
                for (int a = 0; a < sigma; a++) {
                    List<Integer> sa = concat(s, List.of(a));
                    if (!prefixes.contains(sa)) result.add(sa);
                }
            }
            return result;
        }

        private Set<List<Integer>> unknownWords() {
            Set<List<Integer>> rows = new LinkedHashSet<>(prefixes);
            rows.addAll(extensions());
            Set<List<Integer>> unknown = new LinkedHashSet<>();
            for (List<Integer> u : rows) {
                for (List<Integer> e : suffixes) {
                    List<Integer> ue = concat(u, e);
                    if (!answers.containsKey(ue)) unknown.add(ue);
                }
            }
            return unknown;
        }

        private List<Boolean> row(List<Integer> u) {
            List<Boolean> row = new ArrayList<>();
            for (List<Integer> e : suffixes) row.add(answers.get(concat(u, e)));
            return row;
        }

        /** A row of S·Σ equal to no row of S, or null if the table is closed. */
        private List<Integer> unclosedRow() {
            Set<List<Boolean>> rows = new LinkedHashSet<>();
            for (List<Integer> s : prefixes) rows.add(row(s));
            for (List<Integer> u : extensions()) {
                if (!rows.contains(row(u))) return u;
            }
            return null;
        }

        /** For s1, s2 in S with equal rows whose a-successors differ in column e: a·e, else null. */
        private List<Integer> distinguishingSuffix() {
            Map<List<Boolean>, List<Integer>> first = new HashMap<>();
            for (List<Integer> s : prefixes) {
                List<Integer> t = first.putIfAbsent(row(s), s);
                if (t == null) continue;
                for (int a = 0; a < sigma; a++) {
                    for (List<Integer> e : suffixes) {
                        List<Integer> ae = concat(List.of(a), e);
                        if (!answers.get(concat(s, ae)).equals(answers.get(concat(t, ae)))) return ae;
                    }
                }
            }
            return null;
        }

        /** One state per distinct row of S; the empty word's row is state 0. */
        private DFA hypothesis() {
            Map<List<Boolean>, Integer> states = new LinkedHashMap<>();
            List<List<Integer>> access = new ArrayList<>();
            for (List<Integer> s : prefixes) {
                if (states.putIfAbsent(row(s), access.size()) == null) access.add(s);
            }
            int n = access.size();
            boolean[] accepting = new boolean[n];
            int[] transitions = new int[n * sigma];
            for (int q = 0; q < n; q++) {
                accepting[q] = answers.get(access.get(q));
                for (int a = 0; a < sigma; a++) {
                    transitions[q * sigma + a] = states.get(row(concat(access.get(q), List.of(a))));
                }
            }
            return new DFA(n, sigma, accepting, transitions);
        }

        /** A prefix tree holding the root and the given words: '?' if unknown, else '+'/'-'. */
        private DFAQueryTree_Node[] tree(Collection<List<Integer>> words) throws OutOfMemory {
            Map<List<Integer>, Integer> index = new HashMap<>();
            List<DFAQueryTree_Node> nodes = new ArrayList<>();
            node(List.of(), index, nodes);
            for (List<Integer> w : words) {
                node(w, index, nodes);
                if (nodes.size() > MAX_WORDS) throw new OutOfMemory("query tree too large");
            }
            return nodes.toArray(new DFAQueryTree_Node[0]);
        }

        private int node(List<Integer> w, Map<List<Integer>, Integer> index,
                List<DFAQueryTree_Node> nodes) {
            Integer known = index.get(w);
            if (known != null) return known;
            int parent = w.isEmpty() ? -1 : node(w.subList(0, w.size() - 1), index, nodes);
            Boolean answer = answers.get(w);
            char value = answer == null ? '?' : answer ? '+' : '-';
            nodes.add(new DFAQueryTree_Node(parent, w.isEmpty() ? 0 : w.get(w.size() - 1), value));
            index.put(w, nodes.size() - 1);
            return nodes.size() - 1;
        }

        /** The word of node i (its inputs from the root down), or null if the tree is malformed. */
        private static List<Integer> wordOf(DFAQueryTree_Node[] tree, int i) {
            LinkedList<Integer> word = new LinkedList<>();
            for (int steps = 0; tree[i].parent != -1; steps++) {
                if (steps >= tree.length || tree[i].parent < 0 || tree[i].parent >= tree.length) return null;
                word.addFirst(tree[i].input);
                i = tree[i].parent;
            }
            return List.copyOf(word);
        }
    }
}

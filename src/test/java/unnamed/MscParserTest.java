/*
 * Feeds example files and inline MSC text to MscParser and checks the partial order of events it
 * builds. Every chart here is expected to be fully ordered. chain turns the order into a list of
 * labels such as "Client!Server(req)" and checks that it forms a single chain. Charts that fail to
 * parse or to build must throw with a fixed message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** J3: MSC text through the program's parser into a partial order of send and receive events. */
public class MscParserTest {
	static String sample(String name) throws Exception {
		return Files.readString(Path.of("examples", name));
	}

	/** The events' labels in sorted order, after checking that the order is total and agrees with it. */
	static List<String> chain(PartialOrder order) {
		ArrayList sorted = order.topologicalSort();
		Set closure = order.transitiveClosure();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < sorted.size(); i++) {
			labels.add(((EventNode) sorted.get(i)).getDetails().toString());
			// Each earlier event must reach each later one in the transitive closure.
			for (int j = i + 1; j < sorted.size(); j++)
				assertTrue(sorted.get(i) + " before " + sorted.get(j),
						closure.contains(new DirectedPair((EventNode) sorted.get(i), (EventNode) sorted.get(j))));
		}
		// A chain of n events has exactly n(n-1)/2 ordered pairs, so 8 events give 28. Equal size
		// means the closure holds no pair beyond those checked above.
		assertEquals(sorted.size() * (sorted.size() - 1) / 2, closure.size());
		return labels;
	}

	/**
	 * n request and acknowledge rounds give 4n labels, so n = 2 gives 8.
	 */
	static List<String> rounds(int n) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < n; i++)
			list.addAll(Arrays.asList("Client!Server(req)", "Server?Client(req)", "Server!Client(ack)",
					"Client?Server(ack)"));
		return list;
	}

	@Test
	public void samplesGiveTheirEventsInOrder() throws Exception {
		MscParser pos2 = new MscParser(sample("pos2.msc"));
		assertEquals(rounds(2), chain(pos2.getAst()));
		Set<String> labels = new HashSet<>();
		// Taken as a set, the labels of all nodes are the four of one round.
		for (Object e : pos2.getNodes())
			labels.add(e.toString());
		assertEquals(new HashSet<>(rounds(1)), labels);

		assertEquals("the instance form", rounds(3), chain(new MscParser(sample("pos3.msc")).getAst()));
		// Both sends come first. The receives follow in the reverse order, each matched to its
		// send by message name.
		assertEquals("crossing messages pair by name",
				Arrays.asList("Client!Server(req)", "Client!Server(cancel)", "Server?Client(cancel)", "Server?Client(req)"),
				chain(new MscParser(sample("nonfifo.msc")).getAst()));
	}

	@Test
	public void everyParameterIsKept() throws Exception {
		PartialOrder order = new MscParser(
				"msc p; inst A; inst B; A: out m(1, x) to B; B: in m(1, x) from A; endmsc;").getAst();
		assertEquals(Arrays.asList("A!B(m)", "B?A(m)"), chain(order));
		for (Object e : order.getNodes())
			assertEquals("[1, x]", ((EventNode) e).getDetails().getMessage().parameters.toString());
	}

	@Test
	public void aConditionSharedAlikeOnTwoInstancesIsKept() throws Exception {
		PartialOrder order = new MscParser("msc c; inst A; inst B; inst C; A: condition ready shared B;\n"
				+ "C: condition ready shared B; A: out m to B; B: in m from A; endmsc;").getAst();
		assertEquals(Arrays.asList("A!B(m)", "B?A(m)"), chain(order));
	}

	@Test
	public void chartsThatDoNotParseOrBuildRaise() throws Exception {
		String[][] cases = { { sample("broken.msc"), "AST empty!" },
				{ "msc u; inst A; A: out m to B; B: in m from A; endmsc;", "MSC could not be built!" } };
		for (String[] c : cases) {
			try {
				new MscParser(c[0]);
				fail("no exception for\n" + c[0]);
			} catch (Exception expected) {
				assertEquals(c[1], expected.getMessage());
			}
		}
	}
}

/*
 * Checks Automaton, LabelledAction and MessageBuffer as values. Removing an edge must keep a
 * parallel edge, and equality and hash codes must not depend on the order in which states and
 * edges were added. The helper keeps insertion order with LinkedHashSet, so the two automata
 * really are built in different orders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.junit.Test;

/** The structures a learned model is analyzed with: the automaton's indexes and equal values. */
public class AutomatonTest {
	static Automaton automaton(IdentifiedObject p, IdentifiedObject q, Edge... edges) {
		return new Automaton(new LinkedHashSet(Arrays.asList(p, q)), new LinkedHashSet(Arrays.asList(edges)));
	}

	@Test
	public void removingOneOfTwoParallelEdgesKeepsTheOther() {
		IdentifiedObject p = new IdentifiedObject(1), q = new IdentifiedObject(2);
		Edge a = new Edge(p, q, "a"), b = new Edge(p, q, "b");
		Automaton automaton = automaton(p, q, a, b);
		// a and b share source and target. Only a is removed, so p's edges are b alone.
		automaton.removeEdge(a);
		assertEquals(Collections.singleton(b), automaton.getEdgesFrom(p));
	}

	@Test
	public void equalValuesHashAlike() {
		IdentifiedObject p = new IdentifiedObject(1), q = new IdentifiedObject(2);
		Automaton first = automaton(p, q, new Edge(p, q, "a"), new Edge(q, p, "b"));
		// Same states and edges as first, added in the reverse order.
		Automaton second = automaton(q, p, new Edge(q, p, "b"), new Edge(p, q, "a"));
		assertEquals(first, second);
		assertEquals(first.hashCode(), second.hashCode());

		Process process = new Process();
		assertEquals("equal actions are one entry", 1, new HashSet(
				Arrays.asList(new LabelledAction("go", process), new LabelledAction("go", process))).size());

		MessageBuffer buffer = new MessageBuffer("start");
		assertEquals(buffer, buffer.copy());
	}
}

/*
 * Builds a small query tree by hand and checks that NodeTree's iterator visits only unlabelled
 * nodes, each with its word of inputs from the root. It also checks that setSymbol writes the
 * label back into the node array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import de.unido.cs.ls5.learnlib.corbainterface.DFAQueryTree_Node;

/** The learning server's query tree as LearningSession.labelQueries walks and labels it. */
public class QueryTreeTest {
	@Test
	public void eachOpenQueryIsVisitedWithItsWordAndLabelledInPlace() {
		DFAQueryTree_Node[] nodes = {
				new DFAQueryTree_Node(-1, 0, '?'), // []
				new DFAQueryTree_Node(0, 2, '?'), // [2]
				new DFAQueryTree_Node(0, 0, '+'), // [0], already labelled
				new DFAQueryTree_Node(2, 1, '?'), // [0 1]
				new DFAQueryTree_Node(1, 0, '-'), // [2 0], already labelled
				new DFAQueryTree_Node(1, 3, '?'), // [2 3]
		};
		List<String> words = new ArrayList<>();
		for (Iterator it = new NodeTree(nodes).newIterator(); it.hasNext();) {
			ValueRef query = (ValueRef) it.next();
			words.add(Arrays.toString(query.getArray()));
			query.setSymbol('-');
		}
		// Labelled nodes are skipped, but their children are still visited.
		assertEquals(Arrays.asList("[]", "[0, 1]", "[2]", "[2, 3]"), words);

		StringBuilder values = new StringBuilder();
		for (DFAQueryTree_Node n : nodes)
			values.append(n.value);
		// In array order, the four visited nodes become '-', node 2 keeps its '+' and node 4 its
		// '-'.
		assertEquals("--+---", values.toString());
		assertFalse("nothing left to label", new NodeTree(nodes).newIterator().hasNext());
	}
}

/*
 * Depth-first preorder walk of a NodeTree that yields a ValueRef for each visited node passing the
 * +/- filter, together with the list of inputs that lead to it from the root. started means the
 * current node is already found but not yet returned. So hasNext can look ahead once, and next
 * then returns that node without advancing again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedMap;

final class PathIterator implements Iterator {
	private boolean started;
	private NodeTree tree;
	private int node;
	private ArrayList path;
	
	private boolean reversed;
	private boolean inverted;
	
	private PathIterator(NodeTree tree, int node, boolean reversed, boolean inverted) {
		this.tree = tree;
		this.node = node;
		
		this.reversed = reversed;
		this.inverted = inverted;
		
		path = new ArrayList();
		// The root counts as a result only if it passes the same filter advance uses; with the
		// settings the package constructor forces, that means a root valued neither '+' nor '-'.
		started = !reversed || !((tree.nodes[node].value == '+' || tree.nodes[node].value == '-') ^ inverted);
	}
	// the given start node and flags are not used: iteration always starts at the root with filtering on
	PathIterator(NodeTree tree, int node, boolean reversed, boolean inverted, PathIterator ignored) {
		this(tree, 0, true, false);
	}
	public final boolean hasNext() {
		if (started) {
			return true;
		} else if (advance()) {
			started = true;
			return true;
		} else {
			return false;
		}
	}
	
	public final void remove() {
		throw new UnsupportedOperationException();
	}
	private final boolean advance() {
		while (true) {
			{
				boolean expanded = false;
				
				// Descend to the child with the smallest input; childrenByInput is a sorted map
				// from input to child index.
				if (!tree.childrenByInput[node].isEmpty()) {
					node = ((Integer)(tree.childrenByInput[node].get(tree.childrenByInput[node].firstKey()))).intValue();
					path.add(Integer.valueOf(tree.nodes[node].input));
					expanded = true;
				}
				if (!expanded) {
					int input;
					SortedMap afters;
					do {
						if (tree.nodes[node].parent == -1) {
							return false;
						}
						input = tree.nodes[node].input;
						node = tree.nodes[node].parent;
						path.remove(path.size() - 1);
						// Climb until an ancestor has a child with a larger input than the one
						// just left. For example, after finishing the subtree under input 0 of a
						// node with children 0 and 2, tailMap(1) yields input 2. Reaching a node
						// whose parent is -1 ends the walk.
						afters = tree.childrenByInput[node].tailMap(Integer.valueOf(input + 1));
					} while (afters.isEmpty());
					int nextInput = ((Integer)afters.firstKey()).intValue();
					node = ((Integer)(tree.childrenByInput[node].get(Integer.valueOf(nextInput)))).intValue();
					path.add(Integer.valueOf(tree.nodes[node].input));
				}
			}
			// with filtering on, skip nodes whose +/- marking differs from the inverted flag
			if (!reversed || !((tree.nodes[node].value == '+' || tree.nodes[node].value == '-') ^ inverted)) {
				break;
			}
		}
		return true;
	}
	public final Object next() {
		if (started) {
			started = false;
			return new ValueRef(tree, node, path);
		} else if (advance()) {
			return new ValueRef(tree, node, path);
		} else {
			throw new NoSuchElementException();
		}
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Helper class to iterate through the topological sorts of a partial
 * order. Creates a map for each of the nodes in the given partial order
 * that tells for every other node whether it is in relation to the node.
 */
final class PermutationIterator implements Iterator {

        /**
         * The list of maps of the nodes in the partial order.
         */
        private LinkedList maps;

        /**
         * Marks whether next() is called for the first time.
         */
        private boolean first;

        /**
         * Indicates whether there is another permutation available.
         */
        private boolean more;

        /**
         * The first permutation, returned when the iteration ends.
         */
        private ArrayList result;

        /**
         * The list of items.
         */
        private ArrayList items;

        /**
         * The index of the current item node.
         */
        private int index;

        /**
         * The current position of the item belonging to each index.
         */
        private ArrayList positions;

        /**
         * The two neighbouring items that are examined.
         */
        private EventNode left, right;

        /**
         * The positions of the left and the right item.
         */
        private int pos, nextPos;

        /**
         * Position used while moving items back.
         */
        private int shift;
        
        
        /**
         * The partial order being permuted; the constructor overwrites its auxiliaryNodes field.
         */
        private PartialOrder owner;

        /**
         * Constructor for PermutationIterator.
         */
        PermutationIterator(PartialOrder partOrdAgent) {
                owner = partOrdAgent;
                maps = new LinkedList();
                first = true;
                more = true;
                new HashSet();
                index = 0;
                positions = new ArrayList();
                // next() looks up related pairs in this closure, so it has to be in place before
                // the first call.
                owner.auxiliaryNodes = owner.transitiveClosure();
                // With no nodes, hasNext is false from the start.
                if (owner.nodes.size() > 0) {
                        more = true;
                } else {
                        more = false;
                }
        }

        /** {@inheritDoc} */
        public final boolean hasNext() {
                return more;
        }

        /** {@inheritDoc} */
        public final void remove() {
        }

        /** {@inheritDoc} */
        public final Object next() {
                PermutationIterator q = this;
                EventNode node, other;
                if (q.first) {
                        // The starting order is a topological sort, and positions[i] = i records
                        // where the item that began at index i now sits.
                        q.items = q.owner.topologicalSort();
                        for (int i = 0; i < q.items.size(); i++) {
                                q.positions.add(Integer.valueOf(i));
                        }
                        // A null sentinel gives the last real item a right neighbour. Every map
                        // sends null to true, so no item is ever swapped with it.
                        q.items.add(null);
                        ArrayList nodes2 = q.items;
                        for (Object obj : nodes2) {
                                if ((node = (EventNode) obj) != null) {
                                        HashMap map = new HashMap();
										for (Object otherObj : nodes2) {
											if ((other = (EventNode) otherObj) != null) {
												// Maps other to true when (node, other) is in the
												// closure, meaning node must stay before other.
												if (q.owner.auxiliaryNodes
														.contains(new DirectedPair(
																node, other))) {
													map.put(other, true);
												} else {
													map.put(other, false);
												}
											} else {
												map.put(other, true);
											}
										}
                                        // Maps are added in the initial sort order, so maps.get(i)
                                        // belongs to the item that started at index i.
                                        q.maps.add(map);
                                }
                        }
                        // Keeps a copy of the initial sort without the sentinel. It is returned
                        // last, because the first call already returns the result of a swap.
                        ArrayList constructed = new ArrayList(q.owner.nodes.size());
                        for (Object obj : q.items) {
                                if ((node = (EventNode) obj) != null) {
                                        constructed.add(node);
                                }
                        }
                        q.first = false;
                        q.result = constructed;
                }
                // Runs while index is below the number of real nodes; the sentinel slot is
                // excluded.
                while (q.index < q.items.size() - 1) {
                        q.pos = ((Integer) q.positions.get(q.index)).intValue();
                        q.nextPos = q.pos + 1;
                        q.left = ((EventNode) q.items.get(q.pos));
                        q.right = ((EventNode) q.items.get(q.nextPos));
                        // The map of the item that started at index, which is the item now at pos.
                        HashMap leftAgent = (HashMap) q.maps.get(q.index);
                        if (((Boolean) leftAgent.get(q.right)).booleanValue()) {
                                // The right neighbour is in relation to the
                                // current node, so it cannot be swapped; move
                                // the current node back to its index and
                                // continue with the next index.
                                q.shift = q.pos;
                                // Each step copies the element at shift-1 into shift. Example:
                                // index 0, pos 2, [b,c,a,x] becomes [b,b,c,x], and then a is
                                // placed at 0, giving [a,b,c,x].
                                while (q.shift > q.index) {
                                        q.items.remove(q.shift);
                                        q.items.add(q.shift, q.items
                                                        .get(q.shift - 1));
                                        q.shift--;
                                }
                                q.items.remove(q.index);
                                q.items.add(q.index, q.left);
                                q.positions.remove(q.index);
                                q.positions.add(q.index, Integer.valueOf(
                                                q.index));
                                q.index++;
                        } else {
                                // Swaps left and right in place; positions then records the moved
                                // item's new slot, nextPos.
                                q.items.remove(q.pos);
                                q.items.add(q.pos, q.right);
                                q.items.remove(q.nextPos);
                                q.items.add(q.nextPos, q.left);
                                q.positions.remove(q.index);
                                q.positions.add(q.index, Integer.valueOf(
                                                q.nextPos));
                                // After a swap the search restarts from the first item on the next
                                // call.
                                q.index = 0;
                                ArrayList tempResult = new ArrayList(q.owner.nodes.size());
                                for (Object obj : q.items) {
                                        if ((node = (EventNode) obj) != null) {
                                                tempResult.add(node);
                                        }
                                }
                                // A fresh list without the sentinel, so callers can change it
                                // without disturbing the iteration.
                                return tempResult;
                        }
                }
                // Once every index is exhausted, the initial order is returned, and every later
                // call returns it again.
                q.more = false;
                return q.result;
        }
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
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
         * The partial order being permuted; the constructor overwrites its closure field.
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
                index = 0;
                positions = new ArrayList();
                // next() looks up related pairs in this closure, so it has to be in place before
                // the first call.
                owner.closure = owner.transitiveClosure();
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
                EventNode node, other;
                if (first) {
                        // The starting order is a topological sort, and positions[i] = i records
                        // where the item that began at index i now sits.
                        items = owner.topologicalSort();
                        for (int i = 0; i < items.size(); i++) {
                                positions.add(Integer.valueOf(i));
                        }
                        // A null sentinel gives the last real item a right neighbour. Every map
                        // sends null to true, so no item is ever swapped with it.
                        items.add(null);
                        for (Object obj : items) {
                                if ((node = (EventNode) obj) != null) {
                                        HashMap map = new HashMap();
										for (Object otherObj : items) {
											if ((other = (EventNode) otherObj) != null) {
												// Maps other to true when (node, other) is in the
												// closure, meaning node must stay before other.
												if (owner.closure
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
                                        maps.add(map);
                                }
                        }
                        // Keeps a copy of the initial sort without the sentinel. It is returned
                        // last, because the first call already returns the result of a swap.
                        ArrayList constructed = new ArrayList(owner.nodes.size());
                        for (Object obj : items) {
                                if ((node = (EventNode) obj) != null) {
                                        constructed.add(node);
                                }
                        }
                        first = false;
                        result = constructed;
                }
                // Runs while index is below the number of real nodes; the sentinel slot is
                // excluded.
                while (index < items.size() - 1) {
                        pos = ((Integer) positions.get(index)).intValue();
                        nextPos = pos + 1;
                        left = ((EventNode) items.get(pos));
                        right = ((EventNode) items.get(nextPos));
                        // The map of the item that started at index, which is the item now at pos.
                        HashMap leftAgent = (HashMap) maps.get(index);
                        if (((Boolean) leftAgent.get(right)).booleanValue()) {
                                // The right neighbour is in relation to the
                                // current node, so it cannot be swapped; move
                                // the current node back to its index and
                                // continue with the next index.
                                shift = pos;
                                // Each step copies the element at shift-1 into shift. Example:
                                // index 0, pos 2, [b,c,a,x] becomes [b,b,c,x], and then a is
                                // placed at 0, giving [a,b,c,x].
                                while (shift > index) {
                                        items.remove(shift);
                                        items.add(shift, items
                                                        .get(shift - 1));
                                        shift--;
                                }
                                items.remove(index);
                                items.add(index, left);
                                positions.remove(index);
                                positions.add(index, Integer.valueOf(
                                                index));
                                index++;
                        } else {
                                // Swaps left and right in place; positions then records the moved
                                // item's new slot, nextPos.
                                items.remove(pos);
                                items.add(pos, right);
                                items.remove(nextPos);
                                items.add(nextPos, left);
                                positions.remove(index);
                                positions.add(index, Integer.valueOf(
                                                nextPos));
                                // After a swap the search restarts from the first item on the next
                                // call.
                                index = 0;
                                ArrayList tempResult = new ArrayList(owner.nodes.size());
                                for (Object obj : items) {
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
                more = false;
                return result;
        }
}

/*
 * Partial order over EventNodes, stored as a node set and a set of DirectedPair edges. The
 * set-based constructor copies the sets, then derives start nodes and the transitive closure.
 * matches replays a trace against the order in a scratch Automaton. topologicalSort gives one
 * linear extension, and iteration is handed to a PermutationIterator built on this order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class PartialOrder implements Iterable
{
    protected HashSet nodes;
    private HashSet edges; // of the order relation
    private HashSet startNodes;
    private HashSet transitiveEdges;
    protected HashSet closure;
    private Automaton graph = new Automaton();

    /**
     * Assigns the same set instances, so changes made through either object are seen by both.
     */
    public PartialOrder(PartialOrder toClone) {
        nodes = toClone.nodes;
        edges = toClone.edges;
        startNodes = toClone.startNodes;
        transitiveEdges = toClone.transitiveEdges;
    }

    public PartialOrder(Set nodeSet, Set edgeSet)
    {
        // Copies the given sets, so later changes to the caller's sets do not affect this order.
        nodes = new HashSet(nodeSet);
        edges = new HashSet(edgeSet);
        startNodes = new HashSet();
        startNodes = computeStartNodes();
        transitiveEdges = transitiveClosure();
    }

    /**
     * Start nodes are edge sources that are never edge targets, plus nodes that touch no edge.
     * Example: edges a→b and b→c with an isolated node d give {a, d}.
     */
    private HashSet computeStartNodes()
    {
        HashSet result = new HashSet(), endNodes = new HashSet();
        for (Iterator it = edges.iterator(); it.hasNext(); )
        {
            DirectedPair current = (DirectedPair) it.next();
            result.add(current.getFirst());
            endNodes.add(current.getSecond());
        }
        for (Iterator it = endNodes.iterator(); it.hasNext(); )
        {
            EventNode current = (EventNode) it.next();
            if (result.contains(current)) result.remove(current);
        }
        HashSet reachableNodes = new HashSet();
        for (Iterator it = edges.iterator(); it.hasNext(); )
        {
            reachableNodes.addAll(((DirectedPair) it.next()).toSet());
        }
        for (Iterator it = nodes.iterator(); it.hasNext(); )
        {
            EventNode current = (EventNode) it.next();
            if (!reachableNodes.contains(current)) result.add(current);
        }
        return result;
    }

    /**
     * Checks the trace against this order, using an automaton built from
     * the nodes and edges.
     * @return true if all events of the trace could be matched in order
     */
    public final boolean matches(ArrayList trace)
    {
        boolean matches = true;
        // A trace of a different length cannot be an arrangement of the nodes, so it is rejected
        // at once.
        if (trace.size() != nodes.size()) return false;
        // The automaton field is reused across calls and is rebuilt from nodes and edges each
        // time.
        graph.clear();
        for (Iterator it = nodes.iterator(); it.hasNext();) graph.addState(new IdentifiedObject(it.next()));
        for (Iterator it = edges.iterator(); it.hasNext();)
        {
            DirectedPair pair = (DirectedPair) it.next();
            graph.addEdge(
                    new Edge(  graph.getStateByLabel(pair.getFirst()),
                               graph.getStateByLabel(pair.getSecond())));
        }

        // i is the next trace position to match and advances once per removed state.
        int i = 0;
        // the number of states of the graph shrinks with every matched event
        while (graph.getStateCount() != 0)
        {
            EventNode current = (EventNode) trace.get(i);
            // Candidates are the states with no remaining predecessor, the events allowed next by
            // the order.
            Set possible = graph.getStatesWithoutPredecessors(0);
            IdentifiedObject chosen = null;
            for (Iterator it = possible.iterator(); it.hasNext();) {
                final IdentifiedObject possible_obj = (IdentifiedObject) it.next();
                // Events are compared by the string form of their details, not by object identity.
                if (((EventNode) possible_obj.getValue()).getDetails().
                        toString().equals(current.getDetails().toString()))
                {
                    chosen = possible_obj;
                    break;
                }
            }
            if (chosen == null) // this means the events can't be matched
            {
                matches = false;
                break;
            }
            else
            {
                // Removing the matched state, and then the edges from it, lets its successors
                // become candidates in the next round. Example: with a→b, the trace [a, b]
                // matches, but [b, a] fails in round one because only a is free.
                graph.removeState(chosen);
                for (Iterator it = graph.getEdgesFrom(chosen).iterator(); it.hasNext();)
                {
                    graph.removeEdge((Edge) it.next());
                }
                i++; // the next event is to be matched
            }
        }
        return matches; // true if all events of the trace have been matched, false otherwise
    }

    /** This computes the transitive closure of the relation "arrows pointing from node to node" */
    public final HashSet transitiveClosure()
    {
        HashSet result = new HashSet();
        for (Iterator it = edges.iterator(); it.hasNext(); )
        {
            result.add(it.next());
        }

        for (Iterator it = nodes.iterator(); it.hasNext();)
        {
            EventNode y = (EventNode) it.next();
            for (Iterator it2 = nodes.iterator(); it2.hasNext();)
            {
                EventNode x = (EventNode) it2.next();
                if (result.contains(new DirectedPair(x, y)))
                {
                    for (Iterator it3 = nodes.iterator(); it3.hasNext();)
                    {
                        EventNode z = (EventNode) it3.next();
                        if (result.contains(new DirectedPair(y, z)))
                        {
                            result.add(new DirectedPair(x, z));
                        }
                    }
                }
            }
        }
        return result;
    }

    public final Set getNodes(){ return nodes; }

    /**
     * Kahn-style sort. It builds successor lists and indegree counts, seeds a stack with
     * indegree-zero nodes, and pops nodes while lowering their successors' indegrees.
     */
    final public ArrayList topologicalSort()
    {
        final ArrayList result = new ArrayList(nodes.size());
        // maps nodes to their successors in the graph
        LinkedHashMap successorMap = new LinkedHashMap();
        LinkedHashMap indegreeMap  = new LinkedHashMap();

        // construction of maps
        for (Iterator it = edges.iterator(); it.hasNext();)
        {
            final DirectedPair p = (DirectedPair) it.next();
            final EventNode src = p.getFirst(), dst = p.getSecond();
            // create the first map
            if (successorMap.containsKey(src))
                ((LinkedList) successorMap.get(src)).add(dst);
            else
            {
                LinkedList temp = new LinkedList();
                temp.add(dst);
                successorMap.put(src, temp);
            }

            // create the second map
            if (!indegreeMap.containsKey(src))
                indegreeMap.put(src, 0);
            // Creates the target's counter at 1, or adds 1 to it. Sources get 0 only if they have
            // not been seen yet.
            indegreeMap.put(dst, (
                                 indegreeMap.containsKey(dst)
                                 ?
                                  ((Integer) indegreeMap.get(dst)).intValue() + 1
                                 : 1)); // create or increment the counter
        }

        // add the remaining nodes with indegree zero
        for (Iterator it = nodes.iterator(); it.hasNext();)
        {
            final EventNode cand = (EventNode) it.next();
            if (!indegreeMap.keySet().contains(cand))
                indegreeMap.put(cand, 0);
        }

        // initialize stack to indegree zero nodes
        final Stack S = new Stack();
        // The stack is seeded in the indegree map's insertion order. Popping is last-in first-out,
        // which decides the order among independent nodes.
        for (Iterator it = indegreeMap.entrySet().iterator(); it.hasNext();)
        {
            final Map.Entry tuple = (Map.Entry) it.next();
            if (((Integer) tuple.getValue()).intValue() == 0)
                S.push(tuple.getKey());
        }

        // perform the topological sort
        while (S.size() != 0)
        {
            final EventNode current = (EventNode) S.pop();
            result.add(current);
            final LinkedList succlist = (LinkedList) successorMap.get(current);
            if (succlist != null)
            {
                // decrement successor indegrees and add them to stack, if this turns to 0.
                for (Iterator it = succlist.iterator(); it.hasNext();)
                {
                    final EventNode targetevent = (EventNode) it.next();
                    final int succIndeg = ((Integer) indegreeMap.get(
                                    targetevent)).intValue() -1;
                    indegreeMap.put(targetevent,succIndeg);
                    // A successor is pushed only when its last predecessor has been output, so
                    // every node comes after all its predecessors.
                    if (succIndeg == 0)
                        S.add(targetevent);
                }
            }
        }
        // Holds only for an acyclic relation. Nodes on a cycle never reach indegree 0 and are left
        // out.
        assert nodes.size() == result.size();
        return result;
    }

    /**
     * Only the edge set is printed. Isolated nodes do not appear.
     */
    @Override
    public final String toString() { return edges.toString(); }

    /**
     * Iteration is delegated to a PermutationIterator built on this order.
     */
    @Override
    public Iterator iterator() { return new PermutationIterator(this);}

}

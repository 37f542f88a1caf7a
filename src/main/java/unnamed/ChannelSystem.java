package unnamed;

import java.util.Iterator;
import java.util.Set;

/**
 * Represents a channel graph where every edge is labeled with a message
 * content and a counter of the messages in that channel.
 */
public final class ChannelSystem extends Automaton {

    /**
     * Returns the edge between node start and node end that is labeled with the given
     * message content. If there is such an edge in the map, a reference to this edge
     * is returned. If there is no such edge, a new edge with the given message content
     * and counter value zero is added and returned.
     *
     * @param start start node to specify the new channel
     * @param end end node to specify the new channel
     * @param messageContent content of the message that is sent over this channel
     * @return Edge representing the channel that is identified by start, end, and
     *      content. Either this is an existing edge or it's a new edge that was
     *      created by this function call.
     */
    public final Edge findOrCreateEdge(IdentifiedObject start,
            IdentifiedObject end, String messageContent) {
        // first search if there is such an edge, if there is none,
        // create it and add it to the edges mapping, then return it
        boolean found = false;
        Edge edge = null, cur;
        Set edgeSet;

        // search for Edge with given label, i.e. for an edge that
        // represents a message of type messageContent
        if ((edgeSet = super.getEdges(start, end)) != null) {
            String curLabelContent;
            Iterator edgeIt = edgeSet.iterator();
            while (edgeIt.hasNext() && (!found)) {
                cur = (Edge) edgeIt.next();
                // Unlabeled edges are skipped. Labeled edges must carry a CounterMessage, or the
                // cast throws.
                if (cur.getLabel() != null) {
                    curLabelContent = ((CounterMessage) cur.getLabel())
                            .getContent();
                    if (curLabelContent.equals(messageContent)) {
                        // The first edge whose content is equal wins, and the search stops there.
                        found = true;
                        edge = cur;
                    }
                }
            }
        }

        if (!found) {
            // A new channel starts with counter 0 and is added to the graph, so a repeat call with
            // the same arguments returns this edge.
            edge = new Edge(start, end, new CounterMessage(
                    this, 0, messageContent));
            super.addEdge(edge);
        }
        return edge;
    }

    /**
     * Replaces the edge with the given message content by one whose counter
     * is changed by delta.
     *
     * @param start from IdentifiedObject start
     * @param end IdentifiedObject end
     * @param messageContent messageContent
     * @param delta value added to the counter
     */
    private void adjustEdge(
            IdentifiedObject start,
            IdentifiedObject end,
            String messageContent,
            int delta) {
        // Both endpoints must already be in the graph; otherwise only a message is printed and
        // nothing changes.
        boolean sourceNodeStored = containsState(start);
        boolean targetNodeStored = containsState(end);
        Edge newEdge;
        Edge oldEdge = null;
        newEdge = null;

        // remove the matching edge and replace it by a changed one
        if (sourceNodeStored && targetNodeStored) {
            boolean found = false;
            Iterator edgeIt;
            CounterMessage cur;
            Set edgeSet;
            if ((edgeSet = getEdges(start, end)) != null) {
                edgeIt = edgeSet.iterator();
                Edge curEdge;
                int curCounter;
                while (edgeIt.hasNext() && !found) {
                    curEdge = (Edge) edgeIt.next();
                    // Every edge between the nodes must carry a CounterMessage label here.
                    cur = (CounterMessage) curEdge.getLabel();
                    if (cur.getContent().equals(messageContent)) {
                        curCounter = cur.getCounter();
                        oldEdge = curEdge;
                        // The counter is not changed in place: a new edge holds counter + delta.
                        // No bound is checked, so decrementing 0 gives -1.
                        newEdge = new Edge(start, end, new CounterMessage(
                                        this, curCounter + delta, messageContent));
                        found = true;
                    }
                }
                if (found) {
                    // The old edge is replaced, so a reference still held to it keeps the old
                    // counter.
                    removeEdge(oldEdge);
                    addEdge(newEdge);
                } else {
                    // A missing channel is not created here, unlike in findOrCreateEdge; the
                    // channel must already exist.
                    System.err.println("There is no edge with message content \""
                                    + messageContent
                                    + "\"; didn't add "
                                    + delta
                                    + " to channel \""
                                    + messageContent
                                    + "\" between node "
                                    + start.toString()
                                    + " and node " + end.toString());
                }
            } else {
                System.err
                        .println("Cannot perform increment because there is !!!no!!!"
                                + " edge with message content \""
                                + messageContent
                                + "\" between node "
                                + start.toString()
                                + " and node "
                                + end.toString());
            }
        } else if ((!sourceNodeStored) && (!targetNodeStored)) {
            System.err.println("start node " + start.toString()
                                    + " and end node " + end.toString()
                                    + " are !!!NOT!!!"
                                    + " contained in the complex channel graph.");
        } else if (!sourceNodeStored) {
            System.err.println("start node " + start.toString()
                            + " is !!!NOT!!! contained in the complex channel"
                            + " graph.");
        } else {
            System.err.println("end node " + end.toString()
                            + " is !!!NOT!!! contained in the complex channel"
                            + " graph.");
        }
    }

    /**
     * The counter of the edge identified by the given start/end/content tuple
     * is incremented by one. This corresponds to the sending of a message over
     * that channel. If there is no such edge, an error is printed.
     *
     * @param start from NodeIdentifier start
     * @param end to NodeIdentifier end
     * @param messageContent messageContent
     */
    public final void increment(
            IdentifiedObject start,
            IdentifiedObject end,
            String messageContent) {
        // The channel must already exist, for example through findOrCreateEdge, or only an error
        // is printed.
        adjustEdge(start, end, messageContent, 1);
    }

    /**
     * The counter of the edge identified by the given start/end/content tuple
     * is decremented by one. This corresponds to the receiving of a message
     * over that channel. If there is no such edge, an error is printed.
     *
     * @param start from NodeIdentifier start
     * @param end to NodeIdentifier end
     * @param messageContent messageContent
     */
    public final void decrement(
            IdentifiedObject start,
            IdentifiedObject end,
            String messageContent) {
        adjustEdge(start, end, messageContent, -1);
    }
}

/*
 * Turns a list of EventNode objects into message sequence chart orders. build walks the list once,
 * grouping events by agent and pairing each send with a receive through two waiting maps. It then
 * chains each agent's events in list order and returns the events with both kinds of edges as an
 * MscGraph. render repeats that pairing, so it fails the same way, while writing a DOT header. It
 * then hands the events and symbol buffer to an MscChoiceDialog and returns that dialog's result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFrame;

/**
 * A partial order whose nodes are EventNode objects. Edges chain each process's events in list order
 * and join each send to its matching receive.
 */
public final class MscGraph extends PartialOrder {
	public MscGraph(Set nodes, Set edges) {
		super(nodes, edges);
	}
	public MscGraph(PartialOrder order) {
		super(order);
	}

	/**
	 * Runs the same send/receive pairing as build and can throw the same ProcessException. The
	 * returned MscResult comes from the MscChoiceDialog built from events and sigmaBuffer.
	 */
	public static MscResult render(JFrame frame, ArrayList events, NodeIndex sigmaBuffer, boolean automatic) throws ProcessException {
		StringBuffer dot = new StringBuffer();
		// The three blocks set graph-wide, default node and default edge attributes: 14-point
		// black Times-Roman text, box-shaped nodes and a fixed bounding box.
		dot.append("digraph MSC {\n");
		{ // header
			dot.append("\tgraph [\n");
			dot.append("\t\tfontsize = \"14\"\n");
			dot.append("\t\tfontname = \"Times-Roman\"\n");
			dot.append("\t\tfontcolor = \"black\"\n");
			dot.append("\t\tbb = \"0,0,192,400\"\n");
			dot.append("\t\tcolor = \"black\"\n");
			dot.append("\t]\n");
		}{ // default nodestyle
			dot.append("\tnode [\n");
			dot.append("\t\tfontsize = \"14\"\n");
			dot.append("\t\tfontname = \"Times-Roman\"\n");
			dot.append("\t\tfontcolor = \"black\"\n");
			dot.append("\t\tshape = \"box\"\n");
			dot.append("\t\tcolor = \"black\"\n");
			dot.append("\t]\n");
		}{ // default edgestyle
			dot.append("\tedge [\n");
			dot.append("\t\tfontsize = \"14\"\n");
			dot.append("\t\tfontname = \"Times-Roman\"\n");
			dot.append("\t\tfontcolor = \"black\"\n");
			dot.append("\t\tcolor = \"black\"\n");
			dot.append("\t]\n\n");
		}

		HashMap eventsPerProcess = new HashMap();
		HashMap pendingSends = new HashMap();
		HashMap pendingReceives = new HashMap();
		HashSet nodeSet = new HashSet();
		HashSet edgeSet = new HashSet();
		// Unlike build, message edges go to their own set, apart from the per-process chain edges
		// in edgeSet.
		HashSet messageEdgeSet = new HashSet();

		Iterator i = events.iterator();
		while (i.hasNext()) {
			EventNode curEvent = (EventNode)i.next();
			
			nodeSet.add(curEvent);
	
			ArrayList processEvents = (ArrayList)eventsPerProcess.get(curEvent.getDetails().getAgent());
			if (processEvents == null) {
				processEvents = new ArrayList();
			}
			processEvents.add(curEvent);
			eventsPerProcess.put(curEvent.getDetails().getAgent(), processEvents);
			
			if (curEvent.getDetails().isReceiving()) {
				ArrayList candidates = (ArrayList)pendingSends.get(curEvent.getDetails().getFirstAgent());
				if (candidates != null && candidates.size() != 0) {
					Iterator j = candidates.iterator();
					EventNode curCandidate = null;
					while (j.hasNext()) {
						EventNode candidate = (EventNode)j.next();
						if (candidate.getDetails().getSecondAgent().name.equals(curEvent.getDetails().getSecondAgent().name) && 
							curEvent.getDetails().toString().equals(candidate.getDetails().getReverseLabel())) {
							curCandidate = candidate;
							break;
						}
					}
					if (curCandidate != null) {
						candidates.remove(curCandidate);
						pendingSends.put(curEvent.getDetails().getFirstAgent(), candidates);
						messageEdgeSet.add(new DirectedPair(curCandidate, curEvent));
					} else {
						throw new ProcessException("Did not find event corresponding to " + curEvent.toString() + " on process: "+ curEvent.getDetails().getAgent().name + " (" + pendingSends.toString() + ")");
					}
				} else {
					ArrayList events2 = (ArrayList)pendingReceives.get(curEvent.getDetails().getSecondAgent());
					if (events2 == null) {
						events2 = new ArrayList();
					}
					events2.add(curEvent);
					pendingReceives.put(curEvent.getDetails().getSecondAgent(), events2);
				}
			}
			// Not an else branch, though a receiving event is never a sending one: each event meets
			// only the check that matches its kind.
			if (curEvent.getDetails().isSending()) {
				ArrayList candidates = (ArrayList)pendingReceives.get(curEvent.getDetails().getSecondAgent());
				if (candidates != null && candidates.size() != 0) {
					Iterator j = candidates.iterator();
					EventNode curCandidate = null;
					while (j.hasNext()) {
						EventNode candidate = (EventNode)j.next();
						if (candidate.getDetails().getFirstAgent().name.equals(curEvent.getDetails().getFirstAgent().name) && 
							curEvent.getDetails().toString().equals(candidate.getDetails().getReverseLabel())) {
							curCandidate = candidate;
							break;
						}
					}
					if (curCandidate != null) {
						candidates.remove(curCandidate);
						pendingReceives.put(curEvent.getDetails().getSecondAgent(), candidates);
						messageEdgeSet.add(new DirectedPair(curEvent, curCandidate));
					} else {
						throw new ProcessException("Did not find event corresponding to " + curEvent.toString() + " on process: "+ curEvent.getDetails().getAgent().name + " (" + pendingSends.toString() + ")");
					}
				} else {
					ArrayList events2 = (ArrayList)pendingSends.get(curEvent.getDetails().getFirstAgent());
					if (events2 == null) {
						events2 = new ArrayList();
					}
					events2.add(curEvent);
					pendingSends.put(curEvent.getDetails().getFirstAgent(), events2);
				}
			}
		}

		i = eventsPerProcess.values().iterator();
		while (i.hasNext()) {
			ArrayList processEvents = (ArrayList)i.next();
			for (int j = 0; j < processEvents.size() - 1; j++) {
				edgeSet.add(new DirectedPair((EventNode)processEvents.get(j), (EventNode)processEvents.get(j + 1)));
			}
		}
		

		MscChoiceDialog dialog = new MscChoiceDialog(frame, events, sigmaBuffer, false, automatic);
		return dialog.getResult();
	}
	/**
	 * Throws ProcessException when a receive or send finds a non-empty waiting list under its key
	 * that holds no partner. An event that finds no list, or an empty one, is parked instead.
	 * Events still parked at the end stay in the graph as nodes without a message edge.
	 */
	public static MscGraph build(ArrayList events) throws ProcessException {

		// eventsPerProcess maps an agent to its events in list order. pendingSends holds unmatched
		// sends keyed by their first agent, and pendingReceives holds unmatched receives keyed by
		// their second agent, so each side looks up its partner under the key the other side was
		// stored with. Keys are Process objects, whose equals and hashCode use only the name, so
		// processes with the same name share an entry.
		HashMap eventsPerProcess = new HashMap();
		HashMap pendingSends = new HashMap();
		HashMap pendingReceives = new HashMap();
		HashSet nodeSet = new HashSet();
		HashSet edgeSet = new HashSet();

		Iterator i = events.iterator();
		while (i.hasNext()) {
			EventNode curEvent = (EventNode)i.next();
			
			nodeSet.add(curEvent);
	
			// This is get-or-create followed by a put back; the put matters only when a new list
			// was made, since an existing list is changed in place.
			ArrayList processEvents = (ArrayList)eventsPerProcess.get(curEvent.getDetails().getAgent());
			if (processEvents == null) {
				processEvents = new ArrayList();
			}
			processEvents.add(curEvent);
			eventsPerProcess.put(curEvent.getDetails().getAgent(), processEvents);
			
			// A receive looks for a waiting send from its first agent whose second agent has the
			// same name and whose reverse label equals the receive's own text.
			if (curEvent.getDetails().isReceiving()) {
				ArrayList candidates = (ArrayList)pendingSends.get(curEvent.getDetails().getFirstAgent());
				if (candidates != null && candidates.size() != 0) {
					Iterator j = candidates.iterator();
					EventNode curCandidate = null;
					// The first candidate in stored order wins, so when two identical sends are
					// waiting, the older one is paired first.
					while (j.hasNext()) {
						EventNode candidate = (EventNode)j.next();
						if (candidate.getDetails().getSecondAgent().name.equals(curEvent.getDetails().getSecondAgent().name) && 
							curEvent.getDetails().toString().equals(candidate.getDetails().getReverseLabel())) {
							curCandidate = candidate;
							break;
						}
					}
					if (curCandidate != null) {
						candidates.remove(curCandidate);
						pendingSends.put(curEvent.getDetails().getFirstAgent(), candidates);
						// Message edges point from send to receive, whichever of the two comes
						// first in the list.
						edgeSet.add(new DirectedPair(curCandidate, curEvent));
					} else {
						throw new ProcessException("Did not find event corresponding to " + curEvent.toString() + " on process: "+ curEvent.getDetails().getAgent().name + " (" + pendingSends.toString() + ")");
					}
				} else {
					ArrayList events2 = (ArrayList)pendingReceives.get(curEvent.getDetails().getSecondAgent());
					if (events2 == null) {
						events2 = new ArrayList();
					}
					events2.add(curEvent);
					pendingReceives.put(curEvent.getDetails().getSecondAgent(), events2);
				}
			}
			if (curEvent.getDetails().isSending()) {
				// A send mirrors the receive case: it looks among receives parked under its second
				// agent for one with the same first agent name whose reverse label equals the
				// send's text.
				ArrayList candidates = (ArrayList)pendingReceives.get(curEvent.getDetails().getSecondAgent());
				if (candidates != null && candidates.size() != 0) {
					Iterator j = candidates.iterator();
					EventNode curCandidate = null;
					while (j.hasNext()) {
						EventNode candidate = (EventNode)j.next();
						if (candidate.getDetails().getFirstAgent().name.equals(curEvent.getDetails().getFirstAgent().name) && 
							curEvent.getDetails().toString().equals(candidate.getDetails().getReverseLabel())) {
							curCandidate = candidate;
							break;
						}
					}
					if (curCandidate != null) {
						candidates.remove(curCandidate);
						pendingReceives.put(curEvent.getDetails().getSecondAgent(), candidates);
						edgeSet.add(new DirectedPair(curEvent, curCandidate));
					} else {
						throw new ProcessException("Did not find event corresponding to " + curEvent.toString() + " on process: "+ curEvent.getDetails().getAgent().name + " (" + pendingSends.toString() + ")");
					}
				} else {
					ArrayList events2 = (ArrayList)pendingSends.get(curEvent.getDetails().getFirstAgent());
					if (events2 == null) {
						events2 = new ArrayList();
					}
					events2.add(curEvent);
					pendingSends.put(curEvent.getDetails().getFirstAgent(), events2);
				}
			}
		}

		// Chain edges: an agent with events a, b, c in list order gets a→b and b→c, and an agent
		// with one event gets none. HashMap iteration order does not matter because the edges go
		// into a set.
		i = eventsPerProcess.values().iterator();
		while (i.hasNext()) {
			ArrayList processEvents = (ArrayList)i.next();
			for (int j = 0; j < processEvents.size() - 1; j++) {
				edgeSet.add(new DirectedPair((EventNode)processEvents.get(j), (EventNode)processEvents.get(j + 1)));
			}
		}
		
		// The node set holds every event in the list; the edge set mixes message edges and chain
		// edges.
		return new MscGraph(nodeSet, edgeSet);
	}
}

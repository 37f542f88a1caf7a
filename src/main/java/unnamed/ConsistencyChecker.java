package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Checks event sequences by counting messages on the edges of a channel system.
 */
public final class ConsistencyChecker {

	/**
	 * Checks whether no message is received before it is sent and every
	 * message is received as often as it is sent.
	 * 
	 * @return true, if the events are consistent
	 * @throws ClassificationException if an event is neither sending nor receiving
	 */
	public static boolean isConsistent(ArrayList list) throws ClassificationException {
		
		// An odd number of events cannot be consistent
		if(list.size() % 2 != 0)
			return false;
		
		
		// One edge per sender, receiver and message name. Sending and receiving events both map to
		// the same edge, with the sender always as its start.
		ChannelSystem system = new ChannelSystem();

		// Maps agents to their counterparts in the channel system
		HashMap<Process, IdentifiedObject> agentMap = new HashMap<Process, IdentifiedObject>();

		IdentifiedObject node = null;
		for (Iterator eit = list.iterator(); eit.hasNext();) {
			Event event = (Event) eit.next();
			// Both the agent and the partner get a node the first time they appear, so every edge
			// lookup below finds its ends.
			if (!agentMap.keySet().contains(event.getAgent())) {
				node = new IdentifiedObject(event.getAgent());
				agentMap.put(event.getAgent(), node);
				system.addState(node);
			}
			if (!agentMap.keySet().contains(event.getPartner())) {
				node = new IdentifiedObject(event.getPartner());
				agentMap.put(event.getPartner(), node);
				system.addState(node);
			}
			
			// Every edge is created in this first pass, before any counting starts.
			if(event.isSending())
				system.findOrCreateEdge(agentMap.get(event.getAgent()),agentMap.get(event.getPartner()),event.getMessage().name);
			else
				system.findOrCreateEdge(agentMap.get(event.getPartner()),agentMap.get(event.getAgent()),event.getMessage().name);
			
			
		}
		
		
		for (int i = 0; i < list.size(); i++) {
			Event event = (Event)list.get(i);
			if(event.isSending())
				system.increment(agentMap.get(event.getAgent()),agentMap.get(event.getPartner()),event.getMessage().name);
			else if(event.isReceiving())
				system.decrement(agentMap.get(event.getPartner()),agentMap.get(event.getAgent()),event.getMessage().name);
			else{
				throw new ClassificationException("Event is neither sending(\"!\") nor receiving(\"?\"): " + event.toString());
			}
			
			// Every counter is checked after each event, so a receive before its send returns
			// false at once. For example, B?A(m) before A!B(m).
			for (Iterator eit = system.getTransitions().iterator(); eit.hasNext();) {
				Edge edge = (Edge) eit.next();
				CounterMessage cm = (CounterMessage) edge.label;
				if (cm.getCounter() < 0) {
					// the events up to the one that was received too early
					StringBuffer buffer = new StringBuffer();
					for (int k = 0; k <= i; k++) {
						buffer.append(((Event) list.get(k)).toString());
					}
					return false;
				}
		}
		}
		
		// Check whether every message is received as often as it is sent.
		for (Iterator eit = system.getTransitions().iterator(); eit.hasNext();) {
			Edge edge = (Edge) eit.next();
			CounterMessage cm = (CounterMessage) edge.label;
			if (cm.getCounter() != 0)
				return false;
		}
		
		// Nothing contradicts the consistency
		return true;
	}
}

/*
 * Wraps an Event made from a transition, process and diagram, and numbers each node from a shared
 * static counter, so the first node gets 1. Equality, hashing and the text form all key on that
 * number, so nodes holding equal events stay distinct.
 */
package unnamed;

public final class EventNode {
	private static int counter = 0; // not threadsafe
	private Event content;
	private int eventNumber;

	public EventNode(Transition s1, Process p, Diagram m) {
		content = new Event(s1, p, m, this);
		counter = counter + 1;
		eventNumber = counter;
	}
	
	public final Event getContent() {
		return content;
	}

	public final String toString() {
		return eventNumber + ":" + content.toString();
	}
	
	public final boolean equals(Object obj) {
		if (!(obj instanceof EventNode))
			return false;
		else {
			return eventNumber == ((EventNode) obj).eventNumber;
		}
	}

	public final int hashCode() {
		return eventNumber;
	}
	public final Event getDetails() {
		return content;
	}
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * <p>
 * A named set of message buffers between pairs of processes, together with a
 * path and a clash path.
 * </p>
 */
public final class MessageBuffer {
	// Buffer name (for output)
	/** The name. */
	private String name;

	/** The buffers. */
	private HashMap buffers;

	/** The path. */
	private ArrayList path;

	/** The clash path. */
	private ArrayList clashPath = null;

	/**
	 * Instantiates a new message buffer.
	 */
	private MessageBuffer() {
	};

	/**
	 * Instantiates a new message buffer.
	 * 
	 * @param name
	 *            the name
	 */
	public MessageBuffer(String name) {
		this.name = name;
		path = new ArrayList();
		// With this constructor the map starts empty, so isEmpty holds until buffers are set.
		buffers = new HashMap();
	}

	/**
	 * Instantiates a new message buffer.
	 * 
	 * @param name
	 *            the name
	 * @param path
	 *            the path
	 * @param buffers
	 *            the buffers
	 */
	public MessageBuffer(String name, ArrayList path, HashMap buffers) {
		this.name = name;
		this.path = path;
		this.buffers = buffers;
	}

	/**
	 * Sets the clash path.
	 * 
	 * @param p
	 *            the new clash path
	 */
	public final void setClashPath(ArrayList p) {
		clashPath = p;
	}

	/**
	 * Gets the clash path.
	 * 
	 * @return the clash path
	 */
	public final ArrayList getClashPath() {
		return clashPath;
	}

	/**
	 * Adds the path element.
	 * 
	 * @param e
	 *            the e
	 */
	public final void addPathElement(Event e) {
		path.add(e);
	}

	/**
	 * Gets the path.
	 * 
	 * @return the path
	 */
	public final ArrayList getPath() {
		return path;
	}

	/**
	 * Adds the message.
	 * 
	 * @param from
	 *            the from
	 * @param to
	 *            the to
	 * @param msg
	 *            the msg
	 */
	public final void addMessage(Process from, Process to, String msg) {
		Pair h = new Pair(from, to);
		// A list for this pair must already be in the map; none is created here.
		LinkedList b = (LinkedList) buffers.get(h);
		b.add(msg);
	}

	/**
	 * Takes the message.
	 * 
	 * @param from
	 *            the from
	 * @param to
	 *            the to
	 * 
	 * @return the string
	 */
	public final String takeMessage(Process from, Process to) {
		Pair h = new Pair(from, to);
		LinkedList b = (LinkedList) buffers.get(h);
		// An empty buffer yields null instead of throwing. Otherwise the oldest message is taken,
		// in FIFO order.
		if (b.size() == 0) {
			return null; // Buffer empty
		} else {
			return (String) b.removeFirst();
		}
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Query method for acceptance state
	 * 
	 * @return true if there are no buffers
	 */
	public final boolean isEmpty() {
		// A map holding only empty lists still counts as not empty.
		if (buffers == null) {
			return true;
		}
		if (buffers.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the buffer
	 * 
	 * @return a copy
	 */
	public final MessageBuffer copy() {
		MessageBuffer buf = new MessageBuffer();
		buf.name = name;

		// Copy list
		buf.path = new ArrayList(path.size());
		Iterator iter = path.iterator();
		while (iter.hasNext()) {
			Event e = (Event) iter.next();
			// Path elements are shared with the original. The message lists and pair keys are new,
			// so changing the copy's buffers leaves the original's unchanged.
			buf.path.add(e);
		}

		// Copy buffers
		buf.buffers = new HashMap(buffers.size());
		iter = buffers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			LinkedList temp = (LinkedList) entry.getValue();
			LinkedList out = new LinkedList();
			Iterator iter2 = temp.iterator();
			while (iter2.hasNext()) {
				String s = (String) iter2.next();
				out.add(s);
			}
			Pair h = new Pair(((Pair) entry.getKey()).getFirst(),
					((Pair) entry.getKey()).getSecond());
			buf.buffers.put(h, out);
		}
		return buf;
	}

	/**
	 * Equals.
	 * 
	 * @param other
	 *            the other
	 * 
	 * @return true, if successful
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof MessageBuffer)) {
			return false;
		}
		MessageBuffer b2 = (MessageBuffer) other;

		// Naive way to compare buffer contents by their string representations;
		// buffers missing in the other object are skipped
		Iterator iter = buffers.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (b2.buffers.containsKey(entry.getKey())) {
				// Compare buffers
				if (!b2.buffers.get(entry.getKey()).toString().equals(
						((LinkedList) entry.getValue()).toString())) {
					return false;
				}
			}
		}
		// Compare by names
		if (!name.equals(b2.name)) {
			return false;
		}

		return true;
	}

	/**
	 * To string.
	 * 
	 * @return the string
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		StringBuffer b = new StringBuffer("Buffer: ");
		Iterator iter;
		if (buffers != null) {
			iter = buffers.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry el = (Map.Entry) iter.next();
				b.append(((Process) ((Pair) el.getKey()).getFirst()).name
						+ "->"
						+ ((Process) ((Pair) el.getKey()).getSecond()).name);
				// "\\n" appends a backslash followed by n, not a line break.
				b.append(": " + el.getValue() + "\\n        ");
			}
		} else {
			b.append("empty");
		}
		return ("Name: " + name + ": " + "\\nPath: " + path + ", " + "\\n" + b
				+ "\\n" + "ClashPath: " + clashPath);
	}
}

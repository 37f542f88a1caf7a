package unnamed;

/**
 * <p>
 * An event record with a label, a sender and further attributes. Two records
 * are equal if all of them match.
 * </p>
 */
public final class EventRecord extends Block {

	/**
	 * Instantiates a new event record.
	 */
	public EventRecord() {
		// All fields start as empty strings or empty containers, so equals can compare them
		// without null checks.
		this.enabled = true;
		sender = new Process();
		label = "";
		source2 = "";
		target = "";
		key = "";
		data = new SequenceList(); // list of messages
	}

	/**
	 * Instantiates a new event record.
	 * 
	 * @param label
	 *            the label
	 * @param sender
	 *            the sender
	 */
	public EventRecord(String label, Process sender) {
		this.enabled = true;
		this.sender = sender;
		this.label = label;
		source2 = "";
		target = "";
		key = "";
		this.data = new SequenceList();
	}

	/**
	 * Equals.
	 * 
	 * @param o1
	 *            the o1
	 * 
	 * @return true, if successful
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object o1) {
		if (o1 instanceof EventRecord) {
			EventRecord na = (EventRecord) o1;
			// The sender is compared with sameAs and the data with sameElements; every other field
			// uses equals.
			return (key.equals(na.key) && sender.sameAs(na.sender)
					&& source2.equals(na.source2)
					&& label.equals(na.label)
					&& data.sameElements(na.data) && target.equals(na.target));
		} else {
			return false;
		}
	}
}

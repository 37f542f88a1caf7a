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
		source = new Process();
		name = "";
		text = "";
		documentation = "";
		description = "";
		parameters = new SequenceList(); // list of messages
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
		this.source = sender;
		this.name = label;
		text = "";
		documentation = "";
		description = "";
		this.parameters = new SequenceList();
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
			// The sender is compared with sameAs and the parameters with sameElements; every other field
			// uses equals.
			return (description.equals(na.description) && source.sameAs(na.source)
					&& text.equals(na.text)
					&& name.equals(na.name)
					&& parameters.sameElements(na.parameters) && documentation.equals(na.documentation));
		} else {
			return false;
		}
	}
}

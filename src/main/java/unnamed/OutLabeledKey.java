/*
 * Declaration with a name and a source process, and with empty text, documentation and parameters.
 * Equality compares all five, matching the source by process number through sameAs. Keys from the
 * no-argument constructor each hold their own new Process, so they never equal each other.
 */
package unnamed;

public final class OutLabeledKey extends Declaration {
	public OutLabeledKey() {
		super();
		initialized = true;
		name = "";
		documentation = "";
		text = "";
		source = new Process();
		parameters = new SequenceList();
	}
	public OutLabeledKey(String nm, Process src) {
		super();
		initialized = true;
		name = nm;
		documentation = "";
		text = "";
		source = src;
		parameters = new SequenceList();
	}
	public final boolean equals(Object obj) {
		if (obj instanceof OutLabeledKey) {
			OutLabeledKey dec = (OutLabeledKey)obj;
			boolean ret;
			ret = text.equals(dec.text);
			ret = ret && source.sameAs(dec.source);
			ret = ret && documentation.equals(dec.documentation);
			ret = ret && name.equals(dec.name);
			ret = ret && parameters.sameElements(dec.parameters);
			return ret;
		} else {
			return false;
		}
	}
}

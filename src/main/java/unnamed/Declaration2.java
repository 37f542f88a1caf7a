package unnamed;

public final class Declaration2 extends Declaration {
	public Declaration2() {
		super();
		initialized = true;
		name = "";
		documentation = "";
		text = "";
		// The fresh Process takes the next process number.
		source = new Process();
		parameters = new SequenceList();
	}
	public Declaration2(String nm, Process src) {
		super();
		initialized = true;
		name = nm;
		documentation = "";
		text = "";
		source = src;
		parameters = new SequenceList();
	}
	/**
	 * source is compared by process number through sameAs, not by name. Separately created sources
	 * never match, even when their names agree.
	 */
	public final boolean equals(Object obj) {
		if (obj instanceof Declaration2) {
			Declaration2 dec = (Declaration2)obj;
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

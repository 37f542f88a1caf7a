/*
 * Process record numbered from a static counter that starts at 1, holding its own MscSequence and
 * variable list. sameAs compares these creation numbers, so two processes with the same name still
 * differ there. equals and hashCode use only the name, and equals also accepts a String holding
 * that name.
 */
package unnamed;

public final class Process {
	/**
	 * Not synchronized; each constructor call takes the current value and advances it.
	 */
	private static int nextNumber = 1;
	private int number;
	public String name;
	private String kind;
	public MscSequence sequence;

	private ActionList variables;

	public Process() {
		name = "";
		kind = "";
		number = nextNumber++;
		name = "";
		kind = "";
		sequence = new MscSequence();
		variables = new ActionList();
	}
	public Process(String nm, String knd) {
		name = "";
		kind = "";
		number = nextNumber++;
		name = nm;
		kind = knd;
		sequence = new MscSequence();
		variables = new ActionList();
	}
	public final boolean sameAs(Process p) {
		if (number == p.number)
			return true;
		return false;
	}
	public final boolean hasName(String nm) {
		return name.equals(nm);
	}
	public final boolean equals(Object obj) {
		if (obj instanceof Process)
			return name.equals(((Process)obj).name);
		else if (obj instanceof String)
			return hasName((String)obj);
		else
			return false;
	}
	public final int hashCode() {
		return name.hashCode();
	}
	public final void addVariable(TypedVariables v) {
		variables.add(v);
	}
	public final String toString(){
		String ret = "Processnb.: " + number + ", process name: " + name +
		" , process kind: " + kind + 
		" VariablenDeklarationen: "+variables.toString();
		return ret;	
	}
}

package unnamed;

// a named action of a process
public final class LabelledAction extends BaseState {
	
	/**
	 * Shared by all instances; only the constructors without a name take from it, giving
	 * "action1", "action2" and so on.
	 */
	private static int nextId = 1;
	
	private String name;
	private Process process;
	private DataStatementList action;
	
	public LabelledAction() {
		name = "action"+nextId++;
		process = new Process();
		action = new DataStatementList();
	}
	
	public LabelledAction(String name, Process process) {
		this.name = name;
		this.process = process;
		action = new DataStatementList();
	}
	
	public LabelledAction(DataStatementList action, Process process) {
		name = "action"+nextId++;
		this.process = process;
		this.action = action;
	}
	
	/**
	 * Equal only when name, statement list and process all match; the statement lists are compared with
	 * sameStatements, the processes with sameAs.
	 */
	public final boolean equals(Object o) {
		if (!(o instanceof LabelledAction)) return false;
		LabelledAction l = (LabelledAction)o;
		return name.equals(l.name) && action.sameStatements(l.action) && process.sameAs(l.process);
	}
	
	public final int hashCode() {
		return name.hashCode();
	}
	
}

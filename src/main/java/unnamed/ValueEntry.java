package unnamed;

// A tableau entry is either a constant value (e.g. ZERO), a symbolic value (e.g. n), 
// or a variable assignment (e.g. v := ZERO)
public final class ValueEntry {
	private String value;
	// If this entry conveys an assignment, this variable is set.
	// If no assignment has been done, this variable is empty.
	private String variable;
	// determines if the entry transports an assignment to a particular node:
	private boolean assigned;
	// determine if the entry represents a symbolic value or a constant:
	private boolean symbolic, constant;
	
	// constructs a constant or symbolic entry:
	public ValueEntry(String value, boolean isConstant) {
		this.value = value;
		// variable is never null, so isEqualTo can compare it without a check.
		this.variable = "";
		this.assigned = false;
		this.symbolic = !isConstant;
		this.constant = isConstant;
	}
	
	// constructs a variable assignment entry:
	public ValueEntry(String var, String value) {
		this.value = value;
		this.variable = var;
		this.assigned = true;
		this.symbolic = false;
		this.constant = false;
	}
	
	@Override
	public final String toString() {
		// Assignment entries have both flags false, so they reach the second branch.
		if (constant || symbolic) {
			return this.value;
		}
		else if (assigned) {
			return this.variable + " := " + this.value;
		} else {
			return "No Entry";
		}
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ValueEntry)
			return this.isEqualTo((ValueEntry)o);
		else
			return false;
	}
	
	/**
	 * Two entries are equal only when the flags, the value and the variable all match.
	 */
	public final boolean isEqualTo(ValueEntry e) {
		if ((e.assigned == this.assigned) &&
			(e.constant == this.constant) &&
			(e.symbolic == this.symbolic) &&
			(this.value.equals(e.value)) &&
			(this.variable.equals(e.variable)))
			return true;
		else
			return false;
	}
}

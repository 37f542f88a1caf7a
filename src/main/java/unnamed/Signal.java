/*
 * Specification state for a named signal with an input flag, a count and an index. isEqualTo, and
 * equals through it, require all four to match and the element lists to hold the same processes
 * according to sameProcesses. Only the two-argument constructor sets the input flag; the
 * three-argument one fixes it to false.
 */
package unnamed;

public final class Signal extends Specification {
	private int count = 0;
	private int index = 0;
	private boolean isInput = false;
	public Signal() {
		super();
		signalFlag = true;
		// two throwaway processes; each advances the process numbering
		new Process();
		new Process();
		label = "";
		isInput = false;
		count = 0;
		index = 0;
	}
	public Signal(String nm, boolean in) {
		super();
		signalFlag = true;
		new Process();
		new Process();
		label = nm;
		isInput = in;
		count = 0;
		index = 0;
	}
	public Signal(String nm, int c, int i) {
		super();
		signalFlag = true;
		new Process();
		new Process();
		label = nm;
		isInput = false;
		count = c;
		index = i;
	}
	public final boolean isEqualTo(Signal sig) {
		boolean ret;
		ret =  label.equals(sig.label);
		ret = ret && isInput == sig.isInput;
		ret = ret && count == sig.count;
		ret = ret && index == sig.index;
		ret = ret && elements.sameProcesses(sig.elements);
		return ret;
	}
	public final boolean equals(Object obj) {
		if (obj instanceof Signal) {
			return isEqualTo((Signal)obj);
		} else {
			return false;
		}
	}
}

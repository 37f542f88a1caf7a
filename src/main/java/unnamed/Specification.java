package unnamed;

public abstract class Specification extends BaseState {
	public ProcessList2 elements = new ProcessList2();
	public String label = "";
	public ElementMarkMap properties = new ElementMarkMap();

	/**
	 * Every added process is also marked absent in properties.
	 */
	public final void absorb(ProcessList2 es) {
		elements.addAll(es);
		properties.markAllAbsent(es);
	}
}

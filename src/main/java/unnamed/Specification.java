/*
 * Base state carrying a process list, a label and a mark map; absorb adds processes to the list
 * and marks them absent in the map.
 */
package unnamed;

public abstract class Specification extends BaseState {
	public ProcessList elements = new ProcessList();
	public String label = "";
	public ElementMarkMap properties = new ElementMarkMap();

	public final void absorb(ProcessList es) {
		elements.addAll(es);
		properties.markAllAbsent(es);
	}
}

package unnamed;

import java.util.LinkedList;

/**
 * <p>
 * A list of counters, compared element by element.
 * </p>
 */
public final class CounterList extends LinkedList {

	/**
	 * @param i
	 *            to get the counter element from
	 * 
	 * @return the counter
	 */
	private Counter getCounter(final int i) {
		// Every element must be a Counter, or this cast throws.
		return ((Counter) get(i));
	}

	/**
	 * @param o
	 *            to test
	 * 
	 * @return true, if objects are equal
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object o) {
		if (o instanceof CounterList) {
			CounterList attr = (CounterList) o;
			// Sizes are checked first so the index loop stays in range for both lists. Elements
			// are compared in order, so the same counters in another order are unequal.
			if (size() != attr.size()) {
				return false;
			}
			for (int i = 0; i < size(); i++) {
				if (!attr.getCounter(i).sameAs(getCounter(i))) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}
}

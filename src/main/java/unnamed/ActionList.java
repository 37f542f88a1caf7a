package unnamed;

import java.util.LinkedList;

/**
 * <p>
 * A list of typed variables, compared element by element.
 * </p>
 */
public final class ActionList extends LinkedList {

	/**
	 * @param i
	 *            to get the action variable from
	 * 
	 * @return the action variable
	 */
	private TypedVariables getAction(final int i) {
		return ((TypedVariables) get(i));
	}

	/**
	 * Equals.
	 *
	 * @param o the o
	 *
	 * @return true, if successful
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object o) {
		if (o instanceof ActionList) {
			ActionList attr = (ActionList) o;
			if (size() != attr.size()) {
				return false;
			}
			for (int i = 0; i < size(); i++) {
				// Sizes are checked first. Variables are then compared in order with
				// isEquivalentTo, so the same variables in another order are unequal.
				if (!attr.getAction(i).isEquivalentTo(getAction(i))) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}
}

package unnamed;

import java.util.LinkedList;

/**
 * LinkedList subclass to encapsulate a list of Signature objects.
 */
public final class ItemList extends LinkedList {

    /**
     * Gets the item at the given position in the list.
     * @param i the position that to return the item at
     * @return {@link Signature}
     */
    public final Signature getItem(int i) {
        return (Signature) get(i);
    }

    /**
     * Indicates equality of this item list to the given Object.
     * @param obj
     * @return boolean indicating whether two item lists are equal or not
     */
    public final boolean equals(Object obj) {
        // Equality is positional: the sizes must match, and each pair at the same index must
        // match.
        if (obj instanceof ItemList) {
            ItemList other = (ItemList) obj;
            if (this.size() != other.size()) {
                return false;
            }
            for (int i = 0; i < this.size(); i++) {
                // The other list's item is the receiver of matches and this list's item is the
                // argument.
                if (!other.getItem(i).matches(this.getItem(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }     
}

package unnamed;

/**
 * Items are marked frozen as soon as they are constructed.
 */
public final class IndexedItem extends Specification
{
    private int index;

    public IndexedItem(String label, int index)
    {
        this.frozen = true;
        this.label = label;
        this.index = index;
    }

    // compares labels and arguments of item for equality; compares indices of items for equality
    public final boolean matchesItem(IndexedItem z)
    {
        int checkFlag = 0;
        boolean labelMatch;
        // checks whether label and arguments match on some item
        if ((checkFlag = (((labelMatch = label.equals(z.label))) && elements.sameProcesses(z.elements)) ? 1 : 0 ) != 0)
        {
            // returns true if parameter index is equal to its own index
            if (this.index == z.index) return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof IndexedItem)
        {
            return this.matchesItem((IndexedItem) o);
        }
        return false;
    }

}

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
        // checks whether label and arguments match on some item
        if (label.equals(z.label) && elements.sameProcesses(z.elements))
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

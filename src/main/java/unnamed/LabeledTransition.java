package unnamed;

/**
 * A transition between two processes, labelled with a message type.
 */
public final class LabeledTransition
{
    private String source, target;
    private MessageType condition;
    private boolean hashCached;
    private int cachedHash;

    /**
     * Only the process names are kept, so transitions between distinct Process objects with the
     * same names are equal.
     */
    public LabeledTransition(Process src, Process tgt, MessageType label)
    { this.source = src.name; this.target = tgt.name;
      this.condition = label; this.hashCached = false;
    }

    /**
     * Returns the string representation of this edge
     */
    @Override
    public final String toString()
    {
        StringBuffer representation = new StringBuffer();
        representation.append("(");
        representation.append(source);
        representation.append(", ");
        representation.append(target);
        representation.append(", ");
        representation.append(condition);
        representation.append(")");
        return representation.toString();
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param o - the object with which to compare.
     * @return <code>true</code> if source, target and condition are equal, <code>false</code> otherwise
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof LabeledTransition)
        {
            LabeledTransition toCheck = (LabeledTransition) o;
            // Equal only when condition, source and target are all equal; any other type of object
            // is never equal.
            return this.condition.equals(toCheck.condition) && this.source.equals(toCheck.source)
                    && this.target.equals(toCheck.target);
        }
        return false;
    }

    /**
     * Returns hash code based on the string representation, cached after the first call.
     */
    @Override
    public final int hashCode()
    {
        // The hash comes from toString over the same three fields; caching holds because no method
        // here changes them after construction.
        if (!hashCached)
        {
            cachedHash = toString().hashCode();
            hashCached = true;
        }
        return cachedHash;
    }

}

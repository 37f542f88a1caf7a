/*
 * Checked exception type carrying an optional message, with no extra state.
 */
package unnamed;

/**
 * A custom <code>Exception</code>.
 */

public final class MscException extends Exception
{
    public MscException()
    {
    }

    public MscException(String message)
    {
        super(message);
    }

}

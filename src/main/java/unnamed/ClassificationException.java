package unnamed;

/**
 * Raised when a linearization cannot be classified, e.g. an event that neither sends nor receives.
 */
public final class ClassificationException extends Exception
{
    public ClassificationException(String message)
    {
        super(message);
    }
}

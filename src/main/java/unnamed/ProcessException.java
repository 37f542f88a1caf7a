/*
 * A checked exception with an optional message and no state of its own.
 */
package unnamed;

public final class ProcessException extends Exception {

	// Constructors
	public ProcessException() {
		super();
	}

	public ProcessException(String message) {
		super(message);
	}
}

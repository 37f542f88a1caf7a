package unnamed;

/**
 * A declaration, which may have parameters.
 */
public abstract class Block extends Declaration {
	public String description;

	public Block() {
		// Starts empty rather than null; the Declaration constructor fills the inherited fields.
		description = new String("");
	}
}

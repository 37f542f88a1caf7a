package unnamed;

/**
 * Common base of everything that stands in a process's sequence. Subclass constructors set the
 * flags; the type tests are plain instanceof checks, because the flags are shared across types.
 */
public abstract class BaseState {
	protected boolean enabled;
	protected boolean active;
	protected boolean frozen;
	protected boolean initialized;
	protected boolean signalFlag;

	public final boolean isTransition() {
		return this instanceof Transition;
	}

	public final boolean isCounter() {
		return this instanceof Counter;
	}

	public final boolean isReference() {
		return this instanceof MscReference;
	}

	public final boolean isJob() {
		return this instanceof Job;
	}

	public final boolean isIndexedItem() {
		return this instanceof IndexedItem;
	}

	public final boolean isTag() {
		return this instanceof Tag;
	}

	public final boolean isSignal() {
		return this instanceof Signal;
	}
}

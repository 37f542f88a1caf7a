package unnamed;

/**
 * A transition between a source and a target process.
 */
public final class Transition extends Declaration {

    /**
     * Map of the processes involved in this transition.
     */
    public ElementMarkMap members = null;

    /**
     * Target process of this transition.
     */
    public Process second;

    public int index = 0;

    /**
     * Default constructor.
     */
    public Transition() {
        // This constructor marks no process in members, unlike the two-process constructor.
        enabled = true;
        source = new Process();
        second = new Process();
        members = new ElementMarkMap();
        this.name = "";
        this.documentation = "";
        this.text = "";
        this.parameters = new SequenceList();
    }

    /**
     * Constructor for a new transition between the given processes.
     * @param name the name of the transition to be added
     * @param source the source process of this transition
     * @param second the target process of this transition
     */
    public Transition(String name, Process source, Process second) {
        super();
        enabled = true;
        this.source = source;
        this.second = second;
        members = new ElementMarkMap();
        this.name = name;
        this.documentation = "";
        this.text = "";
        this.parameters = new SequenceList();
        // Both endpoints start marked absent in members.
        members.markAbsent(this.source);
        members.markAbsent(this.second);
    }

    /**
     * Every message built from a chart is enabled, and so counts as initial: the event of its
     * source process sends it. Nothing builds final, loop or guarded messages.
     */
    public final boolean isInitial() {
        return enabled;
    }

    public final boolean isFinal() {
        return false;
    }

    public final boolean isLoop() {
        return false;
    }

    public final boolean isGuarded() {
        return false;
    }

    /**
     * Compares two given declarations.
     * @param tran {@link Transition} to compare this to
     * @return boolean whether this object is equal to the given one or not
     */
    public final boolean sameAs(Transition tran) {
        // Compares source, target, name, parameters, text and documentation. enabled, members and
        // index are not compared.
        if (!source.sameAs(tran.source))
            return false;
        if (!second.sameAs(tran.second))
            return false;
        if (!name.equals(tran.name))
            return false;
        if (!parameters.sameElements(tran.parameters))
            return false;
        if (!text.equals(tran.text))
            return false;
        if (!documentation.equals(tran.documentation))
            return false;

        return true;
    }

    /**
     * Indicates whether some other Object is "equal to" this one.
     * @param obj
     * @return boolean
     */
    public final boolean equals(Object obj) {
        if (obj instanceof Transition) {
            // Delegates to sameAs; null and non-Transition objects give false through instanceof.
            return sameAs((Transition) obj);
        }
        return false;
    }
}

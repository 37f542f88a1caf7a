package unnamed;

public final class Counter extends BaseState {
  private static int instanceCount = 1;
  private ProcessList entries;
  private StringList names;
  public ElementMarkMap index = null;
  private boolean flagK = false;
  private boolean flagL = false;
  private boolean flagM = false;

  /**
   * Creates a new state, marked as active.
   */
  public Counter () {
    super();
    enabled = true;
    names = new StringList();
    entries = new ProcessList();
    index = new ElementMarkMap();

    // Starts at 1 and rises once per construction, so after three Counters it holds 4.
    instanceCount++;
  }

  /**
   * Adds a new name to a list of existing names.
   * @param name A new name to be added.
   */
  public final void addName (String name) {
    names.add(name);
  }

  /**
   * Adds an item to the given global state.
   * @param process An item to be added.
   */
  public final void addEntry (Process process) {
    entries.add(process);
    // Every added entry is also recorded in index, so entries and index grow together.
    index.markAbsent(process);
  }

  public final void addEntries (ProcessList list) {
    entries.addAll(list);
    index.markAllAbsent(list);
  }

  /**
   * Names are compared first; entries and all three flags must then match. Index plays no part in
   * the comparison.
   */
  public final boolean sameAs (Counter other) {
    if (names.sameElements(other.names)) {
      return (entries.sameProcesses(other.entries) && flagL == other.flagL && flagM == other.flagM && flagK == other.flagK);
    }
    else return false;

  }

  public final boolean equals (Object o) {
    // Null or any non-Counter object is unequal.
    if (o instanceof Counter)
      return sameAs( (Counter) o);
    else
      return false;
  }

  /**
   * Flags can only be set here, never cleared.
   */
  public final void setFlagM () {
    flagM = true;
  }

  public final void setFlagL () {
    flagL = true;
  }

  public final void setFlagK () {
    flagK = true;
  }
}

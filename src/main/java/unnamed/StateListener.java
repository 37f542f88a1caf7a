package unnamed;

import att.grappa.GrappaListener;

/**
 * The listener GraphView puts on its graph panel. The panel reports no events, so there is
 * nothing to handle.
 */
final class StateListener implements GrappaListener
{
    /**
     * @param name which graph is listened to (GraphView passes "states"); not kept
     */
    StateListener(String name)
    {}
}

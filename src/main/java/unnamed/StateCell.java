/*
 * Graph cell that passes only its label to the superclass.
 */
package unnamed;

import org.jgraph.graph.DefaultGraphCell;

public final class StateCell extends DefaultGraphCell
{
    public StateCell(String label, double x, double y, int size)
    {
        super(label);
    }
}

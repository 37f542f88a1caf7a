/*
 * Linked list whose string form lists the title of each element's result in brackets, separated by
 * commas.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class PathList extends LinkedList
{
    // string representation of the list
    @Override
    public final String toString()
    {
    	int c = 0;
    	StringBuffer temp = new StringBuffer("[");
        for (Iterator it = this.iterator(); it.hasNext(); )
        {
            // Each element must be a ResultProvider. Its getResult().title is what gets printed.
            c++; temp.append(((ResultProvider) it.next()).getResult().title);
            // The separator is skipped after the element whose count equals the list size, so
            // there is no trailing comma.
            if (c != this.size()) temp.append(", ");
        }
        temp.append("]");
        return temp.toString();
    }
}

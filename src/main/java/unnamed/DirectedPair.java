/*
 * Holds an ordered pair of event nodes, an edge from first to second, whose equality compares the
 * two nodes by their printed text and whose hash depends on which node comes first.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class DirectedPair
{

    private EventNode first,second;

    public DirectedPair(EventNode first, EventNode second){
        this.first = first;
        this.second = second;
    }

    public final EventNode getFirst(){
        return first;
    }

    public final EventNode getSecond(){
        return second;
    }

    public final Set toSet(){
        // When both ends are equal, the set holds a single element.
        Set retVal = new HashSet();
        retVal.add(first);
        retVal.add(second);
        return retVal;
    }

    public final String toString(){
        return first.toString() + "->" + second.toString();
    }

    public final int hashCode(){
        // Weighting the second node by 2 makes order count, so swapping the two nodes generally
        // changes the hash.
        return first.hashCode() + 2 * second.hashCode();
    }

    public final boolean equals(Object pair){
        if(!(pair instanceof DirectedPair))
            return false;
        else{
            DirectedPair newPair = (DirectedPair) pair;
            if(first.toString().equals(newPair.first.toString()) && second.toString().equals(newPair.second.toString())){
                return true;
            }
            else
                return false;
        }
    }
}

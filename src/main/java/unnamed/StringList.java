/*
 * LinkedList of strings that compares lists element by element, in order, and prints them
 * comma-separated.
 */
package unnamed;

import java.util.LinkedList;

public final class StringList extends LinkedList{

    private String getElement(int i){
        return (String) this.get(i);
    }

    public final boolean sameElements(StringList another_list){
        if(this.size() != another_list.size())
        {
            return false;
        }
        else
        {
            for(int i = 0; i < this.size();i++)
            {
                // getElement casts to String, so a non-string element throws ClassCastException,
                // and a null element on this side throws NullPointerException.
                if(!getElement(i).equals(another_list.getElement(i))){
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean equals(Object list){
        if(list instanceof StringList){
            return sameElements((StringList) list);
        }
        else
            return false;
    }

    public final String toString()
    {
        String retval ="";

        for (int i = 0; i<this.size() ;i++)
        {
            retval += getElement(i)+", ";
        }

        //remove the trailing separator
        if(this.size() != 0)
        {
            // Drops the final ", ": for elements a and b, the loop builds "a, b, " and this yields
            // "a, b"; an empty list stays "".
            retval = retval.substring(0,retval.length()-2);
        }

        return retval;
    }
}

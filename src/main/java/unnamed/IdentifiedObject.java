/*
 * Pairs an optional value with an integer id; the id alone drives hashing and ordering, while
 * equality needs both equal ids and equal values.
 */
package unnamed;

import java.io.Serializable;

public final class IdentifiedObject implements Serializable, Comparable
{

    private int id;
    public Object value = null;

    /**
     * Shared by all instances: each value-taking constructor, including the no-argument one, takes
     * the current number and advances it, so ids run 1, 2, 3 in creation order.
     */
    private static int nextId = 1;

    public IdentifiedObject(){
        this(null);
    }

    /**
     * Sets the id directly without touching the counter, so it can repeat an id already handed
     * out.
     */
    public IdentifiedObject(int id){
        this.id = id;
    }

    public IdentifiedObject(Object value){
        this.value = value;

        this.id = nextId;
        nextId++;
    }


    public final int getId(){
        return id;
    }

    public final String getIdText(){
        return id + "";
    }

    public final String toString(){
        String retval = new Integer(id).toString();
        if(value != null)
            retval = value.toString();
        return retval;
    }

    public final int hashCode(){
        return id;
    }

    public final boolean equals(Object o)
    {
        if(!(o instanceof IdentifiedObject)){
            return false;
        } else if(o == this){
            return true;
        } else
        {
            IdentifiedObject io = (IdentifiedObject) o;
            boolean equalId = id == io.id;
            if(value == null){
                if(equalId && io.value == null){
                    return true;
                }
                else
                    return false;
            }
            else if(equalId && value.equals(io.value)){
                return true;
            }
            else
                return false;
        }
    }

    public final int compareTo(Object o)
    {
        if(!(o instanceof IdentifiedObject)){
            // Any object that is not an IdentifiedObject compares as equal (0) rather than
            // throwing.
            return 0;
        } else{
            IdentifiedObject io = (IdentifiedObject) o;
            return new Integer(id).compareTo(new Integer(io.id));
        }
    }

    public final Object getValue(){
        return value;
    }

}

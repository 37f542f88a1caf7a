/*
 * Holds three objects and compares them by their printed text: equals matches when all three
 * toString results match, and the hash combines those same texts.
 */
package unnamed;

public final class Triple
{

    /**
     * All three must be non-null, since toString, hashCode and equals call toString on each.
     */
    private Object first, second, third;

    public Triple(Object first, Object second, Object third){
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object getFirst(){
        return first;
    }

    public final Object getSecond(){
        return second;
    }

    public final Object getThird(){
        return third;
    }

    public final String toString(){
        return "(" + first.toString() + ", " + second.toString() + ", " + third.toString() + ")";
    }

    public final int hashCode(){
        // Weights 1, 2 and 5 make position matter, so permuting the parts generally changes the
        // hash.
        return first.toString().hashCode() + 2 * second.toString().hashCode() + 5*third.toString().hashCode();
    }

    public final boolean equals(Object triple){
        if(!(triple instanceof Triple))
            return false;
        else{
            Triple newTriple = (Triple) triple;
            if(first.toString().equals(newTriple.first.toString()) &&
                    second.toString().equals(newTriple.second.toString()) &&
                    third.toString().equals(newTriple.third.toString())){
                return true;
            }
            else
                return false;
        }

    }

}

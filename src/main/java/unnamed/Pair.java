package unnamed;

/**
 * A class being used to group together two objects as a pair.
 * This class is also applicable for use in <code>Hashtables</code> and
 * <code>Hashsets</code>.
 */
public final class Pair
{
  // first constituent of the pair
  private Object first   = null;
  
  // second constituent of the pair
  private Object second  = null;

  /**
   * Create a new pair instance containing the given arguments f and s.
   * @param f First constituent.
   * @param s Second constituent.
   */
  public Pair(Object f, Object s)
  {
    // Either part may be null here, but equals, toString and hashCode dereference both. A pair
    // used in those needs two non-null parts.
    this.first = f;
    this.second = s;
  }

  /**
   * Retrieve the first constituent of this pair instance.
   * @return First constituent of this pair.
   */
  final public Object getFirst() {
    return first;
  }
  
  /**
   * Retrieve the second constituent of this pair instance.
   * @return Second constituent of this pair.
   */
  final public Object getSecond()
  {
    return second;
  }

  /**
   * Overridden <code>equals</code> method. Objects of this class are
   * equal iff they are pairs and their constituents are equal.
   * @param o Pair to compare with this instance.
   * @return <code>first.equals(pair.first) && second.equals(pair.second)</code>
   *         or <code>false</code> if the given argument is not a pair object.
   */
  final public boolean equals( Object o )
  {
    if( !(o instanceof Pair) )
      return false;
    final Pair pair = (Pair)o;
    // Order matters: (a,b) equals (b,a) only when a equals b.
    return ( first.equals( pair.first ) && second.equals( pair.second ) );
  }

  /**
   * Default method for <code>toString</code> revisited: Print pairs in
   * the form (first,second).
   * @return Formatted <code>String</code> object describing this pair.
   */
  final public String toString()
  {
    return "(" + first.toString() + "," + second.toString() + ")";
  }

  /**
   * Compute hash code for <code>Pair</code> objects.
   * @return Computed hash code.
   */
  final public int hashCode()
  {
    // Equal pairs hash alike because the same two fields are used. The weights differ, so swapped
    // pairs usually differ too. Example: part hashes 1 and 2 give 49+202=251, while swapped they
    // give 98+101=199.
    return 49*first.hashCode()+101*second.hashCode();
  }
}

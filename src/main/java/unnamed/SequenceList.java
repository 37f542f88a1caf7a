package unnamed;

import java.util.LinkedList;

public final class SequenceList extends LinkedList
{
  /**
   * Throws ClassCastException if the element at i is not a ValueEntry.
   */
  private ValueEntry elementAt( int i )
  {
    return (ValueEntry)get( i );
  }

  /**
   * Overriding <code>equals</code>. Objects are equal iff, they are
   * both instances of class <code>SequenceList</code> and they contain
   * the same elements in the same order.
   * @param other Object to compare with this list.
   * @return <code>true</code> iff both lists are equal.
   */
  final public boolean equals( Object other )
  {
    if( other instanceof SequenceList )
      return sameElements( (SequenceList)other );
    return false;
  }

  /**
   * Check if two lists contain the same (and in the same order) elements.
   * @param other Other list being compared to this instance.
   * @return <code>true</code> iff both lists have the same size and contain
   *         the same elements in the same order.
   */
  final public boolean sameElements( SequenceList other )
  {
    // Different sizes are rejected first, so elementAt never reads past the end of the shorter
    // list.
    if( this.size()!=other.size() )
      return false;

    for( int i = 0; i<this.size(); i++ )
      {
        // Elements are compared position by position with ValueEntry.isEqualTo.
        if( !other.elementAt(i).isEqualTo( this.elementAt(i) ) )
          return false;
      }
    return true;
  }
}

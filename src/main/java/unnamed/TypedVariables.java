/*
 * Holds a type name with an ordered list of variable names, and compares two such holders by their
 * type and by their variables in order.
 */
package unnamed;

import java.util.LinkedList;

public final class TypedVariables {
  private String type = "";
  private LinkedList variables = null;

  public TypedVariables () {
    super();

    type = "";
    variables = new LinkedList();
  }

  public final void addVariable (String variable) {
    variables.add(variable);
  }

  public final void setType (String id) {
    type = id;
  }

  public final String toString() {
    return "Variables list: " + variables.toString() + " Typ: " + type;
  }

  /**
   * True only when the types match and both lists hold equal variables at each position; for
   * example, [a, b] and [b, a] of the same type differ.
   */
  public final boolean isEquivalentTo (TypedVariables other) {
    boolean flag = type.equals(other.type);

    if (variables.size() != other.variables.size() || !flag )
      return false;

    for (int i = 0; i < variables.size(); i++) {
      if (!other.variables.get(i).equals (variables.get(i)))
        return false;
    }

    flag = variables.equals(other.variables);

    return flag;
  }


  public final boolean equals (Object o) {
    if (o instanceof TypedVariables) return isEquivalentTo( (TypedVariables) o);
    else
      return false;
  }
}

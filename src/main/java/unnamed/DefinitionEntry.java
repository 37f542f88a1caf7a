package unnamed;

/**
 * Entry describing a definition, an undefinition or a binding of a name.
 */
public final class DefinitionEntry
{
  /**
   * The constructors set at most one of these three flags. All false means an empty entry, shown
   * as "No Entry".
   */
  private boolean defined;
  private boolean undefined;
  private boolean binding;

  private String name;
  private String value;

  /**
   * Default constructor.
   */
  public DefinitionEntry()
  {
    defined   = false;
    undefined = false;
    binding   = false;
    name      = "";
    value     = "";
  }

  /**
   * Constructor for new definition entry. Either 'Define' or 'Undefine'
   * depending on the given boolean.
   *
   * @param name_in name of the entry
   * @param state <code>true</code> for 'Define', <code>false</code> for 'Undefine'
   */
  public DefinitionEntry( String name_in, boolean state )
  {
    name      = name_in;
    defined   = state;
    undefined = !state;
    binding   = false;
    value     = "";
  }

  /**
   * Constructor for new binding entry.
   * @param name_in name being bound
   * @param value_in value bound to the name
   */
  public DefinitionEntry( String name_in, String value_in )
  {
    name      = name_in;
    value     = value_in;
    binding   = true;
    defined   = false;
    undefined = false;
  }

  /**
   * The flags are tested in the order defined, undefined, binding, so the first flag that is set
   * decides the text.
   */
  final public String toString()
  {
    if( defined )   return "Define " + name;
    if( undefined ) return "Undefine " + name;
    if( binding )   return "Binding " + name + " := " + value;
    return "No Entry";
  }

  final public String describe()
  {
    if( defined )   return "def " + name;
    if( undefined ) return "undef " + name;
    if( binding )   return name + " := " + value;
    return "No Entry";
  }

  /**
   * Check if two definition entries are equal.
   * @param other Other entry to compare this instance to.
   * @return true if both entries have the same name, value
   *         and specification.
   */
  final public boolean isEqualTo( DefinitionEntry other )
  {
    // All five fields are compared, so a binding and a definition of the same name are never
    // equal.
    return ( value.equals( other.value  ) &&
             name.equals( other.name    ) &&
             defined   == other.defined   &&
             undefined == other.undefined &&
             binding   == other.binding );
  }

  /**
   * Overridden <code>equals</code> method. Delegates to
   * <code>isEqualTo</code>.
   * @param o Other object (only entries can be equal).
   * @return <code>isEqualTo( other )</code>.
   */
  final public boolean equals( Object o )
  {
    // Anything that is not a DefinitionEntry, including null, is unequal.
    if( o instanceof DefinitionEntry )
      return isEqualTo( (DefinitionEntry)o );
    return false;
  }

}

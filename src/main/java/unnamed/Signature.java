package unnamed;

/**
 * Represents the signature of an MSC declaration.
 */
public final class Signature {

   /**
    * Part of equality: signatures with identical strings but different marks do not match.
    */
   private boolean marked;

   /**
    * The name of the declaration.
    */
   public String name;

   /**
    * The event type of the declaration.
    */
   public String type;

   /**
    * Global, public, or local.
    */
   public String scope;

   /**
    * A rudimentary meaning of the declaration.
    */
   public String label;

   /**
    * Creates an unspecified signature.
    */
   public Signature(boolean marked) {
      // All four strings start empty rather than null.
      this.marked = marked;
      this.name = new String("");
      this.type = new String("");
      this.scope = new String("");
      this.label = new String("");
   }

   public final boolean equals(Object object) {
      return (object instanceof Signature) ? matches((Signature) object) : false;
   }

   public final boolean matches(Signature otherSignature) {
      return (this.marked == otherSignature.marked) && this.name.equals(otherSignature.name) &&
             this.type.equals(otherSignature.type) && this.scope.equals(otherSignature.scope) &&
             this.label.equals(otherSignature.label);
   }
}

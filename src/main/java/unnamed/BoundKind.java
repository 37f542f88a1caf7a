package unnamed;

/**
 * Specifies the use of queue bounds.
 */
public enum BoundKind {

   /**
    * Existentially bounded executions.
    */
   EXISTENTIALLY_BOUNDED("existentiallyBounded"),

   /**
    * Universally bounded executions.
    */
   UNIVERSALLY_BOUNDED("universallyBounded");

   /**
    * Creates a kind representative.
    * @param label the label describing the flavor
    */
   private BoundKind(String label) {
   }
}

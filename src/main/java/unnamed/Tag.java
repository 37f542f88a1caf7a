package unnamed;

/**
 * A Tag, which may have parameters
 */
public final class Tag extends Specification {

   public Tag() {
      this.active = true;
      this.label = "";
   }

   public Tag(String label) {
      this.active = true;
      this.label = label;
   }

   /**
    * Equal when the labels match and sameProcesses accepts both element lists.
    */
   public final boolean sameAs(Tag tag) {
      return (this.label.equals(tag.label) && this.elements.sameProcesses(tag.elements));
   }

   public final boolean equals(Object object) {
      return object instanceof Tag ? sameAs((Tag) object) : false;
   }
}

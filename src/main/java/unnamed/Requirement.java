package unnamed;

/**
 * A requirement declaration with a source process and a target process.
 * Two requirement declarations are equal if their text, processes,
 * documentation, name and parameters are equal.
 */
public final class Requirement extends Declaration {

   /**
    * The destination process.
    */
   private Process target;

   // Constructors
   public Requirement() {
      // Fields start empty, with fresh processes as source and target.
      this.source = new Process();
      this.target = new Process();
      this.name = new String("");
      this.documentation = new String("");
      this.text = new String("");
      this.parameters = new SequenceList();
   }

   /**
    * Creates a simple requirement declaration.
    * @param name the name of the requirement
    * @param proc1 the sending process of the requirement
    * @param proc2 the receiving process of the requirement
    * @param doc the text of the requirement
    */
   public Requirement(String name, Process proc1, Process proc2, String doc) {
      // doc is stored as the text, while the documentation starts empty until parseSpec fills it.
      this.source = proc1;
      this.target = proc2;
      this.name = name;
      this.documentation = new String("");
      this.text = doc;
      this.parameters = new SequenceList();
   }

   /**
    * Checks for requirement equality.
    * @param m a potential requirement declaration
    * @return true, if the requirements are equal
    */
   public final boolean equals(Object m) {
      // Processes match via sameAs and parameters via sameElements, along with text, documentation
      // and name. Only another Requirement can match, so a Message with the same fields never
      // does.
      return (m instanceof Requirement) ? this.text.equals(((Requirement) m).text)
            && this.source.sameAs(((Requirement) m).source) && this.target.sameAs(((Requirement) m).target)
            && this.documentation.equals(((Requirement) m).documentation) && this.name.equals(((Requirement) m).name)
            && this.parameters.sameElements(((Requirement) m).parameters) : false;
   }
}

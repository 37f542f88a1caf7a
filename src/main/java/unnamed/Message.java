package unnamed;

/**
 * A message declaration with a source process and a destination process.
 * Two message declarations are equal if their text, processes, documentation,
 * name and parameters are equal.
 */
public final class Message extends Declaration {

   /**
    * The destination process.
    */
   private Process destination;

   // Constructors
   public Message() {
      // Every field gets a fresh empty value, with new processes at both ends.
      this.active = true;
      this.source = new Process();
      this.destination = new Process();
      this.name = new String("");
      this.documentation = new String("");
      this.text = new String("");
      this.parameters = new SequenceList();
   }

   /**
    * Creates a simple message declaration.
    * @param name the name of the message
    * @param proc1 the source of the message
    * @param proc2 the destination of the message
    * @param doc the text of the message
    */
   public Message(String name, Process proc1, Process proc2, String doc) {
      // doc is stored as the text, while the documentation starts empty until parseSpec fills it.
      this.active = true;
      this.source = proc1;
      this.destination = proc2;
      this.name = name;
      this.documentation = new String("");
      this.text = doc;
      this.parameters = new SequenceList();
   }

   /**
    * Checks for message equality.
    * @param m a potential message declaration
    * @return true, if the messages are equal
    */
   public final boolean equals(Object m) {
      // Processes are compared with sameAs and parameters with sameElements. Text, documentation
      // and name must also be equal. Only another Message can match.
      return (m instanceof Message) ? this.text.equals(((Message) m).text)
            && this.source.sameAs(((Message) m).source) && this.destination.sameAs(((Message) m).destination)
            && this.documentation.equals(((Message) m).documentation) && this.name.equals(((Message) m).name)
            && this.parameters.sameElements(((Message) m).parameters) : false;
   }
}

package unnamed;

/**
 * A sending or receiving event on a diagram. Two events are equal if their
 * labels are equal.
 * 
 * <p>Events of initial messages whose source is the agent, as well as events of
 * final, loop and guarded messages, are treated as sending events; all other
 * events are receiving events.</p>
 */
public final class Event {

   /**
    * The declaration which the event corresponds to.
    */
   private Transition message;

   /**
    * The agent which the event belongs to.
    */
   private Process agent;

   /**
    * The diagram which the event comes from.
    */
   private Diagram diagram;

   /**
    * Sending or receiving?
    */
   private boolean sending;

   /**
    * The label of the action. It has one of the forms "agent!partner(message)"
    * or "agent?partner(message)".
    */
   private String label;

   /**
    * The label that the reverse action would have.
    */
   private String reverseLabel;
   
   /**
    * Kept only to be handed back by getContext; it takes no part in the label or in equality.
    */
   private EventNode context;

   /**
    * Creates a simple event (a sending or receiving event).
    * @param message the declaration of the event
    * @param agent the agent of the event
    * @param diagram the diagram which the event belongs to
    * @param context the context of the event
    */
   public Event(Transition message, Process agent, Diagram diagram, EventNode context) {
      this.message = message;
      this.agent = agent;
      this.diagram = diagram;
      this.context = context;

      // The defaults describe a receiving event, where the agent receives from the message source.
      // For example, agent B and source A give B?A(m).
      sending = false;
      String separator = "?";
      String reverse = "!";
      String partner = message.source.name;

      // The event counts as sent by this agent when the message is initial and the agent is its
      // source, or when it is final, a loop or guarded. In those cases the partner is the second
      // process instead of the source.
      boolean sentByAgent = message.isInitial() && message.source.sameAs(agent);
      sentByAgent = sentByAgent || message.isFinal();
      sentByAgent = sentByAgent || message.isLoop();
      sentByAgent = sentByAgent || message.isGuarded();

      if (sentByAgent) {
         separator = "!";
         reverse = "?";
         sending = true;
         partner = message.second.name;
      }

      // For example, agent A, partner B and message m give the label A!B(m) and the reverse label
      // B?A(m).
      this.label = agent.name + separator + partner + "(" + message.name + ")";
      this.reverseLabel = partner + reverse + agent.name + "("
            + message.name + ")";
   }

   /**
    * Returns true, if it is a sending event.
    * @return true, if it is a sending event
    */
   public final boolean isSending() {
      return sending;
   }

   /**
    * Returns true, if it is a receiving event (i.e., if it is not a sending
    * event).
    * @return true, if it is a receiving event
    */
   public final boolean isReceiving() {
      return !sending;
   }

   public final Diagram getDiagram() {
      return this.diagram;
   }

   public final Transition getMessage() {
      return this.message;
   }

   public final Process getFirstAgent() {
      return this.message.source;
   }

   public final Process getSecondAgent() {
      return this.message.second;
   }

   public final Process getAgent() {
      return this.agent;
   }

   /**
    * Decided by comparing the agent with the source, not by the sending flag.
    */
   public final Process getPartner() {
      return this.message.source.sameAs(this.agent) ? this.message.second : this.message.source;
   }

   public final String toString() {
      return this.label;
   }

   public final String getReverseLabel() {
      return this.reverseLabel;
   }

   public final EventNode getContext(){
	   return this.context;
   }
   
   /**
    * Only the label counts, so events from different diagrams or contexts are equal when their
    * labels match. hashCode hashes the same label.
    */
   public final boolean equals(Object object) {
      if (!(object instanceof Event))
         return false;
      return this.label.equals(((Event) object).label);
   }

   public final int hashCode() {
      return this.label.hashCode();
   }
}

/*
 * A directed edge between two identified objects of a channel system, with an optional label such
 * as a message counter. Each edge takes a serial number from a class-wide counter, and only
 * toString shows it. equals and hashCode compare just the endpoints and the label, so two edges
 * built separately with the same ends and label are equal.
 */
package unnamed;

import java.io.Serializable;

/**
 * An edge of a channel system. Used for consistency checks.
 */
public final class Edge implements Serializable {
   private IdentifiedObject from, to; 
   public Object label;       // optional label
   private int serial;          // sequence number
   /**
    * Shared by every edge: the first edge built gets serial 1, the next gets 2, and so on.
    */
   private static int nextSerial = 1;

   public Edge(IdentifiedObject p1, IdentifiedObject p2) {
      this(p1, p2, null);
   }

   public Edge(IdentifiedObject p1, IdentifiedObject p2, Object label) {
      from = p1;
      to = p2;
      this.label = label;
      this.serial = nextSerial;
      Edge.nextSerial++;
   }

   public final IdentifiedObject getFrom() {
      return from;
   }

   public final IdentifiedObject getTo() {
      return to;
   }

   public final Object getLabel() {
      return label;
   }

   public final String toString() {
      String label = new String();
      
      if (this.label != null) {
    	  label = label.concat("(" + new Integer(serial).toString() +
    			  					 "," + from.toString() +
    			  					 "," + to.toString() +
    			  					 "," + this.label.toString() +")");
      } else {
         label = label.concat("(" + from.getId() + " -> " + to.getId() +")");
      }
      
      return label;
   }

   public final int hashCode() {
	   String label = new String();
	      
	      // Leaves out the serial, so edges that equals treats as the same get the same hash.
	      if (this.label != null) {
	    	  label = label.concat("(" + from.toString() +
	    			  					 "," + to.toString() +
	    			  					 "," + this.label.toString() +")");
	      } else {
	         label = label.concat("(" + from.getId() + " -> " + to.getId() +")");
	      }
	      
	      return label.hashCode() ;
   }

   public final boolean equals(Object object) {
      boolean fromToEqual = from.equals(((Edge) object).from) && to.equals(((Edge) object).to);
      // A null label matches only another null label.
      if(label == null){ 
    	  return fromToEqual && ((Edge) object).label == null;
      }
      
      return fromToEqual && label.equals(((Edge) object).label);
   }
}

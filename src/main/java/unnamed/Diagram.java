package unnamed;

import java.util.Iterator;

/**
 * An MSC diagram with a title and a list of processes.
 */
public final class Diagram extends ResultProvider {

   /**
    * The process list.
    */
   public ProcessList proclist;

   /**
    * Title of the MSC the diagram belongs to
    */
   public String title;

   public Diagram() {
      this.enabled = true;
      this.proclist = new ProcessList();
      this.title = new String("");
   }

   public final Diagram getResult() {
      return this;
   }

   public final String toString() {
      // Counter
      int i = 0;

      // The process temporarily accessed
      Process p = null;

      // The MSC sequence (+ possible parameter list) of the process
      MscSequence m = null;

      // The state temporarily accessed
      BaseState d = null;
      StringBuffer buffer = new StringBuffer();
      
      // Writes one line per process, followed by that process's states, each indented with a tab.
      for (Iterator<Process> pit = this.proclist.iterator(); pit.hasNext();) {
         p = pit.next();
         buffer.append(p.toString() + "\n");
         m = p.sequence;
         // Slots are read over the index range of the process list, and null slots are skipped.
         for (i = 0; i < this.proclist.size(); i++) {
            d = (BaseState) m.elementAt(i);
            if (d != null) {
               buffer.append("\t" + d.toString() + "\n");
            }
         }
      }
      
      return buffer.toString();
   }
}

/*
 * Compares jobs by label and then by their inherited elements, and appends indexed items to a
 * per-job queue created in the constructor.
 */
package unnamed;

import java.util.LinkedList;

public final class Job extends Specification{
    private LinkedList queue;
    
    public Job(String jobLabel) {
        initialized = true;
        new Process();
        new Process();
        label = jobLabel;
        queue = new LinkedList();
    }
    
    public final boolean isEqualTo(Job job){
        boolean result = false;
        
        // Elements are compared only when the labels match; a null label passed to the constructor
        // would throw here.
        if(label.equals(job.label))
        {
            result = elements.sameProcesses(job.elements);
        }
        
        return result;
    }
    
    
    @Override
    public final boolean equals(Object obj){
        
        if(obj instanceof Job)
        {
            return isEqualTo((Job)obj);
        }
        else return false;
    }
               
    
    /**
     * Items go to the tail in call order, and LinkedList keeps duplicates.
     */
    public final void enqueue(IndexedItem ii)
    {
       queue.add(ii);
    }
    
}

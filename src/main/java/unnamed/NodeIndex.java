package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Utility class to index a set of nodes (events) and to collect the distinct
 * agents of the indexed events.
 */
public final class NodeIndex {

    /**
     * Maps an object (of type {@link Event}) to a unique index.
     */
    private HashMap objectIds = new HashMap();

    /**
     * Maps a unique index to a previously registered object of type {@link Event}.
     */
    private HashMap objectsById = new HashMap();

    /**
     * The next index that will be issued to a new object that is registered by
     * the {@link #register(Set)} method.
     */
    private static int nextId = 0;

    /**
     * Stores the agents of all objects inserted by this class's register() method.
     */
    private ArrayList allNodes = new ArrayList();

    /**
     * Holds references of all distinct agents of the objects previously
     * registered to this index.
     */
    private ArrayList representatives = new ArrayList();

    /**
     * Stores ids of all distinct agents of the objects added to this index.
     */
    private ArrayList seenIds = new ArrayList();

    /**
     * indicates whether representatives, seenIds, and allNodes are up to date
     */
    private boolean upToDate = true;

    /**
     * Registers the given set of objects to this index. Returns the number of
     * new objects that were added.
     * @param objects
     *            the objects to register
     * @return int
     */
    public final int register(Set objects) {
        // Events already known, as a key or as a value, are skipped, so each event gets exactly
        // one id.
        Event cur;
        int retVal = 0;
        Iterator it = objects.iterator();
        while (it.hasNext()) {
            cur = (Event) it.next();
            if (!objectIds.containsKey(cur) && !objectsById.containsValue(cur)) {
                // nextId is static, so ids are unique across all NodeIndex instances, and a fresh
                // index may start above 0.
                objectIds.put(cur, Integer.valueOf(nextId));
                objectsById.put(Integer.valueOf(nextId),cur);
                nextId++;
                // Marks the agent lists stale so that the next countComponents or getComponents
                // rebuilds them.
                upToDate = false;
                retVal++;
            }
        }
        // 0 for an empty set or when every event was already registered.
        return retVal;
    }

    /**
     * Returns the number of objects that have been inserted by register() so far.
     * @return int
     */
    public static int getCount() {
        // Counts registrations made through every NodeIndex instance, because the counter is
        // static.
        return nextId;
    }

    /**
     * Converts an array list of events to an array list of integers using the ids.
     * @param nodeList
     *            the list of nodes to get the ids of
     * @return the node ids
     */
    public final ArrayList getIds(ArrayList nodeList) {
        ArrayList retVal = new ArrayList(nodeList.size());
        Iterator it = nodeList.iterator();
        Event cur;
        while(it.hasNext()) {
            cur = (Event) it.next();
            // An unregistered event adds a null entry, so the result always has the same size as
            // nodeList.
            retVal.add(objectIds.get(cur));
        }
        return retVal;
    }
    
    /**
     * Providing an id, this method returns the corresponding object.
     * @param nodeId
     * @return Event
     */
    public final Event getObject(Integer nodeId) {
        // Returns null for an id that this index never issued.
        return ((Event) objectsById.get(nodeId));
    }
    
    /**
     * Acts like getObject(Integer nodeId) but works with an array list
     * @param nodeIds
     * @return ArrayList
     */
    public final ArrayList getObjects(ArrayList nodeIds) {
        ArrayList retVal = new ArrayList(nodeIds.size());
        Iterator it = nodeIds.iterator();
        Integer cur;
        while(it.hasNext()) {
            cur = (Integer) it.next();
            // Unknown ids add null entries, keeping the output aligned with nodeIds.
            retVal.add(objectsById.get(cur));
        }
        return retVal;
    }    

    /**
     * Returns the number of distinct agents of the registered objects,
     * refreshing the cached agent lists if needed.
     * @return int
     */
    public final int countComponents() {
        // Rebuilds only if register added something since the last refresh; otherwise the cached
        // lists are reused.
        if(!upToDate) {
            Event cur;
            seenIds.clear();
            representatives.clear();
            allNodes.clear();
            Iterator it = objectIds.keySet().iterator();
            while (it.hasNext()) {
                cur = (Event) it.next();
                // Agents count as distinct by name, not by reference. The first agent met for a name
                // becomes its representative, in HashMap key order rather than registration order.
                if (!seenIds.contains(cur.getAgent().name)) {
                    representatives.add(cur.getAgent());
                    seenIds.add(cur.getAgent().name);
                }
                // allNodes gets one agent per registered event, so an agent shared by events
                // appears several times.
                allNodes.add(cur.getAgent());
            }
        }
        upToDate = true;
        // 0 when nothing has been registered.
        return seenIds.size();
    }
    
    /**
     * Returns the distinct agents of the registered objects, refreshing the
     * cached agent lists if needed.
     * @return ArrayList
     */
    public final ArrayList getComponents() {
        // Same refresh as in countComponents; both methods must rebuild the three lists in the
        // same way.
        if(!upToDate) {
            Event cur;
            seenIds.clear();
            representatives.clear();
            allNodes.clear();
            Iterator it = objectIds.keySet().iterator();
            while (it.hasNext()) {
                cur = (Event) it.next();
                if (!seenIds.contains(cur.getAgent().name)) {
                    representatives.add(cur.getAgent());
                    seenIds.add(cur.getAgent().name);
                }
                allNodes.add(cur.getAgent());
            }
        }
        upToDate = true;
        // Returns the internal list itself; a later refresh clears and refills that same list in
        // place.
        return representatives;
    }    

    /**
     * For debugging purposes; converts this index to a string, e.g. to see
     * which indices are associated with which objects.
     * @return String
     */
    public final String toString() {
        return objectIds.toString();
    }
}

package unnamed;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Six indexes must stay in step: the state and transition sets, the successor and predecessor sets
 * per state, and the per-state outgoing and incoming maps from neighbour to the parallel edges.
 * Linked sets keep insertion order, so iteration and path order are repeatable.
 */
public class Automaton implements Serializable {
	// all state objects in this automaton:
	private Set states;
	// the hypergraph edges between state objects of this automaton:
	private Set transitions;
	private HashMap predecessors;
	private HashMap successors;
	private HashMap transitionsByLabel;
	private HashMap statesByLabel;
	private HashMap incomingTransitions; 
	private HashMap outgoingTransitions; 
	
	public Automaton() {
		this(new LinkedHashSet());
	}
	
	private Automaton(Set nodes) {
		this(nodes, new LinkedHashSet());
	}
	
	public Automaton(Set nodes, Set edges) {
		this.states            = new LinkedHashSet();
		this.transitions       = new LinkedHashSet();
		this.predecessors      = new HashMap();
		this.successors        = new HashMap();
		this.incomingTransitions   = new HashMap();
		this.outgoingTransitions   = new HashMap();

		this.transitionsByLabel = new HashMap();
		this.statesByLabel     = new HashMap();
		
		for (Iterator i = nodes.iterator(); i.hasNext(); ) {
			IdentifiedObject state = (IdentifiedObject) i.next();
			this.addState(state);
		}
		for (Iterator i = edges.iterator(); i.hasNext(); ) {
			Edge transition = (Edge) i.next();
			this.addEdge(transition);
		}
	}
	
	public final void clear()
	{
		this.states.clear();
		this.transitions.clear();
		this.predecessors.clear();
		this.successors.clear();
		this.incomingTransitions.clear();
		this.outgoingTransitions.clear();
		this.statesByLabel.clear();
		this.transitionsByLabel.clear();
	}
	
	/**
	 * Inserts the given transition.
	 * If the transition already exists in the nfa it will NOT be inserted.
	 * If the source or target state of the given transition does not exist
	 * they will be added.
	 * @return The newly added transition.
	 */
	public final Edge addEdge(Edge transition) {
		this.transitions.add(transition);
		
	 IdentifiedObject from = transition.getFrom();
	 IdentifiedObject to   = transition.getTo();
		
		// Missing endpoints are added first, so every index lookup below finds an entry.
		this.addState(from);
		this.addState(to);
		
		Set fromSuccessors   = (Set)this.successors.get(from);
		Set toPredecessors   = (Set)this.predecessors.get(to);
		fromSuccessors.add(to);
		toPredecessors.add(from);
		
		Map parallelTransitions;
		Set transitions;
		
		parallelTransitions = (Map) this.outgoingTransitions.get(from);
		// insert the transition into the parallelTransitionSet
		// of all outgoing transitions:
		transitions = null;
		if ( (transitions =(Set) parallelTransitions.get(to)) == null) {
			transitions = new LinkedHashSet();    
			parallelTransitions.put(to, transitions);
		}
		transitions.add(transition);
		
		
		parallelTransitions = (Map) this.incomingTransitions.get(to);
		// insert the transition into the parallelTransitionSet
		// of all incoming transitions:
		transitions = null;
		if ( (transitions =(Set) parallelTransitions.get(from)) == null) {
			transitions = new LinkedHashSet();    
			parallelTransitions.put(from, transitions);
		}
		transitions.add(transition);
		
		if (transition.getLabel() != null) {
			Set transitions2;
			if ( (transitions2 = (Set) this.transitionsByLabel.get(transition.getLabel())) == null){
				transitions2 = new LinkedHashSet();
				this.transitionsByLabel.put(transition.getLabel(), transitions2);
			}
			transitions2.add(transition);
		}
		return transition;
	}
	
	/**
	 * A null state is ignored and returned. Repeated calls keep the existing index entries.
	 * statesByLabel files the state under its value at this moment, so a value set later, as
	 * explore does, leaves it under the old key.
	 */
	public final IdentifiedObject addState(IdentifiedObject state) {
		
		if (state != null) {
			this.states.add(state);
			if (state.getValue() != null) {
				Set sameLabeledStates;
				if ((sameLabeledStates = (Set) this.statesByLabel.get(state.getValue())) == null) {
					sameLabeledStates = new LinkedHashSet();
					this.statesByLabel.put(state.getValue(), sameLabeledStates);
				}
				sameLabeledStates.add(state);
			}
			if (this.successors.get(state) == null) this.successors.put(state, new LinkedHashSet());
			if (this.predecessors.get(state) == null) this.predecessors.put(state, new LinkedHashSet());
			
			if (this.outgoingTransitions.get(state) == null) this.outgoingTransitions.put(state, new HashMap());
			if (this.incomingTransitions.get(state) == null) this.incomingTransitions.put(state, new HashMap());
		}
		
		return state;
	}
	
	/**
	 * The state must be present. Before it is added and after it is removed, its transition maps
	 * are null.
	 */
	public final void removeState(IdentifiedObject state) {
		Set sameLabeledStates;
		if((sameLabeledStates = (Set) this.statesByLabel.get(state.getValue())) != null) {
			sameLabeledStates.remove(state);
		}

		// first, remove all connected edges:
		LinkedHashSet edgeList = new LinkedHashSet();
		// retrieve all keys (IdentifiedObjects) of the map of incoming transitions:
		for (Iterator i2 = ((Map) this.incomingTransitions.get(state)).keySet().iterator(); i2.hasNext(); ) {
			// retrieve the next key (State)
			IdentifiedObject o = (IdentifiedObject) i2.next();
			// retrieve all edges from the second-level:
			for (Iterator i3 = ((Set) ((Map) this.incomingTransitions.get(state)).get(o)).iterator(); i3.hasNext(); ) {
				Edge outgoingEdge = (Edge) i3.next();
				edgeList.add(outgoingEdge);
			}
		}
		// remove all incoming edges of state "state":
		for (Iterator i2 = edgeList.iterator(); i2.hasNext(); ) {
			Edge outgoingEdge = (Edge) i2.next();
			this.removeEdge(outgoingEdge);
		}

		// retrieve all keys (IdentifiedObjects) of the map of outgoing transitions:
		for (Iterator i2 = ((Map) this.outgoingTransitions.get(state)).keySet().iterator(); i2.hasNext(); ) {
			// retrieve the next key (State)
			IdentifiedObject o = (IdentifiedObject) i2.next();
			// retrieve all edges from the second-level (copied, as removeEdge modifies the set):
			for (Iterator i3 = new LinkedHashSet((Set) ((Map) this.outgoingTransitions.get(state)).get(o)).iterator(); i3.hasNext(); ) {
				Edge outgoingEdge = (Edge) i3.next();
				this.removeEdge(outgoingEdge);
			}
		}
        
		// Entries are set to null rather than removed. For the removed state, getSuccessors then
		// returns null and getEdgesFrom returns an empty set, and addState rebuilds the entries if
		// the state is added again.
		this.incomingTransitions.put(state, null);
		this.outgoingTransitions.put(state, null);

		this.states.remove(state);

		this.successors.put(state, null);
		this.predecessors.put(state, null);

	}
	
	/**
	 * Absent edges and states are tolerated, because each index is checked for null first.
	 */
	public final void removeEdge(Edge transition) {
		IdentifiedObject state1 = transition.getFrom();
		IdentifiedObject state2 = transition.getTo();

		Set oldSC;
		
		// remove the transition from the parallelTransitionSet
		// of all incoming transitions:
		Map parallelTransitions;
		Set transitions;
		if ((parallelTransitions = (Map) this.outgoingTransitions.get(state1)) != null) {
			transitions = null;
			if ( (transitions =(Set) parallelTransitions.get(state2)) != null) {
				transitions.remove(transition);
			}
		}
		if ((parallelTransitions = (Map) this.incomingTransitions.get(state2)) != null) {
			transitions = null;
			if ( (transitions =(Set) parallelTransitions.get(state1)) != null) {
				transitions.remove(transition);
			}
		}
		// The states stay linked while a parallel edge between them remains.
		if (!this.hasTransition(state1, state2)) {
			if ((oldSC = this.getSuccessors(state1)) != null){
				oldSC.remove(state2);
			}
			if ((oldSC = this.getPredecessors(state2)) != null){
				oldSC.remove(state1);
			}
		}

		this.transitions.remove(transition);
	}
	
	/**
	 * This returns the live set, or null for a state that was never added or has been removed.
	 */
	public final Set getSuccessors(IdentifiedObject state) {
		return (Set) this.successors.get(state);
	}
	
	private Set getPredecessors(IdentifiedObject state) {
		return (Set) this.predecessors.get(state);
	}

	/**
	 * A set emptied by removeEdge stays in the map, so emptiness, not presence, decides the
	 * result.
	 */
	private boolean hasTransition(IdentifiedObject state1, IdentifiedObject state2) {
		Map parallelTransitions;
		Set transitions;
		if ((parallelTransitions = (Map) this.outgoingTransitions.get(state1)) != null) {
			transitions = null;
			if ( (transitions =(Set) parallelTransitions.get(state2)) != null) {
				if (transitions.isEmpty())
				{
					return false;
				}
				else
				{					
					return true;
				}
			}
		}
		return false;
	}
	
	public final boolean containsState(IdentifiedObject obj) {
		return this.states.contains(obj);
	}
	
	/**
	 * Only the states and the transitions are compared.
	 */
	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof Automaton)) return false;
		Automaton a = (Automaton) o;
		if (this.states.equals(a.states) && this.transitions.equals(a.transitions))
			return true;
		else
			return false;
	}
    
	@Override
	public final int hashCode() {
		return this.states.hashCode() + 31 * this.transitions.hashCode();
	}

	/**
	 * Parallel edges are grouped by successor, in successor insertion order. An unknown or removed
	 * state gives an empty set.
	 */
	public final Set getEdgesFrom(IdentifiedObject state) {
		final Set result = new LinkedHashSet();
		if (this.getSuccessors(state) != null) {
			for (Iterator i = this.getSuccessors(state).iterator(); i.hasNext(); ) {
				IdentifiedObject nextState = (IdentifiedObject) i.next();
				result.addAll((Collection) ((Map) this.outgoingTransitions.get(state)).get(nextState));
			}
		}

		return result;
	}
	
	/**
	 * The live set is returned, so changes made through it bypass the other indexes.
	 */
	public final Set getTransitions() {
		return this.transitions;
	}

	public final Set getEdges(IdentifiedObject state1, IdentifiedObject state2) {
		return (Set) ((Map) this.outgoingTransitions.get(state1)).get(state2);
	}
	
	/**
	 * This is a live set, as with getTransitions.
	 */
	public final Set getStates() {
		return this.states;
	}
	
	/**
	 * This returns the first state filed under the label, or null when there is none.
	 */
	public final IdentifiedObject getStateByLabel(Object label) {
		Set result = (Set) this.statesByLabel.get(label);
		if (result == null || result.isEmpty())
			return null;
		else
			return (IdentifiedObject) result.iterator().next();
	}
	
	public final Set getStatesWithoutPredecessors(int iterations) {
		// iterate over all states of this automaton:
		final HashSet statesWithoutPredecessors = new HashSet();
		for (Iterator i = this.states.iterator(); i.hasNext(); ) {
				IdentifiedObject nextState = (IdentifiedObject) i.next();
				// Is the next state a starting points? If so, add it to the result set:
				if (this.getPredecessors(nextState).size() == 0) {
					statesWithoutPredecessors.add(nextState);
				}
		}
		return statesWithoutPredecessors;
	}
	
	@Override
	public final String toString() {
		String result = "";
		result += this.states.toString();
		result += "\n";
		result += this.transitions.toString();
		return result;
	}
	
	/**
	 * Any failure to find or call a public no-argument prettyToString, including a null result,
	 * falls back to toString. A null object gives "NULL".
	 */
	public static String toPrettyString(Object object) {
		String result = "NULL";

		if (object != null) {
			Method meth = null;
			try {
				meth = object.getClass().getMethod("prettyToString", null);
				result = meth.invoke(object, new Object[0]).toString();
			} catch (Exception e) {
				// no correct prettyToString Method found, but an object is given->
				result = object.toString();
			} 
		}
		
		return result;
	}

    /**
	 * returns all paths found between the given startState and endState.
	 */
    public final List findPaths(IdentifiedObject start, IdentifiedObject end) throws InterruptedException {
		// Thread.interrupted clears the interrupt flag while it checks it.
		if (Thread.interrupted()) throw new InterruptedException();
		List result = new Vector();

		// 1. case: startState  and endState are the same object:
		if( start.equals(end) ) {
			// Then we have check all possible paths behind the
			// endState, because this must not to be a finishing state:
			// 
			for (Iterator i = this.states.iterator(); i.hasNext(); ) {
				// When start equals end, every path must take at least one edge, so the result is
				// the set of cycles through start.
				IdentifiedObject nextState = (IdentifiedObject) i.next();
				if (this.hasTransition(start, nextState)) {
					Set foundStates  = new HashSet();
					Vector startPath = new Vector();
					// All parallel edges between two states join one path together. Two edges from
					// a to b give one path holding both of them, not two paths.
					startPath.addAll((Collection)((Map) this.outgoingTransitions.get(start)).get(nextState));
					result = collectPaths(nextState,
											end,
											foundStates,
											startPath,
											result);
				}
			}
		} else {
			// 2.case: given startState and endState are different:
			Set foundStates  = new HashSet();
			Vector startPath = new Vector();
			result = collectPaths(start,
									end,
									foundStates,
									startPath,
									result);
		}
		return result;
	}
	
	/**
	 * returns all paths (sets of transitions) found between the given
	 * startState and endState.
	 */
	private List collectPaths(IdentifiedObject fromState,
		                        IdentifiedObject toState,
		                        Set visitedStates,
		                        Vector pathOfTransitions,
		                        List allPaths )
		throws InterruptedException
	{
		if (Thread.interrupted()) throw new InterruptedException();

		// Reaching the target ends the branch, so no path passes through it.
		if(fromState.equals(toState) ) {
			// 1. case: We reached the endState
			// -> collect the transitions of the path to the endState
			//    in the result set field.
			allPaths.add(pathOfTransitions);
		}
		else
		{
			// 2.case: We are not at the endState:
			// if the current state is not already included in the
			// current path we have to follow its transitions:
			if (!visitedStates.contains(fromState)) {

				for (Iterator i = this.states.iterator(); i.hasNext(); ) {
					IdentifiedObject nextState = (IdentifiedObject) i.next();
					// The visited set and the path are copied per branch, so each path holds a
					// state at most once while a state may appear in many paths. The number of
					// paths can grow exponentially.
					Set nextVisitedStates   = new HashSet(visitedStates);
					Vector nextPathOfTransitions  = new Vector(pathOfTransitions);

					if (this.hasTransition(fromState, nextState)) {
						// follow any of the transitions from fromState
						// to nextState:

						// insert fromState in the set of alreadyVisited states
						// to prohibit unlimited recursion in caes of loops:
						nextVisitedStates.add(fromState);

						// add any of the transitions from fromState to nextState
						// to the next path:
						nextPathOfTransitions.addAll((Collection) ((Map) this.outgoingTransitions.get(fromState)).get(nextState));

						allPaths = collectPaths(nextState,
																		toState,
																		nextVisitedStates,
																		nextPathOfTransitions,
																		allPaths);

					}
				}
			}
		}
		return allPaths;
	}
	
	public final int getStateCount() {
		return this.states.size();
	}
}

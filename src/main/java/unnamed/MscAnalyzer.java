package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This class performs HMSC simulation.
 * In addition, the class provides for analysis of the generated state space
 * in order to detect dead-ends and MSC conformance.
 * 
 * HMSC simulation and analysis works in the following way:
 * The underlying data structure is a simple automaton where states are hypergraph nodes and transitions are labeled with events (send, receive)
 * 
 */
public final class MscAnalyzer {
	
	// Automaton where states are associated with hypergraph nodes and transitions represent
	// between nodes:
	private Automaton automaton;
	
	// the initial automaton state:
	private IdentifiedObject startState;
	
	// the currently simulated state
	private IdentifiedObject currentState = new IdentifiedObject();
	
	// specifies all automaton states in which the simulated HMSC behavior is completed (will be used during state-space analysis)
	private HashSet acceptingStates;
	
	/**
	 * The analyzer starts with an empty automaton and a null current state, so getEnabledEvents
	 * returns an empty set because no edges leave null.
	 */
	public MscAnalyzer() {
		this.automaton     = new Automaton();
		this.startState    = null;
		this.currentState  = null;
		this.acceptingStates = new HashSet();
	}

	/*
	 * @param startState: The initial state of the hypergraph
	 * @param acceptingStates: HMSC nodes that represent ending points of HMSC executions in the hypergraph 
	 */
	public MscAnalyzer(Set states, IdentifiedObject startState, Set acceptingStates, Set transitions) {
		this.automaton = new Automaton(states, transitions);
		this.startState = startState;
		this.currentState = startState;
		// Accepting states are copied, so later changes to the caller's set do not affect the
		// analysis.
		this.acceptingStates = new HashSet(acceptingStates);
	}

	// Reset simulation: move to inital state
	public final void reset() {
		currentState = startState;
	}

	public final IdentifiedObject getStartState() {
		return this.startState;
	}

	public final IdentifiedObject getCurrentState() {
		return this.currentState;
	}
	
	/**
	 * @return a Set of all events that can be executed at the current state of the HMSC simulation.
	 */
	public final Set getEnabledEvents() {
		// Events go into a set, so several edges carrying equal events yield that event once.
		HashSet result = new HashSet();
		if (automaton != null) {
			// retrieve the Set of outgoing hypergraph edges:
			Set edges = automaton.getEdgesFrom(currentState);
			for (Iterator i = edges.iterator(); i.hasNext(); ) {
				// collect all labels (events) of outgoing hypergraph ednges: 
				Edge aTransition = (Edge) i.next();
				result.add(aTransition.getLabel());
			}
		}
		return result;
	}
	
	/**
	 * Simulates the execution of a specified HMSC event
	 * @param evt: a valid HMSC event
	 * @return true if the specified event could be executed, false otherwise
	 */
	public final boolean step(Event evt) {
		// retrieve the set of automaton edges originating at the current hypergraph node:
		Set edges    = automaton.getEdgesFrom(currentState);
		// now, search for the next state
		for (Iterator i = edges.iterator(); i.hasNext(); ) {
			// Edges are tried in the order getEdgesFrom returns them, and the first edge with an
			// equal event decides the next state. Every outgoing edge needs an Event label,
			// because the label is compared without a null check.
			Edge nextEdge = (Edge) i.next();
			Event nextEvent = (Event) nextEdge.getLabel();			
			if (nextEvent.equals(evt)) {
				// the currentState was found which can be reached with the specified event from "currentState"
				currentState = nextEdge.getTo();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes all states from which no accepting state can be reached.
	 * @return this analyzer
	 */
	public final MscAnalyzer removeDeadEnds() {
		// detects dead-end states in the state space 
		HashSet deadEndStates = new HashSet();
		// test all automaton nodes for being a dead-end state:
		Set allStates = automaton.getStates();
		// Dead ends are only collected here and are removed in a second loop, because removeState
		// changes the state set this loop iterates. With no accepting states, every state is a
		// dead end and the automaton ends up empty.
		for (Iterator i = allStates.iterator(); i.hasNext(); ) {
			IdentifiedObject o = (IdentifiedObject) i.next();
			// accepting states are no dead-ends:
			if (acceptingStates.contains(o))
				continue;
			// search for a path leading to an accepting state
			boolean isDeadEnd = true;
			for (Iterator j = acceptingStates.iterator(); j.hasNext(); ) {
				IdentifiedObject acceptingState = (IdentifiedObject) j.next();
				try {
					// findPaths lists every simple path, so the cost grows with the number of
					// paths. An interrupt is printed and counts as no path for this pair.
					List result = automaton.findPaths(o, acceptingState);
					if (result.size() != 0) {
						// acceptingState can be reached from state o:
						isDeadEnd = false;
					}
				} catch (InterruptedException e) { e.printStackTrace(); }
			}
			if (isDeadEnd) {
				// As we have not found an accepting state that is reachable from state o, state o must be a dead-end state.
				deadEndStates.add(o);
			}
		}

		// now, remove all dead-end states from the automaton:
		for (Iterator i = deadEndStates.iterator(); i.hasNext(); ) {
			IdentifiedObject o = (IdentifiedObject) i.next();
			automaton.removeState(o);
		}
		
		return this;
	}

	
	/**
	 * @return a representation of the underlying (hyper-)graph in the DOT format of the GraphViz library.
	 * This output can be used to generate a graph image.
	 * Make sure this output is produced after executing the removeDeadEnds() method.
	 * 
	 */
	public final String toDot() {
		StringBuffer result = new StringBuffer("");
		result.append("digraph dp_graph {\n");
		result.append("node [outthreshold=100, inthreshold=100];\n");
		Set allStates = automaton.getStates();
		for (Iterator i = allStates.iterator(); i.hasNext(); ) {
			IdentifiedObject node = (IdentifiedObject) i.next();
			Set children = automaton.getSuccessors(node);
			if (children == null)
				children = new HashSet();

			// Append the node id followed by a sequence of attributes [<key>="<value>"]
			result.append(node.getIdText() + " [");
			final String assign = "=\"";
			if (node.value != null)
				result.append("label" + assign + Automaton.toPrettyString(node.value) + "\"" + ", ");

			// specify color and border parameters of the nodes:
			if (node.equals(currentState)) result.append("style=filled, color=lightblue2, ");
			if (acceptingStates.contains(node)) result.append("peripheries=2, ");
			// The start state is colored green only when it is not also the current state, so the
			// current state keeps its lightblue2 color.
			if (node.equals(startState) && !node.equals(currentState))
				result.append("color=green4, ");
			
			// fontsize is always appended last, so the attribute list never ends with a trailing
			// comma.
			result.append("fontsize=16");
			
			result.append("];\n");
			
			for (Iterator j = children.iterator(); j.hasNext(); ) {
				IdentifiedObject childNode = (IdentifiedObject) j.next();
			}
		}

		// all transitions of direct hmsc instances:
		Set allTransitions = automaton.getTransitions();
		for (Iterator i = allTransitions.iterator(); i.hasNext(); ) {
			Edge o = (Edge) i.next();
			result.append(o.getFrom().getIdText() + "->" + o.getTo().getIdText());
			if (o.getLabel() != null) result.append(" [label=\""+((Event) o.getLabel()).toString()+"\"];\n");
			else result.append(" [label=\"null\"];\n");
		}
		result.append("}\n");
		return result.toString();
	}
	
	/**
	 * @param eventList
	 * @return true if the specified event list can be executed, starting at the start state of the HMSC.
	 */
	public final boolean accepts(ArrayList eventList) {
		// The simulation state is saved here and restored on both exits, so accepts never moves
		// the current state. An empty list is accepted exactly when the start state is accepting.
		IdentifiedObject oldState = currentState;
		boolean result = true;
		// reset simulation:
		currentState = startState;
		for (Iterator i = eventList.iterator(); i.hasNext(); ) {
			Event nextEvent = (Event) i.next();
			if (!this.step(nextEvent)) {
				// reset to original state of the simulation:
				this.currentState = oldState;
				return false;
			}
		}
		
		if (!acceptingStates.contains(currentState)) {
			result = false;
		}
		// reset to original state of the simulation:
		this.currentState = oldState;
		
		return result;
	}
	
	
	/**
	 * Performs state-space analysis of the current HMSC (which has to be loaded before)  
	 * MSCs are constructed from those state space paths considered valid. 
	 * The purpose of this operation is to determine the conformance of a given HMSC to a set
	 * sample MSCs, which has been done before.
	 * @param considerOnlyFIFOPaths  Specifies if paths containing receive events not consistent with a strict first-in-first-out processing order have to be marked as invalid. For synchronous communication semantics, this parameter has to be set to false.
	 *  
	 * @return a Map of all state-space paths (represented as array lists of HMSC events) with associated state-space classification code that denotes the conformance result 
	 * @throws ClassificationException In case of a serious internal error.
	 */
	public final LinkedHashMap analyze(ArrayList processes, boolean considerOnlyFIFOPaths) throws ClassificationException {
		
		// prepare the underlying state-space: remove all paths that cannot lead to an accepting state:
		this.removeDeadEnds();
		
		// the result of the examination, containing all processed paths and their classification codes
		LinkedHashMap result = new LinkedHashMap();
		// the current state-space automaton built from the hypergraph:
		Automaton auto;
		
		IdentifiedObject oldState = currentState;

		currentState = startState;
		
		try {
		
			// Only failing paths go into the result. A path that passes every check below is not
			// recorded. Because currentState equals startState here, an accepting start state
			// yields the cycles through it.
			for (Iterator i = acceptingStates.iterator(); i.hasNext(); ) {
				IdentifiedObject nextTargetState = (IdentifiedObject) i.next();
				// retrieve a list of paths connecting currentState with nextTarge
				List pathList = automaton.findPaths(currentState, nextTargetState);
				pathFor: for (int j = 0; j < pathList.size(); j++) {
					// retrieve a path and convert it to an ArrayList of Event elements:
					Vector path = (Vector) pathList.get(j);
					ArrayList pathAL = new ArrayList(path.size());
					for (Iterator k = path.iterator(); k.hasNext(); ) {
						pathAL.add(((Edge) k.next()).getLabel());
					}
					// the algorithm that is used to check an MSC has a few prerequisites:
					// first, check the path length. Must not be an odd number (as we can't have unmatched partial MSCs)
					if (pathAL.size() % 2 != 0) {
						result.put(pathAL, MscResult.NO_MSC);
						continue pathFor;
					}
					
					
					// check if all receive events are balanced by a matching send event on each channel 
					// the ChannelSystem class is "misused" to do this job.
					
					// the specified path is applied on an instance of the channel model: 
					ChannelSystem channelSystem = new ChannelSystem();
					// channelStates maps each process, whether it appears as agent or as partner,
					// to exactly one channel system node, created when the process is first seen.
					HashMap channelStates = new HashMap();
					
					boolean receivePending = false;
					
					// register all send events:
					for (Iterator evtit = pathAL.iterator(); evtit.hasNext(); ) {
						// This first pass only creates one edge per sender, receiver and message
						// name. Counting happens in the second pass.
						Event e = (Event)evtit.next();
						// if a source process and target process of the processed event have not already been registered, register them in the ChannelSystem:
						if (!channelStates.keySet().contains(e.getAgent())) {
							IdentifiedObject node = new IdentifiedObject(e.getAgent());
							// channel states will be used to map HMSC events to channel system states
							channelStates.put(e.getAgent(), node);
							channelSystem.addState(node);
						}
						if (!channelStates.keySet().contains(e.getPartner())) {
							IdentifiedObject node = new IdentifiedObject(e.getPartner());
							channelStates.put(e.getPartner(), node);
							channelSystem.addState(node);
						}
						// register all send events in the channel system:
						if (e.isSending()) {
							// register the corresponding send events in the channel system:
							channelSystem.findOrCreateEdge((IdentifiedObject)channelStates.get(e.getAgent()), (IdentifiedObject)channelStates.get(e.getPartner()), e.getMessage().name);
						} else {
							// For a receive, the partner is the sender, so the arguments are
							// swapped to reach the same sender-to-receiver edge as the matching
							// send.
							channelSystem.findOrCreateEdge((IdentifiedObject)channelStates.get(e.getPartner()), (IdentifiedObject)channelStates.get(e.getAgent()), e.getMessage().name);
						}
					}
					
					
					// now check if each receive event has a corresponding send event:
					for (int j2 = 0; j2 < pathAL.size(); j2++) {
						// Counters are updated in path order and checked after every event, so a
						// receive that comes before its send is caught. Example: a receive of m
						// followed by its send leaves the m counter at -1 after the first event.
						Event e = (Event) pathAL.get(j2);
						if (e.isSending()) {
							// increment counter of the corresponding edge:
							channelSystem.increment((IdentifiedObject)channelStates.get(e.getAgent()), (IdentifiedObject)channelStates.get(e.getPartner()), e.getMessage().name);
						} else if (e.isReceiving()) {
							channelSystem.decrement((IdentifiedObject)channelStates.get(e.getPartner()), (IdentifiedObject)channelStates.get(e.getAgent()), e.getMessage().name);
						} else {
							throw new ClassificationException("Event is neither sending(\"!\") nor receiving(\"?\"): " + e.toString());
						}
						
						
						// now check if a counter does not reach a value < 0:
						for (Iterator allEdges = channelSystem.getTransitions().iterator(); allEdges.hasNext(); ) {
							Edge testEdge = (Edge) allEdges.next();
							if (((CounterMessage)testEdge.getLabel()).getCounter() < 0) {
								// if the current channel system edge has a negative counter, this means that
								// there has been at least one receive event for that the corresponding send event was missing in the event list:
								
								// collect the unmatched (partial) case chart:
								StringBuffer unmatchedEvtSequence = new StringBuffer();
								for (int k = 0; k <= j2; k++)
									unmatchedEvtSequence.append(((Event)pathAL.get(k)).toString());
								result.put(pathAL, MscResult.NO_MSC_UNMATCHED_RECEIVE_EVENT);
								// continue processing of the next path:
								continue pathFor;
							}
						}
					}
					
					// all edges in the channel system must have counter value 0
					for (Iterator allEdges = channelSystem.getTransitions().iterator(); allEdges.hasNext(); ) {
						Edge testEdge = (Edge) allEdges.next();
						if (((CounterMessage)testEdge.getLabel()).getCounter() == 0)
							continue;
						else {
							result.put(pathAL, MscResult.NO_MSC_CHANNELS_NOT_EMPTY);
							// continue processing of the next path:
							continue pathFor;
						}
					}
				}
			}

			// Perform analysis of clashing MessageBuffer items:
		
			// first: convert HSMC to a simple automaton structure (remove labels):
			Set newStates = new HashSet();
			Set newTransitions = new HashSet();
			HashMap statesForProcessID = new HashMap();
			IdentifiedObject newIdentifiedStartState = null;
			HashSet acceptingStateList = new HashSet(acceptingStates.size());

			for (Iterator i = automaton.getStates().iterator(); i.hasNext(); ) {
				IdentifiedObject node = (IdentifiedObject) i.next();
				MessageBuffer mb = new MessageBuffer(node.toString());
				IdentifiedObject paramState = new IdentifiedObject(mb);
				newStates.add(paramState);
				statesForProcessID.put(node, paramState);

				if (node.equals(startState))
					newIdentifiedStartState = paramState;
				if (acceptingStates.contains(node))
					acceptingStateList.add(paramState);
			}
			// The start state is absent here when removeDeadEnds removed it, for example when no
			// accepting state is reachable from it.
			if (newIdentifiedStartState == null) {
				System.err.println("ERROR: no start state found in automaton");
				currentState = oldState;
				return result;
			}

			// copy automaton edges to the parameterized automaton:
			for (Iterator i = automaton.getTransitions().iterator(); i.hasNext(); ) {
				Edge transition = (Edge) i.next();
				IdentifiedObject newEdgeState1 = (IdentifiedObject) statesForProcessID.get(transition.getFrom());
				IdentifiedObject newEdgeState2 = (IdentifiedObject) statesForProcessID.get(transition.getTo());

				Edge newEdge = new Edge(newEdgeState1, newEdgeState2, transition.getLabel());
				newTransitions.add(newEdge);
			}
			auto = new Automaton(newStates, newTransitions);

			// This creates one empty queue per ordered pair of distinct processes, so three
			// processes give six queues.
			HashMap parametersMap = new HashMap();
			for (int i = 0; i < processes.size(); i++) {
				for (int j = i+1; j < processes.size(); j++) {
					parametersMap.put(new Pair(processes.get(i), processes.get(j)), new LinkedList());
					parametersMap.put(new Pair(processes.get(j), processes.get(i)), new LinkedList());
				}
			}

			// The start buffer is the only one built with queues. Every other buffer is filled in
			// by explore from a copy of its predecessor's buffer.
			newIdentifiedStartState.value = new MessageBuffer(startState.toString(), new ArrayList(), parametersMap).copy();

			
			// explore the automaton until either an accepting state or a receive violation (FIFO) is reached:
			IdentifiedObject nextFailState = explore(newIdentifiedStartState, auto, considerOnlyFIFOPaths);

			// Only that one clash state is examined. Each path from it to an accepting state is
			// appended both to the stored path and to the clash path, which gives two complete
			// event sequences.
			if (nextFailState != null) {
				Iterator finalStateIt = acceptingStateList.iterator();
				while (finalStateIt.hasNext()) {
					IdentifiedObject nextAcceptingState = (IdentifiedObject) finalStateIt.next();
					List pathList = auto.findPaths(nextFailState, nextAcceptingState);
					pathFor: for (int j = 0; j < pathList.size(); j++) {
						Vector path = (Vector) pathList.get(j);
						ArrayList pathWithClashScenarios = new ArrayList(path.size()+ ((MessageBuffer)nextFailState.getValue()).getPath().size());
						ArrayList pathWithClashScenarios2 = new ArrayList(path.size()+ ((MessageBuffer)nextFailState.getValue()).getClashPath().size());

						for (Iterator k = ((MessageBuffer)nextFailState.getValue()).getPath().iterator(); k.hasNext(); ) {
							Event e = (Event) k.next();
							pathWithClashScenarios.add(e);
						}
						for (Iterator k = ((MessageBuffer)nextFailState.getValue()).getClashPath().iterator(); k.hasNext(); ) {
							Event e = (Event) k.next();
							pathWithClashScenarios2.add(e);
						}
						// appende den pfad von clash-state bis zu terminal-state:
						for (Iterator k = path.iterator(); k.hasNext(); ) {
							Event e = (Event) ((Edge) k.next()).getLabel();
							pathWithClashScenarios.add(e);
							pathWithClashScenarios2.add(e);
						}

						// Only the sequences that ConsistencyChecker rejects are added, each one
						// as NO_MSC.
						if (!ConsistencyChecker.isConsistent(pathWithClashScenarios)) {
							result.put(pathWithClashScenarios, MscResult.NO_MSC);
						}
						if (!ConsistencyChecker.isConsistent(pathWithClashScenarios2)) {
							result.put(pathWithClashScenarios2, MscResult.NO_MSC);
						}
					}
				}
			}
	
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		
		// re-initialize to original simulation state:
		currentState = oldState;
		
		return result;
	}
	
	/*
	 * visits all states in the current automaton and calculates for every state a message buffer representing the content of the buffer queue
	 */
	private IdentifiedObject explore(IdentifiedObject currentNode, Automaton auto, boolean considerOnlyFIFOPaths) {
		// retrieve all outgoing edges for the currentState:
		Set enabledEdges = auto.getEdgesFrom(currentNode);
		
		// This is a depth-first search over the copied automaton. An empty buffer marks a node as
		// not yet visited, and the first clash found ends the whole search.
		for (Iterator i = enabledEdges.iterator(); i.hasNext(); ) {
			Edge evtEdge = (Edge) i.next();
			IdentifiedObject nextNode = evtEdge.getTo();

			// Each edge starts from its own copy, so sibling edges all see the buffer as it was at
			// currentNode.
			MessageBuffer newValue = ((MessageBuffer)currentNode.getValue()).copy();
			newValue.setName(((MessageBuffer)nextNode.getValue()).getName());
			newValue.addPathElement((Event) evtEdge.getLabel());

			// if the current event is a sending event, store the message in the queue corresponding to
			// the sending process and the receiving process:
			if (((Event)evtEdge.getLabel()).isSending()) {
				newValue.addMessage(((Event)evtEdge.getLabel()).getFirstAgent(), ((Event)evtEdge.getLabel()).getSecondAgent(), ((Event)evtEdge.getLabel()).getMessage().name);
			}
			else {
				// A null result means no message is queued for this pair, so the receive cannot
				// happen. The clash path is stored on currentNode, and currentNode is returned.
				String takeRet = newValue.takeMessage(((Event)evtEdge.getLabel()).getFirstAgent(), ((Event)evtEdge.getLabel()).getSecondAgent());
				if (takeRet == null) {
					((MessageBuffer)currentNode.value).setClashPath(newValue.getPath());
					return currentNode;
				} else {
					// Only with considerOnlyFIFOPaths does a different message at the head of the
					// queue count as a clash. Otherwise that message is taken anyway.
					if (considerOnlyFIFOPaths && (!((Event)evtEdge.getLabel()).getMessage().name.equals(takeRet))) {
						UserInterface.Utils.Dialogs.showMessage(("NON_FIFO behavior encountered in prefix:\n"+"path prefix=" + newValue.getPath()));
						((MessageBuffer)currentNode.value).setClashPath(newValue.getPath());
						return currentNode;
					}
				}
			}

			// A visited node reached with a buffer unequal to its stored one is a clash, because
			// the same state would then hold two different channel contents.
			if (((MessageBuffer)nextNode.value).isEmpty()) {
				// tiefensuche in noch nicht besuchten knoten:
				nextNode.value = newValue;

				IdentifiedObject nextClashNode = explore(nextNode, auto, considerOnlyFIFOPaths);
				if (nextClashNode != null) {
					return nextClashNode;
				}
			} else {
				// vergleiche gespeicherten buffer-value mit momentanem buffer-value:
				if (!((MessageBuffer)nextNode.value).equals(newValue)) {
					((MessageBuffer)nextNode.value).setClashPath(newValue.getPath());
					return nextNode;
				}
			}
		}

		return null;
	}

	
}

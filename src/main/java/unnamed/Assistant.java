package unnamed;

import UserInterface.UserInterface_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Classifies linearized MSCs and supplies counterexamples.
   An example is a sequence of send and receive events;
   a linearization of odd length is no MSC.
 */
final class Assistant
{
	private ChartController host;

	/**
	 * Static, so the flag is shared by every Assistant in the process: once any instance has shown
	 * the checking message, no instance shows it again.
	 */
	private static boolean firstCheck = true;
	/**
	 * Maps an ArrayList linearization to the MscResult it was given in addExamples.
	 */
	private HashMap pendingExamples = new HashMap();
	/**
	 * Keyed by PartialOrder in marking order; classify and nextCounterexample walk it in that
	 * order, so an earlier matching entry wins.
	 */
	private LinkedHashMap markedExamples = new LinkedHashMap();
	/**
	 * Holds at most one entry, so nextCounterexample can return it as a Map.Entry.
	 */
	private HashMap scratchExamples = new HashMap();

	/**
	 * Raised on every classify call, including those rejected before any check.
	 */
	private int queryCount = 0;
	/**
	 * Raised only when the user is actually asked to classify.
	 */
	private int classifiedCount = 0;

	/**
	 * Creates a new assistant working for the given host.
	 * @param host
	 */
	public Assistant(ChartController host)
	{
		this.host = host;

		System.out.println("Created Assistant");
	}


	/**
	 * Returns the number of calls to classify.
	 * @return
	 */
	public final int getQueryCount()
	{
		return queryCount;
	}
	
	/**
	 * Returns the number of times the user has been asked
	   to classify a chart.
	 * @return
	 */
	public final int getClassifiedCount()
	{
		return classifiedCount;
	}

	/**
	 * Marking an order again replaces its type but keeps its first position in the LinkedHashMap.
	 */
	public final void markPositive(PartialOrder result)
	{
		markedExamples.put(result, MscResult.POSITIVE);
	}

	public final void markNegative(PartialOrder result)
	{
		markedExamples.put(result, MscResult.NEGATIVE);
	}

	/**
	 * Returns the map of markedExamples held by this assistant. 
	 * @return
	 */
	public final LinkedHashMap getMarkedExamples()
	{
		// Returns the live map, so changes made by callers also change what classify matches.
		return markedExamples;
	}

	/**
	 * Adds the given set of examples, all of the given type,
	   to the examples known to the assistant.
	 * @param examples a Set<ArrayList<String>>
	 */
	public final void addExamples(Set examples, MscResult type)
	{
		for (Iterator it = examples.iterator(); it.hasNext(); )
		{
			// A linearization added twice keeps only the type of the later call; elements that are
			// not ArrayLists throw ClassCastException.
			pendingExamples.put((ArrayList) it.next(), type);
		}

	} //end addExamples

	/**
	 * Returns the next counterexample that the assistant knows.
	   <p>
	   Pending examples are examined first, then the
	   linearizations of the marked examples.
	   If this produces no counterexample, null is returned. 
	      
	 * @return the counterexample, or null if there was none.
	 */
	public final Map.Entry nextCounterexample()
	{
		// do pending examples first
		Map.Entry example;
		for (Iterator it = pendingExamples.entrySet().iterator(); it.hasNext(); )
		{
			example = (Map.Entry) it.next();

			if (((ArrayList) example.getKey()).size() == 6 && firstCheck)
			{
				firstCheck = false;
				UserInterface.Utils.Dialogs.showMessage("checking:" + example.toString());
			}

			// An example is a counterexample when the host's verdict disagrees with its
			// recorded type.
			if ((example.getValue() == MscResult.POSITIVE && !host.matchesSigma((ArrayList) example.getKey()))
					|| (example.getValue() == MscResult.NEGATIVE && host.matchesSigma((ArrayList) example.getKey())))
			{
				// Removed through the iterator, so the same pending example is never returned
				// twice.
				it.remove();
				return example;
			}
		}

		//no counterexamples from pending examples

        ArrayList linearization = new ArrayList();         
		// check the linearizations of the marked examples

		Iterator it = markedExamples.entrySet().iterator();
		while (it.hasNext())
		{
			Iterator it2;
			ArrayList objTrans;

			Map.Entry pair = (Map.Entry) it.next();
			for (it2 = ((PartialOrder) pair.getKey()).iterator(); it2.hasNext();)
			{
				objTrans = (ArrayList) it2.next();
				linearization.clear();

				for (int i = 0; i < objTrans.size(); i++)
					linearization.add(i, ((EventNode) objTrans.get(i)).getDetails());

				// Negatives always expect rejection. A positive expects acceptance when the trace
				// stays within the buffer size; a buffer size of 0 is no bound, as in classify.
				boolean value = false;

				int bufferSize;
				if (((MscResult) pair.getValue()).equals(MscResult.POSITIVE))
				{
					if ((bufferSize = host.getBufferSize()) == 0) 
						value = true;
					else
						value = UserInterface.Utils.BoundChecker.withinLimit(bufferSize, linearization);
				}

				// The first trace where the host disagrees is returned, typed with the expected
				// verdict.
				if (host.matchesSigma(linearization) != value)
				{
					this.scratchExamples.clear();

					MscResult type = value ? MscResult.POSITIVE : MscResult.NEGATIVE;
					this.scratchExamples.put(linearization, type);
					return (Map.Entry) scratchExamples.entrySet().iterator().next();
				} 
			} //while traces
		} //while MSC

		// no counterexamples
		return null;
	}


	/**
	 * Classifies the MSC corresponding to the linearization and stores
	   the result in the assistant.
	   <p>Unless the chart is rejected beforehand, the user may be
	   asked for its MscResult.
	     
	   @param linearizedMsc a totally ordered MSC 
	   @throws ClassificationException if an event is neither sending nor receiving
	  */
	public final MscResult classify(ArrayList linearizedMsc) throws ClassificationException
	{		
		// check classification before asking user
		Map.Entry rule;

		// Counted before the odd-length check, so NO_MSC results are included in queryCount.
		queryCount++;
		host.setMembershipQueryCount(queryCount);

		//message linearization must be even
		if (((linearizedMsc.size() % 2) != 0))
			return MscResult.NO_MSC;

		ArrayList messageIDs = new ArrayList(linearizedMsc.size());
		for (int i = 0; i < linearizedMsc.size(); i++)
			messageIDs.add(i, ((Event)linearizedMsc.get(i)).getContext());

		// check are performed over message linearization IDs
		 

		Iterator partOrds = markedExamples.entrySet().iterator();
		// The first marked order that matches decides the result, with no further checks and no
		// prompt.
		while (partOrds.hasNext())
		{
			rule = (Map.Entry) partOrds.next();
			if (((PartialOrder) rule.getKey()).matches(messageIDs))
				return (MscResult) rule.getValue();
		}

		// build graph structure
		ChannelSystem contentsBefore = new ChannelSystem();
		// Pair of agents -> FIFO queue of message names sent between them; filled only when the
		// host is fifo.
		HashMap bufferMap = new HashMap();
		HashMap processMap = new HashMap();
		//used by fifo
		boolean bFIFO = true;

		// This pass only creates processes and channel edges, so every edge exists before the
		// replay below changes its counters.
		for (Iterator it = linearizedMsc.iterator(); it.hasNext(); )
		{
			Event u = (Event) it.next();
			IdentifiedObject proc1, proc2;
			// create processes
			if (!processMap.keySet().contains(u.getAgent()))
			{
				proc1 = new IdentifiedObject(u.getAgent());
				processMap.put(u.getAgent(), proc1);
				contentsBefore.addState(proc1);
			}

			if (!processMap.keySet().contains(u.getPartner()))
			{
				proc2 = new IdentifiedObject(u.getPartner());
				processMap.put(u.getPartner(), proc2);
				contentsBefore.addState(proc2);
			}

			// create buffer edges when needed
			if (u.isSending())
			{
				// create buffer edges
				contentsBefore.findOrCreateEdge(
						(IdentifiedObject) processMap.get(u.getAgent()), 
						(IdentifiedObject) processMap.get(u.getPartner()),
						u.getMessage().name);
				//only for fifo assistants
				if (host.isFifo())
				{
					// Sends and receives look up the same queue through
					// getFirstAgent/getSecondAgent.
					Pair buffer = new Pair(u.getFirstAgent(), u.getSecondAgent());

					if (!bufferMap.containsKey(buffer))
						bufferMap.put(buffer, new LinkedList());

					LinkedList list;

					list = (LinkedList) bufferMap.get(buffer);
					list.addLast(u.getMessage().name);

					//update fifo 
					bufferMap.put(buffer, list);
				}
			}
			else
			{
				// buffer edge between <partner> -> <agent> for
				// a receiving event of <agent>
				contentsBefore.findOrCreateEdge(
						(IdentifiedObject) processMap.get(u.getPartner()),
						(IdentifiedObject) processMap.get(u.getAgent()),
						u.getMessage().name);
			}
		}


		// replay the events on the channel counters
		for (int i = 0; i < linearizedMsc.size(); i++)
		{
			Event u = (Event) linearizedMsc.get(i);
			if (u.isSending())
			{
				contentsBefore.increment(
						(IdentifiedObject) processMap.get(u.getAgent()),
						(IdentifiedObject) processMap.get(u.getPartner()),
						u.getMessage().name);
			}
			else
			if (u.isReceiving())
			{
				contentsBefore.decrement(
						(IdentifiedObject) processMap.get(u.getPartner()), 
						(IdentifiedObject) processMap.get(u.getAgent()),
						u.getMessage().name);

				//only fifo checks
				if (host.isFifo())
				{
					// A receive with no queue, or with an empty one, has no matching send. A head
					// that differs only clears bFIFO, and that verdict waits until the channel
					// checks have passed.
					Pair abBuffer = new Pair(u.getFirstAgent(), u.getSecondAgent());
					if (!bufferMap.containsKey(abBuffer))
						return MscResult.NO_MSC_MISSING_SEND_EVENT;

					LinkedList q = (LinkedList) bufferMap.get(abBuffer);

					if (q.size() > 0)
					{
						String first = (String) q.removeFirst();
						if (!first.equals( u.getMessage().name))
						{
							bFIFO = false;
						}
					}
					else
					{
						return MscResult.NO_MSC_MISSING_SEND_EVENT;
					}
				} //IF fifo
			}
			else
				throw new ClassificationException("Event is neither sending(\"!\") nor receiving(\"?\"): " + u.toString());

			// a message received before it was sent makes a counter negative
			for (Iterator ci = contentsBefore.getTransitions().iterator(); ci.hasNext(); )
			{
				// A counter below zero after step i means a message was received before it was
				// sent.
				Edge k = (Edge) ci.next();
				if (((CounterMessage) k.label).getCounter() < 0)
				{
					StringBuffer prefix = new StringBuffer();
					for (int j = 0; j <= i; j++)
						prefix.append(((Event) linearizedMsc.get(j)).toString());
					return MscResult.NO_MSC;
				}
			}

		} //for replay

		// all channels must be empty at the end
		for (Iterator ci = contentsBefore.getTransitions().iterator(); ci.hasNext(); )
		{
			// A nonzero counter means a sent message was never received.
			Edge k = (Edge) ci.next();
			if (((CounterMessage) k.label).getCounter() != 0)
				return MscResult.NO_MSC_CHANNELS_NOT_EMPTY;
		}

		int bufferSize;
		// A buffer size of 0 turns the bound check off.
		if (linearizedMsc.size() > 0 && linearizedMsc.get(0) instanceof Event
				&& (bufferSize = host.getBufferSize()) != 0
				&& !UserInterface.Utils.BoundChecker.withinLimit(bufferSize, linearizedMsc))
		{
			return MscResult.NOT_B_BOUNDED;
		}

		// Only a POSITIVE classification changes this; every other path returns NEGATIVE or an
		// early reject.
		MscResult result = MscResult.NEGATIVE;

		// save classifications in diagrams
		ArrayList eventNodes = new ArrayList();
		for (int i = 0; i < linearizedMsc.size(); i++)
			eventNodes.add(new EventNode(((Event) linearizedMsc.get(i)).getMessage(), ((Event) linearizedMsc.get(i)).getAgent(), ((Event) linearizedMsc.get(i)).getDiagram()));

		MscGraph inputMsc;
		try
		{
			inputMsc = MscGraph.build(eventNodes);

			// A non-FIFO chart is marked NEGATIVE, so a later classify call that matches it
			// returns NEGATIVE through the marked lookup, not NO_MSC_NON_FIFO.
			if (bFIFO == false)
			{
				UserInterface.Utils.Dialogs.showMessage("NON-FIFO: " + linearizedMsc.toString());
				markNegative(inputMsc);
				return MscResult.NO_MSC_NON_FIFO;
			}

			boolean sync, async;
			sync = async = false;
			//traverse MSG and check for sync,async

			if (host.isAddAllLins())
			{
				for (Iterator it = inputMsc.iterator(); it.hasNext(); )
				{
					ArrayList path = (ArrayList) it.next();

					// With buffer size at most 0, every path counts as sync.
					if (host.getBufferSize() <= 0)
					{
						sync = true;

						if (async == true)
						{
							break;
						}
						continue;
					}

					// Stops as soon as both kinds of path have been seen; nothing more can change
					// the flags.
					boolean nomix = UserInterface.Utils.BoundChecker.withinLimitWrapped(host.getBufferSize(), path);
					if (nomix)
					{
						sync = true;

						if (async == true)
						{
							break;
						}
					}
					else
					{
						async = true;

						if (sync == true)
						{
							break;
						}
					}

				} //for paths
			}//if all linearizations

			boolean univBound = false;
			boolean existBound = false;

			// Only sync, or no path examined: both bounds hold. Both sync and async: existential
			// only. Only async: neither.
			if (sync && !async)
			{
				univBound = true;
				existBound = true;
			}
			else if (sync && async)
			{
				existBound = true;
			}
			else if (!sync && !async)
			{
				univBound = true;
				existBound = true;
			}

			MscResult chartResult;
			//analysis of Sync/Async MSC and matching to user selected setting
			if ((host.getBoundedness() == BoundKind.UNIVERSALLY_BOUNDED && !univBound)
					|| (host.getBoundedness() == BoundKind.EXISTENTIALLY_BOUNDED && !existBound))
			{
				chartResult = MscResult.NEGATIVE_WRONG_LANGUAGE_TYPE;
				JOptionPane.showMessageDialog(null, "Chart\n" + linearizedMsc + "\nis classified as NEGATIVE because " + host.getBoundedness() + "=false", "ATTENTION", JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				chartResult = MscResult.UNKNOWN;
			}

			// ask the user to classify the chart
			if ((host.getBoundedness() == BoundKind.UNIVERSALLY_BOUNDED && univBound)
					|| (host.getBoundedness() == BoundKind.EXISTENTIALLY_BOUNDED && existBound))
			{
				classifiedCount++;
				host.setUserQueryCount(classifiedCount);

				UserInterface_2 ui = host.getUserInterface();

				NodeIndex sigmaBuffer = host.getSigmaBuffer();
				// The user's answer replaces chartResult.
				chartResult = MscGraph.render(ui, eventNodes, sigmaBuffer, false);
				if (host.isImportantQueriesShown())
				{
					host.log("User classified MSC for linearization " + linearizedMsc + " as " + chartResult);
				}

				host.addResult(inputMsc, chartResult);
			}

			// The chart is stored so that later matching linearizations are answered without
			// asking again.
			if (chartResult == MscResult.POSITIVE)
			{
				markPositive(inputMsc);
				result = MscResult.POSITIVE;
			}
			else if (MscResult.isNotPositive(chartResult))
			{
				markNegative(inputMsc);
			}
			else
			{
				UserInterface.Utils.Dialogs.showMessage("Example: "+linearizedMsc.toString()+" was classified as "+chartResult+"\nBut this MscResult is not yet known");
			}
		}
		catch (ProcessException x)
		{
			System.out.println(x.getMessage());
			x.printStackTrace();
			System.err.println();
			// Any ProcessException ends the whole program with exit status 4.
			System.exit(4);
		}

		return result;
	}
}//class end Assistant

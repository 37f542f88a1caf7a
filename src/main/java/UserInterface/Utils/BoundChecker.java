/*
 * Checks that, for each pair of agents, a running message count never goes above bound while
 * walking a list of events. withinLimit reads Event objects directly, and withinLimitWrapped
 * unwraps EventNode entries; the logic is otherwise identical.
 */
package UserInterface.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Event;
import unnamed.EventNode;
import unnamed.LabeledTransition;
import unnamed.MessageType;

public final class BoundChecker {

	public static boolean withinLimit(int bound, ArrayList sigma) {
		Map msgsPerDir = new HashMap();

		for (int i = 0; i < sigma.size(); i++) {
			Event event = (Event) sigma.get(i);
			LabeledTransition msgDir = new LabeledTransition(event.getFirstAgent(), event.getSecondAgent(), MessageType.NORMAL);
			// The first event for a pair sets its count to 1, whether it sends or receives; after
			// that, sends add 1, receives subtract 1, and other events leave the count unchanged.
			if (!msgsPerDir.containsKey(msgDir)) {
				//new key, create new entry
				msgsPerDir.put(msgDir, 1);
			} else {
				if (event.isSending()) {
					msgsPerDir.put(msgDir, (Integer) msgsPerDir.get(msgDir) + 1);
				} else if (event.isReceiving()) {
					msgsPerDir.put(msgDir, (Integer) msgsPerDir.get(msgDir) - 1);
				}
			}
			// With bound 1 and two sends on one pair, the count goes 1 then 2, so the check
			// returns false at the second send; an empty list returns true.
			if (((Integer) msgsPerDir.get(msgDir)).intValue() > bound) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs the same check over EventNode wrappers, reading each event through getDetails.
	 */
	public static boolean withinLimitWrapped(int bound, ArrayList mscWrapper) {
		Map msgsPerDir = new HashMap();

		for (int i = 0; i < mscWrapper.size(); i++) {
			Event event = ((EventNode) mscWrapper.get(i)).getDetails();
			LabeledTransition msgDir = new LabeledTransition(event.getFirstAgent(), event.getSecondAgent(), MessageType.NORMAL);
			if (!msgsPerDir.containsKey(msgDir)) {
				//new key, create new entry
				msgsPerDir.put(msgDir, 1);
			} else {
				if (event.isSending()) {
					msgsPerDir.put(msgDir, (Integer) msgsPerDir.get(msgDir) + 1);
				} else if (event.isReceiving()) {
					msgsPerDir.put(msgDir, (Integer) msgsPerDir.get(msgDir) - 1);
				}
			}
			if (((Integer) msgsPerDir.get(msgDir)).intValue() > bound) {
				return false;
			}
		}
		return true;
	}

}

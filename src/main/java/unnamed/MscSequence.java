/*
 * Ordered list of chart states in which each add method either merges a new state into a matching
 * one already present or appends it. Each add scans for the first element of the same kind that
 * matches the argument and whose marks report allPresent for the given processes. That element is
 * then marked with markAllPresent and returned. Otherwise the argument itself is marked, appended
 * and returned.
 */
package unnamed;

import java.util.LinkedList;

public final class MscSequence extends LinkedList {
	/**
	 * An inner message, whose source and second process are the same, merges only into a stored
	 * copy whose index is 1 and bumps that index to 2, so one stored copy absorbs one further
	 * occurrence. Other sends use their members marks, as the other add methods do.
	 */
	public final Transition addSendEvent(Transition s1, ProcessList pl, boolean verifyJobs) {
		boolean inside = s1.source.sameAs(s1.second); // i.e. this is an inner message
		Transition elem = s1;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isTransition()) {
				Transition s2 = (Transition)f;
				if (s2.sameAs(s1)) {
					if (inside) {
						if (s2.index == 1) {
							elem = s2;
							s2.index++;
							// ends the loop with i == size() + 11, which marks a match for the check below
							i = size() + 10;
						}
					} else {
						if (s2.members.allPresent(pl)) {
							elem = s2;
							s2.members.markAllPresent(pl);
							i = size() + 10;
						}
					}
				}
			}
		}
		// A match leaves i at size() + 11 after the loop's increment, while a scan without a match
		// ends at size(). size() does not change during the scan, so the test cannot confuse the
		// two.
		if (i == size() + 10 + 1) {
		} else {
			if (inside)
				s1.index += 1;
			else
				s1.members.markAllPresent(pl);
			add(s1);
		}
		return elem;
	}
	public final Counter addInteraction(Counter p, ProcessList pl) {
		Counter elem = p;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isCounter()) {
				Counter pp = (Counter)f;
				if (pp.sameAs(p)) {
					if (pp.index.allPresent(pl)) {
						elem = pp;
						pp.index.markAllPresent(pl);
						i = size() + 10;
					}
				}
			}
		}
		if (i == size() + 10 + 1) {
		} else {
			p.index.markAllPresent(pl);
			add(p);
		}
		return elem;
	}
	public final MscReference addSubMsc(MscReference s1, ProcessList pl) {
		MscReference elem = s1;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isReference()) {
				MscReference s2 = (MscReference)f;
				if (s2.sameReference(s1)) {
					if (s2.elementMarks.allPresent(pl)) {
						elem = s2;
						s2.elementMarks.markAllPresent(pl);
						i = size() + 10;
					}
				}
			}
		}
		if (i == size() + 10 + 1) {
		} else {
			s1.elementMarks.markAllPresent(pl);
			add(s1);
		}
		return elem;
	}
	public final Job addAction(Job p, ProcessList pl) {
		Job elem = p;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isJob()) {
				Job pp = (Job)f;
				if (pp.isEqualTo(p)) {
					if (pp.properties.allPresent(pl)) {
						elem = pp;
						pp.properties.markAllPresent(pl);
						i = size() + 10;
					}
				}
			}
		}
		if (i == size() + 10 + 1) {
		} else {
			p.properties.markAllPresent(pl);
			add(p);
		}
		return elem;
	}
	public final IndexedItem addCondition(IndexedItem item, ProcessList pl) {
		IndexedItem elem = item;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isIndexedItem()) {
				IndexedItem pp = (IndexedItem)f;
				if (pp.matchesItem(item)) {
					if (pp.properties.allPresent(pl)) {
						elem = pp;
						pp.properties.markAllPresent(pl);
						i = size() + 10;
					}
				}
			}
		}
		if (i == size() + 10 + 1) {
		} else {
			item.properties.markAllPresent(pl);
			add(item);
		}
		return elem;
	}
	public final Tag addChoice(Tag p, ProcessList pl) {
		Tag elem = p;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isTag()) {
				Tag pp = (Tag)f;
				if (pp.sameAs(p)) {
					if (pp.properties.allPresent(pl)) {
						elem = pp;
						pp.properties.markAllPresent(pl);
						i = size() + 10;
					}
				}
			}
		}
		if (i == size() + 10 + 1) {
		} else {
			p.properties.markAllPresent(pl);
			add(p);
		}
		return elem;
	}
	public final Signal addSignal(Signal p, ProcessList pl) {
		Signal elem = p;
		int i;
		for (i = 0; i < size(); i++) {
			BaseState f = elementAt(i);
			if (f.isSignal()) {
				Signal pp = (Signal)f;
				if (pp.isEqualTo(p)) {
					if (pp.properties.allPresent(pl)) {
						elem = pp;
						pp.properties.markAllPresent(pl);
						i = size() + 10;
					}
				}
			}
		}
		if (i == size() + 10 + 1) {
		} else {
			p.properties.markAllPresent(pl);
			add(p);
		}
		return elem;
	}
	/**
	 * When i is out of range, this prints the message and returns null instead of throwing; the
	 * add methods only ask for indexes below size().
	 */
	public final BaseState elementAt(int i) {
		try {
			return (BaseState)get(i);
		} catch (IndexOutOfBoundsException e) {
			System.out.println("ERROR: in an MSC-specification\n"+
			"Probably you did not close a message, i.e.,\n" +
			"for a \"p: out a to q;\" you did not have a corresponding \"q: in a from p;\"\n\n"+
			"Errormessage: "+e.getMessage());
			return null;
		}
	}
	/**
	 * Equal only to another MscSequence of the same length whose elements are equal position by
	 * position, with equals called on the argument's element.
	 */
	public final boolean equals(Object obj) {
		if (!(obj instanceof MscSequence))
			return false;
		else {
			MscSequence arr = (MscSequence)obj;
			if (this.size() != arr.size())
				return false;
			for (int i = 0; i < this.size(); i++) {
				if (!arr.elementAt(i).equals(this.elementAt(i)))
					return false;
			}
			return true;
		}
	}
}

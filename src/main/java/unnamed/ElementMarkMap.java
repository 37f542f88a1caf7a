package unnamed;

import java.util.HashMap;

/**
 * A mapping from processes to Booleans 
   that mark each process as present or absent.
 */
public final class ElementMarkMap extends HashMap
{
	public ElementMarkMap()
	{
	}

	/**
	 * False means absent; any earlier mark is overwritten.
	 */
	public final void markAbsent(Process element)
	{
		put(element, new Boolean(false));
	}

	/**
	 * mark all processes of the list absent
	 * @param list
	 */
	public final void markAllAbsent(ProcessList list)
	{
		for (int i = 0; i < list.size(); i++)
			put(list.get(i), new Boolean(false));
	}

	/**
	 * mark all processes of the list present
	 * @param list
	 */
	public final void markAllPresent(ProcessList list)
	{
		for (int i = 0; i < list.size(); i++)
			put(list.get(i), new Boolean(true));
	}

	/**
	 * Given a list of elements, returns true if none of the
	   elements is marked present; otherwise returns
	   false.  For an empty list this method returns true.
	 */
	public final boolean allPresent(ProcessList list)
	{
		// A listed process with no mark counts as not present.
		boolean isOk = false;

		for (int i = 0; i < list.size(); i++)
		{
			Boolean state = (Boolean) get(list.getProcess(i));
			isOk = isOk || Boolean.TRUE.equals(state);
		}

		return !isOk;
	}
}

package unnamed;

/**
 * Label of an edge in a channel system: a counter
   value and a message content.
   <p>

 */
public final class CounterMessage
{
	/**
	 * No method here changes the counter after construction.
	 */
	private int counter;
	private String content;

	public CounterMessage(ChannelSystem system, int counter, String content)
	{
		super();
		this.counter = counter;
		this.content = content;
	}

	public final int getCounter()
	{
		return counter;
	}

	public final String getContent()
	{
		return content;
	}

	public final int hashCode()
	{
		// toString contains both counter and content, which are exactly the fields equals
		// compares, so equal labels always hash alike.
		return toString().hashCode();
	}

	public final boolean equals(Object o)
	{
		if (!(o instanceof CounterMessage))
			return false;
		CounterMessage u2 = (CounterMessage) o;

		if (counter == u2.counter && u2.content.equals(content))
			return true;

		return false;
	}

	/**
	 * Returns the String description of the counterMessage
	 * 
	 * @return
	 */
	public final String toString()
	{
		return "Counter value : " + counter + " , Message content : " + content;
	}
}

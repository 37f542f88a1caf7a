package unnamed;

/**
 * A labeled key with a source process.
   <p>
   Two labeled keys are equal if their texts, sources,
   documentations, names and parameters match.
 */
public final class LabeledKey extends Declaration
{

	public LabeledKey()
	{
		name = "";
		documentation = "";
		text = "";

		source = new Process();
		parameters = new SequenceList();
	}

	/**
	 * Keeps the given process itself as source; documentation and text start empty, with no
	 * parameters.
	 */
	public LabeledKey(String key, Process source)
	{
		name = key;

		documentation = "";
		text = "";

		this.source = source;
		parameters = new SequenceList();
	}

	/**
	 * Compare two LabeledKeys. <br>
	 *  
	 * @param o1 Object to compare
	 * @return  <code>true</code> if o1 is a LabeledKey with the same
       text, source, documentation, name and parameters as this
       labeled key, and <code>false</code> otherwise.
	 */
	public final boolean equals(Object o1)
	{
		if (!(o1 instanceof LabeledKey))
			return false;

		LabeledKey o2 = (LabeledKey) o1;

		// Source and parameters are compared with sameAs and sameElements, not equals.
		return text.equals(o2.text) &&
				source.sameAs(o2.source) &&
				documentation.equals(o2.documentation) &&
				name.equals(o2.name) &&
				parameters.sameElements(o2.parameters);
	}
}

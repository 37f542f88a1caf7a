package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.collections.AST;

import java.util.logging.Logger;

/**
 * MSC referenced from other MSCs.  
 * <p>
 * A reference holds a list of elements with presence marks,
 * an identifier, a kind and a list of subreferences.
 */
public final class MscReference extends BaseState
{
    private static Logger logger = Logger.global;
    
    /**
     * Shared by all references, so generated ids keep increasing across instances: referenceID0,
     * referenceID1 and so on.
     */
    private static int referenceCounter = 0;
	private ProcessList elements;
	public String referenceId;
    private String kind;
	/**
	 * Public; addElement and addElements start each new element as absent.
	 */
	public ElementMarkMap elementMarks; // presence marks of the elements
	private boolean empty;
	private ItemList subReferences;

	public MscReference()
	{
		this.initialized = true;
		elements = new ProcessList();
		referenceId = "";
		kind = "";
		elementMarks = new ElementMarkMap();
		empty = false;
		new Process();
		new Process();
		subReferences = new ItemList();
	}

	public final void addElement(Process process)
	{
		elements.add(process);
		elementMarks.markAbsent(process);
	}

	public final void addElements(ProcessList list)
	{
		elements.addAll(list);
		elementMarks.markAllAbsent(list);
	}

	/**
	 * Assigns an identifier to the mscReference, if it currently
	   has none.
	 */
	public final void assignReferenceId()
	{
		// Only an empty id is replaced, so calling this again keeps the first generated id.
		if (referenceId.equals(""))
			referenceId = "referenceID" + (referenceCounter++);
	}

	/**
	 * Returns true if o is an MscReference that matches this
	   reference according to sameReference.
	 */
	public final boolean equals(Object o)
	{
		if (!(o instanceof MscReference))
			return false;

		return sameReference((MscReference) o);
	}

	/**
	 * Returns true if the two mscReferences have matching identifiers,
	   emptiness, kinds, elements and subreferences.
	   Generated identifiers match any other generated identifier.
	 * @param reference
	 * @return
	 */
	public final boolean sameReference(MscReference reference)
	{
		boolean ok;

		// A user-given id that merely starts with "referenceID" also counts as generated and
		// matches any generated id.
		if (referenceId.startsWith("referenceID"))
			ok = reference.referenceId.startsWith("referenceID");
		else
			ok = this.referenceId.equals(reference.referenceId);

		
		if (ok) ok = (this.empty == reference.empty);		
		if (ok) ok = this.kind.equals(reference.kind);
		if (ok) ok = this.elements.sameProcesses(reference.elements);

		if (ok)
		{
			//subreference compare
			ItemList list1 = this.subReferences;
			ItemList list2 = reference.subReferences;

			// Each item of list2 matches at most one item of list1, so [a, a] does not match
			// [a, b].
			if (list1.size() == list2.size())
			{
				ok = true;
				boolean[] used = new boolean[list2.size()];

				for (int i = 0; i < list1.size(); i++)
				{
					Signature key1 = list1.getItem(i);

					boolean found = false;
					for (int j = 0; j < list2.size(); j++)
					{
						if (!used[j] && key1.matches(list2.getItem(j)))
						{
							used[j] = true;
							found = true;
							break;
						}
					}

					if (found == false)
					{
						ok = false;
						break;
					}
				}
			}
			else
				ok = false;
		}
		return ok;
	}

	/**
	 * Construct mscReference from a parse subtree.  
	 */
	public final void parseReference(AST tree)
	{
		// descend until a REF_IDENT_EXPR node whose first child is not a REF_EXPR node
		while (true)
		{
			tree = tree.getFirstChild();
			// Only the first child is followed; siblings only log a warning.
			if (tree.getNextSibling() != null)
				logger.warning("'alt', 'par' and 'seq' are not allowed in references!");

			if (tree.getType() == REF_IDENT_EXPR && tree.getFirstChild().getType() != REF_EXPR)
				break;
		}

		// This loop runs once. The first recognised kind breaks out; otherwise the kind comes from
		// the mscName node.
		while (true)
		{
			tree = tree.getFirstChild();
			if ((tree.getType()) == EMPTY_EXPR)
			{
				kind = "Empty";
				// Only the Empty kind sets empty; every other kind leaves it false.
				empty = true;
				break;
			}

			if ((tree.getType()) == LOOP_REF_EXPR)
			{
				AST t3 = tree.getFirstChild();

				if ((t3.getType()) == LOOP_BOUNDARY)
					t3 = t3.getNextSibling(); // skip a leading LOOP_BOUNDARY node

				kind = "loop " + t3.toStringList();
				logger.warning("Loops are not allowed in references!");
				break;
			}

			if ((tree.getType()) == EXC_EXPR)
			{
				AST t3 = tree.getFirstChild();

				kind = "exc " + t3.toStringList();
				logger.warning("Exc is not allowed in references!");
				break;
			}

			if ((tree.getType()) == OPT_EXPR)
			{
				AST t3 = tree.getFirstChild();

				kind = "opt " + t3.toStringList();
				logger.warning("Opt is not allowed in references!");
				break;
			}

			// Each sibling skipped on the way to the MSC_NAME node logs a warning.
			while ((tree.getType()) != MSC_NAME)
			{
				tree = tree.getNextSibling();
				logger.warning("Parent is ignored in references!");
			}


			kind = tree.getText();
			if (tree.getNextSibling() != null)
				logger.warning("Actual parameters of mscNames in references are ignored!");

			break;
		}
	}

	public final void setSubReferences(ItemList sublist)
	{
		// A null list keeps the current subreferences.
		if (sublist != null)
			subReferences =  sublist;
	}
}

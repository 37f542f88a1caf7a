package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.collections.AST;

import java.util.LinkedList;

public final class DataStatementList extends LinkedList
{

	/**
	 * Returns a string describing the data statements.
	 */
	public final String toString()
	{
		String s = "";

		if (size() > 0)
		{
			for (int i = 0; i < size(); i++)
				s += getStatement(i).describe() + ", ";

			// Drops the trailing ", "; an empty list gives "".
			s = s.substring(0, s.length() - 2);
		}

		return s;
	}

	/**
	 * Gets an item of the list as a DefinitionEntry.  No index
	 * range checking is made.
	 */
	private DefinitionEntry getStatement(int i)
	{
		return (DefinitionEntry) get(i);
	}

	/**
	 * Adds the statements, including siblings, from the parse tree.
	 * Returns false if a statement of unknown type was found.
	 */
	public final boolean addStatements(AST tree)
	{
		boolean ok = true;

		while (tree != null)
		{
			DefinitionEntry entry = null;

			int k = tree.getType();
			// Each recognised type yields one entry. The last two read the same two children, but
			// in opposite order.
			if (k == DEFINE)
				entry = new DefinitionEntry(tree.getText(), true);
			else if (k == UNDEFINE)
				entry = new DefinitionEntry(tree.getText(), false);
			else if (k == LEFT_BINDING)
				entry = new DefinitionEntry(tree.getFirstChild().getText(), tree.getFirstChild().getNextSibling().getText());
			else if (k == RIGHT_BINDING)
				entry = new DefinitionEntry(tree.getFirstChild().getNextSibling().getText(), tree.getFirstChild().getText());
			else
			{
				System.out.println("Wrong DataStatementList in action! ");
				ok = false;
			}

			// For an unknown type, null is appended and the siblings are still read; the false
			// result is the only signal.
			add(entry);
			tree = tree.getNextSibling();
		}

		return ok;
	}

	/**
	 * Returns true if this DataStatementList has the same elements, in the same
	 * order, as its argument.
	 * 
	 * @param o
	 * @return
	 */
	public final boolean equals(Object o)
	{
		if (!(o instanceof DataStatementList))
			return false;
		return sameStatements((DataStatementList) o);
	}

	/**
	 * Tests whether two DataStatementLists have equal statements
	 * in the same order, returning true if this is the case.
	 */
	public final boolean sameStatements(DataStatementList list)
	{
		DefinitionEntry ai1, ai2;

		// Differing sizes fail at once. Otherwise entries are compared in order with isEqualTo, so
		// [a, b] does not equal [b, a].
		if (this.size() != list.size())
			return false;

		for (int i = 0; i < this.size(); i++)
		{
			ai2 = list.getStatement(i);
			ai1 = this.getStatement(i);

			if (!ai2.isEqualTo(ai1))
				return false;
		}

		return true;
	}
}

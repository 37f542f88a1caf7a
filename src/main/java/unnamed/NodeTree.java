package unnamed;

import de.unido.cs.ls5.learnlib.corbainterface.DFAQueryTree_Node;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

public class NodeTree
{
	DFAQueryTree_Node[] nodes; //all nodes
	SortedMap[] childrenByInput; // maps Integer(i) -> SortedMap of inputs(chars) -> Integer(k) of child DFAnodes[k] (without root node)
	private int signLeaves; // number of leave nodes with '+' or '-'
	private int questionLeaves; // number of leave nodes with values '?'
	
	private static SortedMap[] createMaps (int size)
	{
		SortedMap[] result = new SortedMap[size];
		for (int i=0; i<size; i++)
		{
			result[i] = new TreeMap();
		}
		
		return result;
	}

	public NodeTree(DFAQueryTree_Node[] nodes)
	{
		this.nodes = nodes;
		int rootNode = -1;
		// One map per node, indexed like nodes.
		this.childrenByInput = createMaps (nodes.length);
		for (int i=0; i<nodes.length; i++)
		{
			DFAQueryTree_Node node = nodes[i];
			int parent = node.parent;
			// Exactly one node may have parent -1. The asserts run only when assertions are
			// enabled.
			if (parent == -1)
			{
				assert rootNode == -1;
				rootNode = i;
			}
			else
			{
				// A second child with the same input replaces the first in its parent's map.
				this.childrenByInput[parent].put(node.input, i);
			}
		}
		assert rootNode != -1;
		
		signLeaves = 0;
		questionLeaves = 0;
		for (int i=0; i<childrenByInput.length; i++)
		{
			// A leaf is a node with no children. Leaves whose value is not '+', '-' or '?' are
			// counted by neither field.
			signLeaves += (childrenByInput[i].isEmpty() && (nodes[i].value == '+' || nodes[i].value == '-'))?1:0;
			questionLeaves += (childrenByInput[i].isEmpty() && nodes[i].value == '?')?1:0;
		}
	}

	public final PathIterator newIterator()
	{
		// Iteration starts at node index 0, not at the root index found in the constructor.
		return new PathIterator(this, 0, true, false, null);
	}

	// converts a list of Integers into an int array
	static int[] toIntArray(ArrayList list)
	{
		int[] result = new int[list.size()];
		for (int i=0; i<result.length; i++)
		{
			// Unboxing: a null element throws NullPointerException, and a non-Integer throws
			// ClassCastException.
			result[i] = (Integer) list.get(i);
		}
		return result;
	}
}

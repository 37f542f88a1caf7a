package unnamed;

import java.util.ArrayList;

/**
 * Helper class to reference values within a {@link NodeTree}.
 */
public final class ValueRef {
        /**
         * The owner of this value reference, i.e 
         * a reference to the node tree that this value resides
         * on. 
         */
        private NodeTree owner;

        /**
         * Stores the node's index in owner's array.
         */
        private int index;

        /**
         * Stores this node's position in the tree.
         */
        private ArrayList positions;

        /**
         * Constructor for ValueRef.
         * @param tree
         * @param nodeIndex
         * @param nodePos
         */
        ValueRef(NodeTree tree, int nodeIndex, ArrayList nodePos) {
                owner = tree;
                index = nodeIndex;
                // The list is kept by reference here, so later changes to nodePos show through
                // getArray.
                positions = nodePos;
        } 

        /**
         * Returns this node's position values as an int array.
         *
         * @return this node's position values
         */
        public final int[] getArray() {
                // The array is rebuilt from the list on every call.
                return NodeTree.toIntArray(positions);
        }

        /**
         * Allows one to change a node's value. 
         * 
         * @param value new symbol value for this node
         */
        public final void setSymbol(char value) {
                // Only '+', '-', 'X' and '?' are stored.
                switch(value) {
                case '+':
                case '-':
                case 'X':
                case '?':
                        // Writes into the owner's nodes array, so the tree sees the change at
                        // once.
                        owner.nodes[index].value = value;
                        break;
                default:
                        // Fails only when assertions are enabled; otherwise an unlisted symbol
                        // leaves the node unchanged without any error.
                        assert 1 == 0;
                        break;
                }
        }
}

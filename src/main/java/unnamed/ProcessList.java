package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.collections.AST;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.logging.Logger;

/**
 * LinkedList subclass to encapsulate a list of process objects.
 */
public final class ProcessList extends LinkedList {
    /**
     * Shared logger instance for all list objects.
     */
    private static Logger LOG = Logger.global;

    /**
     * Method findByName.
     * @param name the name of the process that we are looking for
     * @return {@link Process} with the specified name or null if no such process
     *         exists
     */
    public final Process findByName(String name) {
        // Linear scan that returns the first process with a matching name.
        for (int i = 0; i < this.size(); i++) {
            Process p = getProcess(i);
            if (p.hasName(name)) return p;
        }
        // null when no process has the name, including on an empty list.
        return null;
    }

    /**
     * Creates a process from the given tree, including its documentation and
     * variable declarations, and adds it to this list.
     * @param mscList tree whose text is the process name
     * @return true if the process could successfully be added, false otherwise
     */
    public final boolean addFromAst(AST mscList) {
        // The tree's own text becomes the process name.
        String msc_name = mscList.getText();
        String documentation = "";
        AST child = mscList.getFirstChild();
        Process process;
        if (child != null) {
            // An optional first child of type INSTANCE_KIND holds documentation. Without it, the first
            // child is tested directly as a variable declaration.
            if (INSTANCE_KIND == child.getType()) {
                AST grandChild = child.getFirstChild();
                // An optional leading QUALIFIER node is wrapped as "<<text>> " in front of the
                // documentation.
                if (QUALIFIER == grandChild.getType()) {
                    documentation = "<<" + grandChild.getText() + ">> ";
                    grandChild = grandChild.getNextSibling();
                }
                // An INSTANCE_KIND node must have a node after the optional QUALIFIER one; otherwise
                // this throws NullPointerException.
                documentation += grandChild.getText();
                if (grandChild.getNextSibling() != null) {
                    // A further sibling's text goes in front. Example: texts a, b, c give "c <<a>>
                    // b".
                    documentation = grandChild.getNextSibling().getText() + " "
                            + documentation;
                }
                child = child.getNextSibling();
            }
            process = new Process(msc_name, documentation);
            // each such child declares variables followed by their type
            while (child != null
                    && VAR_DECL == child.getType()) {
                TypedVariables variables = new TypedVariables();
                AST leftChild = child.getFirstChild();
                // Consecutive VARIABLE nodes are variable names, and the first other node gives
                // their shared type. That node must exist.
                while (leftChild.getType() == VARIABLE) {
                    variables.addVariable(leftChild.getText());
                    leftChild = leftChild.getNextSibling();
                }
                variables.setType(leftChild.getText());
                process.addVariable(variables);
                // Stops at the first child that is not VAR_DECL; any later children are ignored.
                child = child.getNextSibling();
            }
        } else {
            // With no children, the process has empty documentation and no variables.
            process = new Process(msc_name, "");
        }
        
        if (!this.add(process)) {
            LOG.severe("Could not add process to list of processes: "
                    + msc_name);
            return false;
        }
        return true;
    }

    /**
     * Tries to add a process to the process list by creating a new process using
     * the process documentation stored in the given tree.
     * @param root subtree containing the process' name and documentation
     * @param msc_name name of the process
     * @return true if the process could successfully be added, false otherwise
     */
    public final boolean addFromTree(AST root, String msc_name) {
        // A null root or a childless root adds nothing and returns false.
        if (root == null) return false;
        AST curChild = root.getFirstChild();
        if (curChild == null) return false;
        // Finds the first INSTANCE_HEAD node among root's direct children.
        while (curChild != null
                && INSTANCE_HEAD != curChild.getType()) {
            curChild = curChild.getNextSibling();
        }
        if ((curChild == null)
                || (INSTANCE_HEAD != curChild.getType())) {
            return false;
        }
        // curChild now holds the subtree containing the documentation
        while (curChild != null
                && NAME != curChild.getType()) {
            curChild = curChild.getFirstChild();
        }
        String definedIn = "";
        String documentation = "";
        if (curChild != null) {
            definedIn = curChild.getText();
            if (curChild.getNextSibling() != null) {
                documentation = curChild.getNextSibling().getText();
            }
        }
        // The description is the documentation, a space, then definedIn.
        if (!(this.add(new Process(msc_name, documentation + " " + definedIn)))) {
            LOG.severe("Could not add process to list of processes: "
                    + msc_name);
            return false;
        }
        return true;
    }

    /**
     * Attaches the given BaseState object to all processes.
     * @param node {@link BaseState} object to be appended
     */
    public final void attachTo(BaseState node) {
        ListIterator it = this.listIterator();
        Process cur;
        while (it.hasNext()) {
            cur = (Process) it.next();
            // The same node object is appended to every process's sequence, not a copy.
            cur.sequence.add(node);
        }
    }

    /**
     * Indicates whether the given list contains the same processes as this
     * one, regardless of their order.
     * @param other the list to compare with
     * @return boolean
     */
    public final boolean sameProcesses(ProcessList other) {
        // Each process here needs some sameAs match in other, but a match may be used more than
        // once, so [A,A,B] and [A,B,B] compare as the same.
        if (this.size() != other.size()) {
            return false;
        }
        for (int i = 0; i < this.size(); i++) {
            Process proc1 = this.getProcess(i);
            boolean found = false;
            ListIterator it = other.listIterator();
            while (it.hasNext() && (!found)) {
                Process proc2 = (Process) it.next();
                if (proc1.sameAs(proc2)) found = true;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param i
     * @return Process
     */
    public final Process getProcess(int i) {
        return (Process) this.get(i);
    }

    public final String toString() {
        // Yields "[a, b]", or "[empty process list]" for an empty list.
        String s = "[";
        for (int i = 0; i < this.size(); i++) {
            s += getProcess(i).name + ", ";
        }
        if (this.size() == 0) {
            s += "empty process list";
        } else {
            // Removes the trailing ", " after the last name.
            s = s.substring(0, s.length() - 2);
        }
        s += "]";
        return s;
    }

    /**
     * Indicates equality of this ProcessList to the given Object.
     * @param obj
     * @return boolean
     */
    public final boolean equals(Object obj) {
        // Unlike sameProcesses, this comparison depends on order.
        if (obj instanceof ProcessList) {
            ProcessList other = (ProcessList) obj;
            if (this.size() != other.size()) {
                return false;
            }
            for (int i = 0; i < this.size(); i++) {
                if (!other.getProcess(i)
                        .sameAs(this.getProcess(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}

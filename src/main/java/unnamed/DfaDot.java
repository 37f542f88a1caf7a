/*
 * Writes a Graphviz DOT digraph for a DFA into the caller's StringBuffer. Each state becomes a
 * circle, green4 if accepting and red otherwise, and q0 is filled to mark the start. Then one edge
 * is written per defined transition, labelled with the symbol the controller's sigma buffer maps
 * to that column index.
 */
package unnamed;

import de.unido.cs.ls5.learnlib.corbainterface.DFA;

public final class DfaDot{

        public static final void appendDot(StringBuffer dot, DFA dfa,
                                           ChartController controller){
                dot.append("digraph DFA {\n").
                        append("\tnode [shape=circle,fontsize=10];\n").
                        append("\tedge [fontsize=10];\n").
                        append("\tq0 [style=filled];\n\n");

                for(int i = 0;i < dfa.stateCount;i++){
                        dot.append("\tq").append(i).
                                append(" [label=\"").append(i).
                                append("\", color=").
                                append(dfa.accepting[i] ? "green4" : "red").
                                append("];\n");
                }

                dot.append("\n");

                for(int i = 0;i < dfa.stateCount;i++){
                        for(int j = 0;j < dfa.sigmaSize;j++){
                                int target;
                                // Transitions form a flat row-major table of stateCount by
                                // sigmaSize; with sigmaSize 3, state 2 on symbol 1 reads index 7,
                                // and -1 means there is no transition, so no edge is written.
                                if ((target = dfa.transitions[
                                             i * dfa.sigmaSize + j]) != -1){
                                        dot.append("\tq").append(i).
                                                append(" -> q").
                                                append(target).append(" [label=\"").
                                                append(controller.getSigmaBuffer().
                                                       getObject(Integer.valueOf(j))).
                                                append("\"];\n");
                                }
                        }
                }

                dot.append("}\n\n");
        }

}

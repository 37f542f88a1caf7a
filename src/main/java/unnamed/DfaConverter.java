package unnamed;

import de.unido.cs.ls5.learnlib.corbainterface.DFA;

import java.util.ArrayList;
import java.util.HashSet;

/** 
 * Converter to convert a LearnLib <code>DFA</code> into an 
 * <code>MscAnalyzer</code> with an internal finite state machine...
 */
public final class DfaConverter
{
  /**
   * Builds states 0..stateCount-1 with state 0 as the start state. Transitions are read row by
   * row, one row of sigmaSize targets per state.
   */
  public static MscAnalyzer toAutomaton(DFA conjecture, ChartController assistant)
  {
          // new automaton fields
          ArrayList<IdentifiedObject> qs = new ArrayList<IdentifiedObject>();
          HashSet<Edge>               tr = new HashSet<Edge>();
          IdentifiedObject            st = null;
          HashSet<IdentifiedObject>   ac = new HashSet<IdentifiedObject>();
          
          // create states and find start state
          for(int i = 0; i<conjecture.stateCount; i++) 
          {
                  // create state
                  IdentifiedObject o = new IdentifiedObject(i);
                  
                  // is this start state?
                  if(i==0) st = o;
                  
                  // store
                  qs.add(i, o);
                  
                  // accepting state?
                  if(conjecture.accepting[i]) ac.add(o);
          }
          
          // create transitions
          for(int q = 0; q<conjecture.stateCount; q++) 
          {
                  for(int i = 0; i<conjecture.sigmaSize; i++) 
                  {
                          // aquire target state
                          int qn = conjecture.transitions[q*conjecture.sigmaSize+i];
                          
                          // A target of -1 means no transition on that symbol, so no edge is
                          // added. Example: with sigmaSize 3, state 2 on symbol 1 reads index
                          // 2*3+1 = 7.
                          if(qn!=-1) tr.add(new Edge(qs.get(q), qs.get(qn), 
                                                     assistant.getSigmaBuffer().getObject(i)));
                  }
          }

          // create automaton
          return new MscAnalyzer(new HashSet<IdentifiedObject>(qs), st, ac, tr);
  }
}

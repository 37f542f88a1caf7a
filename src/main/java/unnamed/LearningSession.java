/*
 * Drives an interactive automaton-learning session against a remote LearnLib observation table
 * reached through an ORB. The constructor loads and parses user-chosen chart files, takes the
 * symbol count as alphabet size, then connects and initialises the table. run then loops: queries
 * in the shared query tree are answered by classifying their symbol sequences through the
 * ChartController, each conjecture becomes an MscAnalyzer and is shown, and counterexamples from
 * the controller or newly loaded charts are fed back until the user accepts. run relies on the
 * table and query tree built by the constructor. Unrecoverable failures end the JVM through
 * System.exit with distinct codes.
 */
package unnamed;

import UserInterface.Utils.Dialogs;

import de.unido.cs.ls5.learnlib.corbainterface.DFAHolder;
import de.unido.cs.ls5.learnlib.corbainterface.DFAObservationTable;
import de.unido.cs.ls5.learnlib.corbainterface.DFAQueryTreeHolder;
import de.unido.cs.ls5.learnlib.corbainterface.LearningTool;
import de.unido.cs.ls5.learnlib.corbainterface.LearningToolHelper;
import de.unido.cs.ls5.learnlib.corbainterface.OutOfMemory;
import de.unido.cs.ls5.learnlib.corbainterface.WrongPrecondition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/** 
 * Class doing the interaction with the LearnLib...
 */
final class LearningSession implements Runnable
{
  /**
   * Static and shared by all sessions, so the ORB is initialised at most once per JVM even when
   * several sessions are created.
   */
  private static boolean initialized = false;
  
  // Yes/No answer options.
    private static final Object[] answerOptions = { "Yes", "No" };
  
  // ChartController this instance uses for anything UI-related.
  private ChartController assistant;
    
    /**
     * connectTool either returns a tool or exits the JVM, so this is never null once the
     * constructor has passed the connection step.
     */
    private LearningTool learningTool;
    private DFAObservationTable observationTable;
    /**
     * Holder whose value the observation table fills with pending membership queries; labelQueries
     * marks them in place and processQueryTree hands them back.
     */
    private DFAQueryTreeHolder queryTree;
    /**
     * Receives each conjecture DFA written by observationTable.conjecture.
     */
    private DFAHolder conjectureHolder;
    /**
     * The initial value is replaced in the constructor by NodeIndex.getCount() before the table is
     * initialised; a size of 0 keeps run's loop going even when no queries are labelled.
     */
    private int alphabetSize = 10;
  
  /**
   * Last conjecture converted to an MscAnalyzer; null until run produces its first conjecture.
   */
  private MscAnalyzer automaton;
  
  /**
   * Order matters here: charts are parsed before the alphabet size is read, and the ORB, tool and
   * observation table must exist before run is called.
   */
  public LearningSession(ChartController assistant)
  {
    this.assistant = assistant;
    File[] selected = this.assistant.chooseFiles();
  
    // Each selected file is handled on its own: a read or parse failure is reported and the loop
    // moves on to the next file.
    for(File f: selected) {
      boolean loadSuccess = true;
      // Get absolute file path
      String sDocName = f.getAbsolutePath();
      
      System.out.println("Trying to load " + sDocName);
      // load the text file
      String buffer = "";
      FileReader reader;
      try
        {
          reader = new FileReader( sDocName );
          int c;
          
          while ( (c = reader.read())!=-1 )
            {
              // Characters are appended one at a time; FileReader decodes them with the platform
              // default charset.
              buffer += "" + (char)(c);
            }
          reader.close();
        }
      
      catch(IOException ex)
        {
          System.err.println("Error : Could not read file " + sDocName + "\n" +
                             "Error Message : " + ex.getMessage() );
          this.assistant.showMessage(java.util.Arrays.toString(ex.getStackTrace()));
          // Only the parse step of this file is skipped.
          loadSuccess = false;
        }
      
      // Update this dialog and its display.
      if(loadSuccess) {
          try
              {
                  // The file name, not the full path, is passed along with the whole text.
                  this.assistant.parseChart(f.getName(), buffer);
              }
          
          catch(Exception e)
              {
                  String msg = "FROM LEARNER: Could not parse given MSC document due to following problem:\n";
                  System.err.println(msg);
                  e.printStackTrace();
                  this.assistant.showMessage(msg+java.util.Arrays.toString(e.getStackTrace()));
              }
      }        
    }
    // Start learning process
    // Get latest alphabet size
    alphabetSize = NodeIndex.getCount();
    // The alphabet size is read only after every chart above has been parsed.
    System.out.println("Setting Sigma to size=" + NodeIndex.getCount());
    // Initialize the ORB only once
        String[] args = {};
        // Later sessions reuse the ORB set up by the first one.
        if(!initialized) {
            OrbHelper.initOrb(args);
            initialized=true;
        }

        learningTool = null;
        // args is the empty array created just above, so the case 0 branch is taken and the
        // reference location comes from the msc.learnlib system property or its default.
        switch(args.length)
        {
        case 0:
            // The msc.learnlib property points at another reference location, e.g. a local server.
            String refURL = System.getProperty("msc.learnlib", "http://learnlib-host.example/download/LearnLib.ref");
            System.out.println("Trying to connect to learning library...");
            // connectTool exits the JVM itself when no tool can be obtained.
            learningTool = connectTool(refURL);
            break;
        case 1:
            System.out.println("Trying to connect to: " + args[0] + " ...");
            learningTool = connectTool(args[0]);
        default:
            System.err.println("Only one optional argument allowed: URL of the LearnLib Reference");
            System.exit(5);
        }
        
        if(learningTool == null) {
            System.err.println("Aborting with ErrorNo=2\n" + 
                               "cannot access LearnLib!");
            System.exit(2);
        } else {
            System.out.print("Successfully connected");
        }

        learningTool.authentificate("YOUR_CLIENT_ID");

        System.out.print(", authenticated");

        //create the OT-Object
        observationTable = learningTool.createDFAObservationTable();
        System.out.println(", created an observation table");
        // Both holders start empty; init, conjecture and addCounterExample write into their value
        // fields.
        queryTree = new DFAQueryTreeHolder();
        conjectureHolder = new DFAHolder();
        // init receives the alphabet size and the query tree that run labels first; an
        // out-of-memory answer exits with 2000, a violated precondition with 3000.
        try{
            //init example with queryTree and alphabet size
            observationTable.init(alphabetSize, queryTree);
        } catch(OutOfMemory e) {
            System.err.println("ERROR: "+e+
                               "\n" + "LearnLib is currently out of memory! "+
                               "Please try again later!");
            System.exit(2000);
        } catch(WrongPrecondition e) {
            System.err.println("ERROR: "+e.getMessage());
            System.exit(3000);
        }
        System.out.println("learning example created");
  }

    
  /**
   * Grows the table's alphabet through incSigmaTo and records the new size only once that call
   * succeeds.
   */
  public void setAlphabetSize(int newSize) 
  {
    try{
      observationTable.incSigmaTo(newSize,queryTree);
      alphabetSize = newSize;
    }
    catch(WrongPrecondition e)
      {
        // On a rejected change alphabetSize keeps its old value; the message quotes
        // NodeIndex.getCount() rather than alphabetSize as the old size.
        System.out.println("Exception: "+e.getMessage()+
                           "\nCould not set alphabet size from size= "+
                           NodeIndex.getCount()+" to size="+newSize);
      }
    catch(OutOfMemory e)
      {
        System.err.println("ERROR: "+e+
                           "\n" + "LearnLib is currently out of memory! "+
                           "Please try again later!");
        System.exit(2000);
      }
  }

  
  
  /** 
   * Label all queries stored in the given query tree holder.
   * @return <code>true</code> iff at least one query was labelled.
   */
  private boolean labelQueries(DFAQueryTreeHolder queryTree)
  {
    // Wraps the remote tree value so its query sequences can be iterated; each item is a ValueRef
    // whose symbol is set in place to '+' or '-'.
    NodeTree queryTreeValue = new NodeTree(queryTree.value);
    ValueRef tmpTreeRef;
    boolean labelled = false;

    // labeling loop
    Iterator it = queryTreeValue.newIterator();
    
    while(it.hasNext())
      {
        tmpTreeRef  = (ValueRef)it.next(); // get next sequence of Numbers
        int[] seq   = tmpTreeRef.getArray();
        
        // Convert the int sequence into a String of digits
        StringBuffer sb = new StringBuffer();
        
        for(int j = 0; j<seq.length; j++)
          {
            // Each symbol id is shifted by 48, the code of '0', so ids 0 to 9 become digits and
            // larger ids the characters after '9'; for example {2,0,11} becomes "20;", which
            // parseWord turns back into {2,0,11}.
            sb.append((char)(seq[j]+48));
          }
        
        // Set for every visited query, so the method returns false only when the tree holds none.
        labelled = true; 
        // Direct call to our checkWord method
        if(checkWord(sb.toString()))
          tmpTreeRef.setSymbol('+');
        else
          tmpTreeRef.setSymbol('-');
      }
    return labelled;
  } 

  /**
   * Answers one membership query: the encoded word is turned back into symbol ids, mapped to chart
   * objects by the sigma buffer and classified; only a positive MscResult yields true.
   */
  private boolean checkWord(String query) 
  {
    // String: build ArrayList<Integer> word
    int[] asw = parseWord(query);
    ArrayList<Integer> word = new ArrayList<Integer>();
    for( int i=0; i<asw.length; i++)
      word.add(asw[i]);
    
    try 
      {
        // Here is the classification of the current query
        ArrayList mscTest = this.assistant.getSigmaBuffer().getObjects(word);
        MscResult result = this.assistant.classify(mscTest);
        
        // Each query and its result are logged only while all membership queries are to be shown.
        if(this.assistant.isAllQueriesShown())
          this.assistant.log("Asking for linearization "+mscTest+"\t->\t"+result);

        if(MscResult.isPositive(result)) return true;
        else 
          return false;
      } 
    catch(ClassificationException ex) 
      {
        // A failed classification ends the JVM with code 3, so the return after this block is not
        // reached in that case.
        ex.printStackTrace();
        this.assistant.showMessage(ex.getStackTrace().toString());
        System.err.println("Aborting with ErrorNo=3\n" + 
                           "due to a NoMessageEventException");
        System.exit(3); 
      }
    return false;
  }
  
  /**
   * Inverse of the encoding in labelQueries: each character minus 48 gives one symbol id, so "0"
   * yields {0} and an empty string an empty array.
   */
  private static int[] parseWord(String word)
  {
    int[] res = new int [word.length()];
    for( int i=0; i<word.length(); i++) 
      res[i] = (int)word.charAt(i)-48;
    return res;
  }

    /** 
     * Connect to one learning tool, which is identified by <code>str</code>.
     * @param str the URL or filename of the learning tool to connect
     * @return learning tool obtained by `narrowing' code fragment from str;
     *         an error is reported and exit(911) is reached, if this
     *         fragment cannot be obtained.
     */
  private static LearningTool connectTool(String str)
  {
    LearningTool tool = null;

    try 
      {
        if(str.startsWith("http://"))
          {
            BufferedReader reader;
            reader = new BufferedReader(new InputStreamReader(new URL(str).openStream()));
            String ior = reader.readLine();
            reader.close();
            tool = ((LearningTool)OrbHelper.narrowObject(LearningToolHelper.class, ior));
          }
        else 
          {
            BufferedReader reader;
            File refFile = new File(str);
            reader = new BufferedReader(new FileReader(refFile));
            String ior = reader.readLine();
            reader.close();
            tool = ((LearningTool)OrbHelper.narrowObject(LearningToolHelper.class, ior));
          }
      } catch(Exception e) 
        {
          // Any failure is printed and leaves tool null, which the check below turns into a dialog
          // and exit code 911, so callers never receive null.
          System.err.println("ERROR: "+e+"\nException received from LearnLib! Please try again later!");
        }
    
    // error message for all exceptions
    if(tool==null) 
      {
        String msg = "There is something wrong with the LearnLib.\nProbably could not connect to LearnLib!\n\nExiting application";
        Dialogs.showMessage(msg);
        System.err.println("Aborting with ErrorNo=911\n"+msg);
        System.exit(911);
      }
    
    return tool;
  }

  /**
   * Returns the most recently converted conjecture, or null before run has produced one.
   */
  public MscAnalyzer getAutomaton()
  {return automaton;}
  /** 
   * Start the learning loop.
   */
  public void run()
  { 
      // Analysis results
      LinkedHashMap results;
            
              // Only OutOfMemory is caught around the whole loop; it ends the JVM with code 2000.
              try {
              // Calculate initial query 
              int[] w = parseWord("0"); // Compute first word
              
              // The tree as left by init is labelled and handed back before the single-symbol word
              // {0} parsed above is added as first counterexample; the loop below then runs while
              // labelQueries finds queries, or every time when the alphabet is empty.
              labelQueries(queryTree);

              // Pass tree to observation table:
              observationTable.processQueryTree(queryTree.value);

              // Add counterexample
              observationTable.addCounterExample(w, queryTree);
              // Let's label some queries of the queryTree
              while(alphabetSize==0 || labelQueries(queryTree)) {
                  // pass processQueryTree(Node t) to observation table
                  observationTable.processQueryTree(queryTree.value);
                  
                  // Now compute hypothesis
                  if(observationTable.conjecture(conjectureHolder, queryTree)) 
                  {
                      // Okay. Success. Conjecture has been computed.
                      StringBuffer buf = new StringBuffer();
                      // Print our learned automaton to a dot file
                      DfaDot.appendDot(buf, conjectureHolder.value, this.assistant);
                      // Stored for getAutomaton and the analysis below; the dead-end-free dot
                      // output further down comes from a second conversion, not from this object.
                      this.automaton = DfaConverter.toAutomaton(conjectureHolder.value, this.assistant);
                      
                      // Try to visualize the result
                      
                      this.assistant.setStatus(buf.toString());
                      
                      // Print dot code of the automaton without dead ends
                      this.assistant.print(DfaConverter.toAutomaton(conjectureHolder.value, this.assistant).removeDeadEnds().toDot());
                      
                      // Check for a pending counterexample
                      Map.Entry entry = this.assistant.getEntry();
                      
                      // Without a pending counterexample every component linearisation is analysed
                      // against the new automaton and the result keys are handed to the controller
                      // as NEGATIVE; a classification failure exits with code 3.
                      if(entry==null) 
                          {
                              try
                                  {
                                      // Perform classification of each single linearization ...
                                      results = this.automaton.analyze(this.assistant.getSigmaBuffer().getComponents(), this.assistant.isFifo());
                                      this.assistant.setResults(results.keySet(), MscResult.NEGATIVE);
                                  } catch (ClassificationException ex) 
                                      {
                                          ex.printStackTrace();
                                          this.assistant.showMessage(ex.getStackTrace().toString());
                                          System.err.println("Aborting with ErrorNo=3\n" + 
                                                             "due to a NoMessageEventException");
                                          System.exit(3); 
                                      }
                              // The entry is read again after the results were handed over; the
                              // user is asked only if it is still null.
                              entry = this.assistant.getEntry();
                          }
                      
                      if(entry==null)
                          {
                              
                              // Starting at 2 forces at least one question. Answer 0 (Yes) logs
                              // the summary, destroys the table and returns; 1 (No) loads further
                              // charts and either adds their counterexample and leaves the inner
                              // loop so the outer loop relearns, or asks again; 2 (Test Model)
                              // shows a ResultDialog and asks again.
                              int assistantSaid = 2;
                              boolean satisfied = false;
                              // Handle no entry received, i.e., entry==null
                              while(assistantSaid==2)
                                  {
                                      Object[] assistantSaidOptions = { "Yes", "No", "Test Model" };
                                      
                                      // showOptionDialog returns the chosen option's index or -1
                                      // when the dialog is closed; -1 takes the Test Model branch,
                                      // after which the inner loop ends because the value is no
                                      // longer 2, without marking the session satisfied.
                                      assistantSaid = JOptionPane.showOptionDialog(null,
                                                                                   "Is this what you intended to specify?\n"+
                                                                                   "(performed "+this.assistant.getQueryCount()+
                                                                                   " membership queries to assistant)\n"+
                                                                                   "(performed "+this.assistant.getClassifiedCount()+
                                                                                   " user queries)",
                                                                                   "Question",
                                                                                   JOptionPane.YES_NO_CANCEL_OPTION,
                                                                                   JOptionPane.QUESTION_MESSAGE, null,
                                                                                   assistantSaidOptions,
                                                                                   assistantSaidOptions[0]);
                                      
                                      if(assistantSaid!=0)
                                          {
                                      if(assistantSaid==1) 
                                          {
                                              // User was unhappy with computed example:
                                              // Now load the text files
                                              
                                              File[] selected = this.assistant.chooseFiles();

                                              // Charts are loaded the same way as in the
                                              // constructor; failures are reported per file and
                                              // skipped.
                                              for(File f: selected) {
                                                  boolean readSuccess = true;
                                                  // Get absolute file path
                                                  String sDocName = f.getAbsolutePath();
                                                  
                                                  System.out.println("Trying to load " + sDocName);
                                                  String buffer = "";
                                                  FileReader reader;
                                                  try
                                                      {
                                                          reader = new FileReader( sDocName );
                                                          int c;
                                                          
                                                          while ( (c = reader.read())!=-1 )
                                                              {
                                                                  buffer += "" + (char)(c);
                                                              }
                                                      
                                                          reader.close();
                                                      }
                                                  catch(IOException ex)
                                                      {
                                                          System.err.println("Error : Could not read file " + sDocName + "\n" +
                                                                             "Error Message : " + ex.getMessage() );
                                                          this.assistant.showMessage(java.util.Arrays.toString(ex.getStackTrace()));
                                                          readSuccess = false;
                                                      }
                                                  
                                                  if(readSuccess) {
                                                      // Update controller with new chart
                                                      try
                                                          {
                                                              this.assistant.parseChart(f.getName(), buffer);
                                                          }
                                                      
                                                      catch(Exception e)
                                                          {
                                                              String msg = "Could not parse given MSC document due to following problem:\n";
                                                              System.err.println(msg);
                                                              e.printStackTrace();
                                                              this.assistant.showMessage(msg+java.util.Arrays.toString(e.getStackTrace()));              
                                                          }
                                                  }
                                              } // end for
                                              
                                              // Given counterexample; without one, the question is asked again
                                              Map.Entry counterexample = this.assistant.getEntry();
                                              // Setting 2 before continue keeps the while
                                              // condition true, so the question is shown again.
                                              if(counterexample==null) {
                                                  assistantSaid = 2;
                                                  continue;
                                              }
                                              // The key is a list of sigma objects; getIds maps it
                                              // to Integer ids, which are copied into the int word
                                              // the table expects.
                                              ArrayList word = (ArrayList)counterexample.getKey();
                                              
                                              Dialogs.showMessage("CounterExample="+word);
                                              ArrayList w2 = this.assistant.getSigmaBuffer().getIds(word);
                                              int[] word2 = new int [w2.size()];
                                              for(int i=0;i<w2.size();i++) {
                                                  word2[i]=((Integer)w2.get(i)).intValue();
                                              }
                                              
                                              for(int i=0; i< word2.length;i++) 
                                                  System.out.print(word2[i]+" ");
                                              
                                              // add new counterexample
                                              observationTable.addCounterExample(word2, queryTree);
                                              // assistantSaid is 1 here, so continue leaves the
                                              // inner loop; satisfied stays false and the outer
                                              // loop labels the query tree again.
                                              continue;
                                          }
                                      
                                              // Show the result dialog for the current automaton
                                              this.automaton = DfaConverter.toAutomaton(conjectureHolder.value, this.assistant);
                                              
                                              // The dialog is built from a fresh conversion of the
                                              // current conjecture, which also replaces
                                              // this.automaton.
                                              new ResultDialog(this.assistant.getUserInterface(), this.automaton, this.assistant.getResultMap(), this.assistant.getSigmaBuffer());
                                              continue;
                                          }
                              this.assistant.log("\nUser was satisfied with result");
                              
                              this.assistant.log("\nLearning summary:\n---------------------------------\n");
                              this.assistant.log("Examples that should be included:\n\t"+null);
                              this.assistant.log("Counter Examples that should be included:\n\t"+null);
                              this.assistant.log("\nLearning summary end:\n-----------------------------\n");
                              
                              satisfied = true;
                              // The remote table is destroyed before returning, so this session
                              // cannot learn any further.
                              observationTable.destroy();
                              break;
                                  }
                              if(satisfied)
                                  return;
                          } 
                      else 
                          {
                              // User has entered a word. Confirm this:
                              this.assistant.log("Getting new counter example: "+entry.getKey()+" specified as "+entry.getValue());
                              // The dialog shows the controller's entry before it is converted to
                              // ids and added to the table; the next outer iteration then labels
                              // the query tree again.
                              new CounterExampleDialog(this.assistant.getUserInterface(), entry);
                              
                              // Convert counterexample into symbol ids
                              ArrayList word = (ArrayList)entry.getKey(); 
                              ArrayList w2 = this.assistant.getSigmaBuffer().getIds(word);
                              int[] word2 = new int [w2.size()];
                              for(int i=0;i<w2.size();i++) {
                                  word2[i] = ((Integer)w2.get(i)).intValue();
                              }
                              // add new counterexample
                              observationTable.addCounterExample(word2, queryTree);
                          }
                  } // end if 'learner has conjectured'
              } // end while 'not yet successful'
              } catch(OutOfMemory e) {
                  System.err.println("ERROR: "+e+"\n" + "LearnLib is currently out of memory! "+
                                     "Please try again later!");
                  System.exit(2000);
              }              
  }
}

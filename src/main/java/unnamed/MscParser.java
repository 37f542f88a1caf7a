package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamHiddenTokenFilter;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>The MscParser is a parser for Message Sequence Charts (MSCs). The parser expects 
 * a string (text), which is an MSC, as an input and builds an ast <code>PartialOrder</code> as 
 * an output (see {@link #getAst()}).</p>
 */
public final class MscParser 
{
    
    private PartialOrder ast;
    
    /**
     * Construct parser for an MSC.
     * Any exception raised while parsing is rethrown unchanged.
     * @param mscbody the MSC text
     */
    public MscParser(String mscbody) throws ProcessException
    {
        try
        {
            CommonAST ast;
            // parseTree reports lexer and grammar errors as null, which becomes an exception here.
            if ((ast = MscParser.parseTree(true, mscbody)) == null)
            {
                System.err.println("AST is empty");
                throw new Exception("AST empty!");
            }
            else
            {
                ChartBuilder builder = new ChartBuilder();
                if (builder.buildCharts(ast) != 0)
                    throw new Exception("MSC could not be built!");
                PathList paths = builder.getCharts();
                this.ast = MscParser.buildChart(paths);
                
            }
        } 
        catch (Throwable ex)
        {  
            // This lets checked exceptions the constructor does not declare, such as the one
            // above, leave it unwrapped; the call always throws, so nothing is ever returned.
            throw MscParser.<RuntimeException>sneakyThrow(ex);
        }
    }
    
    /**
     * Return ast representation of the MSC.
     * @return ast 
     */
    public final PartialOrder getAst()
    {
        return ast;
    }
    
    /**
     * Returns a Set containing all leaf elements (aka details) of the MSCs AST.
     * @return Leaf States
     */
    public final Set getNodes()
    {
        Set retval = new HashSet();
        // Events with equal details merge into one entry, so the result can be smaller than the
        // node set.
        for(Object o:ast.getNodes())
        {
            EventNode e = (EventNode) o;
            retval.add(e.getDetails());
        }
        return retval;
    }
    
    
    /**
     * Takes a PathList consisting of unordered sequences and builds a partial order from 
     * that PathList, which is a graph model.
     * @param paths 
     * @return graphmodel of ast order
     */
    private static PartialOrder buildChart(final PathList paths) {
        // Sets keep a repeated vertex or pair only once.
        Set nodes = new HashSet();
        Set edges = new HashSet();
        
        for(Object o: paths) {
            ResultProvider current;
            if((current = (ResultProvider) o).getEnabled()) {
                Diagram mscdiagram = current.getResult();
                // These maps are rebuilt for every diagram, so the two ends of a message are
                // matched only within one diagram, keyed by the Transition.
                HashMap pendingReceives = new HashMap();
                HashMap pendingSends = new HashMap();
                for(Object processObject: mscdiagram.proclist) {
                    Process process = (Process) processObject;
                    // Reset for each process, so only consecutive events of the same process are
                    // chained.
                    EventNode formervertex = null;
                    
                    for(Object transitiono: process.sequence) {
                        BaseState transition;
                        if ((transition = (BaseState) transitiono) instanceof Transition) {
                            Transition mscevent = (Transition) transition; 
                            EventNode currentvertex = new EventNode(mscevent, process, mscdiagram);
                            if (formervertex != null)
                                edges.add(new DirectedPair(formervertex, currentvertex));
                            // Whichever end is met second closes the match; the edge always runs
                            // from the sending vertex to the receiving vertex.
                            if(currentvertex.getContent().isReceiving()) {
                                if (pendingSends.keySet().contains(mscevent)) { 
                                    EventNode vertex = (EventNode) pendingSends.remove(mscevent);
                                    edges.add(new DirectedPair(vertex, currentvertex));
                                }
                                else
                                    pendingReceives.put(mscevent, currentvertex);
                            }
                            
                            
                            // Not an else branch, though a receiving event is never a sending
                            // one: each event meets only the check that matches its kind.
                            if(currentvertex.getContent().isSending()) {
                                if (pendingReceives.keySet().contains(mscevent)) { 
                                    EventNode vertex = (EventNode) pendingReceives.remove(mscevent);
                                    edges.add(new DirectedPair(currentvertex, vertex));
                                }
                                else 
                                    pendingSends.put(mscevent, currentvertex);
                            }    
                            // A duplicate vertex is reported and not added, yet its edges stay and
                            // it still becomes the predecessor.
                            if (!nodes.add(currentvertex)) 
                                System.err.println("NOT added Element " + currentvertex);
                            formervertex = currentvertex;
                        } else System.err.println("ERROR: found event not belonging to a non-MSCMessageNormal");
                    }
                }
            } else System.err.println("current object "+current.toString()+" is no MSCObject");
        }
        return new MscGraph(nodes, edges);
    }
    
    /**
     * Generates a ast representation of an MSC.
     * 
     * @param	mscirdefinition	not evaluated
     * @param	mscText	a String holding the MSC data itself
     * @return	the ast which represents the MSC, or null if parsing failed
     */
    private static CommonAST parseTree(boolean mscirdefinition, String mscText) {
        
        try {
            StringReader r = new StringReader(mscText);
            TellaLio.MSC2000.Parser.MscLexer lexer = new TellaLio.MSC2000.Parser.MscLexer(r);
            
            // TokenStreamHiddenTokenFilter needs hidden-stream token objects to attach hidden
            // tokens.
            lexer.setTokenObjectClass("antlr.CommonHiddenStreamToken");
            lexer.setMode(false);
            
            TokenStreamHiddenTokenFilter filter = new TokenStreamHiddenTokenFilter(lexer);
            
            // Ignore white spaces
            filter.discard(WS);
            // Hide comments
            filter.hide(COMMENT);

            TellaLio.MSC2000.Parser.MscParser parser = new TellaLio.MSC2000.Parser.MscParser(filter);
            
            parser.msc96Enabled = true;
            
            parser.parseCompilationUnit();
            
            // The constructor treats a null tree as a failed parse.
            return (CommonAST) parser.getAST();
        } catch (TokenStreamException e) {
            System.err.println("TokenStreamException: " + e.getMessage());
            return null;
        } catch (RecognitionException re) {
            System.err.println("RecognitionException: " + re.getMessage());
            return null;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged.
        throw (T) thrown;
    }
}

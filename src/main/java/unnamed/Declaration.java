package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.collections.AST;

/**
 * A declaration, which may have parameters
 */
public abstract class Declaration extends BaseState {

   public String name;
   public String documentation;
   public Process source;
   public String text;

   protected SequenceList parameters;

   public Declaration() {
      this.name = new String("");
      this.documentation = new String("");
      this.source = new Process();
      this.text = new String("");
      this.parameters = new SequenceList();
   }

   /**
    * Parses the documentation and the parameter specification that follow the
    * given node into a sequence list.
    * @param ast a node (AST) of the predicate
    */
   public final void parseSpec(AST ast) {
      AST parameterAst = null;
      
      // Each call starts from an empty list and empty documentation. If no documentation or
      // parameter node follows, earlier results are cleared.
      this.parameters = new SequenceList();
      this.documentation = "";

      // A null node yields no documentation and no parameters.
      parameterAst = (ast != null) ? ast.getNextSibling() : null;

      // get the documentation text, if available
      if (parameterAst != null && parameterAst.getType() == INSTANCE_NAME) {
            this.documentation = parameterAst.getText();
            parameterAst = parameterAst.getNextSibling();
      }

      // Get the list of parameters.
      if (parameterAst != null && parameterAst.getType() == PARAMETERS) {

         // Each child of the parameter list node is one parameter.
         for (AST node = parameterAst.getFirstChild(); node != null; node = node.getNextSibling()) {
            // the token type tells how the parameter is written
            if ( node.getType() == EXPRESSION) {
               this.parameters.add(new ValueEntry(node.getText(), true));
            } else if ( node.getType() == LEFT_BINDING) {
               this.parameters.add(new ValueEntry(node.getFirstChild().getText(), node.getFirstChild()
                     .getNextSibling().getText()));
            } else if ( node.getType() == RIGHT_BINDING) {
               this.parameters.add(new ValueEntry(node.getFirstChild().getNextSibling().getText(),
                     node.getFirstChild().getText()));
            } else {
               this.parameters.add(new ValueEntry(node.getText(), false));
            }
         }
      }
   }
}

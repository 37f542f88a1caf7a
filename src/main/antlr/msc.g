// Z.120 (MSC 2000 / MSC96) textual form; token numbers pinned in MscTokenTypes.txt.
// Keep the header on one line: antlr-maven-plugin then generates into its output root,
// where the pom copies MscTokenTypes.txt (ANTLR reads importVocab files only there).
header { package TellaLio.MSC2000.Parser; }

class MscParser extends Parser;
options {
    k = 2;
    buildAST = true;
    importVocab = Msc;
    defaultErrorHandler = false;
}
tokens { INSTANCE_NAME_LIST; EVENT_LIST; CONDITION_TEXT; }
{
    /** Allows MSC96 instance blocks: instance X; ... endinstance; */
    public boolean msc96Enabled;
}

parseCompilationUnit
    : (documentHead)? (msc)+ ("endmscdocument"! SEMI!)? EOF!
      {#parseCompilationUnit = #([COMPILATION_UNIT,"document"], #parseCompilationUnit);}
    ;

documentHead : d:"mscdocument"^ {#d.setType(DOCUMENT_HEAD);} NAME SEMI! ;

msc : m:"msc"^ {#m.setType(MSC);} mscHead mscBody "endmsc"! SEMI! ;

mscHead
    : n:NAME {#n.setType(MSC_NAME);} SEMI! (containingClause)?
      {#mscHead = #([MSC_HEAD,"head"], #mscHead);}
    ;

// all inst clauses are gathered under one node
containingClause
    : ("inst"! instItem (COMMA! instItem)* SEMI!)+
      {#containingClause = #([CONTAINING_CLAUSE,"inst"], #containingClause);}
    ;

instItem
    : n:NAME^ {#n.setType(INSTANCE_NAME);} (COLON! instanceKind)?
      ("variables"! varDecl (options {greedy=true;} : COMMA! varDecl)*)?
    ;

// [denominator] [<<qualifier>>] name  ->  (qualifier? name denominator?)
instanceKind!
    : (options {greedy=true;} : d:NAME)? (q:QUALIFIER)? n:NAME
      {#instanceKind = #([INSTANCE_KIND,"kind"], #q, #n, #d);}
    ;

varDecl
    : v:NAME {#v.setType(VARIABLE);} (COMMA! w:NAME {#w.setType(VARIABLE);})* COLON! NAME
      {#varDecl = #([VAR_DECL,"variables"], #varDecl);}
    ;

mscBody
    : (eventDef | {msc96Enabled}? instanceDef)*
      {#mscBody = #([MSC_BODY,"body"], #mscBody);}
    ;

eventDef
    : instanceNameList COLON! eventList
      {#eventDef = #([EVENT_DEF,"event"], #eventDef);}
    ;

instanceNameList
    : (a:"all" {#a.setType(NAME);} | instName (COMMA! instName)*)
      {#instanceNameList = #([INSTANCE_NAME_LIST,"names"], #instanceNameList);}
    ;

eventList
    : (options {greedy=true;} : event SEMI!)+
      {#eventList = #([EVENT_LIST,"events"], #eventList);}
    ;

// MSC96: instance X; events endinstance;
instanceDef
    : "instance"! n:NAME! (COLON! instanceKind!)? SEMI! (event SEMI!)* "endinstance"! SEMI!
      {String s = n.getText();
       #instanceDef = #([EVENT_DEF,"instance"], #([INSTANCE_NAME_LIST,"names"], [INSTANCE_NAME,s]),
           #([EVENT_LIST,"events"], #([INSTANCE_HEAD,"instance"], #([INSTANCE_NAME,s], [NAME,s])),
               #instanceDef, [INSTANCE_END,"endinstance"]));}
    ;

instName : n:NAME {#n.setType(INSTANCE_NAME);} ;

event
    : o:"out"^ {#o.setType(MESSAGE_OUTPUT);} messageId "to"! address[INPUT_ADDRESS]
    | i:"in"^ {#i.setType(MESSAGE_INPUT);} messageId "from"! address[OUTPUT_ADDRESS]
    | action
    | condition
    | reference
    | inlineExpr
    ;

messageId
    : NAME (COMMA! instName)? (parameters)?
      {#messageId = #([MESSAGE_ID,"message"], #messageId);}
    ;

address[int type]
    : (instName | "env" (via)? | "reference"! r:NAME {#r.setType(REF_ID);} (via)?)
      {#address = #([type,"address"], #address);}
    ;

via : "via" NAME ;

parameters
    : LPAREN! parameter (COMMA! parameter)* RPAREN!
      {#parameters = #([PARAMETERS,"parameters"], #parameters);}
    ;

parameter : binding | expression ;

expression : e:NAME {#e.setType(EXPRESSION);} ;

binding
    : NAME l:ASSIGN^ {#l.setType(LEFT_BINDING);} expression
    | expression r:RASSIGN^ {#r.setType(RIGHT_BINDING);} NAME
    ;

action
    : a:"action"^ {#a.setType(ACTION);}
      ( s:STRING {#s.setType(INFORMAL_ACTION);} | dataStatement (COMMA! dataStatement)* )
    ;

dataStatement
    : "def"! d:NAME {#d.setType(DEFINE);}
    | "undef"! u:NAME {#u.setType(UNDEFINE);}
    | binding
    ;

condition
    : c:"condition"^ {#c.setType(CONDITION);} conditionText
      ("shared"! {#c.setType(SHARED_CONDITION);} sharedList)?
    ;

conditionText
    : ("otherwise" | NAME (COMMA! NAME)*)
      {#conditionText = #([CONDITION_TEXT,"condition"], #conditionText);}
    ;

sharedList : "all" | instName (COMMA! instName)* ;

reference
    : r:"reference"^ {#r.setType(REFERENCE);} (i:NAME {#i.setType(REF_ID);} COLON!)? refExpr
      ("shared"! {#r.setType(SHARED_REFERENCE);} sharedList)?
    ;

refExpr
    : n:NAME {#n.setType(MSC_NAME);} (parameters)?
      {#refExpr = #([REF_EXPR,"ref"], #([REF_IDENT_EXPR,"ident"], #refExpr));}
    ;

inlineExpr
    : ( a:"alt"^ {#a.setType(ALT_EXPR);} "begin"! (inlineName)? SEMI! mscBody
        ("alt"! SEMI! mscBody)* "alt"! "end"!
      | l:"loop"^ {#l.setType(LOOP_EXPR);} (loopBoundary)? "begin"! (inlineName)? SEMI! mscBody
        "loop"! "end"!
      )
      {#inlineExpr = #([INLINE_EXPR,"inline"], #inlineExpr);}
    ;

inlineName : n:NAME {#n.setType(INLINE_NAME);} ;

loopBoundary
    : LT! bound (COMMA! bound)? GT!
      {#loopBoundary = #([LOOP_BOUNDARY,"boundary"], #loopBoundary);}
    ;

bound : "inf" | expression ;


class MscLexer extends Lexer;
options {
    k = 2;
    importVocab = MscParser;
    defaultErrorHandler = false;
    charVocabulary = '\u0003'..'\uFFFE';
}
{
    /** Called by unnamed.MscParser; no mode changes the scanning. */
    public void setMode(boolean mode) { }
}

WS : (' ' | '\t' | '\f' | '\r' | '\n' {newline();})+ ;

// "/* */" notes and Z.120 "comment 'text'" are both hidden comments
COMMENT
    : "/*" (options {generateAmbigWarnings=false;}
            : {LA(2) != '/'}? '*' | '\n' {newline();} | ~('*' | '\n'))* "*/"
    ;

NAME
    : ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')+
      ({$getText.equals("comment")}? (' ' | '\t' | '\r' | '\n' {newline();})* STRING {$setType(COMMENT);})?
    ;

STRING : '\'' (~'\'')* '\'' ;

QUALIFIER : "<<"! (~'>')* ">>"! ;

LT : '<' ;
GT : '>' ;
SEMI : ';' ;
COLON : ':' ;
COMMA : ',' ;
LPAREN : '(' ;
RPAREN : ')' ;
ASSIGN : ":=" ;
RASSIGN : "=:" ;

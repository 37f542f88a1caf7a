package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.collections.AST;

import java.util.logging.Logger;

/**
 * Builds the mscObject from the head and body AST's of an MSC.<P>
 * Errors are reported as negative return codes.
 */
public final class MscBuilder{
	
	private static Logger logger = Logger.global;
	/** mscObject which will contain all information and is the result of this class */
	private Diagram mscObject = new Diagram();
	/** eventBuilder, which adds event to the mscObject */
	private MscSequence eventBuilder = new MscSequence();
	/** counter for internal labels of choices and loops */
	private static int labelCounter = 1;
	
	/**
	 * Returns the mscObject built by buildMsc
	 */
	public final Diagram getMscObject() {
		return mscObject;
	}
	/** build the MSCObject from the AST's */
	public final int buildMsc(AST head, AST body) {
		// Returns 0 on success or the first negative code hit: -61 for a null argument, -6 when
		// the head's first child is not of type MSC_NAME, -7 when a process cannot be added, otherwise
		// whatever buildEvents returns.
		AST pListHead = null, gateHead = null; 
		if(head == null || body == null) {
			logger.severe("head or body of AST are null; cannot build MSCObject.");
			return -61;
		}
		head = head.getFirstChild();
		/* -6: no msc statement is found */
		if (head== null || head.getType() != MSC_NAME) {
			logger.severe("Could not find the name of the MSC!");
			return -6;
		} else {
			this.mscObject.title = head.getText();
			// A later CONTAINING_CLAUSE node replaces an earlier process list. For gates only the
			// first DEF_IN_GATE or DEF_OUT_GATE node is kept, because buildGates walks on through its
			// siblings itself.
			while ((head = head.getNextSibling())!=null) {
				switch (head.getType()) {
					case CONTAINING_CLAUSE:
						pListHead = head.getFirstChild();
						break;
					case DEF_IN_GATE: 
					case DEF_OUT_GATE:
						if (gateHead == null) {
							gateHead = head;
						}
						break;
				}
			}
			/* Put all gates into the mscObject */
			if (gateHead != null) {
				// Gates go in before processes and events. The returned ItemList is not kept here.
				buildGates(gateHead);
			}
			/* put all processes into the mscObject */
			if (pListHead != null) {
				// Stops at the first failed add; processes already added stay in mscObject.
				while (pListHead != null) { 
					/* -7: error adding process to the processList!*/
					if (!this.mscObject.proclist.addFromAst(pListHead)) {
						logger.severe("Could not add processes to the processList!");
						return -7;
					}
					pListHead = pListHead.getNextSibling();
				}
			}
			/* Put all events into the mscObject */
			return this.buildEvents( body );
		}
	}
	/**
	 * Add all events to the mscObject<P>
	 * Every instance of the body adds its events to the processes it names.<P>
	 * @param body the AST with all events in the MSC
	 * @return 0 if everything is ok, <0 if errors occur
	 */
	private int buildEvents(AST body) { 
		AST tmp, tmp2;
		int value=0;
		int i=0;
		ProcessList pList = null;
		Process proc = null;
		LabelledAction act = null;
		String test = null;
		
		// Only children of type EVENT_DEF are read; other siblings are skipped without error. An error
		// returns at once and leaves events already added in place.
		body = body.getFirstChild();

		while (body != null) {
			switch(body.getType()) {
				case EVENT_DEF:
					//get the process list for this instance or instances
					if ((tmp = body.getFirstChild())==null) {
						logger.severe("No instace names in AST");
						return -101;
					} else if ((tmp2 = body.getFirstChild().getNextSibling())==null) {
						logger.severe("No instace events in AST");
						return -102;
					}
					/** tmp = InstanceName */
					if ((tmp = tmp.getFirstChild()) == null) {
						logger.severe("No instace name in AST");
						return -102;
					}
					// Once "all" is seen, pList becomes the shared mscObject.proclist itself.
					// Later process names in the same instance are then not added to it again, and
					// every event below goes to that full list.
					boolean allProcesses = false;
					// proc ends up as the last process named in this instance, and single-process
					// events below (actions, key conditions, state records, counter entries) are
					// tied to it. If only "all" is given, it stays null.
					proc = null;
					pList = new ProcessList();
					while (tmp != null) {
						switch (tmp.getType()) {
							case NAME:
								test = tmp.getText();
								if (test.equals("all")) {
									allProcesses = true;
									pList = mscObject.proclist;
								} else {
									logger.severe("Wrong name in AST");
									return -111;
								}
								break;
							case INSTANCE_NAME:	
								test = tmp.getText();
								// An instance that names an unknown process creates it from this
								// instance's event subtree (tmp2) and then looks it up again. -113
								// means the add reported success but the name still cannot be
								// found.
								if ( (proc = mscObject.proclist.findByName(test)) == null) {
									if (!this.mscObject.proclist.addFromTree(tmp2, test)) {
										logger.severe("Could not add new process");
										return -112;
									}
									if ( (proc = mscObject.proclist.findByName(test)) == null) {
										logger.severe("Could not find new added process");
										return -113;
									}
								}
								if (!allProcesses) {
									if (!pList.add(proc)) {
										logger.severe("Error adding processes in local processList");
										return -114;
									}
								}
								break;
							default:
								logger.severe("Could not handle AST to search InstanceNames.");
								return -115;
						}  // end of switch
						tmp = tmp.getNextSibling();
					}  // end of while next process
				
					/** tmp2 = Instanceevents */
					tmp = tmp2.getFirstChild();
					while(tmp!=null) {
						switch(tmp.getType()) {
							case ACTION:
								// A first child of type INFORMAL_ACTION is kept as a plain text label.
								// Anything else is parsed as data statements, and a parse failure
								// only logs a warning; the action is still added.
								if (tmp.getFirstChild().getType()== INFORMAL_ACTION) {
									test = tmp.getFirstChild().getText();
									act = new LabelledAction(test, proc);
								} else {
									DataStatementList dList = new DataStatementList(); 
									if (!dList.addStatements(tmp.getFirstChild())) {
										logger.warning("Error evaluating action: "+dList.toString());
									}
									act = new LabelledAction(dList, proc);
								}
								pList.attachTo(act);
								break;
							case CONDITION: {
								// counter for the processes of this instance
								Counter counter = new Counter();
								// A first grandchild of type LITERAL_otherwise stands for the single
								// name "otherwise". Otherwise every sibling from there on becomes a
								// name. The flag follows the first child's type: COND_TEXT_L sets L,
								// COND_TEXT_M sets M, anything else K.
								if (tmp.getFirstChild().getFirstChild().getType()!= LITERAL_otherwise) {
									tmp2 = tmp.getFirstChild().getFirstChild();
									while (tmp2 != null) {
										counter.addName(tmp2.getText());
										tmp2 = tmp2.getNextSibling();
									}
								} else {
									counter.addName("otherwise");
								}
								if (tmp.getFirstChild().getType() == COND_TEXT_L ) {
									counter.setFlagL();
								} else if (tmp.getFirstChild().getType() == COND_TEXT_M ) {
									counter.setFlagM();
								} else {
									counter.setFlagK();
								}
								counter.addEntries(pList);
								// pList stores what addInteraction returns, not the local counter.
								pList.attachTo(this.eventBuilder.addInteraction( counter, pList )) ;
								break;
							}
							case INCOMPLETE_OUT: {
								test = tmp.getFirstChild().getFirstChild().getText();
								tmp2 = tmp.getFirstChild().getNextSibling();
								Process targetProc = null;
								Message trans;
								if (tmp2==null) {
									trans = new Message( test, proc, targetProc, "");
								} else {
									targetProc = mscObject.proclist.findByName(tmp2.getFirstChild().getText());
									trans = new Message( test, proc, targetProc,
									  tmp2.getFirstChild().getText());
								}
								trans.parseSpec(tmp.getFirstChild().getFirstChild());
								pList.attachTo(trans);
								break;
							}
							case INCOMPLETE_IN: {
								test = tmp.getFirstChild().getFirstChild().getText();
								tmp2 = tmp.getFirstChild().getNextSibling();
								Process sourceProc = null;
								Requirement trans;
								if (tmp2==null) {
									trans = new Requirement( test, sourceProc, proc, "");
								} else {
									sourceProc = mscObject.proclist.findByName(tmp2.getFirstChild().getText());
									trans = new Requirement( test, sourceProc, proc,
									  tmp2.getFirstChild().getText());
								}
								trans.parseSpec(tmp.getFirstChild().getFirstChild());
								pList.attachTo(trans);
								break;
							}
							case MESSAGE_INPUT: {
								// incoming message
								test = tmp.getFirstChild().getFirstChild().getText();
								tmp2 = tmp.getFirstChild().getNextSibling();
								switch (tmp2.getFirstChild().getType()) {
								    case LITERAL_env:
										// With a second child in the partner node, the variable is
										// the text two siblings further on. Otherwise it defaults
										// to "in_" plus text plus label. Incoming key conditions
										// default to "in_" and incoming state records to "out_";
										// outgoing ones use the reverse.
										LabeledKey cond = new LabeledKey(test, proc);
										cond.parseSpec( tmp.getFirstChild().getFirstChild());
										tmp2 = tmp.getFirstChild().getNextSibling();
										if (tmp2 != null && tmp2.getFirstChild().getNextSibling() != null) {
											tmp2 = tmp2.getFirstChild().getNextSibling().getNextSibling();
											cond.documentation = tmp2.getText();
										} else {
										    cond.documentation = 
										      "in_" + cond.text + cond.name;
										}
										pList.attachTo( cond );
								    	break;
								    case INSTANCE_NAME: 
										Process targetProc2 = mscObject.proclist.findByName(
										  tmp2.getFirstChild().getText());
										if (targetProc2 == null) {
											logger.severe("Could not find second process for in message");
											return -106;
										} else { 
											// For an incoming message the other process is the
											// sender: the Transition runs from targetProc2 to
											// proc, and addSendEvent gets false. The outgoing case
											// below runs from proc and passes true.
											Transition trans2 = new Transition( test, targetProc2, proc); 
									   		trans2.parseSpec( 
												tmp.getFirstChild().getFirstChild());
											pList.attachTo( this.eventBuilder.addSendEvent( trans2, pList, false ));
										}
								
									    break;
								    case REF_ID:
										StateRecord stateRecord = new StateRecord(test, proc);
										stateRecord.parseSpec( tmp.getFirstChild().getFirstChild());
										tmp2 = tmp.getFirstChild().getNextSibling();
										tmp2 = tmp2.getFirstChild();
										// The partner node's first child names the target. Without
										// a next sibling the variable defaults to "out_" plus
										// message plus label; otherwise it is the text two
										// siblings on.
										stateRecord.documentation = tmp2.getText();
										if (tmp2.getNextSibling() == null) {
											stateRecord.description =
											  "out_" + stateRecord.text 
											  + stateRecord.name;
										} else {
											tmp2 = tmp2.getNextSibling().getNextSibling();
											stateRecord.description = tmp2.getText();
										}
										pList.attachTo( stateRecord );
									    break;
								    default: 
										logger.severe("No handling for this target for in message defined!");
										return -109;
								} // end switch(inmessage.gettype());
								break;
							}
							case MESSAGE_OUTPUT: {
								// outgoing message
								test = tmp.getFirstChild().getFirstChild().getText();
								tmp2 = tmp.getFirstChild().getNextSibling();
								switch (tmp2.getFirstChild().getType()) {
								    case LITERAL_env:
										OutLabeledKey outCond = new OutLabeledKey(test, proc);
										outCond.parseSpec( tmp.getFirstChild().getFirstChild());
										tmp2 = tmp.getFirstChild().getNextSibling();
										if (tmp2 != null && tmp2.getFirstChild().getNextSibling() != null) {
											tmp2 = tmp2.getFirstChild().getNextSibling().getNextSibling();
											outCond.documentation = tmp2.getText();
										} else {
										    outCond.documentation = 
										      "out_" + outCond.text + outCond.name;
										}
										pList.attachTo( outCond );
								    	break;
								    case INSTANCE_NAME: 
										Process targetProc3 = mscObject.proclist.findByName(
										  tmp2.getFirstChild().getText());
										if (targetProc3 == null) {
											logger.severe("Could not find second process for out message");
											return -107;
										} else { 
											Transition trans3 = new Transition( test, proc, targetProc3); 
									   		trans3.parseSpec( 
												tmp.getFirstChild().getFirstChild());
											pList.attachTo( this.eventBuilder.addSendEvent( trans3, pList, true ));
										}
									    break;
								    case REF_ID:
										EventRecord outRecord = new EventRecord(test, proc);
										outRecord.parseSpec( tmp.getFirstChild().getFirstChild());
										tmp2 = tmp.getFirstChild().getNextSibling();
										tmp2 = tmp2.getFirstChild();
										outRecord.documentation = tmp2.getText();
										if (tmp2.getNextSibling() == null) {
											outRecord.description =
											  "in_" + outRecord.text 
											  + outRecord.name;
										} else {
											tmp2 = tmp2.getNextSibling().getNextSibling();
											outRecord.description = tmp2.getText();
										}
										pList.attachTo( outRecord );
									    break;
								    default: 
										logger.severe("No handling for this target for out message defined!");
										return -108;
								} // end switch(outmessage.gettype());
								break;
							}
							case INSTANCE_END:
								// An end of type INSTANCE_END followed directly by an INSTANCE_HEAD
								// node switches the remaining events of this instance to a new one-process list for
								// the process named in that head. The process must already exist
								// (-199), and a head without a name gives -198.
								if (tmp.getNextSibling() != null) {
									if (tmp.getNextSibling().getType() == INSTANCE_HEAD ) {
										logger.warning(" Warning: InstanceHead follows behind InstanceEnd ");
										logger.warning(" use --dump option to view this error ");
										tmp2 = tmp.getNextSibling();
										AST instanceHead;
										if (((instanceHead = tmp2.getFirstChild())!=null) && (instanceHead.getFirstChild()!=null)) {
									
											test = instanceHead.getFirstChild().getText();
											if ((proc = mscObject.proclist.findByName(test))!=null) {
												pList = new ProcessList();
												pList.add(proc);
											} else { 
												logger.severe(" Error: Process not defined! ");
												return -199;
											}
										} else {
											logger.severe(" Error: No Process given!");
											return -198;
										}
									}
								}
								
								break;
							case REFERENCE: {
								logger.finest("reference found!");
								MscReference sub = new MscReference();
								AST subSource;
								// A first child of type REF_ID is an explicit reference id, and the
								// source is the next sibling. Otherwise an id is assigned and the
								// first child is the source. Gates are read from the second child
								// on in both cases.
								if (tmp.getFirstChild().getType()==REF_ID ) {
									/*there is a reference id defined*/
									sub.referenceId = tmp.getFirstChild().getText();
									subSource = tmp.getFirstChild().getNextSibling();
								} else {
									sub.assignReferenceId();
									subSource = tmp.getFirstChild();
								}
								sub.parseReference(subSource);
								if (tmp.getFirstChild().getNextSibling()!= null) {
									ItemList gates = buildGates(tmp.getFirstChild().getNextSibling());
									sub.setSubReferences( gates);
								}
								// The reference covers every process of this instance.
								sub.addElements(pList);
								pList.attachTo(this.eventBuilder.addSubMsc(sub, pList));
								break;
							}
							case SHARED_CONDITION: {
									Counter counter = new Counter();
									if (tmp.getFirstChild().getFirstChild().getType()!= LITERAL_otherwise) {
										tmp2 = tmp.getFirstChild().getFirstChild();
										while (tmp2 != null) {
											counter.addName(tmp2.getText());
											tmp2 = tmp2.getNextSibling();
										}
									} else {
										counter.addName("otherwise");
									}
									if (tmp.getFirstChild().getType() == COND_TEXT_L ) {
										counter.setFlagL();
									} else if (tmp.getFirstChild().getType() == COND_TEXT_M ) {
										counter.setFlagM();
									} else {
										counter.setFlagK();
									}			
									// No node after the first child means the current proc only,
									// and a LITERAL_all node means all processes. Otherwise each following
									// sibling is looked up by name. Unlike the CONDITION case, entries
									// come from the event rather than the whole instance.
									if (tmp.getFirstChild().getNextSibling() == null)  {
										counter.addEntry(proc);
									} else if (tmp.getFirstChild().getNextSibling().getType()!=LITERAL_all) {
										tmp2 = tmp.getFirstChild().getNextSibling();
										while (tmp2 != null) {
										    counter.addEntry(mscObject.proclist.findByName(tmp2.getText()));
											tmp2 = tmp2.getNextSibling();
										}
									} else {
										counter.addEntries(mscObject.proclist);
									}
									pList.attachTo(this.eventBuilder.addInteraction( counter, pList )) ;
								break;
							}
							case SHARED_REFERENCE: {
								// reference with explicit processes
								MscReference sub = new MscReference();
								boolean hasReferenceId = false;
								AST subSource;
								if (tmp.getFirstChild().getType()==REF_ID ) {
									sub.referenceId = tmp.getFirstChild().getText();
									subSource = tmp.getFirstChild().getNextSibling();
									hasReferenceId = true;
								} else {
									sub.assignReferenceId();
									subSource = tmp.getFirstChild();
								}
								sub.parseReference(subSource);
								// After the optional id come the source, then either a LITERAL_all node (all
								// processes) or a run of INSTANCE_NAME process names, then the gates. With
								// no process node the reference covers only proc. After a run of
								// names, one more node is skipped before gates are read.
								tmp2 = tmp.getFirstChild().getNextSibling();
								if (hasReferenceId) {
									tmp2 = tmp2.getNextSibling();
								}
								if (tmp2 != null && (tmp2.getType() == LITERAL_all || tmp2.getType() == INSTANCE_NAME)) {
									if (tmp2.getType() == LITERAL_all) {
										sub.addElements( this.mscObject.proclist);
										tmp2 = tmp2.getNextSibling();
									} else if (tmp2.getType() == INSTANCE_NAME) {
										while (tmp2 != null && tmp2.getType() == INSTANCE_NAME) {
											sub.addElement(mscObject.proclist.findByName(tmp2.getText()));
											tmp2 = tmp2.getNextSibling();
										}
										if (tmp2 != null) {
											tmp2 = tmp2.getNextSibling();
										}
									}
								} else {
									sub.addElement(proc);
								}
								if (tmp2 != null) {
									sub.setSubReferences(buildGates(tmp2));
								}
								pList.attachTo(this.eventBuilder.addSubMsc(sub, pList));
								break;
							}
							// Only inline expressions whose first child is ALT_EXPR (alternative) or
							// LOOP_EXPR (loop) are built. Others are logged at info level and skipped,
							// not treated as errors. unbounded first marks the alternative case
							// and is then reused as the infinite-loop flag.
							case INLINE_EXPR:
								tmp2 = tmp.getFirstChild();
								if (tmp2 == null) { return -150; }
								Job alt = null;
								Tag altEnd = null;
								boolean unbounded = false;
								if ((tmp2.getType() != ALT_EXPR)&&( tmp2.getType() != LOOP_EXPR)) {
									logger.info("Warning: Only ALT- and Loop-Expressions are supported!");
									break;
								}
								// for an alternative expression the flag marks the alt branch
								if (tmp2.getType() == ALT_EXPR) { unbounded = true; }
							
								if ((tmp2 = tmp2.getFirstChild())==null) {
									logger.severe("AST in inline Expr is empty");
									return -151;
								}
								// An optional INLINE_NAME node supplies the label. Otherwise it is "alt"
								// plus labelCounter, which starts at 1 and is static, so "alt" and
								// "loop" share one count across all builders in the JVM: the first
								// generated label is "alt1" or "loop1", the next one ends in 2.
								if (unbounded) {
									if ( tmp2.getType() == INLINE_NAME ) {
										test=tmp2.getText();
										tmp2=tmp2.getNextSibling();
									} else {
										test = "alt"+this.labelCounter;
										labelCounter++;
									}
									if (tmp2 == null || tmp2.getType()!=MSC_BODY) {
										logger.severe("MSCBody in AST not found");
										return -152;
									}
									
									// Order matters here. The Job and the closing Tag are
									// registered with eventBuilder before any branch is built, the
									// first branch gets no IndexedItem, and each later MSC_BODY branch
									// gets an IndexedItem numbered from 1 before its events. Three
									// branches give the Job plus items 1 and 2. The Tag is added
									// to pList only after the last branch.
									alt = new Job( test );
									alt.absorb( pList );
									alt = this.eventBuilder.addAction( alt, pList );
									Tag newAltEnd = new Tag( test );
									newAltEnd.absorb( pList );
									//generate a second Tag for the choices
									altEnd = this.eventBuilder.addChoice( newAltEnd, pList  );
									pList.attachTo( alt );
									// The branch is passed to buildEvents as a body, so only its
									// EVENT_DEF children contribute events. A nonzero result is returned
									// unchanged.
									if ((value =this.buildEvents( tmp2))!=0) {
										logger.severe("Error getting events for first ALTERNATIVE: "+value);
										return value;
									}
									tmp2 = tmp2.getNextSibling();
									i=1;
									
									while ((tmp2 != null)&&( tmp2.getType()==MSC_BODY)) {
										IndexedItem cond = new IndexedItem( test, i );
										cond.absorb( pList );
										cond = this.eventBuilder.addCondition( cond, pList );
										i++;
										pList.attachTo( cond );
										alt.enqueue( cond );
										//now build all events of this alternative
										if ((value =this.buildEvents( tmp2))!=0) {
											logger.severe("Error getting events for further ALTERNATIVE: "+value);
											return value;
										}
										tmp2 = tmp2.getNextSibling();
									}
									pList.attachTo( altEnd );
								}
								if (!unbounded) {
									//This is a loopExpr
									int min = -1;
									int max = -1;
									// Loop bounds: a lone number n gives min 0 and max n, for
									// example 3 gives 0..3. Two numbers give min and max, for
									// example 2 and 5 give 2..5. A LITERAL_inf node in either place, an
									// empty LOOP_BOUNDARY node or no LOOP_BOUNDARY node at all makes the loop
									// unbounded, and then min and max are not passed on.
									if (tmp2.getType()==LOOP_BOUNDARY) {
										if (tmp2.getFirstChild() == null) { 
											unbounded = true;
										} else { 
											if (
											  tmp2.getFirstChild().getType()==EXPRESSION ) {
												try {
													min = Integer.parseInt(tmp2.getFirstChild().getText());
												} catch (Exception e) {
													logger.warning("Counter in loopExpr is no number");
													return -171;
												}
											} else if (tmp2.getFirstChild().getType()==LITERAL_inf ){
												unbounded = true;
											} else {
												// error, no INF and no Constant!!
												logger.warning("In loopExpr no counter and no INF information!");
												return -172;
											}
											if ( tmp2.getFirstChild().getNextSibling() == null ) {
												max = min;
												min = 0;
											} else if (tmp2.getFirstChild().getNextSibling().getType()
											        ==EXPRESSION ) {
												try {
													max = Integer.parseInt(tmp2.getFirstChild().getNextSibling().getText());
												} catch (Exception e) {
													logger.warning("Counter in loopExpr is no number");
													return -173;
												}
											} else if ( tmp2.getFirstChild().getNextSibling().getType()
											        ==LITERAL_inf) {
												unbounded = true;
											} else {
												//error, the second counter is neither a number nor INF
												logger.severe("Error in AST for loopExpr");
												return -174;
											}
										}
										tmp2 = tmp2.getNextSibling();
									} else {
										//no information about loop has been given, so assume infinite loop
										unbounded = true;
									}
									if ( tmp2 != null && tmp2.getType() == INLINE_NAME ) {
										test = tmp2.getText();
										tmp2 = tmp2.getNextSibling();
									} else {
										test = "loop"+this.labelCounter;
										labelCounter++;
									}
									if (tmp2==null || tmp2.getType()!=MSC_BODY) {
										logger.severe("In AST MSCBody for loopExpr not found");
										return -175;
									}
								
									Signal loop;
									if (unbounded) {
										loop = new Signal( test, unbounded );
									} else {
										loop = new Signal( test, min, max );
									}
									loop.absorb( pList );
									loop = this.eventBuilder.addSignal( loop, pList );
									// As with the alternative, the closing Tag is registered
									// before the loop body is built and added to pList only after
									// it.
									altEnd = new Tag ( test );
									altEnd.absorb( pList );
									altEnd = this.eventBuilder.addChoice( altEnd, pList );
									pList.attachTo( loop );
									if ((value =this.buildEvents( tmp2))!=0) {
										logger.severe("Error getting events for LOOP: "+value);
										return value;
									}
									pList.attachTo( altEnd );
								}
								break;
									
							default:
								// INSTANCE_HEAD nodes are passed over without a log line. Any other unknown
								// event is logged at info level and skipped.
								if (
								  INSTANCE_HEAD!=tmp.getType()
								)
									logger.info("Event not supportet: " + tmp.getText());
								break;
						
						} // end switch
						tmp = tmp.getNextSibling();
					} // end of while instance events
					break;
				default:
					break;
			}// end of switch
			body = body.getNextSibling();
		} // end of while instance
		return 0;
	}
	/**
	 * Walks the given node and all its siblings. DEF_IN_GATE and ACTUAL_IN_GATE give incoming gates
	 * (default prefix "in_"), ACTUAL_OUT_GATE and DEF_OUT_GATE outgoing ones ("out_"), with
	 * Signature(true) for DEF_IN_GATE and ACTUAL_OUT_GATE. REF_EXPR nodes are skipped and others
	 * only warn. Gates that parseGate rejects are dropped, so the list may be empty.
	 */
	private ItemList buildGates(AST tmp2) {
		ItemList gates = new ItemList();
		Signature gate = null;
		while (tmp2 != null) {
			switch ( tmp2.getType() ) {
				case REF_EXPR: break;
				case DEF_IN_GATE:
					gate = parseGate(tmp2.getFirstChild(),"in_",new Signature(true));
					break;
				case ACTUAL_IN_GATE:
					gate = parseGate(tmp2.getFirstChild(),"in_",new Signature(false));
					break;
				case ACTUAL_OUT_GATE:
					gate = parseGate(tmp2.getFirstChild(),"out_",new Signature(true));
					break;
				case DEF_OUT_GATE:
					gate = parseGate(tmp2.getFirstChild(),"out_",new Signature(false));
					break;
				default:
					logger.warning("Gates not belonging to messages are not supported!");
			}
			// gate is reset after each add so a skipped or unknown node does not add the previous
			// gate again.
			if ( gate != null ) {
				gates.add(gate);
				gate = null;
			}
			tmp2=tmp2.getNextSibling();
		}
		return gates;
	
	}
	/**
	 * parse a message gates definition and return it as a signature
	 * If this definition could not be parsed, null is returned
	 */
	private static Signature parseGate (AST gate, String defaultIn, Signature sig ) {
		// noNameNode is true when there is no NAME node. Then the name becomes prefix plus type plus
		// scope, for example "in_", "msg" and "P" give "in_msgP". The node after the message must be
		// OUTPUT_ADDRESS or INPUT_ADDRESS. Its first child of type INSTANCE_NAME sets the label, REF_ID
		// leaves it unset, and any other type rejects the gate. The filled sig passed in is what is
		// returned.
		boolean noNameNode = false;
		if (gate.getType()==NAME) {
			sig.name = gate.getText();
			gate = gate.getNextSibling();
		} else {
			noNameNode = true;
		}
		if (!(gate.getType()==MESSAGE_ID)) {
			logger.warning("No message in gate definition found!");
			return null;
		} 
		sig.type = gate.getFirstChild().getText();
		if (gate.getFirstChild().getNextSibling()!=null) {
			if (gate.getFirstChild().getNextSibling().getType() == INSTANCE_NAME) {
				sig.scope = gate.getFirstChild().getNextSibling().getText();
			}
		}
		if (noNameNode) {
			sig.name = defaultIn+sig.type+sig.scope;
		}
		gate = gate.getNextSibling();
		if (!((gate.getType() == OUTPUT_ADDRESS)||(gate.getType() ==INPUT_ADDRESS))) {
			logger.warning("No target Address given!"); return null;
		}
		gate = gate.getFirstChild();
		if (gate.getType() == INSTANCE_NAME ) {
			sig.label = gate.getText();
		} else if (gate.getType() == REF_ID) {
			 if (gate.getNextSibling() != null) {
			 	logger.warning("Ignored gate in definition of gate: "+sig.name);
			 }
		} else {
			logger.warning("Inline expressions in gates are not supported!");
			return null;
		}
		return sig;
	}
}

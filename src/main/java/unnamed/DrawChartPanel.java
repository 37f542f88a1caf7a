/*
 * Draws a message sequence chart as a JGraph: one header cell per process, then events stacked in
 * rows beneath, where row r sits at y = 40*(r+1). addSendEvent puts a dot on the sender's lifeline
 * with a labelled arrow to a short stub and records the send as open. addReceiveEvent finds the
 * matching open send, removes its stub and points the arrow at a new dot on the receiver's
 * lifeline. Maps keyed by process name track each column, last row and last cell, so every new dot
 * is joined to the previous one by a lifeline edge. Each receive must be added after its send, and
 * refreshLayout closes the lifelines afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * This is the panel used to display MSCs.
 */
public final class DrawChartPanel extends JPanel {
	private int xMargin = 10;
	private int currentX = 40; // the current x-coordinate used to place process columns
	private int currentY = 40; // the current y-coordinate
	private ArrayList processes; // the ordered set of processes (used for placing columns)
	/**
	 * Process name to the row of its latest event; reset sets every process to 0, and the event
	 * methods use containsKey on it to decide whether a process belongs to the chart.
	 */
	private HashMap lastRowByProcess = new HashMap();
	/**
	 * Process name to the left x of its header cell: 40, 100, 160 and so on, in process order.
	 */
	private HashMap columnXByProcess = new HashMap();
	/**
	 * Process name to the cell whose port the next lifeline edge attaches to: the header at first,
	 * then the latest event dot.
	 */
	private HashMap lastCellByProcess = new HashMap();
	/**
	 * One-element array holding an empty zero-size anchor cell, placed past the last column and
	 * below the current row so that the graph's extent covers the whole chart.
	 */
	private DefaultGraphCell[] rootCells = new DefaultGraphCell[1];
	private JScrollPane scrollPane;
	/**
	 * Sender name to a list of Triples (send event, its four cells, its row) still waiting for
	 * their receive; matched entries are removed.
	 */
	private HashMap openEventsByProcess = new HashMap();
	private JGraph graph;

	/**
	 * Next row a send will use; it starts at 1, so the first event sits at y = 80.
	 */
	private int currentRow = 1;


    /**
     * Registers focus listeners, built from this panel and parent, on both the scroll pane and the
     * graph.
     */
    public DrawChartPanel(JComponent parent, NodeIndex sigmaBuffer) {
        this(sigmaBuffer);
		scrollPane.addMouseListener(new FocusRequestListener(this,parent));
		graph.addMouseListener(new FocusRequestMouseListener(this,parent));
    }
	
	public DrawChartPanel(NodeIndex sigmaBuffer) {
		super();
		

		setFocusable(false);

		// Copies the processes in the buffer's order; this order fixes the column positions and
		// the arrow directions.
		processes = new ArrayList(sigmaBuffer.countComponents());
 		for (Process p : (ArrayList<Process>) sigmaBuffer.getComponents()) {
			processes.add(p);
		} 
		
        DefaultGraphModel model = new DefaultGraphModel();
		graph = new JGraph(model);

		graph.setCloneable(true);
		graph.setInvokesStopCellEditing(true);
		graph.setJumpToDefaultPort(true);
		
		// Runs after graph is assigned, so reset's removal branch and its insert calls act on this
		// graph.
		reset();
		
		// For n processes the anchor's x is 80 + 40n + 20(n-1), for example 240 for three
		// processes; its y is 105 at row 1.
		rootCells[0] = createCell("",80+processes.size()*40+20*(processes.size()-1),105 + (currentRow-1) * 40,0,0,0,null,false);
		GraphConstants.setSelectable(rootCells[0].getAttributes(), false);
		
		graph.getGraphLayoutCache().insert(rootCells);
		
		setLayout(new BorderLayout());
		graph.validate();
		scrollPane = new JScrollPane(graph);
		add("Center",scrollPane);
		
		setEnabled(true);

		setVisible(true);
 	}
	
	public final void setScale(double scaleFactor) {
		graph.setScale(scaleFactor);
	}
	
	public final void reset() {
		currentX = 40;
		currentY = 40;
		currentRow = 1;
		lastRowByProcess.clear();
		columnXByProcess.clear();
		lastCellByProcess.clear();
		openEventsByProcess.clear();
		if (graph != null) {
			// Removes every cell, the anchor included, before the headers are rebuilt below.
			Object[ ] roots = graph.getDescendants(graph.getRoots());
			graph.getModel().remove(roots);
		}
		
		// Row 0 means no event yet, so a first receive on a process compares the send's row
		// against 0.
		for (Process p : (ArrayList<Process>) processes) {
			lastRowByProcess.put(p.name, 0);
		}
		
		int counter = 0;
	
		StateCell[] processNames = new StateCell[processes.size()];
		ArrayList lines = new ArrayList(xMargin);
		currentX = 40;
		for (Process p : (ArrayList<Process>) processes) {
			currentY = 20;
			// Header cells are 40 by 20 at y = 20 with ids 0, 1, 2 and so on, and each serves as
			// its column's first lifeline anchor.
			processNames[counter] = createCell(p.name,currentX,20,40,20,counter,null,false);
			columnXByProcess.put(p.name, currentX);
			GraphConstants.setSelectable(processNames[counter].getAttributes(), false);
			counter++;
			currentY = currentY + 40;
			lastCellByProcess.put(p.name, processNames[counter-1]);
			// Columns are 60 apart, leaving a 20-pixel gap between the 40-wide headers.
			currentX = currentX + 60;
		}

		graph.getGraphLayoutCache().insert(processNames);
		graph.getGraphLayoutCache().insert(lines.toArray());
	}
    
	public final void addSendEvent(Event e) throws MscException {
		Process p1 = e.getAgent();
		Process p2 = e.getSecondAgent();

		// Only the sender's membership is checked here; an unknown sender raises MscException.
		if (lastRowByProcess.containsKey(p1.name)) {
			DefaultGraphCell[] cells = new DefaultGraphCell[4];
			cells[0] = createCell(" ",((Integer)columnXByProcess.get(p1.name)).intValue()+20-1,40*(currentRow+1),4,4,0,null,false);

			int arrowRemainStartX;
			int arrowHeadStartX = ((Integer)columnXByProcess.get(p1.name)).intValue()+20-1;
			// The arrow goes right when the receiver's column is at or after the sender's, and
			// left otherwise; position then shifts the label by -5 or +5 vertically.
			int position = (processes.indexOf(p1) <= processes.indexOf(p2)) ? -1 : 1 ;
			if (processes.indexOf(p1) <= processes.indexOf(p2)) {
				arrowRemainStartX = arrowHeadStartX+20;
			} else {
				arrowRemainStartX = arrowHeadStartX-20;
			}
			// Stub end 20 pixels toward the receiver; addReceiveEvent later removes it as cells[2]
			// and retargets the arrow, which is why the arrow must stay last in this array.
			cells[2] = createCell(" ",arrowRemainStartX,40*(currentRow+1),4,4,0,null,false);
			DefaultEdge endpointEdge = new DefaultEdge();
			// Lifeline edge from the new dot back to the sender's previous cell, joined through
			// the ports that createCell adds.
			endpointEdge.setSource(cells[0].getChildAt(0));
			endpointEdge.setTarget(((DefaultGraphCell)lastCellByProcess.get(p1.name)).getChildAt(0));
			GraphConstants.setSelectable(endpointEdge.getAttributes(), false);
			 
			cells[1] = endpointEdge;
			DefaultEdge labelledEdge = new DefaultEdge(e.getMessage().name);
			
			
			GraphConstants.setLabelPosition(labelledEdge.getAttributes(),new Point(300,5*position));
			
			GraphConstants.setLineEnd(labelledEdge.getAttributes(), GraphConstants.ARROW_CLASSIC);

			GraphConstants.setEndFill(labelledEdge.getAttributes(), true);
			labelledEdge.setSource(cells[0].getChildAt(0));
			labelledEdge.setTarget(cells[2].getChildAt(0));
			cells[3] = labelledEdge;
			graph.getGraphLayoutCache().insert(cells);
			lastRowByProcess.put(p1.name, currentRow);
			lastCellByProcess.put(p1.name, cells[0]);
			
			Triple openSend;
			ArrayList openEvents = (ArrayList) openEventsByProcess.get(p1.name);
			if (openEvents == null) {
				openEvents = new ArrayList();
				openEventsByProcess.put(p1.name, openEvents);
			}
			// Keeps the send's row so the matching receive can be drawn level with it when the
			// receiver's lifeline is free there.
			openSend = new Triple(e,cells,currentRow);
			openEvents.add(openSend);
			currentRow++;
		} else {
			throw new MscException("Process "+p1+" not present in DrawChartPanel");
		}
	}
	
	public final void addReceiveEvent(Event e) throws MscException {
		Process fstPr = e.getFirstAgent();
		Process sndPr = e.getAgent();
		if (lastRowByProcess.containsKey(sndPr.name)) {
			DefaultGraphCell[] cells = new DefaultGraphCell[3];
			int row = 0;
			
			ArrayList openEvents = (ArrayList) openEventsByProcess.get(fstPr.name);
			int currentMatchingOpenEventIndex = -1;
			int index = 0;
			// Scans the sender's open sends in insertion order and takes the first one addressed
			// to this receiver with the same message, so repeated identical messages are received
			// in the order they were sent.
			if (openEvents != null) for (Triple openSend : (ArrayList<Triple>)openEvents) {
				if (((Event) openSend.getFirst()).getSecondAgent().name.equals(sndPr.name) 
						&&
						((Event) openSend.getFirst()).getMessage().sameAs(e.getMessage())) {
					// Example: a send on row 2 with the receiver's last row at 1 gives row 2, a
					// horizontal arrow. With the receiver's last row at 3 it gives row 4 instead,
					// and currentRow rises to at least 5 so later sends go below it.
					if (((Integer) openSend.getThird()).intValue() > ((Integer)lastRowByProcess.get(sndPr.name)).intValue()) {
						row = (Integer) openSend.getThird();
					} else {
						row = ((Integer)lastRowByProcess.get(sndPr.name)).intValue() + 1;
						if (currentRow <= row) {
							currentRow = row + 1;
						}
					}
					cells[0] = createCell(" " ,((Integer)columnXByProcess.get(sndPr.name)).intValue()+20-1,40*(row+1),4,4,0,null,false);
					DefaultEdge endpointEdge = new DefaultEdge();

					GraphConstants.setSelectable(endpointEdge.getAttributes(), false);
					endpointEdge.setSource(cells[0].getChildAt(0));
					endpointEdge.setTarget(((DefaultGraphCell)lastCellByProcess.get(sndPr.name)).getChildAt(0));
					cells[1] = endpointEdge;
					
					
					// The send's last cell is its labelled arrow, and its stub at index 2 is
					// removed from the graph. The arrow is then re-pointed at the receive dot and
					// reinserted along with this receive's cells.
					if (((DefaultGraphCell[]) openSend.getSecond())[((DefaultGraphCell[]) openSend.getSecond()).length-1] instanceof DefaultEdge) {
						DefaultEdge prevEdge = (DefaultEdge)(((DefaultGraphCell[]) openSend.getSecond())[((DefaultGraphCell[]) openSend.getSecond()).length-1]);
						DefaultGraphCell[] toRemove = new DefaultGraphCell[1];
						toRemove[0] = ((DefaultGraphCell[]) openSend.getSecond())[2];
						graph.getGraphLayoutCache().remove(toRemove,true,false);
						prevEdge.setTarget(cells[0].getChildAt(0));
						cells[2] = prevEdge;
					} else {
						UserInterface.Utils.Dialogs.showMessage("Found matching event but could not combine them to a message arrow");
					}
					
					currentMatchingOpenEventIndex = index;
					
					break;
				}
				index++;
			}
			// The matched entry is removed after the loop, using the recorded index, rather than
			// while the list is being iterated.
			if (currentMatchingOpenEventIndex != -1) {
				openEvents.remove(currentMatchingOpenEventIndex);
				graph.getGraphLayoutCache().insert(cells);
				lastRowByProcess.put(sndPr.name, row);
				lastCellByProcess.put(sndPr.name, cells[0]);

			} else {
				// No open send matched, so nothing is drawn and the receiver's row and last cell
				// stay unchanged.
				UserInterface.Utils.Dialogs.showMessage("Could not find a matching open-send-event for action \""+e+"\"");
			}
		} else {
			throw new MscException("Process "+sndPr+" not present in DrawChartPanel");
		}
	}
	
	public final void refreshLayout() {
		// Two cells per process: an end bar and the edge joining it to the process's last cell.
		DefaultGraphCell[] endCells = new DefaultGraphCell[2*processes.size()];
		int index = 0;
		for (Process p : (ArrayList<Process>) processes) {
			// End bars are 40 by 5 at y = 40*(currentRow+1), one row below the last row used.
			endCells[index] = createCell(" ",((Integer)columnXByProcess.get(p.name)).intValue(),40*(currentRow+1), 40, 5, 0, null, false);
			DefaultEdge edge = new DefaultEdge();
			edge.setSource(((DefaultGraphCell)lastCellByProcess.get(p.name)).getChildAt(0));
			edge.setTarget(endCells[index].getChildAt(0));
			GraphConstants.setSelectable(edge.getAttributes(), false);
			endCells[index+1] = edge;
			index = index + 2;
		}

		// The anchor is removed and reinserted at the bottom-right for the final row count; for
		// example, three processes with currentRow 4 give (240, 225).
		graph.getGraphLayoutCache().remove(rootCells, true, false);
		rootCells[0] = createCell("",80+processes.size()*40+(processes.size()-1)*20,105+ (currentRow-1) * 40,0,0,0,null,false);
		

		graph.getGraphLayoutCache().insert(rootCells);
		graph.getGraphLayoutCache().insert(endCells);
	}
	
	private static StateCell createCell(String text, double x, double y, double w, double h, int id, Color bg, boolean raised) {

		StateCell cell = new StateCell(text, x, y, id);
		
		GraphConstants.setSelectable(cell.getAttributes(), false);

		// Set bounds
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(x, y, w, h));
		
		LinkedList points = new LinkedList();
		points.add(new Point2D.Double(x,y));
		
		GraphConstants.setPoints(cell.getAttributes(),points);

		// Add a black border
		GraphConstants.setBorderColor(cell.getAttributes(), Color.black);

		// Each cell gets exactly one port as child 0; the event and layout methods attach edges
		// through getChildAt(0), so this port must stay the first child.
		DefaultPort port = new DefaultPort();
		
		cell.add(port);
		port.setParent(cell);
		
		return cell;

	}
	
}

package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SimulationPanel extends JPanel implements KeyListener, ListSelectionListener
{
    private MscAnalyzer simulator;
    /**
     * Starts with an empty digraph until the constructor displays the analyzer's graph.
     */
    private GraphView graphView = new GraphView("digraph hmsc{}");
    private JList eventList;
    private JTextField stateField = new JTextField("currentState= ");
    private JTextArea traceArea = new JTextArea(1, 30);
    private JButton goButton = new JButton("Go!");
    // events executed so far
    private LinkedList history = new LinkedList();
    private DefaultListModel eventModel;
    // contains the trace of executed events
    private StringBuffer trace = new StringBuffer("TRACE= ");
    /**
     * keyPressed keeps the zoom level between 1 and 6.
     */
    int zoomLevel = 1; // zoom level, from 1 to 6
    DrawChartPanel executionPanel;

    public SimulationPanel(final MscAnalyzer simulator, LinkedHashMap cache,
                           final NodeIndex sigmaBuffer)
    {
        // Registered on the panel and again on the event list, since key events go to the focused
        // component.
        this.addKeyListener(this);
        this.simulator = simulator;
        // Dead ends are removed before the first graph is drawn and the enabled events are listed.
        this.simulator.removeDeadEnds();
        this.setLayout(new BorderLayout());
        graphView.setDoubleBuffered(true);
        graphView.displayDot(simulator.toDot());
        JPanel easel = new JPanel();
        executionPanel = new DrawChartPanel(sigmaBuffer);
        // Organize the execution panel
        easel.setLayout(new BorderLayout());
        JButton incrButton = new JButton("+");
        incrButton.addActionListener(new IncrementListener(this));
        JButton decrButton = new JButton("-");
        decrButton.addActionListener(new DecrementListener(this));
        JPanel zoomPanel = new JPanel();
        zoomPanel.setLayout(new GridLayout(1,0));
        zoomPanel.add(incrButton);
        zoomPanel.add(decrButton);
        JPanel panelButton = new JPanel();
        panelButton.setLayout(new BorderLayout());
        panelButton.add("South",zoomPanel);
        easel.add("South",panelButton);
        easel.add("Center",executionPanel);

        // Organize the execution trace panel
        traceArea.setEditable(false);
        traceArea.setText(trace.toString());
        JScrollPane traceScroller = new JScrollPane(traceArea);
        traceScroller.setMinimumSize(new Dimension(20, 40));
        JButton resetButton = new JButton("Init");
        resetButton.setMnemonic(KeyEvent.VK_I);
        resetButton.addActionListener(new ResetListener(this));
        goButton.setMnemonic(KeyEvent.VK_G);
        goButton.addActionListener(new ActionDelegate(this));
        JPanel myButtons = new JPanel();
        myButtons.setLayout(new GridLayout(1,0));
        myButtons.add(goButton);
        myButtons.add(resetButton);

        // Configure event list panel
        eventModel = new DefaultListModel();
        // The list starts with the events the analyzer enables in its current state.
        for (Iterator it = simulator.getEnabledEvents().iterator(); it.hasNext();) {
            eventModel.addElement(it.next());
        }
        eventList = new JList(eventModel);
        eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first event is preselected so Go has something to execute immediately.
        eventList.setSelectedIndex(0);
        eventList.addKeyListener(this);
        eventList.addListSelectionListener(this);
        eventList.setVisibleRowCount(5);
        JScrollPane listScroller = new JScrollPane(eventList);
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        southPanel.add("Center",myButtons);

        // SPLIT PANE: graph on the left, execution chart on the right
        graphView.setPreferredSize(new Dimension(200, 200));
        JSplitPane unitSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                graphView,  easel);
        unitSplitPane.setOneTouchExpandable(true);
        unitSplitPane.setDividerLocation(0.5);
        JPanel eastPane = new JPanel();
        eastPane.setLayout(new BorderLayout());
        eastPane.add("Center", unitSplitPane);
        eastPane.add("West", listScroller);
        eastPane.add("South", southPanel);
        // Construct msc list panel and put it on the right
        MscListPanel mscListPanel = new MscListPanel(null,cache,sigmaBuffer);
        JSplitPane insider = new JSplitPane(JSplitPane.VERTICAL_SPLIT,mscListPanel,null);
        JSplitPane mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                 eastPane, insider);
        mainPane.setOneTouchExpandable(true);
        this.add("North",traceScroller);
        this.add("Center", mainPane);
    }

    /**
     * Clears the trace back to its prefix, resets the analyzer and chart, redraws the graph, and
     * rebuilds the event list from the start state.
     */
    final void reset()
    {
        trace.delete(0, trace.length());
        trace.append("TRACE= ");
        traceArea.setText(trace.toString());
        stateField.setText("currentState=" + simulator.getStartState().toString());
        simulator.reset();
        graphView.displayDot(simulator.toDot());
        executionPanel.reset();

        eventModel.removeAllElements();
        for (Iterator it = simulator.getEnabledEvents().iterator(); it.hasNext(); ) {
            eventModel.addElement(it.next());
        }
        // Selection is only set when events exist. An empty list stays unselected, and Go then
        // does nothing.
        if (eventModel.size() != 0) this.eventList.setSelectedIndex(0);
    }

    /**
     * Does nothing when no event is selected. Otherwise the selected event is drawn on the chart
     * and then fed to the analyzer.
     */
    final void executeSelected()
    {
        Event current = null;
        if ((current = (Event) eventList.getSelectedValue())!= null)
        {
            try
            {
                // Sending and receiving events take different chart calls. A failure here is only
                // printed, and the analyzer still steps.
                if (current.isSending()) executionPanel.addSendEvent(current);
                else executionPanel.addReceiveEvent(current);
            } catch (Exception e)
            { e.printStackTrace();
            }
            // gives the chosen action to simulator and updates state
            simulator.step(current);
            // representation of the new automaton
            graphView.displayDot(simulator.toDot());
            // history and the trace text both record the event after the analyzer has accepted the
            // step.
            history.add(current);
            trace.append("(").append(current.toString()).append(")");
            // update list of enabled events
            eventModel.removeAllElements();
            for (Iterator it = simulator.getEnabledEvents().iterator(); it.hasNext(); ) {
                eventModel.addElement(it.next());
            }
            // After each step the first newly enabled event is selected again, so repeated Go
            // presses walk along the first choice.
            if (eventModel.size() != 0) this.eventList.setSelectedIndex(0);
            stateField.setText("currentState= " + simulator.getCurrentState().toString());
            traceArea.setText(trace.toString());
        }
    }

    // keyboard shortcuts: "I" resets, "G" executes the selected event, "+" and "-" zoom
    @Override
    public final void keyTyped(KeyEvent e){ }
    @Override
    public final void keyReleased(KeyEvent e){ }
    @Override
    public final void keyPressed(KeyEvent e)
    {
        // Dispatches on the key code. Other keys are ignored.
        int code = e.getKeyCode();
        switch (code)
        {
            case KeyEvent.VK_I:
                // resets the automaton to the initial state
                reset();
                break;
            case KeyEvent.VK_G:
                executeSelected();
                break;
            case KeyEvent.VK_PLUS:
                // At level 6 further "+" presses are ignored. At level 1 "-" does the same.
                if (zoomLevel < 6)
                {
                    zoomLevel++;
                    executionPanel.setScale(zoomLevel);
                }
                break;
            case KeyEvent.VK_MINUS:
                if (zoomLevel > 1)
                {
                    zoomLevel--;
                    executionPanel.setScale(zoomLevel);
                }
                break;
            default:
        }
    }

    // activated when users selects an event from the JList
    @Override
    public final void valueChanged(ListSelectionEvent e){ return; }

}

/*
 * Keeps MSC results keyed by graph in insertion order and writes log lines to an output text pane.
 * collectResults rebuilds that map with each graph replaced by the Event list from its topological
 * sort, keeping the order and the values. log appends a newline and the text to the pane, or shows
 * a dialog when no pane was given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class Teacher {
	private TextPanel outputPane = null;
	private LinkedHashMap results;

	public Teacher(ChartController chart, TextPanel outputText) {
		results = new LinkedHashMap();
		outputPane = outputText;
		System.out.println("Created Teacher");
	}

	public final void log(String logtext) {
		if (outputPane != null) {
			outputPane.getTextArea().setText(outputPane.getTextArea().getText() + "\n" + logtext);
		} else {
			UserInterface.Utils.Dialogs.showMessage("Output pane was not set, yet: " + logtext);
		}
	}

	public final void addResult(MscGraph graph, MscResult result) {
		results.put(graph, result);
	}

	public final LinkedHashMap collectResults() {
		LinkedHashMap temp = new LinkedHashMap();
		Iterator i = results.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry)i.next();
			MscGraph graph = (MscGraph)entry.getKey();
			ArrayList trace = graph.topologicalSort();
			ArrayList<Event> events = new ArrayList(trace.size());
			Iterator j = trace.iterator();
			while (j.hasNext()) {
				EventNode event = (EventNode)j.next();
				events.add(event.getDetails());
			}
			temp.put(events, entry.getValue());
		}
		return temp;
	}
}

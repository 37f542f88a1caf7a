package unnamed;

import UserInterface.UserInterface_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * <p>
 * The ChartController connects the user interface, the settings, the
 * examples and the learning thread.
 * </p>
 */
public final class ChartController {

	/**
	 * User interface
	 */
	private UserInterface_2 userInterface;

	/**
	 * Text output panel
	 */
	private Teacher output;

	/**
	 * Chart classifier
	 */
	private Assistant classifier;

	/**
	 * Runnable of the learning algorithm
	 */
	private LearningSession worker;

	/**
	 * Settings set by the user
	 */
	private AutomatonSetupDialog settings;

	/**
	 * Panel for graph and status display
	 */
	private TextPanel textPanel;

	/**
	 * Alphabet for the learning algorithm
	 */
	private NodeIndex sigma;

	/**
	 * Constructor
	 * 
	 * @param userInterface
	 *            the user interface
	 * @param textPanel
	 *            the display panel
	 * @param settings
	 *            the settings for the learning algorithm
	 */
	public ChartController(UserInterface_2 userInterface, TextPanel textPanel,
			AutomatonSetupDialog settings) {
		this.userInterface = userInterface;
		this.textPanel = textPanel;
		this.settings = settings;
		this.sigma = new NodeIndex();

		// The output panel is created before log because log writes through it.
		this.output = new Teacher(this, textPanel);
		log(settings.getSummary());

		// The classifier and the worker receive this controller, so they are created last, after
		// every other field is assigned.
		this.classifier = new Assistant(this);
		this.worker = new LearningSession(this);
	}

	/**
	 * Start the learning thread
	 */
	public final void start() {
		// Each call starts a new thread on the same worker instance, so calling this twice runs
		// one runnable in two threads at once.
		Thread thread = new Thread(worker);
		thread.start();
	}

	/**
	 * Display a dot graph on the screen
	 * 
	 * @param dot
	 *            the dot graph to be displayed
	 */
	public final void print(String dot) {
		textPanel.getDotGraph().displayDot(dot);
	}

	/**
	 * Set the status text
	 * 
	 * @param text
	 *            the status to be set
	 */
	public final void setStatus(String text) {
		textPanel.getHtmlPane().setText(text);
	}

	/**
	 * Return the user interface
	 * 
	 * @return the user interface reference
	 */
	public final UserInterface_2 getUserInterface() {
		return userInterface;
	}

	/**
	 * Shows the number of membership queries in the user interface
	 * 
	 * @param queries
	 *            the count to be displayed
	 */
	public final void setMembershipQueryCount(int queries) {
		userInterface.setMembershipQueryCount(queries);
	}

	/**
	 * Shows the number of user queries in the user interface
	 * 
	 * @param queries
	 *            the count to be displayed
	 */
	public final void setUserQueryCount(int queries) {
		userInterface.setUserQueryCount(queries);
	}

	/**
	 * Choose a number of positive MSCs
	 * 
	 * @return an array of the chosen files
	 */
	public final File[] chooseFiles() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fileChooser.setApproveButtonText("positive");
		fileChooser.setMultiSelectionEnabled(true);

		boolean ready = false;

		// The dialog reopens after cancel or error, so this method returns only after the user
		// approves a selection of at least one file.
		while (!ready) {
			int status = 0;
			fileChooser.setVisible(true);
			status = fileChooser.showOpenDialog(null);
			switch (status) {
			// if the user has selected a valid file
			case JFileChooser.APPROVE_OPTION:
				File[] files = fileChooser.getSelectedFiles();
				// This set of path strings only serves to test that at least one file was chosen.
				HashSet<String> essentials = new HashSet<String>();
				StringBuffer buffer = new StringBuffer();

				for (File file : files) {
					essentials.add(file.toString());
					buffer.append("\t- " + file.toString() + "\n");
				}
				output.log("\n------------------------------------\n| ");
				output.log("You chose to open msc file(s):\n" + buffer);
				output.log("\n------------------------------------\n");

				if (essentials.size() > 0) {
					ready = true;
				}
				break;

			// if the user has canceled
			case JFileChooser.CANCEL_OPTION:
				System.out.println("openFileDialog(...) canceled!");
				break;
			}
		}
		// By this point the selection is the approved, non-empty one from the last dialog.
		return fileChooser.getSelectedFiles();
	}

	/**
	 * Parses an MSC document and registers it as positive or negative example,
	 * checking it for being FIFO and bounded as the settings require
	 * 
	 * @param title
	 *            the title or file name of the MSC to be parsed
	 * @param data
	 *            the MSC document
	 */
	public final void parseChart(String title, String data) {
		try {
			System.out.println("Trying to parse\n" + data);
			MscParser parser = new MscParser(data);

			Set universe = parser.getNodes();
			// The new nodes are registered first so that the static count read below already
			// includes them.
			sigma.register(universe);
			if (worker != null) {
				System.out.println("Resetting Sigma to size="
						+ NodeIndex.getCount());
				worker.setAlphabetSize(NodeIndex.getCount());
			}

			Set successfulUniverse = new HashSet();
			Set failedUniverse = new HashSet();

			// MSC specification
			PartialOrder orderedSet = parser.getAst();
			// The FIFO check works on this single topological order, not on every linearization of
			// the chart.
			ArrayList<EventNode> linearization = orderedSet.topologicalSort();

			// show the choice dialog to the user
			MscChoiceDialog dialog = new MscChoiceDialog(userInterface, linearization, sigma, title);

			// Get the user's choice
			MscResult result = dialog.getResult();

			// if the settings require a FIFO chart
			if (isFifo()) {
				// This starts as positive and is downgraded only when a receive finds no pending
				// send on its channel.
				MscResult originalResult = MscResult.POSITIVE;

				// see if the chart is really fifo
				HashMap<Pair, LinkedList<String>> fifoBuffers = new HashMap<Pair, LinkedList<String>>();
				boolean fifoAble = true;

				// First pass: every sent label is queued per (first agent, second agent) pair, in
				// linearization order. Receives must build their pair in the same agent order, or
				// they look up a different channel.
				for (EventNode event : linearization) {
					if (event.getDetails().isSending()) {
						Pair pair = new Pair(event.getDetails()
								.getFirstAgent(), event.getDetails()
								.getSecondAgent());
					
						if (!fifoBuffers.containsKey(pair)) {
							fifoBuffers.put(pair, new LinkedList<String>());
						} 
						
						LinkedList<String> buffer = fifoBuffers.get(pair);
												
						buffer.addLast(event.getDetails().getMessage().name);

						fifoBuffers.put(pair, buffer);
					}
				}

				// Second pass: each receive must take the oldest queued label of its channel.
				// Example: sends a then b on one pair and receive b first gives fifoAble false.
				// All sends are queued before any receive is checked, so a receive listed before
				// its send still matches.
				for (int index = 0; index < linearization.size(); index++) {					
					EventNode event = linearization.get(index);
					if (event.getDetails().isReceiving()) {
						Pair pair = new Pair(event.getDetails().getFirstAgent(),event.getDetails().getSecondAgent());
						
						if (fifoBuffers.containsKey(pair)) {
							LinkedList<String> buffer = fifoBuffers.get(pair);
							if (buffer.size() > 0) {
								String ele = buffer.removeFirst();
								if (!ele.equals(event.getDetails().getMessage().name)) {
									fifoAble = false;
								}
							} else {
								// send event was not found!
								originalResult = MscResult.NO_MSC_MISSING_SEND_EVENT;
							}
						} else {
							// send event was not found !
							originalResult = MscResult.NO_MSC_MISSING_SEND_EVENT;
						}
					}
				}
				// A non-FIFO chart or a missing send is always marked negative, and boundedness is
				// skipped. The user is warned only if they had chosen positive.
				if (!fifoAble || MscResult.isNotPositive(originalResult)) {
					if (MscResult.isPositive(result)) {
						UserInterface.Utils.Dialogs
								.showMessage("ERROR: file \"" + title
										+ "\" does not contain a FIFO MSC!\n"
										+ "Specifying it as NEGATIVE");
					}
					classifier.markNegative(orderedSet);
					return;
				}
			}
			// Check boundedness via foreach for correct buffer size
			boolean foundNotAllowed = false, foundAllowed = false;
			// Each part is checked against the bound; a bound below one counts every part as
			// allowed. The loop stops once both outcomes are seen, since the flags can no longer
			// change.
			for (ArrayList part : (Iterable<ArrayList>) orderedSet) {
				if (getBufferSize() > 0) {
					if (UserInterface.Utils.BoundChecker.withinLimitWrapped(getBufferSize(), part)) {
						foundAllowed = true;
					} else {
						foundNotAllowed = true;
					}
				} else {
					foundAllowed = true;
				}
				if (foundAllowed && foundNotAllowed) {
					break;
				}
			}

			// error handling for different results
			if (getBoundedness() == BoundKind.UNIVERSALLY_BOUNDED
					&& foundNotAllowed) {
				result = MscResult.NEGATIVE;
				JOptionPane.showMessageDialog(null, "Chart is classified as "
						+ "NEGATIVE because " + getBoundedness() + "=false",
						"ATTENTION", JOptionPane.WARNING_MESSAGE);
			} else
			// a chart without any parts counts as bounded
			if (getBoundedness() == BoundKind.EXISTENTIALLY_BOUNDED
					&& !foundAllowed && foundNotAllowed) {
				result = MscResult.NEGATIVE;
				JOptionPane.showMessageDialog(null, "Chart is classified as "
						+ "NEGATIVE because " + getBoundedness() + "=false",
						"ATTENTION", JOptionPane.WARNING_MESSAGE);
			}

			// register the result
			if (result == MscResult.POSITIVE) {
				classifier.markPositive(orderedSet);
			} else if (result == MscResult.NEGATIVE) {
				classifier.markNegative(orderedSet);
			} else {
				UserInterface.Utils.Dialogs.showMessage("The example type \"" + result + "\" is not used (,yet)!");
			}
		} catch (ProcessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			showMessage(java.util.Arrays.toString(e.getStackTrace()));
			// Any ProcessException ends the whole program with exit status 4.
			System.exit(4);
		}
	}

	/**
	 * Convenience method for getting the size of the buffer, where values
	 * below one stand for unlimited buffer size
	 * 
	 * @return the bound from the selected settings, or 0 without settings
	 */
	public final int getBufferSize() {
		// Without settings the bound is 0, which the boundedness check in parseChart treats as
		// unlimited.
		return ((settings == null) ? 0 : settings.getBound());
	}

	/**
	 * return the selected boundedness
	 * 
	 * @return universally or existentially bounded
	 */
	public final BoundKind getBoundedness() {
		return settings.getBoundKind();
	}

	/**
	 * Check if the charts are expected to be FIFO
	 * 
	 * @return the flag indicating FIFO
	 */
	public final boolean isFifo() {
		return settings.isRejectNonFifo();
	}

	/**
	 * Check if all linearizations of a chart are to be examined
	 * 
	 * @return the flag of the settings
	 */
	public final boolean isAddAllLins() {
		return settings.isAddAllLins();
	}

	/**
	 * Adds a result to the result output panel
	 * 
	 * @param item
	 *            the result as a graph
	 * @param result
	 *            the result as an examination result
	 */
	public final void addResult(MscGraph item, MscResult result) {
		output.addResult(item, result);
	}

	/**
	 * Classifies the given example by the classifier.
	 *
	 * @param example A msc in SimpleStructure
	 * @return suggestion for language membership
	 */
	public final MscResult classify(ArrayList<EventNode> example)
			throws ClassificationException {
		return classifier.classify(example);
	}

	/**
	 * Check if the given list of events matches the current model
	 * 
	 * @param example
	 *            the list of events
	 * @return the check result, false if there is no model
	 */
	public final boolean matchesSigma(ArrayList<EventNode> example) {
		MscAnalyzer analyzer = worker.getAutomaton();
		// Without a model yet, no example matches.
		if (analyzer == null) {
			return false;
		} else {
			return analyzer.accepts(example);
		}
	}

	/**
	 * Returns the current model
	 *
	 * @return the current model
	 */
	public final MscAnalyzer getAutomaton() {
		return worker.getAutomaton();
	}

	/**
	 * Get the counted membership queries
	 * 
	 * @return the membership query count
	 */
	public final int getQueryCount() {
		return classifier.getQueryCount();
	}

	/**
	 * Get the number of charts the user was asked to classify
	 * 
	 * @return the user query count
	 */
	public final int getClassifiedCount() {
		return classifier.getClassifiedCount();
	}

	/**
	 * Get the next counterexample
	 * 
	 * @return the next counterexample entry
	 */
	public final Map.Entry getEntry() {
		return classifier.nextCounterexample();
	}

	/**
	 * Defines a set of MSCs with a common status of being positive or negative
	 * example
	 * 
	 * @param universe
	 *            the set of MSCs
	 * @param result
	 *            the status like positive or negative example
	 */
	public final void setResults(Set universe, MscResult result) {
		classifier.addExamples(universe, result);
	}

	/**
	 * Logs the text to the output panel
	 * 
	 * @param text
	 *            the text to be logged
	 */
	public final void log(String text) {
		output.log(text);
	}

	/**
	 * Get the NodeIndex buffer
	 * 
	 * @return the NodeIndex buffer
	 */
	public final NodeIndex getSigmaBuffer() {
		return sigma;
	}

	/**
	 * Show a text message to the user
	 * 
	 * @param text
	 *            the message to be displayed
	 */
	public final void showMessage(String text) {
		userInterface.appendLog(text);
	}

	/**
	 * Checks whether the user asked to see the important membership queries
	 * 
	 * @return the flag of the menu item
	 */
	public final boolean isImportantQueriesShown() {
		return userInterface.isImportantQueriesShown();
	}

	/**
	 * Check if the user asked to see all membership queries
	 * 
	 * @return the flag of the menu item
	 */
	public final boolean isAllQueriesShown() {
		return userInterface.isAllQueriesShown();
	}

	/**
	 * Display the results obtained by the user so far in a dialog
	 */
	public final void showUserTrace() {
		new MapDialog(userInterface, "User Trace", output.collectResults());
	}

	/**
	 * Get the result map
	 *
	 * @return the result map
	 */
	public final LinkedHashMap getResultMap() {
		return classifier.getMarkedExamples();
	}
}

package unnamed;

import static TellaLio.MSC2000.Parser.MscParserTokenTypes.*;

import antlr.collections.AST;

import java.util.logging.Logger;

public final class ChartBuilder {

	/**
	 * Logger for errors
	 */
	private static Logger logger = Logger.global;

	/**
	 * Data structures for MSCs
	 */
	private PathList charts = new PathList();

	/**
	 * Access method for a list of MSCs
	 * 
	 * @return a list of MSCs
	 */
	public final PathList getCharts() {
		return charts;
	}

	/**
	 * Checks the sort of an AST created from a given MSC file and builds the
	 * MSCs found in it.
	 * 
	 * @param root
	 *            of the AST
	 * 
	 * @return 0 if no error occurs, otherwise a negative sort error or the
	 *         error of the MSC generation
	 */
	public final int buildCharts(AST root) {
		int ret = 0;

		// The checks go by AST token type. Each structural check has its own return code from -1
		// to -5; any other nonzero value comes from MscBuilder.
		if (root == null || root.getType() != COMPILATION_UNIT) {
			return -1;
		}

		AST chart = root.getFirstChild();
		// a leading child of type DOCUMENT_HEAD is skipped
		if (chart != null && chart.getType() == DOCUMENT_HEAD) {
			chart = chart.getNextSibling();
		}

		while (chart != null) {
			if (chart.getType() != MSC) {
				return -2;
			}
			// instances as first child and the vertical axis as second child
			AST instances = chart.getFirstChild();
			if (instances == null || instances.getType() != MSC_HEAD) {
				return -3;
			}
			AST body = instances.getNextSibling();
			if (body == null) {
				return -4;
			}
			if (body.getType() == MSC_BODY) {
				MscBuilder msc = new MscBuilder();
				ret = msc.buildMsc(instances, body);
				charts.add(msc.getMscObject());
			} else if (body.getType() == HMSC) {
				// The HMSC is reported and skipped. ret keeps the previous chart's value, which
				// was 0, so the loop goes on.
				System.out
						.println("ERROR: The document contains a HMSC (no MSC).");
			} else {
				return -5;
			}
			// if an error occurs return this error
			if (ret != 0) {
				logger.severe("Error during object generation: " + ret);
				return ret;
			}

			chart = chart.getNextSibling();
		}
		return 0;
	}
}

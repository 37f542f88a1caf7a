package UserInterface;

import org.junit.AfterClass;
import org.junit.Test;

/** J4 when the alphabet grows from 0: the only chart first chosen does not parse. */
public class GrowingAlphabetTest {
	@AfterClass
	public static void stopServer() {
		NewExampleTest.stopServer();
	}

	@Test
	public void chartsLoadedAfterNoGiveAHypothesisAndTheQuestionAgain() throws Exception {
		LearningTest.learnFrom("broken.msc");
	}
}

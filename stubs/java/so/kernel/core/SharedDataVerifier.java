// Stand-in for the document framework's document-level verifier (the real one is not available): a
// check over a whole data set, with the reference tables and the messages of a rule.
package so.kernel.core;

public abstract class SharedDataVerifier extends Rule {

	public abstract void verifyDOM(DataSet data);

	/** Runs the check over the document the event comes from. */
	public void apply(KernelEvent e) {
		verifyDOM(e.getData() instanceof DataSet ? (DataSet) e.getData() : null);
	}

	public HTVerifier getHTVerifier() {
		return HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(null);
	}
}

package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One tax release record of the declaration (list REL), written by the taxation's relTax: tax
 * code, release code, released amount and item rank (0 for a global tax).
 */
public class DS_Rel extends KNumberedSubDocument {

	public void define_DataModel() {
		// TXC and RLC are separate codes: the tax first, then its release code.
		add("TXC");
		add("RLC");
		add("AMT");
		add("ITM");
	}
}

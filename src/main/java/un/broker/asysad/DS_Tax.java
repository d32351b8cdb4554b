package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One tax line of an item (item lists TAX.LIN and TMP.ASK). MOP is the mode of payment; TYP "M"
 * marks a manual tax.
 */
public class DS_Tax extends KNumberedSubDocument {

	/**
	 * The same line shape serves both TAX.LIN and TMP.ASK.
	 */
	public void define_DataModel() {
		add("COD");
		add("BSE");
		add("RAT");
		add("AMT");
		add("MOP");
		add("TYP");
	}
}

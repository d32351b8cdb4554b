package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One global (declaration-level) tax line (lists GTX.GLT and TMP.GTX.GLT). MOP "0" is
 * guaranteed, "1" or "*" to pay; TYP "M" marks a manual tax.
 */
public class DS_Gtx extends KNumberedSubDocument {

	/**
	 * DS_ATTaxes inherits this model, so a field added here also appears in ATX lines.
	 */
	public void define_DataModel() {
		add("COD");
		add("DSC");
		add("BSE");
		add("RAT");
		add("AMT");
		add("MOP");
		add("TYP");
	}
}

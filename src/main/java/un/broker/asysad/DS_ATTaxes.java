package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One tax line of the declaration-level list ATX. Nothing reads it yet; it has the shape of the
 * global tax lines (DS_Gtx).
 */
public class DS_ATTaxes extends KNumberedSubDocument {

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

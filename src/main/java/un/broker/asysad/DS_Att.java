package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One attached document of an item (item list ATD.DOC). RUL = "1" marks a document added by a
 * taxation rule; R_DoTaxation deletes those before taxing again.
 */
public class DS_Att extends KNumberedSubDocument {

	public void define_DataModel() {
		add("COD");
		add("NAM");
		add("AUT");
		add("REF");
		add("DAT").setDateType();
		// RUL must stay a field of its own, because R_DoTaxation selects the rule-added documents
		// by it.
		add("RUL");
		add("IMG");
	}
}

package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One supplementary unit of an item (item list TAR.SUP): code, name and quantity.
 */
public class DS_Sup extends KNumberedSubDocument {

	public void define_DataModel() {
		add("COD");
		add("NAM");
		// QTY is the quantity in the unit that COD names.
		add("QTY");
	}
}

package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * One container of the declaration (list CTN): the item it belongs to, its identity, type,
 * empty/full flag, weight, goods and packages.
 */
public class DS_Ctn extends KNumberedSubDocument {

	public void define_DataModel() {
		// ITM.NBR ties the container to its item, so the path is ITM.NBR and not a field named
		// ITM.
		DataSet itm = seg("ITM");
		itm.add("NBR");
		add("IDT");
		add("TYP");
		add("FUL");
		add("WTC");
		add("GDS");
		DataSet pkg = seg("PKG");
		pkg.add("TYP");
		pkg.add("NBR");
		pkg.add("WGT");
	}
}

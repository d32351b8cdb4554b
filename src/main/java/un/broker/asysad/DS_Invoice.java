package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * One supplier document of the declaration (list SUPL): the invoice supplier's name and address.
 */
public class DS_Invoice extends KNumberedSubDocument {

	public void define_DataModel() {
		// Every supplier field sits under INV.SPL, so a path reads INV.SPL.NAM and not NAM.
		DataSet spl = seg("INV").seg("SPL");
		spl.add("NAM");
		spl.add("CTY");
		spl.add("CIT");
		spl.add("ADD");
		spl.add("TEL");
		spl.add("FAX");
		spl.add("ZIP");
		spl.add("EML");
	}
}

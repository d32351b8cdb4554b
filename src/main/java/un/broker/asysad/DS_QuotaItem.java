package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * One line of the quota kept in an item (item list TAR.QTA.QITM): the quota's tax code and rate.
 */
public class DS_QuotaItem extends KNumberedSubDocument {

	public void define_DataModel() {
		// Both fields sit under DTX, so the paths read DTX.COD and DTX.RAT.
		DataSet dtx = seg("DTX");
		dtx.add("COD");
		dtx.add("RAT");
	}
}

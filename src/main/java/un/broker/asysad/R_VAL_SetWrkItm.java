package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Item side of R_VAL_SetWrk, run when an item is set up and when VGS.WRK changes: the item's cost
 * lines (EFR, IFR, INS, OTC, DED) are typed on the item in item mode (2) only, and apportioned from
 * the declaration otherwise; the item's alpha is reset.
 */
public class R_VAL_SetWrkItm extends Rule {

	private static R_VAL_SetWrkItm sharedInstance;

	private R_VAL_SetWrkItm() {
	}

	public static final R_VAL_SetWrkItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_SetWrkItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// The event's source is the item data set itself, not a data field.
		DS_Itm itm = (DS_Itm) e.getSource();
		D_asysad sad = (D_asysad) itm.getDocument();
		if (sad == null) {
			return;
		}
		DataSet vit = itm.ds("VIT");
		for (String line : new String[] { "EFR", "IFR", "INS", "OTC", "DED" }) {
			// These fields are typed only in item mode. In the other modes the item's amounts come
			// from apportionment.
			vit.ds(line).ds("AMT").de("FCX").setEnabled(sad.isVal_Wrk(D_asysad.WRK_NAP_CPT));
			vit.ds(line).ds("CUR").de("COD").setEnabled(sad.isVal_Wrk(D_asysad.WRK_NAP_CPT));
		}
		// Alpha starts again from 0 whenever the item is set up or the mode changes.
		vit.de("ALP").setDouble(0);
		vit.de("ALP").changeOriginalContent();
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Checks an item's apportionment coefficient VIT.ALP: it is not negative, and the coefficients of
 * all the items add up to at most 1.
 */
public class R_VAL_ChkAlpha extends Rule {

	private static R_VAL_ChkAlpha sharedInstance;

	private R_VAL_ChkAlpha() {
	}

	public static final R_VAL_ChkAlpha sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_ChkAlpha();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		D_asysad sad = (D_asysad) d.getDocument();
		if (sad == null) {
			return;
		}
		// An item with an empty alpha adds 0 to the sum.
		KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");
		double sum = 0;
		// Items are numbered from 1. The sum includes the field being checked, read back from its
		// item.
		for (int i = 1; i <= itm_sds.countDocuments(); i++) {
			sum += itm_sds.getDocument(i).ds("VIT").de("ALP").getDouble(0);
		}
		// The coefficients are unrounded quotients, so their sum may pass 1 by a rounding error.
		if (d.getDouble(0) < 0 || sum > 1 + 1e-9) {
			// The error goes on the checked field, even when other items' coefficients push the
			// sum past 1.
			setError(d, lng("Total amount for items invoice value is incorrect"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asybrk", property);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
 * Checks that the item's region of origin is a region of its country of origin (UN_REG_TAB) at the
 * working date.
 */
public class R_CtyOrigReg extends Rule {

	private static R_CtyOrigReg sharedInstance;

	private R_CtyOrigReg() {
	}

	public static final R_CtyOrigReg sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyOrigReg();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// CTY and CRG are read beside the field that fired, so each item's origin is checked on
		// its own.
		DataSet org = e.getDataField().getParent();
		// When either field is empty, pairs accepts it, so only a filled country and region pair
		// can fail.
		if (!R_CtyExist.pairs(org.getDocument(), "UN_REG_TAB", "REG_COD", org.de("CRG"),
		                    "CTY_COD", org.de("CTY"))) {
			// The error sits on CRG and lists CTY too, so it is shown on both fields.
			setError(org.de("CRG"), lng("Country of origin region code not found"),
			         getList(new MessageDestination[] {org.de("CTY"), org.de("CRG")}));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

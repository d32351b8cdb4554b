/*
 * A singleton rule fired on an extended procedure field: when that field's trimmed value begins
 * with "5" and the declaration's consignee code CMP.CON.COD is empty, it puts a translated error
 * on the procedure field.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * A temporary import procedure (an extended procedure of general procedure 5, as in UN_MOD_TAB)
 * needs the consignee code.
 */
public class R_TmpImp extends Rule {

	private static R_TmpImp sharedInstance;

	private R_TmpImp() {
	}

	public static final R_TmpImp sharedInstance() {
		// The single instance is created on first request and then reused by every caller.
		if (sharedInstance == null) {
			sharedInstance = new R_TmpImp();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField ext = e.getDataField();
		// An empty procedure yields "" and never matches; only the first character counts, so
		// "5000" and "51" both need the consignee.
		if (ext.getString("").trim().startsWith("5")
		    && BrokerSharedUtil.isNullOrEmpty(ext.getDocument().ds("CMP").ds("CON").de("COD"))) {
			setError(ext, lng("Temporary import: consignee code is mandatory"));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

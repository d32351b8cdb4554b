/*
 * A singleton rule fired on an extended procedure field: when that field's trimmed value begins
 * with "2" and the declaration's exporter code CMP.EXP.COD is empty, it puts a translated error on
 * the procedure field.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * A temporary export procedure (an extended procedure of general procedure 2, as in UN_MOD_TAB)
 * needs the exporter code.
 */
public class R_TmpExp extends Rule {

	private static R_TmpExp sharedInstance;

	private R_TmpExp() {
	}

	public static final R_TmpExp sharedInstance() {
		// The single instance is created on first request and then reused by every caller.
		if (sharedInstance == null) {
			sharedInstance = new R_TmpExp();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField ext = e.getDataField();
		// An empty procedure yields "" and never matches; only the first character counts, so
		// "2000" and "21" both need the exporter.
		if (ext.getString("").trim().startsWith("2")
		    && BrokerSharedUtil.isNullOrEmpty(ext.getDocument().ds("CMP").ds("EXP").de("COD"))) {
			setError(ext, lng("Temporary export: exporter code is mandatory"));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * The country of first destination (export) or last provenance (import), GEN.CTY.FLT, lies abroad:
 * it may not be the reference country (Client.AW.DecStd.RefCty).
 */
public class R_CtyFlt extends Rule {

	/**
	 * One instance serves every field the rule is attached to.
	 */
	private static R_CtyFlt sharedInstance;

	private R_CtyFlt() {
	}

	public static final R_CtyFlt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyFlt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// The code is trimmed so that padding cannot hide a match with the reference country.
		String code = d.getString("").trim();
		// When the reference property is unset, equals(null) is false, so no code is rejected.
		if (!BrokerSharedUtil.isNullOrEmpty(code) && code.equals(GlobalConfigUtilities.getProperty(".AW.DecStd.RefCty"))) {
			setError(d, lng("Value must be different from reference country"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

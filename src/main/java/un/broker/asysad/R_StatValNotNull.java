package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the item's invoice amount, the ground of its statistical value, is greater than 0.
 */
public class R_StatValNotNull extends Rule {

	private static R_StatValNotNull sharedInstance;

	private R_StatValNotNull() {
	}

	public static final R_StatValNotNull sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_StatValNotNull();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField fcx = e.getDataField();
		if (!BrokerSharedUtil.isNullOrEmpty(fcx) && fcx.getDouble(0) <= 0) {
			setError(fcx, lng("Value must be greater than 0"));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

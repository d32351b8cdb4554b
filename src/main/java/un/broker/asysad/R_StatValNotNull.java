package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that an item's statistical value is not null: the item's invoice amount, once given, is
 * greater than 0; the message goes on VIT.STV.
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
		DataField d = e.getDataField();
		// An empty amount is not checked; a negative amount fails as well as 0.
		if (!BrokerSharedUtil.isNullOrEmpty(d) && d.getDouble(0) <= 0) {
			// The message goes on VIT.STV but is dropped when the invoice amount itself is
			// verified again.
			setError(d.getSubDocument().ds("VIT").de("STV"), lng("Value must be greater than 0"), d);
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asybrk", property);
	}
}

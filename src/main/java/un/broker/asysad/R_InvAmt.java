package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the invoice amount of the declaration (R_ItmInvAmt: of an item), once given, is
 * greater than 0. The rule is also registered on the invoice currency and on the deduction, where
 * it finds nothing of its own to check.
 */
public class R_InvAmt extends Rule {

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// Only FCX two levels below INV is checked, so on the currency or the deduction nothing
		// matches. An empty amount passes, while 0 or -5 fail.
		if ("FCX".equals(d.getName()) && "INV".equals(d.getParent().getParent().getName())
				&& !BrokerSharedUtil.isNullOrEmpty(d) && d.getDouble(0) <= 0) {
			setError(d, lng("Value must be greater than 0"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asybrk", property);
	}
}

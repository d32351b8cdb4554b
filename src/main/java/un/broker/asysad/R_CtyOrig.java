package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Checks the item's country of origin against the reference country (Client.AW.DecStd.RefCty) by flow: goods
 * exported must originate in it, goods imported must not.
 */
public class R_CtyOrig extends Rule {

	public void apply(KernelEvent e) {
		DataField cty = e.getDataField();
		String org = cty.getString("").trim();
		// Only the flows "E" and "I" are checked, and any other flow accepts every origin.
		String flw = cty.getDocument().ds("PTY").de("FLW").getString("");
		String ref = GlobalConfigUtilities.getProperty(".AW.DecStd.RefCty");
		// An empty origin passes whatever the flow.
		if (org.isEmpty()) {
			return;
		}
		// If the reference property is unset, ref is null, and every non-empty origin on an export
		// is an error.
		if ("E".equals(flw) && !org.equals(ref)) {
			setError(cty, lng("Country must be equal to reference country"));
		} else if ("I".equals(flw) && org.equals(ref)) {
			setError(cty, lng("Value must be different from reference country"));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the container type of the container edit area (TEM.CTN.TYP) exists in UN_CTN_TAB
 * at the work date.
 */
public class R_CtnType extends Rule {

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// An empty type is not an error.
		if (BrokerSharedUtil.isNullOrEmpty(d)) {
			return;
		}
		D_asysad sad = (D_asysad) d.getDocument();
		String typ = d.getString("").trim();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		// The check uses the work date PTY.WDE, so a code valid only on another date is reported
		// not found.
		if (!v.contains("UN_CTN_TAB", (Date) sad.ds("PTY").de("WDE").getContent(), "CTN_COD", typ)) {
			setError(d, typ + " " + lng("not found"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

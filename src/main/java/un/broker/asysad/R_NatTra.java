package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks the nature of transaction: the first code (FIN.TRA.NA1) in UN_TR1_TAB, the second one
 * (NA2) in UN_TR2_TAB under the first. An event on NA1 verifies NA2 again.
 */
public class R_NatTra extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataSet tra = sad.ds("FIN").ds("TRA");
		DataField d = e.getDataField();
		String cod = d.getString("").trim();
		// Identity test: only this document's NA1 element counts as the first code.
		if (d == tra.de("NA1")) {
			// NA2 depends on NA1, so it is verified again on every NA1 event, before and whatever
			// NA1's own result.
			tra.de("NA2").fire(new KernelEvent(tra.de("NA2"), KernelEventConstants.DATA_VERIFY.getID()));
			if (!BrokerSharedUtil.isNullOrEmpty(cod) && !R_CtyExist.exists(sad, "UN_TR1_TAB", "TR1_COD", cod)) {
				setError(d, lng("Nature of transaction code inexistent"));
			}
		} else if (!BrokerSharedUtil.isNullOrEmpty(cod)
				&& !R_CtyExist.linked(sad, "UN_TR2_TAB", "TR1_COD", tra.de("NA1").getString("").trim(), "TR2_COD", cod)) {
			setError(d, lng("Nature of transaction code inexistent"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

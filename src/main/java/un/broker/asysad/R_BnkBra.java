package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * A bank branch (FIN.BNK.BRA) needs a bank code (FIN.BNK.COD) and must be a branch of that bank in
 * UN_BRA_TAB. An event on the bank code verifies the branch again.
 */
public class R_BnkBra extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataSet bnk = sad.ds("FIN").ds("BNK");
		DataField bra = bnk.de("BRA");
		// An event on the bank code is turned into a verify of the branch, so the checks below
		// only ever run on the branch field.
		if (e.getDataField() != bra) {
			bra.fire(new KernelEvent(bra, KernelEventConstants.DATA_VERIFY.getID()));
			return;
		}
		// An empty branch needs no bank code.
		if (BrokerSharedUtil.isNullOrEmpty(bra)) {
			return;
		}
		String cod = bnk.de("COD").getString("").trim();
		if (BrokerSharedUtil.isNullOrEmpty(cod)) {
			setError(bra, lng("No bank code entered, therefore branch code inappropriate"));
		} else if (!R_CtyExist.linked(sad, "UN_BRA_TAB", "BNK_COD", cod, "BRA_COD", bra.getString("").trim())) {
			setError(bra, lng("Bank branch code inexistent"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

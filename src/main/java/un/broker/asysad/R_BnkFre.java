package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The bank file reference (FIN.BNK.FRE) stays empty while no bank code (FIN.BNK.COD) is entered.
 * An event on the bank code verifies the reference again.
 */
public class R_BnkFre extends Rule {

	public void apply(KernelEvent e) {
		DataSet bnk = ((D_asysad) e.getDataField().getDocument()).ds("FIN").ds("BNK");
		DataField fre = bnk.de("FRE");
		// A bank-code event re-verifies the reference instead of checking it here, so the error
		// lands on FRE.
		if (e.getDataField() != fre) {
			fre.fire(new KernelEvent(fre, KernelEventConstants.DATA_VERIFY.getID()));
		} else if (!BrokerSharedUtil.isNullOrEmpty(fre) && BrokerSharedUtil.isNullOrEmpty(bnk.de("COD"))) {
			setError(fre, lng("Field should be empty"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * On an export, the preference code of each item (TAR.PRF) must be given for the country of first
 * destination (GEN.CTY.FLT) in UN_PRF_CTY. An event on PTY.FLW verifies the country again.
 */
public class R_PrfCty extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField flt = sad.ds("GEN").ds("CTY").de("FLT");
		// Other fields only verify FLT again, so the check itself always runs on FLT.
		if (e.getDataField() != flt) {
			flt.fire(new KernelEvent(flt, KernelEventConstants.DATA_VERIFY.getID()));
			return;
		}
		String cty = flt.getString("").trim();
		// Only exports with a destination are checked.
		if (!sad.isExport() || BrokerSharedUtil.isNullOrEmpty(cty)) {
			return;
		}
		KNumberedSubDataSet itm = (KNumberedSubDataSet) sad.ds("ITM");
		for (int i = 1; i <= itm.countDocuments(); i++) {
			// Items without a preference code are skipped.
			String prf = itm.getDocument(i).ds("TAR").de("PRF").getString("").trim();
			if (!BrokerSharedUtil.isNullOrEmpty(prf) && !R_CtyExist.linked(sad, "UN_PRF_CTY", "PRF_COD", prf, "CTY_COD", cty)) {
				// One message for the first mismatch; later items are not looked at.
				setError(flt, lng("Preference code and country of destination incompatible"));
				return;
			}
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

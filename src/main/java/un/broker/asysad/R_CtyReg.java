package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the region of the country of destination (GEN.CTY.DES.CRG) is one of that country
 * (GEN.CTY.DES.COD) in UN_REG_TAB. An event on the country verifies the region again.
 */
public class R_CtyReg extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataSet cty = sad.ds("GEN").ds("CTY").ds(segment());
		DataField crg = cty.de("CRG");
		// An event from any other field, such as the country, only fires DATA_VERIFY on CRG and
		// stops. The check below runs for the region field itself, so the error always lands on
		// CRG.
		if (e.getDataField() != crg) {
			crg.fire(new KernelEvent(crg, KernelEventConstants.DATA_VERIFY.getID()));
			return;
		}
		String reg = crg.getString("").trim();
		// An empty region passes. Unlike pairs, an empty country does not skip the check.
		if (!BrokerSharedUtil.isNullOrEmpty(reg)
				&& !R_CtyExist.linked(sad, "UN_REG_TAB", "REG_COD", reg, "CTY_COD", cty.de("COD").getString("").trim())) {
			setError(crg, message());
		}
	}

	/** The segment of GEN.CTY that holds the country and its region. */
	protected String segment() {
		return "DES";
	}

	protected String message() {
		return lng("Country of destination region code not found");
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

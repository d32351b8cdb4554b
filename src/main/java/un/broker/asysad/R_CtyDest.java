package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Checks that the country of destination (GEN.CTY.DES.COD) exists in UN_CTY_TAB, fills its name,
 * and refuses the reference country (Client.AW.DecStd.RefCty) on an export; R_CtyDes, which can be
 * switched off, requires it on an import. An event on PTY.FLW verifies the country again.
 */
public class R_CtyDest extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		// segment() lets a subclass reuse this rule for another GEN.CTY segment.
		DataSet cty = sad.ds("GEN").ds("CTY").ds(segment());
		DataField cod = cty.de("COD");
		// Events on other fields such as PTY.FLW become a verify of the country, so the code below
		// always works on the country field.
		if (e.getDataField() != cod) {
			cod.fire(new KernelEvent(cod, KernelEventConstants.DATA_VERIFY.getID()));
			return;
		}
		String code = cod.getString("").trim();
		// An empty country clears its name and is not an error.
		if (BrokerSharedUtil.isNullOrEmpty(code)) {
			cty.de("NAM").tryToSetContent(null);
			return;
		}
		String nam = R_CtyExist.first(sad, "UN_CTY_TAB", "CTY_DSC", "CTY_COD", code);
		cty.de("NAM").tryToSetContent(nam);
		// An unknown code clears the name and reports not found. For a known code, against()
		// decides; for example, an export to the reference country fails.
		String msg = nam == null ? code + " " + lng("not found")
				: against(sad, code.equals(GlobalConfigUtilities.getProperty(".AW.DecStd.RefCty")));
		if (msg != null) {
			setError(cod, msg);
		}
	}

	/** The segment of GEN.CTY that holds the country. */
	protected String segment() {
		return "DES";
	}

	/** The message when the flow forbids the country to be (or not to be) the reference country, else null. */
	protected String against(D_asysad sad, boolean reference) {
		// Imports are left to R_CtyDes; this only refuses the reference country on exports.
		return sad.isExport() && reference ? lng("Value must be different from reference country") : null;
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

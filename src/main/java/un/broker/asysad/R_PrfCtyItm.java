/*
 * Runs for one item and does nothing while its preference code is empty. It tests the code alone
 * in UN_PRF_TAB first, and tests the pair of code and country in UN_PRF_CTY only when the code is
 * found. So an item gets at most one of the two messages. One shared instance serves every item.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks the item's preference code: it must exist (UN_PRF_TAB) and be granted (UN_PRF_CTY) to the
 * item's country of origin, or in export to the country of destination (GEN.CTY.FLT).
 */
public class R_PrfCtyItm extends Rule {

	private static R_PrfCtyItm sharedInstance;

	private R_PrfCtyItm() {
	}

	public static final R_PrfCtyItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_PrfCtyItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DS_Itm itm = (DS_Itm) e.getDataField().getSubDocument();
		DataField prf = itm.ds("TAR").de("PRF");
		if (BrokerSharedUtil.isNullOrEmpty(prf)) {
			return;
		}
		KDocument sad = itm.getDocument();
		DataField org = itm.ds("GDS").ds("ORG").de("CTY");
		// Both messages are dropped when the origin or the preference code is verified again; the
		// destination field is not in this list.
		MessageDestination clear = getList(new MessageDestination[] {org, prf});
		// Export is decided by the flow PTY.FLW alone; with any other flow, or an empty one, the
		// country tested is the item's origin.
		boolean export = "E".equals(sad.ds("PTY").de("FLW").getString(""));
		DataField cty = export ? sad.ds("GEN").ds("CTY").de("FLT") : org;
		if (R_CtyExist.first(sad, "UN_PRF_TAB", "PRF_COD", "PRF_COD", prf.getString().trim()) == null) {
			setError(prf, lng("Preference code inexistent"), clear);
		} else if (!R_CtyExist.pairs(sad, "UN_PRF_CTY", "PRF_COD", prf, "CTY_COD", cty)) {
			setError(prf, lng(export ? "Preference code and country of destination incompatible"
			                         : "Preference code and country of origin incompatible"), clear);
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

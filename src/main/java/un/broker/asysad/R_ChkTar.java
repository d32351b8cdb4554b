/*
 * Verifies an item's commodity code against the tariff nomenclature and writes the matching
 * description into the item's goods description. One shared instance serves every item: apply
 * finds the item from the event's field and keeps nothing between calls.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the item's commodity code NB1+NB2 exists in the tariff nomenclature (UN_DSC_HS8) at the
 * working date, and fills the goods description from it.
 */
public class R_ChkTar extends Rule {

	private static R_ChkTar sharedInstance;

	private R_ChkTar() {
	}

	public static final R_ChkTar sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_ChkTar();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DS_Itm itm = (DS_Itm) e.getDataField().getSubDocument();
		DataSet hsc = itm.ds("TAR").ds("HSC");
		String dsc = null;
		if (!BrokerSharedUtil.isNullOrEmpty(hsc.de("NB1"))) {
			// The key is NB1 then NB2, each trimmed: NB1 "8703" with NB2 "2310" is looked up as
			// "87032310".
			dsc = R_CtyExist.first(itm.getDocument(), "UN_DSC_HS8", "HS_DSC", "HS_COD",
			            hsc.de("NB1").getString("").trim() + hsc.de("NB2").getString("").trim());
			if (dsc == null) {
				// A missing code is flagged on both NB1 and NB2, since either part may be the
				// wrong one.
				MessageDestination md = getList(new MessageDestination[] {hsc.de("NB1"), hsc.de("NB2")});
				setError(md, lng("HS commodity code inexistent"), md);
			}
		}
		// Runs on every path, so an empty NB1 or an unknown code clears the description.
		itm.ds("GDS").de("DSC").tryToSetContent(dsc);
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

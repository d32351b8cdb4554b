package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Fills the item's market value from the market value table (UN_MKT_TAB) for its commodity code
 * NB1+NB2 at the working date: the rate and currency, the basis (GRS or NET, the weight it applies
 * to) with its amount, and the amount rate x basis. Without a row or a basis weight they are empty.
 */
public class R_MKT_Basis extends Rule {

	private static final String MKT_TAB = "UN_MKT_TAB";
	/**
	 * One instance serves every item, so apply keeps nothing between calls.
	 */
	private static R_MKT_Basis sharedInstance;

	private R_MKT_Basis() {
	}

	public static final R_MKT_Basis sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_MKT_Basis();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DS_Itm itm = (DS_Itm) e.getDataField().getSubDocument();
		KDocument sad = itm.getDocument();
		DataSet hsc = itm.ds("TAR").ds("HSC");
		DataSet mkt = itm.ds("VIT").ds("MKT");
		// Both parts are trimmed and joined; "8471" and "30" give "847130".
		String code = hsc.de("NB1").getString("").trim() + hsc.de("NB2").getString("").trim();
		String rat = R_CtyExist.first(sad, MKT_TAB, "MKT_RAT", "MKT_COD", code);
		String bse = R_CtyExist.first(sad, MKT_TAB, "MKT_BSE", "MKT_COD", code);
		// Any basis other than "NET", an empty one included, takes the gross weight.
		DataField weight = itm.ds("VIT").ds("WGT").de("NET".equals(bse) ? "NET" : "GRS");
		// Rate, currency and basis are written even when unpriced; only the two amounts need a
		// rate and a weight.
		boolean priced = rat != null && !BrokerSharedUtil.isNullOrEmpty(weight);
		mkt.de("RAT").tryToSetContent(rat == null ? null : Double.valueOf(rat));
		mkt.de("CUR").tryToSetContent(R_CtyExist.first(sad, MKT_TAB, "MKT_CUR", "MKT_COD", code));
		mkt.ds("BSE").de("DSC").tryToSetContent(bse);
		mkt.ds("BSE").de("AMT").tryToSetContent(priced ? weight.getDouble(0) : null);
		// A rate of 2.5 on a weight of 400 gives 1000.
		mkt.de("AMT").tryToSetContent(priced ? Double.valueOf(rat) * weight.getDouble(0) : null);
	}
}

package un.broker.asysad;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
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
			dsc = first(itm.getDocument(), "UN_DSC_HS8", "HS_DSC", "HS_COD",
			            hsc.de("NB1").getString("").trim() + hsc.de("NB2").getString("").trim());
			if (dsc == null) {
				MessageDestination md = getList(new MessageDestination[] {hsc.de("NB1"), hsc.de("NB2")});
				setError(md, lng("HS commodity code inexistent"), md);
			}
		}
		itm.ds("GDS").de("DSC").tryToSetContent(dsc);
	}

	/**
	 * The column's values in the rows of a reference table valid at the declaration's working date
	 * whose key column holds the key; the item rules share these lookups.
	 */
	private static List<Object> values(KDocument sad, String table, String column, String keyColumn,
	                                   String key) {
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Iterator it = v.find(table, (Date) sad.ds("PTY").de("WDE").getContent(), column, keyColumn, key);
		List<Object> values = new ArrayList<>();
		it.forEachRemaining(values::add);
		v.closeIterator(it);
		return values;
	}

	/** The first of those values, or null when there is none. */
	static String first(KDocument sad, String table, String column, String keyColumn, String key) {
		List<Object> values = values(sad, table, column, keyColumn, key);
		return values.isEmpty() ? null : (String) values.get(0);
	}

	/** True when the key or the value is empty, or when such a row pairs the value with the key. */
	static boolean pairs(KDocument sad, String table, String keyColumn, DataField key, String column,
	                     DataField value) {
		return BrokerSharedUtil.isNullOrEmpty(key) || BrokerSharedUtil.isNullOrEmpty(value)
		       || values(sad, table, column, keyColumn, key.getString().trim())
		                  .contains(value.getString().trim());
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

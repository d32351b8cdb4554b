package un.broker.asysad;

import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that a country code exists in UN_CTY_TAB at the work date. It also holds the reference
 * lookups that the general segment controls share.
 */
public class R_CtyExist extends Rule {

	/**
	 * One instance serves every field the rule is attached to, and it keeps no state of its own.
	 */
	private static R_CtyExist sharedInstance;

	private R_CtyExist() {
	}

	public static final R_CtyExist sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyExist();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// The code is trimmed before the lookup, and an empty code raises no error here.
		String cod = d.getString("").trim();
		if (!BrokerSharedUtil.isNullOrEmpty(cod) && !exists((D_asysad) d.getDocument(), "UN_CTY_TAB", "CTY_COD", cod)) {
			setError(d, cod + " " + lng("not found"));
		}
	}

	/** True when the code stands in the column of a row of the table valid at PTY.WDE. */
	static boolean exists(KDocument sad, String table, String column, String code) {
		// The lookup is made at the work date PTY.WDE, so a code that is valid today can still
		// fail on a declaration with an earlier date.
		return HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad).contains(table,
				(Date) sad.ds("PTY").de("WDE").getContent(), column, code);
	}

	/** The column of the first row of the table valid at PTY.WDE whose key column holds the key, or null. */
	static String first(KDocument sad, String table, String column, String keyColumn, String key) {
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Iterator it = v.find(table, (Date) sad.ds("PTY").de("WDE").getContent(), column, keyColumn, key);
		// Only the first row counts, and further rows with the same key are ignored.
		String value = it.hasNext() ? (String) it.next() : null;
		v.closeIterator(it);
		return value;
	}

	/** True when a row of the table valid at PTY.WDE holds the key in the key column and the value in the column. */
	static boolean linked(KDocument sad, String table, String keyColumn, String key, String column, String value) {
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Iterator it = v.find(table, (Date) sad.ds("PTY").de("WDE").getContent(), column, keyColumn, key);
		boolean found = false;
		// The loop stops at the first row whose column equals value, so value must not be null.
		while (it.hasNext() && !found) {
			found = value.equals(it.next());
		}
		v.closeIterator(it);
		return found;
	}

	/** True when the key or the value is empty, or when a row of the table valid at PTY.WDE pairs the value with the key. */
	static boolean pairs(KDocument sad, String table, String keyColumn, DataField key, String column, DataField value) {
		// An empty key or an empty value counts as a match, so the pair is looked up only when
		// both are filled, and both are trimmed first.
		return BrokerSharedUtil.isNullOrEmpty(key) || BrokerSharedUtil.isNullOrEmpty(value)
				|| linked(sad, table, keyColumn, key.getString().trim(), column, value.getString().trim());
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

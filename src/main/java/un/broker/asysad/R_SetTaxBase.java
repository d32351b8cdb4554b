package un.broker.asysad;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * When the tax base of an item (statistical value VIT.STV, net weight VIT.WGT.NET) changes, the taxes
 * computed on the old base no longer hold: the item's computed tax lines and its tax amount are
 * cleared, so that the declaration is taxed again. Manual ("M") lines are kept.
 */
public class R_SetTaxBase extends Rule {

	/**
	 * One instance for all documents; the weak keys of seen let fields no longer in use drop out.
	 */
	private static R_SetTaxBase sharedInstance;
	/** The value each field had when this rule last saw it. */
	private final Map<DataField, Object> seen = new WeakHashMap<DataField, Object>();

	private R_SetTaxBase() {
	}

	public static final R_SetTaxBase sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_SetTaxBase();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		clearOnChange(seen, e.getDataField());
	}

	/**
	 * Clears the taxes of the field's item when the field holds another value than when it was
	 * last seen.
	 */
	static void clearOnChange(Map<DataField, Object> seen, DataField d) {
		// The first time a field is seen only its value is recorded, and nothing is cleared.
		boolean changed = seen.containsKey(d) && !Objects.equals(seen.get(d), d.getContent());
		// Recorded even when nothing is cleared, so the next event compares with this value.
		seen.put(d, d.getContent());
		DS_Itm itm = (DS_Itm) d.getSubDocument();
		// A field outside an item has no taxes to clear.
		if (!changed || itm == null) {
			return;
		}
		DataSet tax = itm.ds("TAX");
		KNumberedSubDataSet lines = (KNumberedSubDataSet) tax.ds("LIN");
		for (int i = 1; i <= lines.countDocuments(); i++) {
			DataSet line = lines.getDocument(i);
			// TYP is read before this loop clears it along with the other fields.
			if (!"M".equals(line.de("TYP").getString(""))) {
				for (String f : new String[] {"COD", "BSE", "RAT", "AMT", "MOP", "TYP"}) {
					line.de(f).tryToSetContent(null);
				}
			}
		}
		// The item total goes too, so no amount of the old base remains.
		tax.de("AMT").tryToSetContent(null);
	}
}

package un.broker.asysad;

import java.math.BigDecimal;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.kernel.util.AWUtil;

/**
 * Keeps the running total of the payable items' tax amounts TAX.AMT in FIN.AMT.DTY: the old value
 * is subtracted on DATA_CHANGING and the new one added on DATA_CHANGED. As in R_DoTaxation, only
 * an item whose mode of payment TAX.MOP is "1" counts; another item's TAX.AMT leaves it.
 */
public class R_Compute_SADTotalTax extends Rule {

	private static R_Compute_SADTotalTax sharedInstance;

	private R_Compute_SADTotalTax() {
	}

	public static final R_Compute_SADTotalTax sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Compute_SADTotalTax();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		if ("1".equals(e.getDataField().getParent().de("MOP").getString("").trim())) {
			move(e, "AMT", "DTY");
		}
	}

	/**
	 * Moves the total FIN.<segment>.<total> of the declaration by the changing field's old (minus)
	 * or new (plus) value.
	 */
	static void move(KernelEvent e, String segment, String total) {
		// The total stays right only if both events arrive; a CHANGING without its CHANGED drops
		// the old value for good.
		DataField d = e.getDataField();
		D_asysad sad = (D_asysad) d.getDocument();
		// A field not attached to a declaration is ignored.
		if (sad == null) {
			return;
		}
		DataField t = sad.ds("FIN").ds(segment).de(total);
		// An empty field counts as 0, and commas are stripped first: "1,250.50" gives 1250.50.
		BigDecimal x = new BigDecimal(AWUtil.removeCommas(d.getString("0").trim()));
		BigDecimal y = new BigDecimal(AWUtil.removeCommas(t.getString("0").trim()));
		if (e.getID() == KernelEventConstants.DATA_CHANGING.getID()) {
			// Example: total 1000, amount changed from 200 to 250. CHANGING leaves 800, and
			// CHANGED makes 1050.
			t.setDouble(y.subtract(x).doubleValue());
		} else if (e.getID() == KernelEventConstants.DATA_CHANGED.getID()) {
			t.setDouble(y.add(x).doubleValue());
		}
	}
}

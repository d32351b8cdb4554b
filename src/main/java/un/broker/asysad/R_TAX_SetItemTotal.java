package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * The item's displayed tax amount TAX.DTY: the guaranteed amount TAX.GTY when the item's mode of
 * payment is "0" (guaranteed), else the amount TAX.AMT.
 */
public class R_TAX_SetItemTotal extends Rule {

	private static R_TAX_SetItemTotal sharedInstance;

	private R_TAX_SetItemTotal() {
	}

	public static final R_TAX_SetItemTotal sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TAX_SetItemTotal();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// The event's field sits in the item's TAX set.
		DataSet tax = e.getDataField().getParent();
		// Trimmed and exactly "0"; an empty mode takes TAX.AMT.
		boolean guaranteed = "0".equals(tax.de("MOP").getString("").trim());
		tax.de("DTY").tryToSetContent(tax.de(guaranteed ? "GTY" : "AMT").getContent());
	}
}

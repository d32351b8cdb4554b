package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The item's mode of payment TAX.MOP from the counter of lines in the normal mode TAX.CTR: "1" when
 * it is above 0, else the first of "0", "2", "3" found on the item's tax lines, as R_DoTaxation
 * chooses it.
 */
public class R_TAX_SetItemMop extends Rule {

	private static R_TAX_SetItemMop sharedInstance;

	private R_TAX_SetItemMop() {
	}

	public static final R_TAX_SetItemMop sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TAX_SetItemMop();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField ctr = e.getDataField();
		// An empty counter leaves TAX.MOP as it is.
		if (BrokerSharedUtil.isNullOrEmpty(ctr)) {
			return;
		}
		DataSet tax = ctr.getParent();
		String mop = "";
		if (ctr.getInt(0) > 0) {
			mop = "1";
		} else {
			KNumberedSubDataSet lines = (KNumberedSubDataSet) tax.ds("LIN");
			// The outer loop sets the priority, not the line order: lines "3" then "0" give "0".
			for (String m : new String[] {"0", "2", "3"}) {
				// Stops once a mode is found, so later modes cannot replace it.
				for (int i = 1; i <= lines.countDocuments() && mop.length() == 0; i++) {
					if (m.equals(lines.getDocument(i).de("MOP").getString("").trim())) {
						mop = m;
					}
				}
			}
		}
		// With no line in any of these modes TAX.MOP becomes empty.
		tax.de("MOP").tryToSetContent(mop);
	}
}

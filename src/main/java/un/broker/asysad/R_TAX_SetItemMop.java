package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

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
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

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
	}
}

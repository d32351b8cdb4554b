package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_SetTaxBase extends Rule {

	private static R_SetTaxBase sharedInstance;

	private R_SetTaxBase() {
	}

	public static final R_SetTaxBase sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_SetTaxBase();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

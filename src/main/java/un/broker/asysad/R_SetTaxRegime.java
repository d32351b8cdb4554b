package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_SetTaxRegime extends Rule {

	private static R_SetTaxRegime sharedInstance;

	private R_SetTaxRegime() {
	}

	public static final R_SetTaxRegime sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_SetTaxRegime();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

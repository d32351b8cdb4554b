package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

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
	}
}

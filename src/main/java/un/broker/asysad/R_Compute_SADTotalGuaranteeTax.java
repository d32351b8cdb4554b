package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Compute_SADTotalGuaranteeTax extends Rule {

	private static R_Compute_SADTotalGuaranteeTax sharedInstance;

	private R_Compute_SADTotalGuaranteeTax() {
	}

	public static final R_Compute_SADTotalGuaranteeTax sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Compute_SADTotalGuaranteeTax();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

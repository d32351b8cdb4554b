package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Wgt extends Rule {

	private static R_Wgt sharedInstance;

	private R_Wgt() {
	}

	public static final R_Wgt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Wgt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

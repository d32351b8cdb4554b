package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_VAL_Amt extends Rule {

	private static R_VAL_Amt sharedInstance;

	private R_VAL_Amt() {
	}

	public static final R_VAL_Amt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_Amt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

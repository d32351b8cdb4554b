package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_VAL_Vgs extends Rule {

	private static R_VAL_Vgs sharedInstance;

	private R_VAL_Vgs() {
	}

	public static final R_VAL_Vgs sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_Vgs();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

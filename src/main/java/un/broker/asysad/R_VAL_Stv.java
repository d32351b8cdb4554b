package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_VAL_Stv extends Rule {

	private static R_VAL_Stv sharedInstance;

	private R_VAL_Stv() {
	}

	public static final R_VAL_Stv sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_Stv();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

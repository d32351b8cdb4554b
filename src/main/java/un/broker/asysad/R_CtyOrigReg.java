package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CtyOrigReg extends Rule {

	private static R_CtyOrigReg sharedInstance;

	private R_CtyOrigReg() {
	}

	public static final R_CtyOrigReg sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyOrigReg();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

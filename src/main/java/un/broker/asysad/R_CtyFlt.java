package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CtyFlt extends Rule {

	private static R_CtyFlt sharedInstance;

	private R_CtyFlt() {
	}

	public static final R_CtyFlt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyFlt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

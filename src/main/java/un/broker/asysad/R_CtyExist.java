package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CtyExist extends Rule {

	private static R_CtyExist sharedInstance;

	private R_CtyExist() {
	}

	public static final R_CtyExist sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyExist();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_WhsTim extends Rule {

	private static R_WhsTim sharedInstance;

	private R_WhsTim() {
	}

	public static final R_WhsTim sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_WhsTim();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

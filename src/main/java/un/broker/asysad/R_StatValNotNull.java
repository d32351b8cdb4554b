package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_StatValNotNull extends Rule {

	private static R_StatValNotNull sharedInstance;

	private R_StatValNotNull() {
	}

	public static final R_StatValNotNull sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_StatValNotNull();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_TmpExp extends Rule {

	private static R_TmpExp sharedInstance;

	private R_TmpExp() {
	}

	public static final R_TmpExp sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TmpExp();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

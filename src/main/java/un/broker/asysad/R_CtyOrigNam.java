package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CtyOrigNam extends Rule {

	private static R_CtyOrigNam sharedInstance;

	private R_CtyOrigNam() {
	}

	public static final R_CtyOrigNam sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyOrigNam();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_NatProc extends Rule {

	private static R_NatProc sharedInstance;

	private R_NatProc() {
	}

	public static final R_NatProc sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_NatProc();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_ItmInvAmt extends Rule {

	private static R_ItmInvAmt sharedInstance;

	private R_ItmInvAmt() {
	}

	public static final R_ItmInvAmt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_ItmInvAmt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

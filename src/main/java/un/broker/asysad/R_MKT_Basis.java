package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_MKT_Basis extends Rule {

	private static R_MKT_Basis sharedInstance;

	private R_MKT_Basis() {
	}

	public static final R_MKT_Basis sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_MKT_Basis();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

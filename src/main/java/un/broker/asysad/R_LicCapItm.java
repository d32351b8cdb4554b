package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_LicCapItm extends Rule {

	private static R_LicCapItm sharedInstance;

	private R_LicCapItm() {
	}

	public static final R_LicCapItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_LicCapItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_TarCapItm extends Rule {

	private static R_TarCapItm sharedInstance;

	private R_TarCapItm() {
	}

	public static final R_TarCapItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TarCapItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

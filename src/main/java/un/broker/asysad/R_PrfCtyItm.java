package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_PrfCtyItm extends Rule {

	private static R_PrfCtyItm sharedInstance;

	private R_PrfCtyItm() {
	}

	public static final R_PrfCtyItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_PrfCtyItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

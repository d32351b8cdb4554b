package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_CopyBolRef extends Rule {

	private static R_CopyBolRef sharedInstance;

	private R_CopyBolRef() {
	}

	public static final R_CopyBolRef sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CopyBolRef();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

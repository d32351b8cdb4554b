package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_VAL_SetWrkItm extends Rule {

	private static R_VAL_SetWrkItm sharedInstance;

	private R_VAL_SetWrkItm() {
	}

	public static final R_VAL_SetWrkItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_SetWrkItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

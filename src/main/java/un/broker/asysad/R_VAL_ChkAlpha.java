package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_VAL_ChkAlpha extends Rule {

	private static R_VAL_ChkAlpha sharedInstance;

	private R_VAL_ChkAlpha() {
	}

	public static final R_VAL_ChkAlpha sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_ChkAlpha();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_TmpImp extends Rule {

	private static R_TmpImp sharedInstance;

	private R_TmpImp() {
	}

	public static final R_TmpImp sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TmpImp();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

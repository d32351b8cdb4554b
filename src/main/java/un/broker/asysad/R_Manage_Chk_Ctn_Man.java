package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Manage_Chk_Ctn_Man extends Rule {

	private static R_Manage_Chk_Ctn_Man sharedInstance;

	private R_Manage_Chk_Ctn_Man() {
	}

	public static final R_Manage_Chk_Ctn_Man sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Manage_Chk_Ctn_Man();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

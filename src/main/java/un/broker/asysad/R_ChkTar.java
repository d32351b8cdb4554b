package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_ChkTar extends Rule {

	private static R_ChkTar sharedInstance;

	private R_ChkTar() {
	}

	public static final R_ChkTar sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_ChkTar();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

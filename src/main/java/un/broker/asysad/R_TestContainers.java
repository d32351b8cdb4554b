package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_TestContainers extends Rule {

	private static R_TestContainers sharedInstance;

	private R_TestContainers() {
	}

	public static final R_TestContainers sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TestContainers();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
	}
}

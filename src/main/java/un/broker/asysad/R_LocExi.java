package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_LocExi extends Rule {

	public void apply(KernelEvent e) {
	}
}

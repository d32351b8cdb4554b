package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_SingleBL extends Rule {

	private final D_asysad sad;

	public R_SingleBL(D_asysad sad) {
		this.sad = sad;
	}

	public void apply(KernelEvent e) {
	}
}

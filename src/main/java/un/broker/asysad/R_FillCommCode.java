package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_FillCommCode extends Rule {

	private final DataSet hsc;

	public R_FillCommCode(DataSet hsc) {
		this.hsc = hsc;
	}

	public void apply(KernelEvent e) {
	}
}

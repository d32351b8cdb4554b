package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_BlackBook extends Rule {

	private final DataSet blk;
	private final DataField wde;

	public R_BlackBook(DataSet blk, DataField wde) {
		this.blk = blk;
		this.wde = wde;
	}

	public void apply(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

public class R_Init_Finder_Quota implements RuleInterface {

	private final DataField wde;

	public R_Init_Finder_Quota(DataField wde) {
		this.wde = wde;
	}

	public void execute(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

public class R_Import_Quota implements RuleInterface {

	private final DS_Itm itm;

	public R_Import_Quota(DS_Itm itm) {
		this.itm = itm;
	}

	public void execute(KernelEvent e) {
	}
}

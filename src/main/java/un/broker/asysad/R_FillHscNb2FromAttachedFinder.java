package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

public class R_FillHscNb2FromAttachedFinder implements RuleInterface {

	private final DataField nb2;

	public R_FillHscNb2FromAttachedFinder(DataField nb2) {
		this.nb2 = nb2;
	}

	public void execute(KernelEvent e) {
	}
}

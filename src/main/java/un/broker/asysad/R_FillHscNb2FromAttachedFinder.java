package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

/**
 * When a tariff line (a row of UN_DSC_HS8) is chosen in the tariff finder, NB2 takes its precision.
 */
public class R_FillHscNb2FromAttachedFinder implements RuleInterface {

	private final DataField nb2;

	/**
	 * nb2 is the field the chosen row fills, and its content is copied as is.
	 */
	public R_FillHscNb2FromAttachedFinder(DataField nb2) {
		this.nb2 = nb2;
	}

	public void execute(KernelEvent e) {
		// The chosen row is the event's data; the finder's preparation event carries none.
		if (e.getData() instanceof DataSet) {
			nb2.tryToSetContent(((DataSet) e.getData()).de("HS_NB2").getContent());
		}
	}
}

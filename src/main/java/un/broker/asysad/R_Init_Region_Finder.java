package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;

public class R_Init_Region_Finder implements RuleInterface {

	private final DataField countryCode;
	private final DataField wde;

	public R_Init_Region_Finder(DataField countryCode, DataField wde) {
		this.countryCode = countryCode;
		this.wde = wde;
	}

	public void execute(KernelEvent e) {
	}
}

package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.rules.KR_DataMandatory;

/**
 * The mandatory check of the three-items-per-page mode: an item that is not in use (no key field
 * filled yet, see ContentChangeDetector) is not checked.
 */
public class R_ConditionalMandatory extends KR_DataMandatory {

	private static R_ConditionalMandatory sharedInstance = null;

	private R_ConditionalMandatory() {
	}

	public static final R_ConditionalMandatory sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_ConditionalMandatory();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DS_Itm itm = (DS_Itm) e.getDataField().getSubDocument();
		// A field outside any item is always checked; an item field is checked only once its item
		// is in use.
		if (itm == null || itm.areConfigFieldsChecked()) {
			super.apply(e);
		}
	}
}

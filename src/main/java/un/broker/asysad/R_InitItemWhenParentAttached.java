package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * First SUB_DOCUMENT_INIT rule of an item, once it is attached to its declaration: in the
 * three-items-per-page mode a new item is not in use until one of its key fields gets a value, so
 * its configured fields are not checked until then (ContentChangeDetector).
 */
public class R_InitItemWhenParentAttached extends Rule {

	public void apply(KernelEvent e) {
		// The item is the event's data.
		DS_Itm itm = (DS_Itm) e.getData();
		// The comparison ignores case. Any other value, or an unset property, leaves the flag as
		// it is.
		if ("Y".equalsIgnoreCase(GlobalConfigUtilities.getProperty(".AW.DecStd.3ItemsPerPage"))) {
			itm.setAreConfigFieldsChecked(false);
		}
	}
}

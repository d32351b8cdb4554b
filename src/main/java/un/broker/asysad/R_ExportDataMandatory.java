package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.rules.KR_DataMandatory;

/**
 * The mandatory check of the fields the configuration lists for export declarations: it applies
 * only when the flow of the declaration is export, and not on an item not yet in use (see
 * R_ConditionalMandatory).
 */
public class R_ExportDataMandatory extends KR_DataMandatory {

	private static R_ExportDataMandatory sharedInstance = null;

	private R_ExportDataMandatory() {
	}

	public static final R_ExportDataMandatory sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_ExportDataMandatory();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DS_Itm itm = (DS_Itm) e.getDataField().getSubDocument();
		// itm is null for a field of the declaration itself, and such fields are always checked.
		// An item's fields are checked only once its configured fields are flagged as checked.
		if ((itm == null || itm.areConfigFieldsChecked())
				&& sadUtil.getSADFlow((D_asysad) e.getDataField().getDocument()) == D_asysad.EXPORT) {
			super.apply(e);
		}
	}
}

package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Runs first on DOCUMENT_INIT: the fields the configuration prohibits for the declaration
 * ("SAD.prohibited", a comma-separated list of paths) are emptied and disabled.
 */
public class R_Init_Prohibited_Fields extends Rule {

	public void apply(KernelEvent e) {
		D_asysad doc = (D_asysad) e.getSource();
		String prohibited = GlobalConfigUtilities.getProperty(doc, doc.getName() + ".prohibited");
		// Without the property, no field is prohibited.
		if (prohibited == null) {
			return;
		}
		for (String path : prohibited.split(",")) {
			// Blank entries, as in "A,,B" or after a trailing comma, are skipped.
			if (path.trim().length() > 0) {
				// Each path must name a DataField of the declaration, for the cast to succeed.
				DataField d = (DataField) doc.findData(path.trim());
				d.tryToSetContent(null);
				d.setEnabled(false);
			}
		}
	}
}

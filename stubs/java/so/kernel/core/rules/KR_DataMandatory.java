// Stand-in for the document framework's mandatory-field rule (the real one is not available): an
// enabled empty field gets the "mandatory" message of its human name or name.
package so.kernel.core.rules;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_DataMandatory extends Rule {

	private static KR_DataMandatory sharedInstance;

	public static KR_DataMandatory sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new KR_DataMandatory();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField f = e.getDataField();
		if (f != null && f.isEnabled() && f.getString("").trim().isEmpty()) {
			String name = f.getHumanName() != null ? f.getHumanName() : f.getName();
			setError(f, un.kernel.core.rules.KR_DataMandatory.lng(name));
		}
	}
}

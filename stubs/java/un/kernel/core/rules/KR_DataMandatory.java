// Stand-in for the kernel's mandatory-message helper (the real one is not available): the text that
// says a field is mandatory.
package un.kernel.core.rules;

import so.i18n.IntlObj;

public class KR_DataMandatory {

	public static String lng(String fieldName) {
		return fieldName + " " + IntlObj.createMessage("un.asybrk", "mandatory");
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;

/**
 * Checks that the export country (GEN.CTY.EPT.COD) exists in UN_CTY_TAB and fills its name; it must
 * be the reference country on an export and another one on an import.
 */
public class R_CtyExp extends R_CtyDest {

	/**
	 * The export country and its name sit in GEN.CTY.EPT.
	 */
	protected String segment() {
		return "EPT";
	}

	/**
	 * Returns the message for a flow that conflicts with reference, or null when there is none. A
	 * flow that is neither export nor import gets null.
	 */
	protected String against(D_asysad sad, boolean reference) {
		if (sad.isExport() && !reference) {
			return lng("Country must be equal to reference country");
		}
		return sad.isImport() && reference ? lng("Value must be different from reference country") : null;
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

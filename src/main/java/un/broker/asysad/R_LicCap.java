package un.broker.asysad;

import so.i18n.IntlObj;

/**
 * On an export of CAP goods (GEN.CAP filled), every item needs its licence code (LIC.COD).
 */
public class R_LicCap extends R_TarCap {

	/**
	 * The path of the field each item must fill.
	 */
	protected String itemField() {
		return "LIC.COD";
	}

	protected String message() {
		return lng("Licence code is mandatory");
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;

/**
 * Checks that the region of the export country (GEN.CTY.EPT.CRG) is one of that country
 * (GEN.CTY.EPT.COD) in UN_REG_TAB.
 */
public class R_CtyExpReg extends R_CtyReg {

	/**
	 * Same region check as R_CtyReg, made on GEN.CTY.EPT instead of DES.
	 */
	protected String segment() {
		return "EPT";
	}

	/**
	 * Overrides the destination wording of R_CtyReg.
	 */
	protected String message() {
		return lng("Country of export region code not found");
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

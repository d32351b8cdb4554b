package un.broker.asysad;

import java.util.Date;

import so.kernel.core.HTVerifier;

/**
 * Helpers shared by the declaration rules: currency codes and the flow of the declaration.
 */
public class sadUtil {

	/**
	 * An empty code stands for the national currency and is valid; any other code must exist in
	 * UN_CUR_TAB at the work date PTY.WDE.
	 */
	public static boolean isCurCodValid(D_asysad sad, String curCode) {
		// Null, empty and blank codes all count as the national currency.
		if (curCode == null || curCode.trim().length() == 0) {
			return true;
		}
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Date wde = (Date) sad.ds("PTY").de("WDE").getContent();
		// The trimmed code is looked up at the work date.
		return v.contains("UN_CUR_TAB", wde, "CUR_COD", curCode.trim());
	}

	/**
	 * The flow of the declaration from PTY.FLW: D_asysad.IMPORT (1) for "I", D_asysad.EXPORT (0)
	 * for "E", -1 otherwise.
	 */
	public static int getSADFlow(D_asysad sad) {
		if (sad.isImport()) {
			return D_asysad.IMPORT;
		}
		// Any other flow, including an empty one, gives -1.
		return sad.isExport() ? D_asysad.EXPORT : -1;
	}
}

/*
 * Finds the name of the edited office code in UN_CUO_TAB at PTY.WDE, writes it into the sibling
 * NAM field, and reports an unknown code when NAM stays empty. Only for IDE.CUO.COD does it then
 * ask the server for the user's offices and warn when the code is not among them.
 */
package un.broker.asysad;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.broker.sharedUtils.C_Common;

/**
 * Checks an office code (IDE.CUO.COD, TRS.DES.CUO) against UN_CUO_TAB and fills the name beside
 * it; the declaration's office must also be one the user is authorized for.
 */
public class R_CustomsOffice extends Rule {

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		D_asysad sad = (D_asysad) d.getDocument();
		DataField nam = d.getParent().de("NAM");
		String cod = d.getString("").trim();
		// An empty code clears the name and raises no error.
		if (cod.length() == 0) {
			nam.tryToSetContent(null);
			return;
		}
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Iterator it = v.find("UN_CUO_TAB", (Date) sad.ds("PTY").de("WDE").getContent(), "CUO_NAM", "CUO_COD", cod);
		nam.tryToSetContent(it.hasNext() ? it.next() : null);
		v.closeIterator(it);
		// The error test reads NAM back, so a row whose name is null also counts as inexistent.
		if (nam.getContent() == null) {
			setError(d, lng("Customs office code inexistent"));
			return;
		}
		if (d == sad.ds("IDE").ds("CUO").de("COD")) {
			TransactionEvent te = sad.applyMiddleEvent(C_Common.GET_USR_AUTHORIZED_CUOS, new DataSet());
			// With no server result, the authorization check is skipped and no warning is raised.
			if (te.getResult() != null) {
				String cuos = te.getResult().de(C_Common.USR_AUTHORIZED_CUOS).getString("");
				// Each listed code is trimmed and must equal the code exactly.
				if (Arrays.stream(cuos.split(C_Common.CUO_SEPARATOR)).noneMatch(c -> c.trim().equals(cod))) {
					setError(d, lng("Warning - You are not authorized to process declarations in this office"));
				}
			}
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

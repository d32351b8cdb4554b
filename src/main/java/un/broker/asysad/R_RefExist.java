package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * A code must exist in the column of a reference table at the work date; the error names the
 * field by the label given ("Bank code inexistent").
 */
public class R_RefExist extends Rule {

	private final D_asysad sad;
	private final String table;
	private final String column;
	private final String label;

	/**
	 * One instance per document and table column; the label names the field in the message, as in
	 * "Bank code inexistent".
	 */
	public R_RefExist(D_asysad sad, String table, String column, String label) {
		this.sad = sad;
		this.table = table;
		this.column = column;
		this.label = label;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		String cod = d.getString("").trim();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		// An empty code is not checked; PTY.WDE must hold a Date or be empty, or the cast throws.
		if (cod.length() > 0 && !v.contains(table, (Date) sad.ds("PTY").de("WDE").getContent(), column, cod)) {
			setError(d, label + " " + lng("inexistent"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
 * On the total of taxes FIN.AMT.DTY: with nothing to pay, no account may be given for the
 * payment.
 */
public class R_SADToBePaid extends Rule {

	public void apply(KernelEvent e) {
		DataField dty = e.getDataField();
		D_asysad sad = (D_asysad) dty.getDocument();
		DataField acc = sad.ds("FIN").de("ACC");
		// An empty total reads as 0, so it too forbids an account; an account of spaces counts as
		// none.
		if (dty.getDouble(0) == 0 && acc.getString("").trim().length() > 0) {
			// The same list is destination and clear list: both fields get the message and either
			// drops it.
			MessageDestination md = getList(new MessageDestination[] {acc, dty});
			setError(md, lng("Assessed amount is null: account number must be empty"), md);
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

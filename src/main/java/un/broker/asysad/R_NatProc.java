package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
 * Checks that the item's national procedure code (CP3) is one the extended procedure (CP4) allows in
 * UN_CP4_CP3 at the working date.
 */
public class R_NatProc extends Rule {

	private static R_NatProc sharedInstance;

	private R_NatProc() {
	}

	public static final R_NatProc sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_NatProc();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// The event's field sits in the procedure set, so its parent holds both EXT and NAT.
		DataSet prc = e.getDataField().getParent();
		// The fields themselves go to pairs, and empty codes are not skipped here.
		if (!R_CtyExist.pairs(prc.getDocument(), "UN_CP4_CP3", "CP4_COD", prc.de("EXT"),
		                    "CP3_COD", prc.de("NAT"))) {
			// The message sits on NAT and is dropped when either code is verified again.
			setError(prc.de("NAT"), lng("National customs procedure code inexistent"),
			         getList(new MessageDestination[] {prc.de("EXT"), prc.de("NAT")}));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

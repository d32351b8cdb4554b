package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * On an export of CAP goods (a CAP code in GEN.CAP) the item's licence code is mandatory, as R_LicCap
 * checks it for every item.
 */
public class R_LicCapItm extends Rule {

	private static R_LicCapItm sharedInstance;

	private R_LicCapItm() {
	}

	public static final R_LicCapItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_LicCapItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField cod = e.getDataField();
		D_asysad sad = (D_asysad) cod.getDocument();
		// All three must hold: an export, GEN.CAP filled and an empty licence. An import never
		// fails here.
		if (sad.isExport() && !BrokerSharedUtil.isNullOrEmpty(sad.ds("GEN").de("CAP"))
		    && BrokerSharedUtil.isNullOrEmpty(cod)) {
			setError(cod, lng("Licence code is mandatory"));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

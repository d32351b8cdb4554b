package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;
import un.kernel.core.rules.KR_DataMandatory;

/**
 * On an export of CAP goods (a CAP code in GEN.CAP) the item's first tariff additional code NB3 is
 * mandatory, as R_TarCap checks it for every item.
 */
public class R_TarCapItm extends Rule {

	private static R_TarCapItm sharedInstance;

	private R_TarCapItm() {
	}

	public static final R_TarCapItm sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TarCapItm();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField nb3 = e.getDataField();
		D_asysad sad = (D_asysad) nb3.getDocument();
		// The same test as R_TarCap, but run on NB3 itself, so the message goes on the item's own
		// field.
		if (sad.isExport() && !BrokerSharedUtil.isNullOrEmpty(sad.ds("GEN").de("CAP"))
		    && BrokerSharedUtil.isNullOrEmpty(nb3)) {
			setError(nb3, KR_DataMandatory.lng(lng("First tariff additional code")));
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;
import un.kernel.core.rules.KR_DataMandatory;

/**
 * On an export of CAP goods (GEN.CAP filled), every item needs its first tariff additional code
 * (TAR.HSC.NB3). The message goes on GEN.CAP: this rule runs on the header fields only.
 */
public class R_TarCap extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField cap = sad.ds("GEN").de("CAP");
		if (!sad.isExport() || BrokerSharedUtil.isNullOrEmpty(cap)) {
			return;
		}
		KNumberedSubDataSet itm = (KNumberedSubDataSet) sad.ds("ITM");
		for (int i = 1; i <= itm.countDocuments(); i++) {
			// The dotted path is looked up in each item, numbered from 1.
			if (BrokerSharedUtil.isNullOrEmpty((DataField) itm.getDocument(i).findData(itemField()))) {
				// One message for the first item missing the field; later items are not looked at.
				setError(cap, message(), getList(new MessageDestination[] {cap, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
				return;
			}
		}
	}

	/** The item field that CAP goods need. */
	protected String itemField() {
		// Subclasses can override this and message() to demand another item field.
		return "TAR.HSC.NB3";
	}

	protected String message() {
		// KR_DataMandatory's wording around the translated label.
		return KR_DataMandatory.lng(lng("First tariff additional code"));
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * On an export of CAP goods (GEN.CAP filled), the location of goods (TPT.LOC) must be one
 * authorised for them (SHD_CAP "Y" in UNA_SHD_TAB).
 */
public class R_LocCap extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField loc = sad.ds("TPT").de("LOC");
		DataField cap = sad.ds("GEN").de("CAP");
		// Trimmed first, so a location of only spaces counts as empty and is not checked.
		String cod = loc.getString("").trim();
		// Only exports with CAP goods and a location are checked; the location's SHD_CAP column
		// must hold "Y".
		if (sad.isExport() && !BrokerSharedUtil.isNullOrEmpty(cap) && !BrokerSharedUtil.isNullOrEmpty(cod)
				&& !R_CtyExist.linked(sad, "UNA_SHD_TAB", "SHD_COD", cod, "SHD_CAP", "Y")) {
			// The message is dropped when any listed field is verified again.
			setError(loc, lng("Location of goods is not authorised for CAP goods"),
					getList(new MessageDestination[] {loc, cap, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

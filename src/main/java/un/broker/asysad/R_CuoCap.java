package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * On an export of CAP goods (GEN.CAP filled), the office of declaration (IDE.CUO.COD) must be one
 * authorised for them in UN_CAP_CUO.
 */
public class R_CuoCap extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField cuo = sad.ds("IDE").ds("CUO").de("COD");
		DataField cap = sad.ds("GEN").de("CAP");
		String cod = cuo.getString("").trim();
		// All three must hold: an export, GEN.CAP filled and an office given. The office is looked
		// up at the work date.
		if (sad.isExport() && !BrokerSharedUtil.isNullOrEmpty(cap) && !BrokerSharedUtil.isNullOrEmpty(cod)
				&& !R_CtyExist.exists(sad, "UN_CAP_CUO", "CUO_COD", cod)) {
			// Flow and procedure are listed so that the message also shows where a change of them
			// made it appear.
			setError(cuo, lng("Office is not authorised for CAP goods"),
					getList(new MessageDestination[] {cuo, cap, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

/*
 * Reads both codes from the event's declaration, whichever field fired, and trims them. It tests
 * them only when both are filled, so an empty mode or office raises nothing here. The message sits
 * on both codes, and the second list adds the flow and procedure type, so the message is dropped
 * when any of these is verified again.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the inland mode of transport (TPT.MOT.INL) is one the office of declaration
 * (IDE.CUO.COD) takes in UN_CUO_MOT (column INL_CUO).
 */
public class R_MotInlCuo extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField mot = sad.ds("TPT").ds("MOT").de("INL");
		DataField cuo = sad.ds("IDE").ds("CUO").de("COD");
		if (!BrokerSharedUtil.isNullOrEmpty(mot) && !BrokerSharedUtil.isNullOrEmpty(cuo)
				&& !R_CtyExist.linked(sad, "UN_CUO_MOT", "INL_CUO", cuo.getString("").trim(), "MOT_COD", mot.getString("").trim())) {
			setError(getList(new MessageDestination[] {mot, cuo}), lng("Inland mode of transport code and customs office code incompatible"),
					getList(new MessageDestination[] {mot, cuo, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

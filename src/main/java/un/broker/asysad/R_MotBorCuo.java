package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the mode of transport at the border (TPT.MOT.BRD.COD) is one the border office
 * (TPT.CUO.COD) takes in UN_CUO_MOT (column BRD_CUO), for the declarations that are not imports;
 * R_MotBorCuoI checks the imports.
 */
public class R_MotBorCuo extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField mot = sad.ds("TPT").ds("MOT").ds("BRD").de("COD");
		// The border office TPT.CUO, not the office of declaration, which R_MotInlCuo checks.
		DataField cuo = sad.ds("TPT").ds("CUO").de("COD");
		// Both codes must be filled; the trimmed pair is looked up under column BRD_CUO.
		if (checks(sad) && !BrokerSharedUtil.isNullOrEmpty(mot) && !BrokerSharedUtil.isNullOrEmpty(cuo)
				&& !R_CtyExist.linked(sad, "UN_CUO_MOT", "BRD_CUO", cuo.getString("").trim(), "MOT_COD", mot.getString("").trim())) {
			// The error goes on both fields; verifying any listed field again drops it.
			setError(getList(new MessageDestination[] {mot, cuo}), lng("Border mode of transport code and customs office code incompatible"),
					getList(new MessageDestination[] {mot, cuo, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	/** The declarations this rule checks: all but the imports. */
	protected boolean checks(D_asysad sad) {
		// R_MotBorCuoI overrides this with the opposite test.
		return !sad.isImport();
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

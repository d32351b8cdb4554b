package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the mode of transport at the border (TPT.MOT.BRD.COD) is one of the country of first
 * destination (GEN.CTY.FLT) in UN_CTY_MOT, for the declarations that are not imports; R_MotBorCtyI
 * checks the imports.
 */
public class R_MotBorCty extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField mot = sad.ds("TPT").ds("MOT").ds("BRD").de("COD");
		DataField flt = sad.ds("GEN").ds("CTY").de("FLT");
		// Both codes must be filled; the trimmed (country, mode) pair is looked up in UN_CTY_MOT.
		if (checks(sad) && !BrokerSharedUtil.isNullOrEmpty(mot) && !BrokerSharedUtil.isNullOrEmpty(flt)
				&& !R_CtyExist.linked(sad, "UN_CTY_MOT", "CTY_COD", flt.getString("").trim(), "MOT_COD", mot.getString("").trim())) {
			// The error goes on both fields; verifying any of the four listed fields again drops
			// it.
			setError(getList(new MessageDestination[] {mot, flt}), lng("Mode of transport incompatible with country code of destination"),
					getList(new MessageDestination[] {mot, flt, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	/** The declarations this rule checks: all but the imports. */
	protected boolean checks(D_asysad sad) {
		// R_MotBorCtyI overrides this with the opposite test.
		return !sad.isImport();
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The place and situation of the terms of delivery (TPT.TOD.PLC, SIT) must stay empty while no terms
 * of delivery code (TPT.TOD.COD) is entered, for the declarations that are not imports; R_TodExiI
 * checks the imports. R_RefExist checks that the code exists.
 */
public class R_TodExi extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataSet tod = sad.ds("TPT").ds("TOD");
		// The other flow is left to its own rule, and once a code is entered R_RefExist takes
		// over.
		if (!checks(sad) || !BrokerSharedUtil.isNullOrEmpty(tod.de("COD"))) {
			return;
		}
		// Each error also names the code, both descriptions, the flow and the general procedure.
		MessageDestination all = getList(new MessageDestination[] {tod.de("COD"), tod.de("PLC"), tod.de("SIT"),
				sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")});
		// PLC and SIT are checked separately, so each filled one gets its own error.
		for (DataField d : new DataField[] {tod.de("PLC"), tod.de("SIT")}) {
			if (!BrokerSharedUtil.isNullOrEmpty(d)) {
				setError(d, lng("No terms of delivery entered, therefore description inappropriate"), all);
			}
		}
	}

	/** The declarations this rule checks: all but the imports. */
	protected boolean checks(D_asysad sad) {
		return !sad.isImport();
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

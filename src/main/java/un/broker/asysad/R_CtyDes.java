/*
 * Reports an error when an import's destination country is filled and differs from the configured
 * reference country; exports, other flows and an empty country pass.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * The switchable destination control (Client.AW.GenCtyDesCod.CtlCtyDes): the country of destination
 * of an import must be the reference country (Client.AW.DecStd.RefCty).
 */
public class R_CtyDes extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField cod = sad.ds("GEN").ds("CTY").ds("DES").de("COD");
		String code = cod.getString("").trim();
		if (sad.isImport() && !BrokerSharedUtil.isNullOrEmpty(code) && !code.equals(GlobalConfigUtilities.getProperty(".AW.DecStd.RefCty"))) {
			// The error also goes to the flow field PTY.FLW, since the flow decides whether this
			// check applies at all.
			setError(cod, lng("Country must be equal to reference country"),
					getList(new MessageDestination[] {cod, sad.ds("PTY").de("FLW")}));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

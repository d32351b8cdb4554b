package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the mode of transport at the border (TPT.MOT.BRD.COD) exists in UN_MOT_TAB.
 */
public class R_MotBor extends Rule {

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// An empty code is not checked here.
		String cod = d.getString("").trim();
		if (!BrokerSharedUtil.isNullOrEmpty(cod)
				&& !R_CtyExist.exists((D_asysad) d.getDocument(), "UN_MOT_TAB", "MOT_COD", cod)) {
			// The message starts with the code itself, then the translated "not found".
			setError(d, cod + " " + lng("not found"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

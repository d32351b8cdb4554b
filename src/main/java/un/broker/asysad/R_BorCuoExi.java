package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the border office (TPT.CUO.COD) exists in UN_CUO_TAB and is a border office, one
 * with a border mode of transport in UN_CUO_MOT (column BRD_CUO), for the declarations that are not
 * imports; R_BorCuoExiI checks the imports.
 */
public class R_BorCuoExi extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField cuo = sad.ds("TPT").ds("CUO").de("COD");
		String cod = cuo.getString("").trim();
		// checks() splits the declarations by flow with R_BorCuoExiI. An empty office passes.
		if (!checks(sad) || BrokerSharedUtil.isNullOrEmpty(cod)) {
			return;
		}
		// Besides the office, the error also points at PTY.FLW and IDE.TYP.PRC.
		MessageDestination all = getList(new MessageDestination[] {cuo, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")});
		if (!R_CtyExist.exists(sad, "UN_CUO_TAB", "CUO_COD", cod)) {
			setError(cuo, lng("Customs office code inexistent"), all);
		} else if (!R_CtyExist.exists(sad, "UN_CUO_MOT", "BRD_CUO", cod)) {
			setError(cuo, lng("Customs office entered is not a border office"), all);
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

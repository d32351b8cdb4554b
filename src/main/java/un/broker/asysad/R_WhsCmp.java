package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The warehouse (WHS.COD) must be one of the declaring company in UN_WHS_CMP: the exporter
 * (CMP.EXP.COD) on an export, the consignee (CMP.CON.COD) on an import. An event on the model of
 * declaration or on a company verifies the warehouse again.
 */
public class R_WhsCmp extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField whs = sad.ds("WHS").de("COD");
		// Any other field only re-fires verification on WHS.COD. That event runs this rule again
		// with whs as its field.
		if (e.getDataField() != whs) {
			whs.fire(new KernelEvent(whs, KernelEventConstants.DATA_VERIFY.getID()));
			return;
		}
		// With no warehouse, or a flow that is neither export nor import, there is nothing to
		// match.
		if (BrokerSharedUtil.isNullOrEmpty(whs) || (!sad.isExport() && !sad.isImport())) {
			return;
		}
		String cmp = sad.ds("CMP").ds(sad.isExport() ? "EXP" : "CON").de("COD").getString("").trim();
		// With no company entered the pair cannot be checked, so no error is set.
		if (!BrokerSharedUtil.isNullOrEmpty(cmp)
				&& !R_CtyExist.linked(sad, "UN_WHS_CMP", "WHS_COD", whs.getString("").trim(), "CMP_COD", cmp)) {
			setError(whs, lng(sad.isExport() ? "Warehouse and exporter incompatible" : "Warehouse and consignee incompatible"));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

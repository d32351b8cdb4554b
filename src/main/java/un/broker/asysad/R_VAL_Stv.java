package un.broker.asysad;

import java.math.BigDecimal;
import java.math.RoundingMode;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
 * Computes an item's costs VIT.CST and VIT.CIF from the national amounts of its lines, as
 * R_VAL_Vgs does for the declaration, and its statistical value VIT.STV = CIF x the rate of
 * adjustment VIT.ADJ (none given: 1).
 */
public class R_VAL_Stv extends Rule {

	private static R_VAL_Stv sharedInstance;

	private R_VAL_Stv() {
	}

	public static final R_VAL_Stv sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_Stv();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// The triggering field belongs to an item, whose sub-document holds VIT.
		DataSet vit = e.getDataField().getSubDocument().ds("VIT");
		BigDecimal cif = R_VAL_Vgs.setTotals(vit);
		DataField stv = vit.de("STV");
		// An empty ADJ counts as 1, so STV equals CIF. Example: 333.33 x 1.5 = 499.995, giving
		// 500.00.
		stv.setDouble(cif.multiply(BigDecimal.valueOf(vit.de("ADJ").getDouble(1)))
				.setScale(2, RoundingMode.HALF_UP).doubleValue());
		stv.changeOriginalContent();
		// R_SetTaxBase is verified on STV
		stv.fire(new KernelEvent(stv, KernelEventConstants.DATA_VERIFY.getID()));
	}
}

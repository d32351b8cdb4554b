package un.broker.asysad;

import java.math.BigDecimal;
import java.math.RoundingMode;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
 * Converts the amount of a valuation line (INV, EFR, IFR, INS, OTC or DED of VGS or of an item's
 * VIT) to national currency: AMT.NMU = AMT.FCX x CUR.RAT, rounded to two decimals. A changed amount
 * first has R_VAL_Cur bring the line's rate up to date, as the national currency's rate depends on
 * the amount. In item mode (VGS.WRK = 2) the header cost lines are summed from the items instead.
 */
public class R_VAL_Amt extends Rule {

	private static R_VAL_Amt sharedInstance;

	private R_VAL_Amt() {
	}

	public static final R_VAL_Amt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_Amt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		D_asysad sad = (D_asysad) d.getDocument();
		if (sad == null) {
			return;
		}
		// d sits in the line's AMT or CUR segment, so its grandparent is the valuation line.
		DataSet line = d.getParent().getParent();
		// Item lines (d has a sub-document) and INV are always converted. In item mode, the other
		// header lines are left to the item totals.
		if (d.getSubDocument() == null && sad.isVal_Wrk(D_asysad.WRK_NAP_CPT) && !"INV".equals(line.getName())) {
			return;
		}
		if ("FCX".equals(d.getName())) {
			DataField cod = line.ds("CUR").de("COD");
			// This must run before the product below, so that the rate used is the one for the new
			// amount.
			R_VAL_Cur.sharedInstance().execute(new KernelEvent(cod, KernelEventConstants.DATA_VERIFY.getID()));
		}
		// A missing amount or rate counts as 0. Example: 250.50 x 0.6553 = 164.15265, giving
		// 164.15.
		BigDecimal nmu = BigDecimal.valueOf(line.ds("AMT").de("FCX").getDouble(0))
				.multiply(BigDecimal.valueOf(line.ds("CUR").de("RAT").getDouble(0)))
				.setScale(2, RoundingMode.HALF_UP);
		DataField df = line.ds("AMT").de("NMU");
		df.setDouble(nmu.doubleValue());
		df.changeOriginalContent();
		// R_VAL_Stv is verified on the item's national amounts
		df.fire(new KernelEvent(df, KernelEventConstants.DATA_VERIFY.getID()));
	}
}

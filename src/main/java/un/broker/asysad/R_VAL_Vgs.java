package un.broker.asysad;

import java.math.BigDecimal;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Keeps the declaration's total costs VGS.CST (EFR + IFR + INS + OTC - DED) and VGS.CIF (INV +
 * costs), in national currency, in step with the national amounts of its lines.
 */
public class R_VAL_Vgs extends Rule {

	private static R_VAL_Vgs sharedInstance;

	private R_VAL_Vgs() {
	}

	public static final R_VAL_Vgs sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_VAL_Vgs();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// The field is a line's AMT.NMU, so three levels up is VGS (or an item's VIT).
		setTotals(e.getDataField().getParent().getParent().getParent());
	}

	/**
	 * Sets CST and CIF of VGS or of an item's VIT from the national amounts of its lines, and
	 * returns CIF.
	 */
	static BigDecimal setTotals(DataSet vgs) {
		// Empty amounts count as 0, and the sums are decimal. Example: 50 + 20 + 10 + 5 - 15 = 70,
		// and with INV 1000 CIF is 1070.
		BigDecimal cst = nmu(vgs, "EFR").add(nmu(vgs, "IFR")).add(nmu(vgs, "INS")).add(nmu(vgs, "OTC"))
				.subtract(nmu(vgs, "DED"));
		BigDecimal cif = nmu(vgs, "INV").add(cst);
		vgs.de("CST").setDouble(cst.doubleValue());
		vgs.de("CST").changeOriginalContent();
		vgs.de("CIF").setDouble(cif.doubleValue());
		vgs.de("CIF").changeOriginalContent();
		return cif;
	}

	private static BigDecimal nmu(DataSet vgs, String line) {
		return BigDecimal.valueOf(vgs.ds(line).ds("AMT").de("NMU").getDouble(0));
	}
}

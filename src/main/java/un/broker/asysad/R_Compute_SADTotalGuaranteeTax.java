package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Keeps the running total of the items' guaranteed amounts TAX.GTY in FIN.GTY.AMT: the old value
 * is subtracted on DATA_CHANGING and the new one added on DATA_CHANGED.
 */
public class R_Compute_SADTotalGuaranteeTax extends Rule {

	private static R_Compute_SADTotalGuaranteeTax sharedInstance;

	private R_Compute_SADTotalGuaranteeTax() {
	}

	public static final R_Compute_SADTotalGuaranteeTax sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Compute_SADTotalGuaranteeTax();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// Unlike R_Compute_SADTotalTax, there is no MOP test here. Example: a guarantee changed
		// from 50 to 80 moves the total by +30.
		R_Compute_SADTotalTax.move(e, "GTY", "AMT");
	}
}

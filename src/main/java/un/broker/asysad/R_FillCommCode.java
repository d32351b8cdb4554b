package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Completes the commodity code when NB1 changes: NB2 takes the precision of the first tariff line of
 * NB1 in the nomenclature (UN_DSC_HS8) at the working date, or is cleared when NB1 has none.
 */
public class R_FillCommCode extends Rule {

	private final DataSet hsc;

	public R_FillCommCode(DataSet hsc) {
		this.hsc = hsc;
	}

	public void apply(KernelEvent e) {
		// NB1 is trimmed and looked up at the work date. A null result when NB1 has no tariff line
		// clears NB2.
		hsc.de("NB2").tryToSetContent(R_CtyExist.first(hsc.getDocument(), "UN_DSC_HS8", "HS_NB2", "HS_NB1",
		                                              hsc.de("NB1").getString("").trim()));
	}
}

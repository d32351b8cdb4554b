// Stand-in for the taxation engine's global taxation (the real one is not available).
package un.asytax.taxation;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;

public class ApplyGlobalTaxation {

	private final DataSet sad;

	public ApplyGlobalTaxation(DataSet sad, TaxationParserInterface parser, String location) {
		this.sad = sad;
	}

	public void processTaxation(HTVerifier verifier) {
	}

	public Object returnDocument() {
		return sad;
	}
}

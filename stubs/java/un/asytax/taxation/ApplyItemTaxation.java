// Stand-in for the taxation engine's item taxation (the real one is not available).
package un.asytax.taxation;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;

public class ApplyItemTaxation {

	private final DataSet sad;

	public ApplyItemTaxation(DataSet sad, String location) {
		this.sad = sad;
	}

	public void getItemConfigRules(HTVerifier verifier) {
	}

	public void processTaxation(DataSet item, TaxationParserInterface parser, HTVerifier verifier) {
	}

	public Object returnDocument() {
		return sad;
	}
}

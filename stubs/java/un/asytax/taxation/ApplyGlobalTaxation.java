// Stand-in for the taxation engine's global taxation (the real one is not available): applies the
// global rules of TAXATION_RULES (see TaxRule) to the declaration through its parser.
package un.asytax.taxation;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;

public class ApplyGlobalTaxation {

	private final DataSet sad;
	private final TaxationParserInterface parser;

	public ApplyGlobalTaxation(DataSet sad, TaxationParserInterface parser, String location) {
		this.sad = sad;
		this.parser = parser;
	}

	public void processTaxation(HTVerifier verifier) {
		TaxRule.apply(TaxRule.read(verifier, sad, "G"), parser);
	}

	public Object returnDocument() {
		return sad;
	}
}

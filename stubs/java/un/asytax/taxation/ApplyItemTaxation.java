// Stand-in for the taxation engine's item taxation (the real one is not available): applies the item
// rules of TAXATION_RULES (see TaxRule) to one item through its parser.
package un.asytax.taxation;

import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;

public class ApplyItemTaxation {

	private final DataSet sad;
	private List<TaxRule> rules;

	public ApplyItemTaxation(DataSet sad, String location) {
		this.sad = sad;
	}

	public void getItemConfigRules(HTVerifier verifier) {
		rules = TaxRule.read(verifier, sad, "I");
	}

	public void processTaxation(DataSet item, TaxationParserInterface parser, HTVerifier verifier) {
		TaxRule.apply(rules, parser);
	}

	public Object returnDocument() {
		return sad;
	}
}

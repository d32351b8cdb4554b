// Stand-in for the taxation engine's rules (the real ones are not available): the rows of the
// historized table TAXATION_RULES valid at the declaration's work date PTY.WDE, with the columns
// TAX_COD (tax code), TAX_MOP (mode of payment), TAX_SCP (I item, G global), BAS_VAR (variable id of
// the base), TAX_RAT (rate in %), RAT_VAR (variable id whose value is the rate instead, optional),
// CND_VAR and CND_VAL (the rule applies only where that string variable has that value, optional).
package un.asytax.taxation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;

class TaxRule {

	private static final String TABLE = "TAXATION_RULES";
	private static final String[] COLUMNS = { "TAX_COD", "TAX_MOP", "BAS_VAR", "TAX_RAT", "RAT_VAR", "CND_VAR", "CND_VAL" };

	private final String[] values = new String[COLUMNS.length];

	/** The rules of a scope valid at the declaration's work date, in the table's order. */
	static List<TaxRule> read(HTVerifier v, DataSet sad, String scope) {
		Date wde = (Date) sad.ds("PTY").de("WDE").getContent();
		List<Iterator> columns = new ArrayList<>();
		for (String c : COLUMNS) {
			columns.add(v.find(TABLE, wde, c, "TAX_SCP", scope));
		}
		List<TaxRule> rules = new ArrayList<>();
		while (columns.get(0).hasNext()) {
			TaxRule r = new TaxRule();
			for (int i = 0; i < COLUMNS.length; i++) {
				r.values[i] = (String) columns.get(i).next();
			}
			rules.add(r);
		}
		return rules;
	}

	/** Each rule whose condition holds taxes its base at its rate through the parser's doTax. */
	static void apply(List<TaxRule> rules, TaxationParserInterface parser) {
		for (TaxRule r : rules) {
			String cndVar = r.values[5];
			if (!cndVar.isEmpty() && !parser.getVarSValue(Integer.parseInt(cndVar)).trim().equals(r.values[6])) {
				continue;
			}
			Double base = parser.getVarDValue(Integer.parseInt(r.values[2]));
			Double rate = r.values[4].isEmpty() ? Double.valueOf(r.values[3]) : parser.getVarDValue(Integer.parseInt(r.values[4]));
			if (base != null && rate != null) {
				parser.doTax(r.values[0], r.values[1], base, rate, base * rate / 100);
			}
		}
	}
}

// Stand-in for the taxation engine's parser binding (the real one is not available): what a tax rule
// reads and does goes through these callbacks of the document's own parser.
package un.asytax.taxation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.JulianFields;
import java.util.ArrayList;

import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;

public abstract class TaxationParserInterface {

	private final ArrayList tokenList;

	public TaxationParserInterface(ArrayList tokenList, DataSet doc, DataSet itm, int ruleRnk, HTVerifier verifier,
			String location) {
		this.tokenList = tokenList == null ? new ArrayList() : tokenList;
	}

	public TaxationParserInterface(ArrayList tokenList, DataSet doc, DataSet itm, int ruleRnk, DataSet res1,
			DataSet res2, HTVerifier verifier, String location) {
		this(tokenList, doc, itm, ruleRnk, verifier, location);
	}

	/** The rule's tokens, sorted by code. */
	protected ArrayList getTokenList() {
		return tokenList;
	}

	/** The Julian day number of a yyyyMMdd date. */
	public double julianDate(String yyyyMMdd) {
		return LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE).getLong(JulianFields.JULIAN_DAY);
	}

	/** Releases a tax: the amount released, -1 when refused. */
	public Double relTax(String taxCode, String mop, Double base, Double rate, Double amount) {
		return amount;
	}

	public abstract String getVarSValue(int varID);

	public abstract Double getVarDValue(int varID);

	public abstract Double doTax(String taxCode, String mop, Double base, Double rate, Double amount);
}

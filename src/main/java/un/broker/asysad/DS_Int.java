package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * One previous-document item being written off (lists INT and TEM.TEM): current and previous
 * packages, weight, quantity and value, and the registration of the previous declaration.
 */
public class DS_Int extends KNumberedSubDocument {

	/**
	 * Fields sit in nested segments, so paths read like TAR.HSC.NB1 or VIT.WGT.NET. The pairs
	 * PCK/PCP, VIT/VIP and SUP/SPP hold the current and previous values.
	 */
	public void define_DataModel() {
		seg("PCK").add("NBR");
		seg("PCP").add("NBR");
		DataSet hsc = seg("TAR").seg("HSC");
		hsc.add("NB1");
		hsc.add("NB2");
		hsc.add("ART");
		seg("GDS").seg("ORG").add("CTY");
		seg("VIT").seg("WGT").add("NET");
		seg("VIP").seg("WGT").add("NET");
		// The previous registration: SAD_TaxationParserInterface reads it to fetch the previous
		// declaration.
		DataSet ide = seg("IDE");
		DataSet reg = ide.seg("REG");
		reg.add("SER");
		reg.add("NBR");
		reg.add("DAT").setDateType();
		ide.seg("CUO").add("COD");
		seg("APU").add("FLG");
		seg("SUP").add("QTY");
		seg("SPP").add("QTY");
		DataSet val = seg("VAL");
		val.add("CUR");
		val.add("PRC");
		add("ARC");
	}
}

package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One vehicle of the declaration (list VEHI), with the fields of the header edit area VEH.
 * ITM is the item number and TAR the item's NB1 and NB2 joined, as R_ChkVehForm compares them.
 */
public class DS_Veh extends KNumberedSubDocument {

	/**
	 * Keep these names in step with the edit area VEH, whose fields this list shares.
	 */
	public void define_DataModel() {
		add("BRN");
		add("CHS");
		add("ORG");
		add("ENG");
		add("COL");
		add("CC");
		add("INF");
		add("YER");
		add("TAR");
		add("ITM");
		add("VIN");
		add("TYP");
		add("CND");
		add("TON");
		add("STG");
		add("AGE");
		add("PIC");
		add("MIL");
		add("COD");
		add("UPD");
		add("SAL");
	}
}

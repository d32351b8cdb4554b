package un.broker.asysad;

import so.kernel.core.KNumberedSubDocument;

/**
 * One line of the assessment notice's item tax summary AST.ITX: the total of the items' taxes to
 * pay (MOP 1) for one tax code, rebuilt by R_DoTaxation.
 */
public class DS_AstTax extends KNumberedSubDocument {

	/**
	 * Like DS_Tax but with a description, and without base, rate or type.
	 */
	public void define_DataModel() {
		add("COD");
		add("DSC");
		add("AMT");
		add("MOP");
	}
}

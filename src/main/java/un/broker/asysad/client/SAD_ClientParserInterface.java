package un.broker.asysad.client;

import javax.swing.JOptionPane;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import un.asytax.taxation.ClientParserInterface;
import un.broker.sharedUtils.ServerDate;

/**
 * The client side dialogs of the declaration's taxation, loaded by name by
 * SAD_TaxationParserInterface.
 */
public class SAD_ClientParserInterface implements ClientParserInterface {

	private final DataSet doc;
	private final DataSet itm;

	public SAD_ClientParserInterface(DataSet doc, DataSet itm, Integer ruleRnk, DataSet res1, DataSet res2,
			ServerDate now) {
		this.doc = doc;
		this.itm = itm;
	}

	/**
	 * Asks the user for the amount of a manual tax (no answer gives 0) and records it as a manual
	 * ("M") tax line of the item, or of the declaration for a global tax.
	 */
	public Double askTax(String taxCode, String mop, Double base, Double rate, Double amount) {
		String answer = JOptionPane.showInputDialog(null, taxCode + " (" + mop + ")", amount);
		Double value;
		// A cancelled dialog (null) and a non-numeric answer both land in the catch and give 0.
		// That 0 is still recorded.
		try {
			value = Double.valueOf(answer.trim());
		} catch (RuntimeException e) {
			value = Double.valueOf(0);
		}
		// itm is null for a global tax, which goes to the declaration's GTX.GLT.
		KNumberedSubDataSet lines = (KNumberedSubDataSet) (itm != null ? itm.ds("TAX").ds("LIN") : doc.ds("GTX").ds("GLT"));
		// A new line is always appended after the last one. Existing lines are not searched, so
		// asking twice adds two lines.
		KNumberedSubDocument line = lines.at(lines.countDocuments() + 1);
		line.de("COD").tryToSetContent(taxCode);
		line.de("BSE").tryToSetContent(base);
		line.de("RAT").tryToSetContent(rate);
		line.de("AMT").tryToSetContent(value);
		line.de("MOP").tryToSetContent(mop);
		line.de("TYP").tryToSetContent("M");
		return value;
	}

	public Double displayErr(String message) {
		JOptionPane.showMessageDialog(null, message, "Taxation", JOptionPane.ERROR_MESSAGE);
		return Double.valueOf(0);
	}

	public void showMessageDialog(String message, String title, int type) {
		JOptionPane.showMessageDialog(null, message, title, type);
	}
}

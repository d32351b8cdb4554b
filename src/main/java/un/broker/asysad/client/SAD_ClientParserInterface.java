package un.broker.asysad.client;

import javax.swing.JOptionPane;

import so.kernel.core.DataSet;
import un.asytax.taxation.ClientParserInterface;
import un.broker.sharedUtils.ServerDate;

/**
 * The client side dialogs of the declaration's taxation, loaded by name by
 * SAD_TaxationParserInterface.
 */
public class SAD_ClientParserInterface implements ClientParserInterface {

	public SAD_ClientParserInterface(DataSet doc, DataSet itm, Integer ruleRnk, DataSet res1, DataSet res2,
			ServerDate now) {
	}

	/**
	 * Asks the user for the amount of a manual tax; no answer gives 0.
	 */
	public Double askTax(String taxCode, String mop, Double base, Double rate, Double amount) {
		String answer = JOptionPane.showInputDialog(null, taxCode + " (" + mop + ")", amount);
		try {
			return Double.valueOf(answer.trim());
		} catch (RuntimeException e) {
			return Double.valueOf(0);
		}
	}

	public Double displayErr(String message) {
		JOptionPane.showMessageDialog(null, message, "Taxation", JOptionPane.ERROR_MESSAGE);
		return Double.valueOf(0);
	}

	public void showMessageDialog(String message, String title, int type) {
		JOptionPane.showMessageDialog(null, message, title, type);
	}
}

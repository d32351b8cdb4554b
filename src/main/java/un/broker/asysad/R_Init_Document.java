package un.broker.asysad;

import java.util.Date;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.broker.sharedUtils.C_Common;
import un.broker.sharedUtils.ServerDateTime;
import un.broker.sharedUtils.ServerTimeZone;

/**
 * Runs on DOCUMENT_INIT: sets the work date and time zone from the server, the default office of
 * a new declaration and its first item, locks the keys of a retrieved declaration and fills its
 * names, and makes the declaration read-only for the View operation.
 */
public class R_Init_Document extends Rule {

	public void apply(KernelEvent e) {
		D_asysad doc = (D_asysad) e.getSource();

		// Work date with the time of the server, and the server's time zone
		ServerDateTime now = new ServerDateTime();
		// This must run before getTime, which reads the server time it fetched.
		now.initServerDateTime(doc, e);
		doc.ds("PTY").de("WDE").tryToSetContent(new Date(now.getTime()));
		// Both fields are stored as original content, so that setting them does not count as a
		// change.
		doc.ds("PTY").de("WDE").changeOriginalContent();
		doc.ds("PTY").de("TMZ").tryToSetContent(new ServerTimeZone(doc, e).tz.getID());
		doc.ds("PTY").de("TMZ").changeOriginalContent();

		if ("New".equals(doc.getOperationClassName())) {
			// The first office the user is authorized for becomes the default office.
			TransactionEvent te = doc.applyMiddleEvent(C_Common.GET_USR_AUTHORIZED_CUOS, new DataSet());
			if (te.getResult() != null) {
				String cuos = te.getResult().de(C_Common.USR_AUTHORIZED_CUOS).getString("").trim();
				// The first entry is trimmed, and an empty list leaves an empty office code.
				doc.ds("IDE").ds("CUO").de("COD").setString(cuos.split(C_Common.CUO_SEPARATOR)[0].trim());
				doc.ds("IDE").ds("CUO").changeOriginalContent();
			}
		} else if (doc.getOperationClassName().endsWith("Retrieve")) {
			// The key of a retrieved declaration cannot change.
			doc.ds("IDE").ds("CUO").de("COD").setEnabled(false);
			doc.ds("DEC").ds("REF").setEnabled(false);
			doc.ds("IDE").ds("REG").setEnabled(false);
			new R_CompNamAndAddress().retrieveData(doc);
		}

		// View disables the whole declaration after the key fields were handled, and its state
		// becomes the original.
		if ("View".equals(doc.getStartedOperation().getName())) {
			doc.setEnabled(false);
			doc.changeOriginalContent();
			doc.donotAskUser(true);
		}
		// A declaration has at least one item.
		((KNumberedSubDataSet) doc.ds("ITM")).at(1);
	}
}

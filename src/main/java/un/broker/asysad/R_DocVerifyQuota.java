/*
 * Walks every item of ITM when the declaration is verified, skipping items whose quota has no
 * instanceId. For each other item, the quota id must be in UN_QUO_TAB at PTY.WDE. Event 3325 then
 * returns the quota document, and its QITM line whose rank equals TAR.QTA.ITM.NBR must hold at
 * least the item's net weight. Each failure sets an error on TAR.QTA.COD and moves on, so one
 * verify can report several items.
 */
package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

/**
 * On the verify of the declaration, the quota of each item (TAR.QTA) must be valid at the work date
 * (UN_QUO_TAB) and its line must still hold the item's net weight (event 3325 gives what remains).
 */
public class R_DocVerifyQuota extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getSource();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Date wde = (Date) sad.ds("PTY").de("WDE").getContent();
		KNumberedSubDataSet items = (KNumberedSubDataSet) sad.ds("ITM");
		for (int i = 1; i <= items.countDocuments(); i++) {
			DS_Itm itm = (DS_Itm) items.getDocument(i);
			DataSet qta = itm.ds("TAR").ds("QTA");
			String id = qta.de("instanceId").getString("").trim();
			if (id.length() == 0) {
				continue;
			}
			if (!v.contains("UN_QUO_TAB", wde, "QUO_ID", id)) {
				setError(qta.de("COD"), lng("Quota not valid at the date of the declaration"));
				continue;
			}
			DataSet src = new DataSet();
			src.add("instanceId").tryToSetContent(id);
			src.add("WDE").tryToSetContent(wde);
			TransactionEvent te = sad.applyMiddleEvent(3325, src);
			// Both an exception and a missing result count as a server error.
			if (te.getException() != null || te.getResult() == null) {
				setError(qta.de("COD"), lng("An Error occured on the server while opening Quota"));
				continue;
			}
			DocumentRead_Item quota = (DocumentRead_Item) te.getResult().getContent();
			KNumberedSubDataSet lines = (KNumberedSubDataSet) quota.getDataSet().ds("QITM");
			for (int j = 1; j <= lines.countDocuments(); j++) {
				DataSet line = lines.getDocument(j);
				// The defaults -1 and -2 differ, so a line or item with no number never matches;
				// e.g. RNK 2, NBR 2, QTY 40 and net weight 50 give Quota exhausted, while QTY 50
				// passes.
				if (line.de("RNK").getInt(-1) == qta.ds("ITM").de("NBR").getInt(-2)
						&& line.de("QTY").getDouble(0) < itm.ds("VIT").ds("WGT").de("NET").getDouble(0)) {
					setError(qta.de("COD"), lng("Quota exhausted"));
				}
			}
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

/**
 * Imports the quota line chosen in the quota finder (a row of UN_QUO_TAB) into the item: the quota's
 * code, id, line number, administration, office and validity, its lines from the server (event
 * 3325), and, at the first import, the initial code, id and line in TAR.QTA.INI.
 */
public class R_Import_Quota implements RuleInterface {

	private final DS_Itm itm;

	public R_Import_Quota(DS_Itm itm) {
		this.itm = itm;
	}

	public void execute(KernelEvent e) {
		// Only the row a user chose is handled; the finder's other events are ignored.
		if (!(e.getSource() instanceof DataSet)) {
			return;
		}
		// The chosen row is the event's source.
		DataSet row = (DataSet) e.getSource();
		DataSet qta = itm.ds("TAR").ds("QTA");
		qta.de("COD").tryToSetContent(row.de("QUO_COD").getContent());
		qta.de("instanceId").tryToSetContent(row.de("QUO_ID").getContent());
		qta.ds("ITM").de("NBR").tryToSetContent(row.de("ITM_NBR").getContent());
		qta.ds("ADM").de("COD").tryToSetContent(row.de("ADM_COD").getContent());
		qta.ds("CUO").de("COD").tryToSetContent(row.de("CUO_COD").getContent());
		qta.ds("DAT").de("BEG").tryToSetContent(row.ds("DAT").de("BEG").getContent());
		qta.ds("DAT").de("END").tryToSetContent(row.ds("DAT").de("END").getContent());
		// INI is filled only while empty, so it keeps the first quota chosen after later imports.
		if (qta.ds("INI").de("instanceId").getContent() == null) {
			qta.ds("INI").de("COD").tryToSetContent(qta.de("COD").getContent());
			qta.ds("INI").de("instanceId").tryToSetContent(qta.de("instanceId").getContent());
			qta.ds("INI").ds("ITM").de("NBR").tryToSetContent(qta.ds("ITM").de("NBR").getContent());
		}

		KNumberedSubDataSet lines = (KNumberedSubDataSet) qta.ds("QITM");
		// The previous lines are removed from the front until none remain, so lines of two quotas
		// never mix.
		while (lines.countDocuments() > 0) {
			lines.deleteDocument(1);
		}
		DataSet src = new DataSet();
		// The id was just set from the row, and WDE comes from the declaration.
		src.add("instanceId").copyFrom(qta.de("instanceId"));
		src.add("WDE").copyFrom(itm.getDocument().ds("PTY").de("WDE"));
		TransactionEvent te = ((D_asysad) itm.getDocument()).applyMiddleEvent(3325, src);
		// With no result or type 3, the item keeps no quota lines.
		if (te.getResult() == null || ((DocumentRead_Item) te.getResult().getContent()).getType() == 3) {
			return;
		}
		KNumberedSubDataSet quotaLines = (KNumberedSubDataSet) ((DocumentRead_Item) te.getResult().getContent()).getDataSet().ds("QITM");
		for (int i = 1; i <= quotaLines.countDocuments(); i++) {
			DataSet from = quotaLines.getDocument(i);
			// Line i of the item takes line i of the quota, and only the DTX code and rate are
			// copied.
			DataSet to = lines.at(i);
			to.ds("DTX").de("COD").tryToSetContent(from.ds("DTX").de("COD").getContent());
			to.ds("DTX").de("RAT").tryToSetContent(from.ds("DTX").de("RAT").getContent());
		}
	}
}

package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * When the manifest IDE.MAN, the office IDE.CUO.COD or an item's transport document LNK.TPT
 * changes, verifies again the filled containers GDS.CTN.CT1..CT4 (of every item, or of that item),
 * so that R_ChkContManifest drops the messages of the old manifest and checks the new one.
 */
public class R_Manage_Chk_Ctn_Man extends Rule {

	private static R_Manage_Chk_Ctn_Man sharedInstance;

	private R_Manage_Chk_Ctn_Man() {
	}

	public static final R_Manage_Chk_Ctn_Man sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Manage_Chk_Ctn_Man();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		KNumberedSubDocument itm = d.getSubDocument();
		// An item field (LNK.TPT) affects only its own item's containers.
		if (itm != null) {
			verifyContainers(itm);
			return;
		}
		// A header field (IDE.MAN, IDE.CUO.COD) affects every item; items are numbered from 1.
		KNumberedSubDataSet items = (KNumberedSubDataSet) d.getDocument().ds("ITM");
		for (int i = 1; i <= items.countDocuments(); i++) {
			verifyContainers(items.getDocument(i));
		}
	}

	private static void verifyContainers(DataSet itm) {
		for (int j = 1; j <= 4; j++) {
			DataField ct = itm.ds("GDS").ds("CTN").de("CT" + j);
			// Empty references are skipped, as there is nothing to check against the manifest.
			if (!BrokerSharedUtil.isNullOrEmpty(ct)) {
				// The field's own verify rules, R_ChkContManifest among them, run again.
				ct.fire(new KernelEvent(ct, KernelEventConstants.DATA_VERIFY.getID()));
			}
		}
	}
}

package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Single bill of lading: copies the transport document of item 1 (LNK.TPT) to every other item.
 * A true singleton, as R_ChkBolBlocDV takes it off item 1 and puts it back.
 */
public class R_CopyBolRef extends Rule {

	private static R_CopyBolRef sharedInstance;

	private R_CopyBolRef() {
	}

	public static final R_CopyBolRef sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CopyBolRef();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		KNumberedSubDataSet items = (KNumberedSubDataSet) e.getDataField().getDocument().ds("ITM");
		DataField tpt = items.at(1).ds("LNK").de("TPT");
		// The loop starts at 2, so item 1 is the source, and with one item nothing is copied. The
		// content is passed on even when it is null.
		for (int i = 2; i <= items.countDocuments(); i++) {
			items.getDocument(i).ds("LNK").de("TPT").tryToSetContent(tpt.getContent());
		}
	}
}

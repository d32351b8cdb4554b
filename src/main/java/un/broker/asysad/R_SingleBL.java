package un.broker.asysad;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Single bill of lading (.AW.ManStd.SingleBol = Y): when the transport document LNK.TPT of item 1
 * changes, the other items get it at once through R_CopyBolRef.
 */
public class R_SingleBL extends Rule {

	private final D_asysad sad;

	/**
	 * One per document: the property is read for that document.
	 */
	public R_SingleBL(D_asysad sad) {
		this.sad = sad;
	}

	public void apply(KernelEvent e) {
		if ("Y".equals(GlobalConfigUtilities.getProperty(sad, ".AW.ManStd.SingleBol"))
				&& e.getDataField().getSubDocument().getRankOfDocument() == 1) {
			R_CopyBolRef.sharedInstance().apply(e);
		}
	}
}

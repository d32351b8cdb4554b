package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the item's net weight does not exceed its gross weight. It is registered on the WGT
 * segment, so it runs for both weights.
 */
public class R_Wgt extends Rule {

	private static R_Wgt sharedInstance;

	private R_Wgt() {
	}

	public static final R_Wgt sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Wgt();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataSet wgt = e.getDataField().getParent();
		DataField grs = wgt.de("GRS");
		DataField net = wgt.de("NET");
		// With either weight empty there is nothing to compare and no error. Equal weights pass.
		if (!BrokerSharedUtil.isNullOrEmpty(grs) && !BrokerSharedUtil.isNullOrEmpty(net)
		    && net.getDouble(0) > grs.getDouble(0)) {
			// The error is shown on both weights, since correcting either one can clear it.
			MessageDestination md = getList(new MessageDestination[] {grs, net});
			setError(md, lng("Net weight greater than gross weight"), md);
		}
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

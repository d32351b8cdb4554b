package un.broker.asysad;

import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Re-checks the TPT field of every item
 */
public class R_ChkBolBlocDV extends Rule {

	private D_asysad doc;
	
	/**
	 * The rule keeps the declaration it was built for and always works on that document, whatever
	 * field raised the event.
	 */
	public R_ChkBolBlocDV(D_asysad doc) {
		this.doc = doc;
	}
	
	public void apply(KernelEvent e) {
		KNumberedSubDataSet sds_itm=(KNumberedSubDataSet)doc.ds("ITM");
	        // Disable the copy rule for the first item
		sds_itm.at(1).ds("LNK").de("TPT").removeRule(R_CopyBolRef.sharedInstance());
		// Fire the TPT check for all items
		for(int i=0;i<sds_itm.countAll();i++){
			// Item rows are numbered from 1, so index i maps to row i + 1. DATA_VERIFY is sent
			// straight to each item's TPT field, which re-runs the rules attached to it.
			sds_itm.at(i + 1).ds("LNK").de("TPT").fire(new KernelEvent(sds_itm.at(i + 1).ds("LNK").de("TPT"), KernelEventConstants.DATA_VERIFY.getID()));
		}
		// Enable the rule again for the first item
		if ("Y".equals(GlobalConfigUtilities.getProperty(".AW.ManStd.SingleBol"))) {
			sds_itm.at(1).ds("LNK").de("TPT").addRule(R_CopyBolRef.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		}

	}

}

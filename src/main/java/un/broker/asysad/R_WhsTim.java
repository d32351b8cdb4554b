package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The warehouse delay (WHS.TIM) is mandatory when the first item's extended procedure is a
 * warehousing one (activity "07" in UN_CPR_TAB or UN_CPP_TAB, read as R_ChkWhs reads it),
 * inappropriate otherwise, and may not exceed the delay authorised for the warehouse in UN_WHS_TAB.
 */
public class R_WhsTim extends Rule {

	private static R_WhsTim sharedInstance;

	private R_WhsTim() {
	}

	public static final R_WhsTim sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_WhsTim();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		// Only the first item's procedure decides. With no item the rule does nothing.
		KNumberedSubDocument itm = ((KNumberedSubDataSet) sad.ds("ITM")).getDocument(1);
		if (itm == null) {
			return;
		}
		DataField ext = itm.ds("TAR").ds("PRC").de("EXT");
		String prc = ext.getString("").trim();
		// As in R_ChkWhs: the requested procedure is the first two digits, the previous one the next two.
		if (prc.length() < 4) {
			// An extended procedure shorter than four characters gives no check, whether or not a
			// delay is entered.
			return;
		}
		// Example: EXT 4071 looks up 40 in UN_CPR_TAB and 71 in UN_CPP_TAB. Activity 07 in either
		// one is enough.
		boolean warehousing = "07".equals(R_CtyExist.first(sad, "UN_CPR_TAB", "ACT_COD", "CPR_COD", prc.substring(0, 2)))
				|| "07".equals(R_CtyExist.first(sad, "UN_CPP_TAB", "ACT_COD", "CPP_COD", prc.substring(2, 4)));
		DataField tim = sad.ds("WHS").de("TIM");
		// A null authorised delay skips the limit check below.
		String authorised = R_CtyExist.first(sad, "UN_WHS_TAB", "WHS_TIM", "WHS_COD", sad.ds("WHS").de("COD").getString("").trim());
		String msg = null;
		// At most one message is set, in this order of priority.
		if (warehousing && BrokerSharedUtil.isNullOrEmpty(tim)) {
			msg = lng("Warehousing regime, therefore warehouse delay is mandatory");
		} else if (!warehousing && !BrokerSharedUtil.isNullOrEmpty(tim)) {
			msg = lng("Non warehousing regime, therefore warehouse delay is inappropriate");
		} else if (warehousing && authorised != null && tim.getInt(0) > Integer.parseInt(authorised)) {
			msg = lng("Warehouse delay is greater than the authorised one");
		}
		if (msg != null) {
			// The message also names the model and the procedure, since a change to either can
			// alter the outcome.
			setError(tim, msg, getList(new MessageDestination[] {tim, sad.ds("IDE").ds("TYP").de("SAD"), ext}));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

package un.broker.asysad;

import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
 * Checks the model of declaration (IDE.TYP.SAD with the general procedure IDE.TYP.PRC) against
 * UN_MOD_TAB, and sets the flow PTY.FLW ("I" or "E") from the model; a changed flow is verified
 * again so that the rules on it see the new one.
 */
public class R_Typ extends Rule {

	private static R_Typ sharedInstance = null;

	private R_Typ() {
	}

	public static final R_Typ sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_Typ();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataSet typ = sad.ds("IDE").ds("TYP");
		String model = typ.de("SAD").getString("").trim();
		String prc = typ.de("PRC").getString("").trim();
		// No model yet: no error, and PTY.FLW is not touched.
		if (model.length() == 0) {
			return;
		}
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
		Date wde = (Date) sad.ds("PTY").de("WDE").getContent();
		// The rows of the model give its procedures and their flows, in the same order.
		Iterator prcs = v.find("UN_MOD_TAB", wde, "MOD_PRC", "MOD_COD", model);
		Iterator flws = v.find("UN_MOD_TAB", wde, "MOD_FLW", "MOD_COD", model);
		String flw = null;
		// With no general procedure entered, the model's first row gives the flow. Otherwise the
		// first row with that procedure gives it.
		while (prcs.hasNext() && flw == null) {
			String rowPrc = (String) prcs.next();
			// flws advances together with prcs, so each procedure is paired with the flow of its
			// own row.
			String rowFlw = (String) flws.next();
			if (prc.length() == 0 || prc.equals(rowPrc)) {
				flw = rowFlw;
			}
		}
		v.closeIterator(prcs);
		v.closeIterator(flws);
		// No matching row at the work date: the error goes on both fields and PTY.FLW keeps its
		// old value.
		if (flw == null) {
			MessageDestination md = getList(new MessageDestination[] {typ.de("SAD"), typ.de("PRC")});
			setError(md, lng("Model of declaration inexistent"), md);
			return;
		}
		DataField d = sad.ds("PTY").de("FLW");
		// Setting and verifying only a changed flow keeps the rules on PTY.FLW from rerunning for
		// nothing.
		if (!flw.equals(d.getString(""))) {
			d.tryToSetContent(flw);
			d.fire(new KernelEvent(d, KernelEventConstants.DATA_VERIFY.getID()));
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

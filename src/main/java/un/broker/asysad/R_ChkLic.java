/*
 * Enables the licence amount group only while LIC.COD holds a value. When the code is empty, the
 * group is disabled and its VAL and QTY are cleared, so no amount remains without a code. Disabled
 * fields are left untouched.
 */
package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Enables the licence amount fields only when a licence code is set.
 */
public class R_ChkLic extends Rule {

	private static R_ChkLic sharedInstance = null;

	private R_ChkLic() {

	}

	public final static R_ChkLic sharedInstance() {
		if (null == sharedInstance) {
			sharedInstance = new R_ChkLic();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		if (!d.isEnabled()){
			return;
		}

		DataSet data= (DataSet)d.getSubDocument();
		data.ds("LIC").ds("AMT").de("VAL").getString("");
		data.ds("LIC").ds("AMT").de("QTY").getString("");
		String cod= data.ds("LIC").de("COD").getString("");

		// The code is not trimmed, so a value made of spaces also enables the group.
		if (!"".equals(cod)){
			data.ds("LIC").ds("AMT").setEnabled(true);
		} else {
			data.ds("LIC").ds("AMT").setEnabled(false);
			data.ds("LIC").ds("AMT").de("VAL").tryToSetContent(null);
			data.ds("LIC").ds("AMT").de("QTY").tryToSetContent(null);
		}
	}
}

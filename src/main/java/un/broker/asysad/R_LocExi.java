package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the location of goods (TPT.LOC) exists in UNA_SHD_TAB, for the declarations that are
 * not imports; R_LocExiI checks the imports.
 */
public class R_LocExi extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField loc = sad.ds("TPT").de("LOC");
		// Trimmed, so surrounding spaces neither fail the lookup nor count as a code.
		String cod = loc.getString("").trim();
		// Only existence is checked here; whether the declarant may use the location is R_LocDec's
		// check.
		if (checks(sad) && !BrokerSharedUtil.isNullOrEmpty(cod)
				&& !R_CtyExist.exists(sad, "UNA_SHD_TAB", "SHD_COD", cod)) {
			setError(loc, lng("Transit shed location code inexistent"),
					getList(new MessageDestination[] {loc, sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	/** The declarations this rule checks: all but the imports. */
	protected boolean checks(D_asysad sad) {
		// R_LocExiI overrides this with the opposite test.
		return !sad.isImport();
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

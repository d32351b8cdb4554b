package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks that the declarant (DEC.COD) may declare goods at the location (TPT.LOC) in UN_SHD_DEC, for
 * the declarations that are not imports; R_LocDecI checks the imports.
 */
public class R_LocDec extends Rule {

	public void apply(KernelEvent e) {
		D_asysad sad = (D_asysad) e.getDataField().getDocument();
		DataField loc = sad.ds("TPT").de("LOC");
		DataField dec = sad.ds("DEC").de("COD");
		// Both codes must be filled; the trimmed (location, declarant) pair is looked up in
		// UN_SHD_DEC.
		if (checks(sad) && !BrokerSharedUtil.isNullOrEmpty(loc) && !BrokerSharedUtil.isNullOrEmpty(dec)
				&& !R_CtyExist.linked(sad, "UN_SHD_DEC", "SHD_COD", loc.getString("").trim(), "DEC_COD", dec.getString("").trim())) {
			// The error goes on both fields; flow and procedure type are also listed, so verifying
			// either of them again drops it.
			setError(getList(new MessageDestination[] {loc, dec}), lng("Transit shed location code and declarant code incompatible"),
					getList(new MessageDestination[] {loc, dec, sad.ds("PTY").de("FLW"), sad.ds("IDE").ds("TYP").de("PRC")}));
		}
	}

	/** The declarations this rule checks: all but the imports. */
	protected boolean checks(D_asysad sad) {
		// R_LocDecI overrides this with the opposite test, splitting the declarations between the
		// two rules.
		return !sad.isImport();
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

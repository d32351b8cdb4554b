package un.broker.asysad;

import java.util.Map;
import java.util.WeakHashMap;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * When the tax regime of an item (extended procedure TAR.PRC.EXT, preference TAR.PRF) changes, the
 * item's computed taxes are cleared as for a new tax base (R_SetTaxBase), so that the declaration is
 * taxed again under the new regime.
 */
public class R_SetTaxRegime extends Rule {

	/**
	 * A map of its own, so a field seen by both rules is compared separately by each.
	 */
	private static R_SetTaxRegime sharedInstance;
	/** The value each field had when this rule last saw it. */
	private final Map<DataField, Object> seen = new WeakHashMap<DataField, Object>();

	private R_SetTaxRegime() {
	}

	public static final R_SetTaxRegime sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_SetTaxRegime();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		// The same clearing as a new tax base, with nothing cleared on a field's first event.
		R_SetTaxBase.clearOnChange(seen, e.getDataField());
	}
}

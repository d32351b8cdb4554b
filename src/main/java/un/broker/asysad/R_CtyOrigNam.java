package un.broker.asysad;

import java.util.Set;
import java.util.TreeSet;

import so.i18n.IntlObj;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Fills the declaration's country of origin name (GEN.CTY.ORG) from the items' origins: the name of
 * the one country (UN_CTY_TAB) when they all name the same, "Various" when they differ, empty when
 * none is given.
 */
public class R_CtyOrigNam extends Rule {

	private static R_CtyOrigNam sharedInstance;

	private R_CtyOrigNam() {
	}

	public static final R_CtyOrigNam sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_CtyOrigNam();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		KDocument sad = e.getDataField().getDocument();
		KNumberedSubDataSet items = (KNumberedSubDataSet) sad.ds("ITM");
		// The TreeSet drops repeats. Origins FR, FR, DE give two entries and "Various", while FR,
		// FR give the name of FR.
		Set<String> origins = new TreeSet<>();
		// Items are numbered from 1 up to countDocuments() inclusive.
		for (int i = 1; i <= items.countDocuments(); i++) {
			String cty = items.at(i).ds("GDS").ds("ORG").de("CTY").getString("").trim();
			if (!cty.isEmpty()) {
				origins.add(cty);
			}
		}
		String nam = null;
		if (origins.size() > 1) {
			nam = lng("Various");
		} else if (origins.size() == 1) {
			// The result is null when the code has no row at the work date, which empties
			// GEN.CTY.ORG.
			nam = R_CtyExist.first(sad, "UN_CTY_TAB", "CTY_DSC", "CTY_COD", origins.iterator().next());
		}
		// nam stays null when no item gives an origin, so the field is cleared.
		sad.ds("GEN").ds("CTY").de("ORG").tryToSetContent(nam);
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

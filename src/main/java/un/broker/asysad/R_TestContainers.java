package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * Checks the container references against the container flag TPT.CTF: with the flag off no
 * reference may be given, in an item (GDS.CTN.CT1..CT4) or in the container edit area
 * (TEM.CTN.IDT); with the flag on an item's first reference CT1 is mandatory. An item's reference
 * must be empty when the one before it is empty.
 */
public class R_TestContainers extends Rule {

	private static R_TestContainers sharedInstance;

	private R_TestContainers() {
	}

	public static final R_TestContainers sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new R_TestContainers();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// Only "true" after trimming turns the flag on; empty or anything else counts as off.
		boolean flag = "true".equals(d.getDocument().ds("TPT").de("CTF").getString("").trim());
		KNumberedSubDocument itm = d.getSubDocument();
		// Outside an item the field is the edit area, which only the flag-off test applies to.
		if (itm == null) {
			if (!flag && !BrokerSharedUtil.isNullOrEmpty(d)) {
				setError(d, lng("Inconsistency between container reference and container flag"));
			}
			return;
		}
		// The four references of the item are checked together, each message going when any of
		// them is verified again.
		DataSet ctn = itm.ds("GDS").ds("CTN");
		MessageDestination all = getList(new MessageDestination[] {
			ctn.de("CT1"), ctn.de("CT2"), ctn.de("CT3"), ctn.de("CT4")});
		for (int j = 1; j <= 4; j++) {
			DataField ct = ctn.de("CT" + j);
			boolean empty = BrokerSharedUtil.isNullOrEmpty(ct);
			// Only CT1 is mandatory when the flag is on.
			if (j == 1 && flag && empty) {
				setError(ct, lng("Container reference is mandatory"), all);
			}
			// With the flag off every filled reference fails, CT1 included.
			if (!flag && !empty) {
				setError(ct, lng("Inconsistency between container reference and container flag"), all);
			}
			// No gaps: a filled CT3 after an empty CT2 fails, and it may also get the flag
			// message.
			if (j > 1 && !empty && BrokerSharedUtil.isNullOrEmpty(ctn.de("CT" + (j - 1)))) {
				setError(ct, lng("Value must be empty when preceding container reference is empty"), all);
			}
		}
	}

	private static String lng(String s) {
		return IntlObj.createMessage("un.asybrk", s);
	}
}

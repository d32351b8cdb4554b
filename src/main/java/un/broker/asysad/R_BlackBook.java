package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The black book of vehicle prices (UN_BLK_TAB) on an item: the VIN must be in it at the working date
 * and gives the suggested retail price BLK.SRP and the FOB value BLK.FOB. A tariff NB1 that is not a
 * vehicle heading (8701-8706, 8710, 8711) clears the VIN. The same instance is the VIN finder's rule,
 * where it has nothing to prepare, and the verify rule of the VIN and of NB1.
 */
public class R_BlackBook extends Rule {

	private static final String BLK_TAB = "UN_BLK_TAB";
	private final DataSet blk;
	private final DataField wde;

	public R_BlackBook(DataSet blk, DataField wde) {
		this.blk = blk;
		this.wde = wde;
	}

	public void execute(KernelEvent e) {
		// Only the field events are checks; the finder's events carry no field.
		if (e.getDataField() != null) {
			super.execute(e);
		}
	}

	public void apply(KernelEvent e) {
		DataField vin = blk.de("VIN");
		DataField nb1 = blk.getParent().ds("TAR").ds("HSC").de("NB1");
		// Example: an NB1 of 8703 or 8711 keeps the VIN, while 8707 or 8712 clears it. An empty
		// NB1 never clears it.
		if (!BrokerSharedUtil.isNullOrEmpty(nb1) && !nb1.getString().trim().matches("87(0[1-6]|1[01]).*")) {
			vin.tryToSetContent(null);
		}
		// Read after the clearing above, so a cleared VIN skips the not-found check.
		String key = vin.getString("").trim();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(blk.getDocument());
		// A null working date is passed on to the verifier as it is.
		Date date = (Date) wde.getContent();
		if (!key.isEmpty() && !v.contains(BLK_TAB, date, "BLK_VIN", key)) {
			// The error is shown on both the VIN and NB1, since changing either can resolve it.
			setError(vin, key + " " + lng("not found"), getList(new MessageDestination[] {vin, nb1}));
		}
		// SRP and FOB are refreshed on every verify, including after a not-found error.
		blk.de("SRP").tryToSetContent(R_CtyExist.first(blk.getDocument(), BLK_TAB, "BLK_SRP", "BLK_VIN", key));
		blk.de("FOB").tryToSetContent(R_CtyExist.first(blk.getDocument(), BLK_TAB, "BLK_FOB", "BLK_VIN", key));
	}

	private static String lng(String str) {
		return IntlObj.createMessage("un.asybrk", str);
	}
}

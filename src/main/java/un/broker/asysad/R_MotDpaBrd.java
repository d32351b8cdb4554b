package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.BrokerSharedUtil;

/**
 * The means of transport at departure/arrival (TPT.MOT.DPA) is taken as the one crossing the border
 * (TPT.MOT.BRD): its identity and nationality each fill the border field while that one is empty.
 */
public class R_MotDpaBrd extends Rule {

	public void apply(KernelEvent e) {
		DataSet mot = ((D_asysad) e.getDataField().getDocument()).ds("TPT").ds("MOT");
		DataSet dpa = mot.ds("DPA");
		DataSet brd = mot.ds("BRD");
		// Without a departure identity nothing is copied, not even the nationality.
		if (!BrokerSharedUtil.isNullOrEmpty(dpa.de("NAM"))) {
			for (String name : new String[] {"NAM", "CTY"}) {
				// Only empty border fields are filled, so a border value already given is never
				// overwritten.
				if (BrokerSharedUtil.isNullOrEmpty(brd.de(name))) {
					brd.de(name).tryToSetContent(dpa.de(name).getContent());
				}
			}
		}
	}
}

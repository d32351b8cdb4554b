package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;

/**
 * One line of the declaration's loading list (list LDL): item, vehicle, container, packages,
 * goods description and gross weight.
 */
public class DS_LoadingList extends KNumberedSubDocument {

	/**
	 * The live LDL list, handed over by D_asysad once the list exists.
	 */
	private DataSet dom;

	public void define_DataModel() {
		// Item, vehicle and container are referenced by number (ITM.NBR, TPT.NBR, CTN.NBR), not by
		// copies of their data.
		seg("ITM").add("NBR");
		seg("TPT").add("NBR");
		seg("CTN").add("NBR");
		DataSet pck = seg("PCK");
		pck.add("TYP");
		pck.add("NAM");
		pck.add("NBR");
		DataSet gds = seg("GDS");
		gds.add("DSC");
		gds.add("WGT");
	}

	/**
	 * Keeps the list data set this prototype was registered with.
	 */
	public void setDom(DataSet dom) {
		this.dom = dom;
	}
}

package un.broker.asysad;

import java.util.HashMap;
import java.util.Map;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;

/**
 * Maps the taxation variables to the fields of the declaration: header paths are read on the
 * declaration, item paths on its item of the given rank (1-based; 0 means no item).
 */
public class DOMMapper {

	/**
	 * Header paths are tried first, so a variable in both maps is read on the declaration,
	 * whatever the item rank.
	 */
	private static final Map<Integer, String> HEADER = new HashMap<Integer, String>();
	private static final Map<Integer, String> ITEM = new HashMap<Integer, String>();

	static {
		// 158: the item's number of packages; 159: the number of items declared.
		ITEM.put(158, "PCK.NBR");
		HEADER.put(159, "PTY.NBR.ITM");
	}

	/**
	 * The field of the variable, or null when the variable is not a field of the declaration.
	 */
	public static DataField getDataField(int varID, DataSet doc, int itemRank) {
		if (HEADER.containsKey(varID)) {
			return (DataField) doc.findData(HEADER.get(varID));
		}
		// An item variable with a rank of 0 or below, or a rank with no item, gives null.
		if (ITEM.containsKey(varID) && itemRank > 0) {
			DataSet itm = ((KNumberedSubDataSet) doc.ds("ITM")).getDocument(itemRank);
			return itm == null ? null : (DataField) itm.findData(ITEM.get(varID));
		}
		return null;
	}
}

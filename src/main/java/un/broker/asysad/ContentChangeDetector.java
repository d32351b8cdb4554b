package un.broker.asysad;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import so.kernel.core.DataField;

/**
 * In the three-items-per-page mode, listens on the key fields of the trailing items: as soon as
 * one of them gets a value, its item is in use and its configured fields are checked again.
 */
public class ContentChangeDetector implements PropertyChangeListener {

	/**
	 * A cleared key field (new value null) never resets the flag, so once an item is in use it
	 * stays checked.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		DS_Itm itm = (DS_Itm) ((DataField) evt.getSource()).getSubDocument();
		if (itm != null && evt.getNewValue() != null && !itm.areConfigFieldsChecked()) {
			itm.setAreConfigFieldsChecked(true);
		}
	}
}

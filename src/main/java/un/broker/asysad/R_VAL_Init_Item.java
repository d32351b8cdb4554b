package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 init item
 disables the fields CST and CIF of the item
 */

public class R_VAL_Init_Item extends Rule {
// ---------------------------------------------------------------------------
    private static R_VAL_Init_Item sharedInstance = null;
// ---------------------------------------------------------------------------
    private R_VAL_Init_Item() {
    }
// ---------------------------------------------------------------------------
    public static final R_VAL_Init_Item sharedInstance() {
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_Init_Item();
        }
        return sharedInstance;
    }
// ---------------------------------------------------------------------------
    public void apply(KernelEvent e) {

        //try to get a reference to ITM as data
        if (e.getData() instanceof DS_Itm) {

            // Events whose data is not a DS_Itm are ignored silently.
            DS_Itm itm = (DS_Itm) e.getData();

            // disable the fields
            // CST
            // CIF

            DataSet vit = itm.ds("VIT");

            // CST and CIF are only disabled here; their contents are not changed.
            vit.de("CST").setEnabled(false);
            vit.de("CIF").setEnabled(false);
        }
    }
}

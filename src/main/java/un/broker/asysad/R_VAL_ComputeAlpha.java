package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * This rule is applied when the declaration total FCX or gross mass changes.<br>
 * It fires an event on every item so that item values can be recalculated.
 */
public class R_VAL_ComputeAlpha extends Rule {
    /**
     * This rule is applied to update item values.<br>
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();
        KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");
        DS_Itm itm = null;

        // In mode 0 only an FCX change re-fires the items, and in mode 1 only a GRS change does.
        if (sad.isVal_Wrk(D_asysad.WRK_APT_VAL) && "FCX".equals(d.getName())) {
            for (int i = 1; i <= itm_sds.countDocuments(); i++) {
                itm = (DS_Itm) itm_sds.getDocument(i);

                // Event 5042 is fired on each item so that item-level rules recompute from the new
                // total.
                itm.fire(new KernelEvent(itm, 5042));
            }

            return;
        }

        if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT) && "GRS".equals(d.getName())) {
            for (int i = 1; i <= itm_sds.countDocuments(); i++) {
                itm = (DS_Itm) itm_sds.getDocument(i);

                itm.fire(new KernelEvent(itm, 5042));
            }
        }
    }
}

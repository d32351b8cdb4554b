/*
 * Copies a changed declaration currency code to the matching line of every item. This runs only
 * outside WRK_NAP_CPT mode and only for codes that sadUtil.isCurCodValid accepts.
 */
package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
 * Rule applied to copy declaration currency to item datasets when changing
 * declaration currency code.
 */
public class R_VAL_CopyCur extends Rule {
    /**
     * Apply the rule.
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();
        KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");
        DS_Itm itm = null;

        if (!sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {
            if (sadUtil.isCurCodValid(sad, d.getString("").trim())) {
                // A field with no content is not copied, so the items keep their existing codes.
                if (d.getContent() == null) {
                    return;
                }

                String cur = d.getString();

                // The changed field sits in CUR under a line such as INV, so its grandparent names
                // the item line to write; for example, VGS.INV.CUR.COD goes to VIT.INV.CUR.COD.
                DataSet dsFrom = d.getParent()
                                  .getParent();

                for (int i = 1; i <= itm_sds.countDocuments(); i++) {
                    itm = (DS_Itm) itm_sds.getDocument(i);

                    DataSet vit = itm.ds("VIT");
                    DataSet dsTo = vit.ds(dsFrom.getName());

                    dsTo.ds("CUR").de("COD").setString(cur);
                    dsTo.ds("CUR").de("COD").changeOriginalContent();
                    // Each copied code gets a DATA_VERIFY event so that the item rules check it.
                    dsTo.ds("CUR").de("COD").fire(new KernelEvent(dsTo.ds("CUR").de("COD"), KernelEventConstants.DATA_VERIFY.getID()));
                }
            }
        }
    }
}

package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

// this class represents a rule that calculates the alpha value of an item.
// it updates ALP of VIT with the share of the item in the global value or weight.
// a reference to VIT must be passed to the object when it is instantiated.

public class R_VAL_SetAlpha extends Rule {
// ---------------------------------------------------------------------------
    transient DataSet vit;
// ---------------------------------------------------------------------------
    public R_VAL_SetAlpha(DataSet vit) {
        // The VIT set is bound at construction; one instance serves a single item.
        super();
        this.vit = vit;
    }
// ---------------------------------------------------------------------------
    public void apply(KernelEvent e) {
        DataField df = null;
        D_asysad sad = null;

        // DATA_VERIFY carries a DataField as source; any other ID is treated as carrying the item
        // itself.
        if (e.getID() == KernelEventConstants.DATA_VERIFY.getID()) {
            df = (DataField) e.getSource();
            sad = (D_asysad) df.getDocument();
        } else {
            DS_Itm itm = (DS_Itm) e.getSource();

            sad = (D_asysad) itm.getDocument();
        }

        // A source not yet attached to a document gives no alpha update.
        if (sad == null) {
            return;
        }

        DataSet vgs = sad.ds("VGS");

        // Value mode takes precedence; weight is checked only when value mode is off, and in item
        // mode ALP is left unchanged.
        if (sad.isVal_Wrk(D_asysad.WRK_APT_VAL)) { // we are working by value
            double vgs_inv_amt_fcx = vgs.ds("INV").ds("AMT").de("FCX").getDouble(0.0);
            double vit_inv_amt_fcx = vit.ds("INV").ds("AMT").de("FCX").getDouble(0.0);
            double alpha = 0;

            if (vgs_inv_amt_fcx > 0) {
                // A zero or negative total leaves alpha at 0 rather than dividing.
                alpha = (vit_inv_amt_fcx / vgs_inv_amt_fcx);
            }
            // set value of alpha
            vit.de("ALP").setDouble(alpha);
            // change original content
            vit.de("ALP").changeOriginalContent();
        } else if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT)) { // we are working by weight
            // here the weight is used as variable

            double vgs_wgt_grs = sad.ds("VGS").ds("TOT").de("GRS").getDouble(0.0);
            // The weight total is read from VGS TOT while the item side reads WGT GRS.
            double vit_wgt_grs = vit.ds("WGT").de("GRS").getDouble(0.0);
            double alpha = 0;

            if (vgs_wgt_grs > 0) {
                alpha = (vit_wgt_grs / vgs_wgt_grs);
            }

            vit.de("ALP").setDouble(alpha);
            // change original content
            vit.de("ALP").changeOriginalContent();
        }
    }
}

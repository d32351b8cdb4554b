package un.broker.asysad;

import java.math.BigDecimal;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.kernel.util.AWUtil;

/**
 * This rule is applied to spread a declaration FCX amount over the items.<br>
 * Each item FCX value is recalculated as fcx * alpha, rounded to two
 * decimals, where alpha is the item ALP value.<br>
 * For insurance, other costs and deductions, alpha may instead be computed as
 * the item invoice FCX divided by the declaration invoice FCX.<br>
 */
public class R_VAL_ComputeFcx extends Rule {
    /**
     * Apply the rule.<br>
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();
        KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");
        DS_Itm itm = null;

        // No spreading is done in mode 2, where the totals are instead summed from the items.
        if (!sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {
            BigDecimal fcx = new BigDecimal(AWUtil.removeCommas(d.getString("0")
                                                                 .trim()));

            // The grandparent of the FCX field is the cost line, such as INS, and its name selects
            // the matching line in each item.
            DataSet dsFrom = d.getParent()
                              .getParent();

            for (int i = 1; i <= itm_sds.countDocuments(); i++) {
                itm = (DS_Itm) itm_sds.getDocument(i);

                DataSet vit = itm.ds("VIT");

                // Item Alpha
                BigDecimal alpha = new BigDecimal(AWUtil.removeCommas(vit.de(
                                "ALP").getString("0").trim()));

                // In mode 1, insurance, other costs and deductions are split by invoice value
                // share instead of ALP; e.g. an item invoice of 30 against a declared 120 gives
                // alpha 0.25.
                if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT) &&
                        ("un.asybrk B_asysad.normal.VGS.INS.AMT.FCX".equals(d.getLongName()) ||
                        "un.asybrk B_asysad.normal.VGS.OTC.AMT.FCX".equals(d.getLongName()) ||
                        "un.asybrk B_asysad.normal.VGS.DED.AMT.FCX".equals(d.getLongName()))) {
                    double vgs_inv_amt_fcx = sad.ds("VGS").ds("INV").ds("AMT")
                                                .de("FCX").getDouble(0.0);
                    double vit_inv_amt_fcx = vit.ds("INV").ds("AMT").de("FCX")
                                                .getDouble(0.0);
                    double alphaVal = 0.0;

                    // A zero or negative declared invoice amount leaves alpha at 0, which avoids
                    // division by zero.
                    if (vgs_inv_amt_fcx > 0.0) {
                        alphaVal = vit_inv_amt_fcx / vgs_inv_amt_fcx;
                    }

                    alpha = new BigDecimal(alphaVal);
                }

                // Recalculate item FCX field
                DataSet dsTo = vit.ds(dsFrom.getName());
                BigDecimal result = fcx.multiply(alpha);

                // Update the FCX, rounded
                BigDecimal rounded_result = new BigDecimal(Math.rint(
                            result.doubleValue() * 100)).divide(new BigDecimal(
                            "100"), 2, BigDecimal.ROUND_UNNECESSARY);

                dsTo.ds("AMT").de("FCX").setDouble(rounded_result.doubleValue());
                // Marking the new value as original presumably keeps this computed write from
                // counting as a user edit.
                dsTo.ds("AMT").de("FCX").changeOriginalContent();
                dsTo.ds("AMT").de("FCX").fire(new KernelEvent(dsTo.ds("AMT").de("FCX"), KernelEventConstants.DATA_VERIFY.getID()));
            }
        }
    }
}

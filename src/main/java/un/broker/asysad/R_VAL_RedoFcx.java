/*
 * Spreads the declaration-level (VGS) foreign amounts for insurance, other charges, deduction,
 * internal freight and external freight over the items (VIT), in proportion to each item's share.
 * In items mode nothing is spread. In weight mode insurance, other charges and deduction follow
 * the item's invoice-value share, while both freight lines follow its gross-weight share. In value
 * mode all five lines follow the invoice-value share. Each item amount goes through setValue,
 * which rounds it and fires DATA_VERIFY on the item field.
 */
package un.broker.asysad;

import java.math.BigDecimal;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

// ---------------------------------------------------------------------------
public class R_VAL_RedoFcx extends Rule {
// ---------------------------------------------------------------------------
    private static R_VAL_RedoFcx sharedInstance = null;
// ---------------------------------------------------------------------------
    private R_VAL_RedoFcx() {
    }
// ---------------------------------------------------------------------------
    public static final R_VAL_RedoFcx sharedInstance() {
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_RedoFcx();
        }
        return sharedInstance;
    }
// ---------------------------------------------------------------------------

    public void apply(KernelEvent e) {
        // get a reference to the field that was changed
        DataField d = e.getDataField();

        // The document is taken from the field that raised the event, and its ITM set holds the
        // items, numbered from 1.
        D_asysad sad = (D_asysad) d.getDocument();

        KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");
        DS_Itm itm = null;

        // In items mode R_VAL_SetWrk erases and closes the global lines, so there is nothing to
        // distribute.
        if (sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {
            return;
        }

        BigDecimal alphaV = new BigDecimal(0);
        BigDecimal alphaW = new BigDecimal(0);
        // alphaVal starts at 0 and is set only when the global invoice amount, read once here, is
        // positive; otherwise every item gets a share of 0 and its value-based amounts become 0.
        double alphaVal = 0;
        double alphaWgt = 0;
        double vgs_inv_amt_fcx = sad.ds("VGS").ds("INV").ds("AMT").de("FCX").getDouble(0);

        // working by weight
        if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT)) {

            for (int i = 1; i <= itm_sds.countDocuments(); i++) {

                itm = (DS_Itm) itm_sds.getDocument(i);

                DataSet vit = itm.ds("VIT");

                double vit_inv_amt_fcx = vit.ds("INV").ds("AMT").de("FCX").getDouble(0);
                if (vgs_inv_amt_fcx > 0) {
                    // Example: items invoiced at 300 and 700 of a global 1000 get shares 0.3 and
                    // 0.7.
                    alphaVal = (vit_inv_amt_fcx / vgs_inv_amt_fcx);
                }
                alphaV = new BigDecimal(alphaVal);

                // update Insurance amount
                setValue(alphaV,
                         sad.ds("VGS").ds("INS").ds("AMT").de("FCX"),
                         vit.ds("INS").ds("AMT").de("FCX"));

                //update other charge amount

                setValue(alphaV,
                         sad.ds("VGS").ds("OTC").ds("AMT").de("FCX"),
                         vit.ds("OTC").ds("AMT").de("FCX"));

                //update DED amount
                setValue(alphaV,
                         sad.ds("VGS").ds("DED").ds("AMT").de("FCX"),
                         vit.ds("DED").ds("AMT").de("FCX"));

                // The global gross weight is read from TOT, not from WGT; e.g. an item of 25
                // against a total of 100 gets a weight share of 0.25.
                double vgs_wgt_grs = sad.ds("VGS").ds("TOT").de("GRS").getDouble(0.0);
                double vit_wgt_grs = vit.ds("WGT").de("GRS").getDouble(0.0);
                if (vgs_wgt_grs > 0) {
                    alphaWgt = (vit_wgt_grs / vgs_wgt_grs);
                }
                alphaW = new BigDecimal(alphaWgt);

                // update IFR amount
                setValue(alphaW,
                         sad.ds("VGS").ds("IFR").ds("AMT").de("FCX"),
                         vit.ds("IFR").ds("AMT").de("FCX"));
                // update EFR amount
                setValue(alphaW,
                         sad.ds("VGS").ds("EFR").ds("AMT").de("FCX"),
                         vit.ds("EFR").ds("AMT").de("FCX"));

            }

        }
        // working by value
        if (sad.isVal_Wrk(D_asysad.WRK_APT_VAL)) {
            // This loop repeats the weight-mode loop, but it also uses the invoice-value share for
            // both freight lines.
            for (int i = 1; i <= itm_sds.countDocuments(); i++) {

                itm = (DS_Itm) itm_sds.getDocument(i);

                DataSet vit = itm.ds("VIT");

                double vit_inv_amt_fcx = vit.ds("INV").ds("AMT").de("FCX").getDouble(0.0);
                if (vgs_inv_amt_fcx > 0) {
                    alphaVal = (vit_inv_amt_fcx / vgs_inv_amt_fcx);
                }

                alphaV = new BigDecimal(alphaVal);

                // update Insurance amount
                setValue(alphaV,
                         sad.ds("VGS").ds("INS").ds("AMT").de("FCX"),
                         vit.ds("INS").ds("AMT").de("FCX"));

                //update other charge amount

                setValue(alphaV,
                         sad.ds("VGS").ds("OTC").ds("AMT").de("FCX"),
                         vit.ds("OTC").ds("AMT").de("FCX"));

                //update DED amount
                setValue(alphaV,
                         sad.ds("VGS").ds("DED").ds("AMT").de("FCX"),
                         vit.ds("DED").ds("AMT").de("FCX"));

                // update IFR amount
                setValue(alphaV,
                         sad.ds("VGS").ds("IFR").ds("AMT").de("FCX"),
                         vit.ds("IFR").ds("AMT").de("FCX"));

                // update EFR amount
                setValue(alphaV,
                         sad.ds("VGS").ds("EFR").ds("AMT").de("FCX"),
                         vit.ds("EFR").ds("AMT").de("FCX"));
            }
        }

    }

    // sets the item field to the share alpha of the global field, rounded to two decimals
    private void setValue(BigDecimal alpha,
                          DataField df, DataField dfItem) {
        // The global amount, read as 0 when empty, times the share gives the item's unrounded
        // amount.
        BigDecimal valFcx = new BigDecimal(df.getDouble(0));

        BigDecimal result = valFcx.multiply(alpha);
        // Rounds to cents with Math.rint, which sends exact halves to the even neighbour; e.g. 100
        // × 1/3 = 33.333… gives rint(3333.33) = 3333, then 3333 / 100 = 33.33. An integer divided
        // by 100 at scale 2 is always exact, so ROUND_UNNECESSARY cannot throw here. Because each
        // item is rounded on its own, the item amounts need not add up exactly to the global
        // amount.
        BigDecimal rounded_result = (new BigDecimal(Math.rint(result.doubleValue() * 100))).
                divide(new BigDecimal("100"), 2, BigDecimal.ROUND_UNNECESSARY);
        dfItem.setDouble(rounded_result.doubleValue());
        dfItem.changeOriginalContent();
        // The value is committed before DATA_VERIFY is fired, so rules on the item field see the
        // new amount.
        dfItem.fire(new KernelEvent(dfItem, KernelEventConstants.DATA_VERIFY.getID()));
    }

}

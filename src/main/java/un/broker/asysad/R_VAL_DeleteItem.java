package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

// this class represents a rule that is fired when an item is deleted.
// it sets the values of the deleted item to zero and clears its tax rates.

public class R_VAL_DeleteItem extends Rule {
// ---------------------------------------------------------------------------
    private static R_VAL_DeleteItem sharedInstance = null;
// ---------------------------------------------------------------------------
    private R_VAL_DeleteItem() {}
// ---------------------------------------------------------------------------
    public static final R_VAL_DeleteItem sharedInstance() {
        // Lazy singleton, unsynchronized, as in the other rules here.
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_DeleteItem();
        }
        return sharedInstance;
    }
// ---------------------------------------------------------------------------

    public void apply(KernelEvent e) {
        // get a reference to the dataset of the event
        DS_Itm itm = (DS_Itm) e.getSource();

        // get a reference to document root
        D_asysad sad = (D_asysad) itm.getDocument();

        // All amounts cleared below live under the item's VIT set.
        DataSet vit = itm.ds("VIT");

        // in every mode: clear the invoice amounts and the gross weight of the deleted item, so that
        // the declaration's totals (R_VAL_ComputeTotal) drop them
        vit.ds("INV").ds("AMT").de("FCX").setDouble(0);
        vit.ds("INV").ds("AMT").de("NMU").setDouble(0);
        vit.ds("WGT").de("GRS").setDouble(0);

        // working by items: clear the NMU amounts of the deleted item
        if (sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {

            // In item mode every NMU amount is zeroed and marked as original content; FCX of INV
            // is zeroed without that mark.
            vit.ds("INV").ds("AMT").de("NMU").setDouble(0);
            vit.ds("INV").ds("AMT").de("NMU").changeOriginalContent();
            vit.ds("EFR").ds("AMT").de("NMU").setDouble(0);
            vit.ds("EFR").ds("AMT").de("NMU").changeOriginalContent();
            vit.ds("IFR").ds("AMT").de("NMU").setDouble(0);
            vit.ds("IFR").ds("AMT").de("NMU").changeOriginalContent();
            vit.ds("INS").ds("AMT").de("NMU").setDouble(0);
            vit.ds("INS").ds("AMT").de("NMU").changeOriginalContent();
            vit.ds("OTC").ds("AMT").de("NMU").setDouble(0);
            vit.ds("OTC").ds("AMT").de("NMU").changeOriginalContent();

            vit.ds("DED").ds("AMT").de("NMU").setDouble(0);
            vit.ds("DED").ds("AMT").de("NMU").changeOriginalContent();
            vit.ds("INV").ds("AMT").de("FCX").setDouble(0);

        }

        // clear tax rates
        KNumberedSubDataSet itmTax = (KNumberedSubDataSet) itm.ds("TAX").ds("LIN");

        // Numbered sub-documents are indexed from 1 up to countDocuments inclusive.
        for (int i = 1; i <= itmTax.countDocuments(); i++) {

            DS_Tax itmTaxDoc = (DS_Tax) itmTax.at(i);

            // Only the rate of each tax line is cleared; the tax lines themselves stay in place.
            itmTaxDoc.de("RAT").setDouble(0.0);
            itmTaxDoc.de("RAT").changeOriginalContent();
        }

    }
}

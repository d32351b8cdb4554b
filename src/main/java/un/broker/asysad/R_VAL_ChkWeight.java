package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
 * Rule to check the weight of an item.<br>
 * Current item weight must be smaller than or equal to total weight.<br>
 */
public class R_VAL_ChkWeight extends Rule {
    /**
     * Applies the rule.
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();

        // The lookup indexes vgs_wrk by the WRK code, so a code outside that array's range throws.
        String str_wrk = sad.vgs_wrk[sad.ds("VGS")
                                        .de("WRK")
                                        .getInt(0)];

        // In mode 1 the triggering field is an item gross weight, with an empty value read as 0.0.
        if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT)) {
            // Get item gross weight
            double vit_wgt_grs = d.getDouble(0.0);

            // Get total gross weight
            DataField df = sad.ds("VGS").ds("WGT").de("GRS");

            double vgs_wgt_grs = df.getDouble(0.0);

            // Equality is allowed; only an item strictly heavier than the declared total is
            // reported.
            if (vit_wgt_grs > vgs_wgt_grs) {
                setError(getList(new MessageDestination[] {
                        d, df
                    }),
                    lng(
                        "Item gross weight cannot be greater than total declaration gross weight"));
            }
        }
    }

    /**
     * Gets the language dependent text.
     * 
     * @param property
     *            The property to be internationalized.
     * 
     * @return The corresponding language dependent text.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asybrk", property);
    }
}

package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.kernel.core.rules.KR_DataMandatory;

/**
 * Rule to check that some mandatory fields are filled.<br>
 */
public class R_VAL_ChkMandatory extends Rule {
    /**
     * Applies the rule.
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        // The event's field is used only to reach its owning declaration; the fields checked are
        // fixed paths in that declaration.
        DataField df = e.getDataField();
        D_asysad sad = (D_asysad) df.getDocument();

        // Work mode 0 makes the invoice FCX amount mandatory, and mode 1 makes the gross mass
        // mandatory instead.
        if (sad.isVal_Wrk(D_asysad.WRK_APT_VAL)) {
            DataField d = sad.ds("VGS").ds("INV").ds("AMT").de("FCX");

            // A blank or whitespace-only value counts as empty, since the default is "" and the
            // value is trimmed.
            if (d.getString("").trim().equals("")) {
                String human = d.getHumanName();

                // The human-readable name is preferred in the message; the internal field name is
                // used when no human name exists.
                if (human != null) {
                    setError(d, KR_DataMandatory.lng(human));
                } else {
                    setError(d, KR_DataMandatory.lng(d.getName()));
                }
            }
        }

        if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT)) {
            DataField d = sad.ds("VGS").ds("WGT").de("GRS");

            if (d.getString("").trim().equals("")) {
                String human = d.getHumanName();

                if (human != null) {
                    setError(d, KR_DataMandatory.lng(human));
                } else {
                    setError(d, KR_DataMandatory.lng(d.getName()));
                }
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

package un.broker.asysad;

import java.math.BigDecimal;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
 * Rule used to keep in sync invoice NMU and totals NMU in the declaration.<br>
 */
public class R_VAL_ComputeNmuTotal extends Rule {
    /**
     * A single shared instance serves all rule registrations; creation is lazy and unsynchronized.
     */
    private static R_VAL_ComputeNmuTotal sharedInstance = null;

    /**
     * Builds a new <code>R_VAL_ComputeNmuTotal</code> object.
     */
    private R_VAL_ComputeNmuTotal() {
        super();
    }

    /**
     * Get a shared instance of a  <code>R_VAL_ComputeNmuTotal</code> object.
     * 
     * @return A shared instance.
     */
    public static final R_VAL_ComputeNmuTotal sharedInstance() {
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_ComputeNmuTotal();
        }

        return sharedInstance;
    }

    /**
     * This rule is applied to update total amounts in NMU.<br>
     * The old value is subtracted on DATA_CHANGING and the new value added on
     * DATA_CHANGED.
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();

        // Only mode 2 keeps the NMU totals as running sums of the invoice lines.
        if (sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {
            BigDecimal x = new BigDecimal(removeCommas(d.getString("0").trim()));

            // A zero amount adds or removes nothing, so no total update is needed.
            if (x.doubleValue() == 0) {
                return;
            }

            // The grandparent's name, such as INV or EFR, selects the matching line in the
            // declaration's VGS totals.
            DataSet line = d.getParent()
                            .getParent();

            DataField total = sad.ds("VGS").ds(line.getName())
                                 .ds("AMT").de("NMU");

            BigDecimal y = new BigDecimal(removeCommas(total.getString("0")
                                                            .trim()));

            BigDecimal z;

            // The total must see DATA_CHANGING, carrying the old value, before DATA_CHANGED,
            // carrying the new one; e.g. total 500 with a line moving from 100 to 150 goes to 400,
            // then to 550.
            if (e.getID() == KernelEventConstants.DATA_CHANGING.getID()) {
                z = y.subtract(x);

                total.setDouble(z.doubleValue());
                total.changeOriginalContent();
            } else if (e.getID() == KernelEventConstants.DATA_CHANGED.getID()) {
                z = y.add(x);

                total.setDouble(z.doubleValue());
                total.changeOriginalContent();
            }
        }
    }

    /**
     * Converts a string into another with all commas stripped off.
     * 
     * @param s
     *            <code>String</code> to be stripped off.
     * 
     * @return Stripped string.
     */
    private String removeCommas(String s) {
        // Only the ',' character is removed, so "1,234.5" becomes "1234.5" and everything else is
        // kept.
        StringBuffer buffer = new StringBuffer();
        char charArray[] = s.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] != ',') {
                buffer.append(charArray[i]);
            }
        }

        return buffer.toString();
    }
}

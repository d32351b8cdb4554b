/*
 * Maintains the declaration totals VGS.TOT.FCX, NMU and GRS as running sums of item values,
 * adjusting them on each item field change instead of adding up all items again. A single lazily
 * created instance is shared through sharedInstance. apply expects a DATA_CHANGING event carrying
 * the old value followed by a DATA_CHANGED event carrying the new one, so the total moves by their
 * difference.
 */
package un.broker.asysad;

import java.math.BigDecimal;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.kernel.util.AWUtil;

/**
 * Rule applied to keep the declaration FCX, NMU and gross mass totals in sync
 * with item values.<br>
 */
public class R_VAL_ComputeTotal extends Rule {
    /**
     * Created on the first call to sharedInstance and reused afterwards; the private constructor
     * keeps other code from creating more.
     */
    private static R_VAL_ComputeTotal sharedInstance = null;

    /**
     * Builds a new <code>R_VAL_ComputeTotal</code> object.
     */
    private R_VAL_ComputeTotal() {
        super();
    }

    /**
     * Get a shared instance of a <code>R_VAL_ComputeTotal</code> object.
     * 
     * @return A shared instance.
     */
    public static final R_VAL_ComputeTotal sharedInstance() {
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_ComputeTotal();
        }

        return sharedInstance;
    }

    /**
     * This rule is applied when setting item FCX, NMU or gross mass values.<br>
     * The old value is subtracted from the total on DATA_CHANGING and the new
     * value added on DATA_CHANGED.
     * 
     * @param e
     *            The triggering event.
     */
    public void apply(KernelEvent e) {
        DataField d = e.getDataField();
        D_asysad sad = (D_asysad) d.getDocument();

        // Fields that are not attached to a declaration are ignored.
        if (sad == null) {
            return;
        }

        // Totals are adjusted only for the Retrieve and New operations; any other operation leaves
        // them unchanged.
        if (!sad.getOperationClassName().equals("Retrieve") &&
                !sad.getOperationClassName().equals("New")) {
            return;
        }

        // A field has only one name, so at most one of the three branches below runs, and the
        // early returns on zero skip nothing else.
        if ("FCX".equals(d.getName())) {
            DataField total = sad.ds("VGS").ds("TOT").de("FCX");

            BigDecimal x = new BigDecimal(AWUtil.removeCommas(d.getString("0")
                                                                .trim()));

            // When PTY.FLW is I, the item value is also copied into the item TAR.PRI field; this
            // happens before the zero check, so a zero price is still written.
            if ("I".equals(sad.ds("PTY").de("FLW").getString(""))) {
                DS_Itm itm = (DS_Itm) d.getSubDocument();
                itm.ds("TAR").de("PRI").setDouble(x.doubleValue());
            }

            // A zero value contributes nothing to the total.
            if (x.doubleValue() == 0) {
                return;
            }

            BigDecimal y = new BigDecimal(AWUtil.removeCommas(total.getString(
                        "0").trim()));

            BigDecimal z = new BigDecimal("0");

            // Example: with a total of 100 and an item going from 30 to 45, the total becomes 70
            // after DATA_CHANGING and 115 after DATA_CHANGED; other event IDs change nothing.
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

        if ("NMU".equals(d.getName())) {
            DataField total = sad.ds("VGS").ds("TOT").de("NMU");

            BigDecimal x = new BigDecimal(AWUtil.removeCommas(d.getString("0")
                                                                .trim()));

            if (x.doubleValue() == 0) {
                return;
            }

            BigDecimal y = new BigDecimal(AWUtil.removeCommas(total.getString(
                        "0").trim()));

            BigDecimal z = new BigDecimal("0");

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

        if ("GRS".equals(d.getName())) {
            DataField total = sad.ds("VGS").ds("TOT").de("GRS");

            BigDecimal x = new BigDecimal(AWUtil.removeCommas(d.getString("0")
                                                                .trim()));

            if (x.doubleValue() == 0) {
                return;
            }

            BigDecimal y = new BigDecimal(AWUtil.removeCommas(total.getString(
                        "0").trim()));

            BigDecimal z;

            // Gross mass follows the same subtract-then-add pattern, but its total is only set,
            // with no call to changeOriginalContent.
            if (e.getID() == KernelEventConstants.DATA_CHANGING.getID()) {
                z = y.subtract(x);

                total.setDouble(z.doubleValue());
            } else if (e.getID() == KernelEventConstants.DATA_CHANGED.getID()) {
                z = y.add(x);

                total.setDouble(z.doubleValue());
            }
        }
    }
}

package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
 * Rule applied to copy declaration currency codes to item datasets.<br>
 */
public class R_VAL_CopyCurItm extends Rule {
    private static R_VAL_CopyCurItm sharedInstance = null;

    /**
     * Builds a new <code>R_VAL_CopyCurItm</code> object.
     */
    private R_VAL_CopyCurItm() {
        super();
    }

    /**
     * Get a shared instance of a  <code>R_VAL_CopyCurItm</code> object.
     * 
     * @return A shared instance.
     */
    public static final R_VAL_CopyCurItm sharedInstance() {
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_CopyCurItm();
        }

        return sharedInstance;
    }

    /**
     * Applies the rule.
     * 
     * @param e
     *            An event whose source is the item.
     */
    public void apply(KernelEvent e) {
        // The event's source must be an item, otherwise this cast fails.
        DS_Itm itm = ((DS_Itm) (e.getSource()));
        D_asysad sad = (D_asysad) itm.getDocument();
        DataSet vit = itm.ds("VIT");
        DataSet inv = vit.ds("INV");
        DataSet efr = vit.ds("EFR");
        DataSet ifr = vit.ds("IFR");
        DataSet ins = vit.ds("INS");
        DataSet otc = vit.ds("OTC");
        DataSet ded = vit.ds("DED");

        // Items not attached to a declaration, and declarations in mode 2, keep their own
        // currencies.
        if ((sad == null) || sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {
            return;
        }

        DataSet vgs = sad.ds("VGS");

        // Each of the six cost lines is copied independently, and only when the declaration line
        // holds a valid code.
        if (sadUtil.isCurCodValid(sad,
                    vgs.ds("INV").ds("CUR").de("COD").getString("").trim())) {
            copyCurrencyLine(vgs.ds("INV"), inv);
        }

        if (sadUtil.isCurCodValid(sad,
                    vgs.ds("EFR").ds("CUR").de("COD").getString("").trim())) {
            copyCurrencyLine(vgs.ds("EFR"), efr);
        }

        if (sadUtil.isCurCodValid(sad,
                    vgs.ds("IFR").ds("CUR").de("COD").getString("").trim())) {
            copyCurrencyLine(vgs.ds("IFR"), ifr);
        }

        if (sadUtil.isCurCodValid(sad,
                    vgs.ds("INS").ds("CUR").de("COD").getString("").trim())) {
            copyCurrencyLine(vgs.ds("INS"), ins);
        }

        if (sadUtil.isCurCodValid(sad,
                    vgs.ds("OTC").ds("CUR").de("COD").getString("").trim())) {
            copyCurrencyLine(vgs.ds("OTC"), otc);
        }

        if (sadUtil.isCurCodValid(sad,
                    vgs.ds("DED").ds("CUR").de("COD").getString("").trim())) {
            copyCurrencyLine(vgs.ds("DED"), ded);
        }
    }

    /**
     * Copies currency fields from a set to another.
     * 
     * @param dsFrom
     *            Original <code>DataSet</code>.
     * @param dsTo
     *            Destination <code>DataSet</code>.
     */
    private void copyCurrencyLine(DataSet dsFrom, DataSet dsTo) {
        Object cod = dsFrom.ds("CUR").de("COD").getContent();

        // A null code on the source line leaves the item line unchanged rather than clearing it.
        if (cod != null) {
            // Set the code on the destination line
            dsTo.ds("CUR").de("COD").tryToSetContent(cod);
            dsTo.ds("CUR").de("COD").changeOriginalContent();
            dsTo.ds("CUR").de("COD").fire(new KernelEvent(dsTo.ds("CUR").de("COD"), KernelEventConstants.DATA_VERIFY.getID()));
        }
    }
}

package un.broker.asysad;

import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
   This object is a rule that validates currency.
   When a code is entered in the currency, the object looks up
   for a currency exchange rate (on PTY_WDE).
*/

public class R_VAL_Cur extends Rule {
// ---------------------------------------------------------------------------
    private static R_VAL_Cur sharedInstance = null;
// ---------------------------------------------------------------------------
    private R_VAL_Cur() {}
// ---------------------------------------------------------------------------
    public static final R_VAL_Cur sharedInstance() {
        // The shared instance is created lazily on first call; the check is not synchronized, so
        // two threads arriving together could each build one.
        if (null == sharedInstance) {
            sharedInstance = new R_VAL_Cur();
        }
        return sharedInstance;
    }
// ---------------------------------------------------------------------------
    public void apply(KernelEvent e) {
        // extract datafield from event
        DataField d = e.getDataField();
        // The field may belong to no document; the null check below returns without touching
        // anything in that case.
        D_asysad sad = (D_asysad) d.getDocument();

        if (sad == null) {
            return;
        }

        // In a View operation the currency fields are left unchanged, so no rate lookup or error
        // is raised.
        if ("View".equals(sad.getStartedOperation().getName())) {
            return;
        }

        // extract superset from datafield. It is a dataset of type currency
        DataSet cur = d.getParent();

        // extract currency code
        String cur_cod = d.getString("").trim();

        // is domestic currency ?
        if (cur_cod.trim().equals("")) {
            // A blank code (after trimming) means domestic currency; the name and rate are set
            // directly and no table lookup is made.
            cur.de("NAM").setString(lng("No foreign currency"));
            cur.de("NAM").changeOriginalContent();
            // domestic currency: rate is 1 when an amount is given, otherwise 0
            if (cur.getParent().ds("AMT").de("FCX").getDouble(0) > 0) {
                cur.de("RAT").setDouble(1.0);
                cur.de("RAT").changeOriginalContent();
            } else {
                cur.de("RAT").setDouble(0.0);
                cur.de("RAT").changeOriginalContent();
            };
            cur.de("RAT").fire(new KernelEvent(cur.de("RAT"), KernelEventConstants.DATA_VERIFY.getID()));
            return;
        }
        // search for exchange rate
        setExchangeRate(sad, cur, cur_cod,
                        (Date) sad.ds("PTY").de("WDE").getContent());
        // the rate is verified so that R_VAL_Amt converts the amount at it
        cur.de("RAT").fire(new KernelEvent(cur.de("RAT"), KernelEventConstants.DATA_VERIFY.getID()));
    }
// ---------------------------------------------------------------------------
    private void setExchangeRate(D_asysad sad, DataSet cur,
                                 String cur_cod, Date wde) {
        // The rate is taken from UN_RAT_TAB as of the document's PTY WDE date, matched on CUR_COD.
        String ratTab = "UN_RAT_TAB";
        HTVerifier verifier =
            HTVerifier.HTVerifierFactory.getCurrentFactory().
            getVerifier(sad);
        // the currency's name, from UN_CUR_TAB
        Iterator nam = verifier.find("UN_CUR_TAB", wde, "CUR_DSC", "CUR_COD", cur_cod);
        cur.de("NAM").tryToSetContent(nam.hasNext() ? nam.next() : null);
        cur.de("NAM").changeOriginalContent();
        verifier.closeIterator(nam);
        Iterator it = verifier.find(ratTab, wde,
                                    "RAT_EXC", "CUR_COD", cur_cod);

        // Only the first match is used; any further rows for the same code and date are ignored.
        if (it.hasNext()) {
            // if found set RAT with value found
            cur.de("RAT").tryToSetContent(it.next());
            cur.de("RAT").changeOriginalContent();
        } else {
            // set exchange rate to zero
            cur.de("RAT").tryToSetContent(0);
            // signal error; priority: DATA_VERIFY
            setError(cur.de("COD"), lng("Currency exchange rate not found"), KernelEventConstants.DATA_VERIFY);
        }
        // The iterator is closed on both paths, after the rate has been read.
        if (it != null) {
            verifier.closeIterator(it);
        }
        return;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.asybrk", property);
    }
}

/*
 * Validates the declaration's warehouse code using the first item's extended procedure code.
 * Characters 2–3 of that code are looked up in UN_CPP_TAB and characters 0–1 in UN_CPR_TAB, each
 * returning an ACT_COD value as of the declaration date PTY.WDE. If either value is "07", a
 * warehouse code is mandatory. Any warehouse code that is given must exist in UN_WHS_TAB on that
 * date.
 */
package un.broker.asysad;

import java.util.Date;
import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

public class R_ChkWhs extends Rule
{

  /**
   * Lazily created single instance returned by `sharedInstance()`.
   */
  private static R_ChkWhs sharedInstance = null;

  private R_ChkWhs()
  {

  }

  /**
   * Creates the instance on first call, then always returns it.
   */
  public final static R_ChkWhs sharedInstance()
  {
    if (null == R_ChkWhs.sharedInstance) {
      R_ChkWhs.sharedInstance = new R_ChkWhs();
    }
    return R_ChkWhs.sharedInstance;
  }

  public void apply(KernelEvent e)
  {

    final String cppTab = "UN_CPP_TAB";
    final String cprTab = "UN_CPR_TAB";
    final String whsTab = "UN_WHS_TAB";

    String actCod = null;
    String prvAct = "";
    String reqAct = "";

    DataField d = e.getDataField();
    D_asysad sad = (D_asysad) d.getDocument();

    // Trimmed warehouse code; "" means none was entered.
    String whsCod = sad.ds("WHS").de("COD").getString("").trim();

    KNumberedSubDataSet itm_sds = null;
    DS_Itm itm = null;
    itm_sds = (KNumberedSubDataSet) sad.ds("ITM");

    // Only item 1 is examined; with no first item the rule does nothing.
    itm = (DS_Itm) itm_sds.getDocument(1);

    if (itm != null) {

      String extPrc = itm.ds("TAR").ds("PRC").de("EXT").getString("").trim();
      if ("".equals(extPrc)) {
        return;
      }
      // Codes shorter than four characters are skipped, which keeps both `substring` calls in
      // range.
      if (extPrc.length() < 4) {
        return;
      }
      // For example, EXT "4071" gives "71" here and "40" for the second lookup.
      String x = extPrc.substring(2, 4);
      HTVerifier verifier1 = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
      Iterator it1 = verifier1.find(cppTab,
          (Date) sad.ds("PTY").de("WDE").getContent(), "ACT_COD", "CPP_COD", x);

      // Only the first matching ACT_COD is used; when there is no match, `prvAct` stays "".
      if (it1.hasNext()) {
        actCod = (String) it1.next();
        if (actCod != null) {
          prvAct = actCod;
        }
      }
      // Each lookup iterator is closed once its first value has been read.
      if (it1 != null) {
        verifier1.closeIterator(it1);
      }

      if (prvAct == null) {
        prvAct = "";
      }

      x = extPrc.substring(0, 2);
      HTVerifier verifier2 = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
      Iterator it2 = verifier2.find(cprTab,
          (Date) sad.ds("PTY").de("WDE").getContent(), "ACT_COD", "CPR_COD", x);

      if (it2.hasNext()) {
        actCod = (String) it2.next();
        if (actCod != null) {
          reqAct = actCod;
        }
      }
      if (it2 != null) {
        verifier2.closeIterator(it2);
      }

      if (reqAct == null) {
        reqAct = "";
      }

      // A "07" from either table makes the warehouse code required; the error goes on the
      // warehouse, declaration-type and extended-procedure fields.
      if ("07".equals(prvAct) || "07".equals(reqAct)) {
        if ("".equals(whsCod)) {
          MessageDestination errField = getList(new MessageDestination[] {
              sad.ds("WHS").de("COD"), sad.ds("IDE").ds("TYP").de("SAD"),
              itm.ds("TAR").ds("PRC").de("EXT")});
          MessageDestination clearError = getList(new MessageDestination[] {
              sad.ds("WHS").de("COD"), sad.ds("IDE").ds("TYP").de("SAD"),
              itm.ds("TAR").ds("PRC").de("EXT")});

          setError(errField, lng("Warehouse code mandatory"), clearError,
              KernelEventConstants.DATA_VERIFY);
          return;
        }
      }
      else if ("".equals(whsCod)) {
        return;
      }

      boolean codeFound = false;
      HTVerifier verifier3 = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(sad);
      // Checks that the code exists in the warehouse table as valid on the declaration date.
      codeFound = verifier3.contains(whsTab,
          (Date) sad.ds("PTY").de("WDE").getContent(), "WHS_COD", whsCod);

      if (!codeFound) {
        MessageDestination errField = getList(new MessageDestination[] {
            sad.ds("WHS").de("COD"), sad.ds("IDE").ds("TYP").de("SAD"),
            itm.ds("TAR").ds("PRC").de("EXT")});
        MessageDestination clearError = getList(new MessageDestination[] {
            sad.ds("WHS").de("COD"), sad.ds("IDE").ds("TYP").de("SAD"),
            itm.ds("TAR").ds("PRC").de("EXT")});

        setError(errField, lng("Warehouse code inexistent"), clearError,
            KernelEventConstants.DATA_VERIFY);
      }
    }
  }

  /**
   * Localized message from the "un.asybrk" bundle.
   */
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asybrk", property);
  }

}

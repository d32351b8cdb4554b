/*
 * Reports a tariff specification code as missing when an item has NB1 and NB2 but no NB5, and the
 * server lookup says one exists. Guards run in order and end the rule silently, much like
 * `R_ChkTsc` but without its procedure-code checks. The server is only asked when
 * `Client.useAsyvalDataBase` is "yes". Unlike `R_ChkTsc`, a TSC entry in the result is the error
 * case here.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.adtcommons.cache.ApplyMiddleEventCache;
import un.globalConfig.util.GlobalConfigUtilities;

public class R_ChkTscMandatory extends Rule
{

  /**
   * Single lazily created instance handed out by `sharedInstance()`; the constructor is private.
   */
  private static R_ChkTscMandatory sharedInstance = null;
  private DS_Itm                   itm;

  private R_ChkTscMandatory()
  {}

  /**
   * Creates the instance on first use and returns the same object afterwards.
   */
  public final static R_ChkTscMandatory sharedInstance()
  {
    if (null == R_ChkTscMandatory.sharedInstance) {
      R_ChkTscMandatory.sharedInstance = new R_ChkTscMandatory();
    }
    return R_ChkTscMandatory.sharedInstance;
  }

  public void apply(KernelEvent e)
  {
    DataField d = e.getDataField();
    D_asysad doc = (D_asysad) d.getDocument();

    if (d.isEnabled() == false) {
      return;
    }

    if ("View".equals(doc.getStartedOperation().getName())) {
      return;
    }

    // An empty operation class name and each listed operation skip the check.
    if ("".equals(doc.getOperationClassName())) {
      return;
    }

    if ("Release Order (selectivity)".equals(doc.getOperationClassName())
        || "Print Release Order".equals(doc.getOperationClassName())
        || "Clear".equals(doc.getOperationClassName())
        || "Clear declaration".equals(doc.getOperationClassName())
        || "Re-route to query".equals(doc.getOperationClassName())
        || "Manual Examiner Assignment".equals(doc.getOperationClassName())
        || "Cancel".equals(doc.getOperationClassName())) {
      return;
    }

    DS_Itm itm = (DS_Itm) d.getSubDocument();

    if (itm == null) {
      return;
    }

    // NB5 holding any non-empty string means a code is already given, so there is nothing to
    // require.
    if (itm.ds("TAR").ds("HSC").de("NB5").getContent() != null
        && !itm.ds("TAR").ds("HSC").de("NB5").getString("").equals("")) {
      return;
    }

    // NB1 and NB2 must both be non-blank after trimming, or the lookup has too little to go on.
    if (itm.ds("TAR").ds("HSC").de("NB1").getContent() == null
        || itm.ds("TAR").ds("HSC").de("NB1").getContentString().trim().equals("")) {
      return;
    }
    if (itm.ds("TAR").ds("HSC").de("NB2").getContent() == null
        || itm.ds("TAR").ds("HSC").de("NB2").getContentString().trim().equals("")) {
      return;
    }

    // Errors are attached to and cleared from the three tariff fields only.
    MessageDestination md = getList(new MessageDestination[] {
        itm.ds("TAR").ds("HSC").de("NB5"), itm.ds("TAR").ds("HSC").de("NB2"),
        itm.ds("TAR").ds("HSC").de("NB1")});

    String activateTsc = GlobalConfigUtilities
        .getProperty("Client.useAsyvalDataBase");
    if (activateTsc != null && activateTsc.equalsIgnoreCase("yes")) {
      // Only NB1, NB2 and SEL=true are filled; NB5, ORG and EPT are added but left unset.
      DataSet source = new DataSet();
      source.add("NB1");
      source.add("NB2");
      source.add("NB5");
      source.add("ORG");
      source.add("EPT");
      source.add("SEL");

      source.de("NB1").tryToSetContent(itm.ds("TAR").ds("HSC").de("NB1").getString(""));
      source.de("NB2").tryToSetContent(itm.ds("TAR").ds("HSC").de("NB2").getString(""));
      source.de("SEL").tryToSetContent(true);

      TransactionEvent te = ApplyMiddleEventCache
          .applyMiddleEvent(itm.getDocument(), 8681, source);
      // A server exception and a null result both produce the system error.
      if (te.getException() != null) {
        setError(md, lng("System error: Server exception in rule R_ChkTscMandatory"), md,
            KernelEventConstants.DATA_VERIFY);
      }
      else if (te.getResult() != null) {
        // A TSC entry in the reply means a specification code applies to this tariff, so leaving
        // NB5 empty is an error.
        if (te.getResult().de("TSC") != null) {
          setError(md, lng("Tariff specification code , input required"), md,
              KernelEventConstants.DATA_VERIFY);
        }
      }
      else {
        setError(md, lng("System error: Server exception in rule R_ChkTscMandatory"), md,
            KernelEventConstants.DATA_VERIFY);
      }
    }
  }

  /**
   * Builds the localized message from the "un.asybrk" bundle, keyed by the English text.
   */
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asybrk", property);
  }

}

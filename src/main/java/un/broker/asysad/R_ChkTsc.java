/*
 * Checks an item's tariff specification code against a server lookup and, when the code is
 * accepted, copies back two result values. `apply` runs a chain of guards in order, and any
 * failing guard ends the rule silently. The guards cover a disabled field, the declaration
 * procedure, the operation in progress, a missing item, an incomplete NB1/NB2/NB5 code and the
 * extended procedure code. Only when the `Client.useAsyvalDataBase` property is "yes" does it
 * build a request and call `ApplyMiddleEventCache.applyMiddleEvent`. The reply then either raises
 * an error or fills TAR.HSC.TSC.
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

public class R_ChkTsc extends Rule
{

  /**
   * Lazily created by `sharedInstance()`; the private constructor means every caller of that
   * method shares this one rule object.
   */
  private static R_ChkTsc sharedInstance = null;
  private DS_Itm         itm;

  private R_ChkTsc()
  {}

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public final static R_ChkTsc sharedInstance()
  {
    if (null == R_ChkTsc.sharedInstance) {
      R_ChkTsc.sharedInstance = new R_ChkTsc();
    }
    return R_ChkTsc.sharedInstance;
  }

  public void apply(KernelEvent e)
  {
    DataField d = e.getDataField();
    D_asysad doc = (D_asysad) d.getDocument();

    if (d.isEnabled() == false) {
      return;
    }

    // A missing declaration procedure code, or one equal to "7" after trimming, ends the check
    // before any item data is read.
    if (doc.ds("IDE").ds("TYP").de("PRC").getContent() == null) {
      return;
    }

    if ("7".equals(doc.ds("IDE").ds("TYP").de("PRC").getContentString().trim())) {
      return;
    }

    if ("View".equals(doc.getStartedOperation().getName())) {
      return;
    }

    // An empty operation class name and each listed operation name skip the check.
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

    // NB1, NB2 and NB5 must all hold non-blank text, so the server is only asked about a complete
    // code.
    if (itm.ds("TAR").ds("HSC").de("NB1").getContent() == null
        || itm.ds("TAR").ds("HSC").de("NB1").getContentString().trim().equals("")) {
      return;
    }
    if (itm.ds("TAR").ds("HSC").de("NB2").getContent() == null
        || itm.ds("TAR").ds("HSC").de("NB2").getContentString().trim().equals("")) {
      return;
    }
    if (itm.ds("TAR").ds("HSC").de("NB5").getContent() == null
        || itm.ds("TAR").ds("HSC").de("NB5").getContentString().trim().equals("")) {
      return;
    }

    if (itm.ds("TAR").ds("PRC").de("EXT").getContent() == null) {
      return;
    }

    // Skip when the second or third character of the extended procedure code is 7
    if ((itm.ds("TAR").ds("PRC").de("EXT").getContentString() + "  ").substring(2, 3).trim().equals("7")
        || (itm.ds("TAR").ds("PRC").de("EXT").getContentString() + "  ").substring(1, 2).trim().equals("7")) {
      return;
    }

    // Any error below is attached to these five fields, and the same list clears it again.
    MessageDestination md = getList(new MessageDestination[] {
        itm.ds("TAR").ds("HSC").de("NB5"), itm.ds("TAR").ds("HSC").de("NB2"),
        itm.ds("TAR").ds("HSC").de("NB1"), itm.ds("GDS").ds("ORG").de("CTY"),
        doc.ds("GEN").ds("CTY").ds("EPT").de("COD")});

    String activateTsc = GlobalConfigUtilities
        .getProperty("Client.useAsyvalDataBase");
    // When the property is absent or not "yes", ignoring case, the rule ends here without any
    // message.
    if (activateTsc != null && activateTsc.equalsIgnoreCase("yes")) {
      DataSet source = new DataSet();
      source.add("NB1");
      source.add("NB2");
      source.add("NB5");
      source.add("ORG");
      source.add("EPT");

      // Blank item values are sent as "" through `getString("")`, while EPT is sent as its raw
      // content.
      source.de("NB1").tryToSetContent(itm.ds("TAR").ds("HSC").de("NB1").getString(""));
      source.de("NB2").tryToSetContent(itm.ds("TAR").ds("HSC").de("NB2").getString(""));
      source.de("NB5").tryToSetContent(itm.ds("TAR").ds("HSC").de("NB5").getString(""));
      source.de("ORG").tryToSetContent(itm.ds("GDS").ds("ORG").de("CTY").getString(""));
      source.de("EPT").tryToSetContent(doc.ds("GEN").ds("CTY").ds("EPT").de("COD").getContent());

      TransactionEvent te = ApplyMiddleEventCache
          .applyMiddleEvent(itm.getDocument(), 8681, source);
      // A server exception and a null result both give the same system error; only a non-null
      // result is inspected further.
      if (te.getException() != null) {
        setError(md, lng("System error: Server exception in rule R_ChkTsc"), md,
            KernelEventConstants.DATA_VERIFY);
      }
      else if (te.getResult() != null) {
        // A result without a TSC entry means the lookup rejected the code.
        if (te.getResult().de("TSC") == null) {
          setError(md, lng("Tariff specification code incorrect"), md,
              KernelEventConstants.DATA_VERIFY);
        }
        else {
          DataSet res = te.getResult();
          D_asysad sad = (D_asysad) itm.getDocument();
          // SEL is copied as a boolean that defaults to false, and MRG is copied as raw content,
          // both into the item's TAR.HSC.TSC.
          itm.ds("TAR").ds("HSC").ds("TSC").de("SEL")
              .tryToSetContent(res.de("SEL").getBoolean(false));
          itm.ds("TAR").ds("HSC").ds("TSC").de("MRG").tryToSetContent(res.de("MRG").getContent());
        }
      }
      else {
        setError(md, lng("System error: Server exception in rule R_ChkTsc"), md,
            KernelEventConstants.DATA_VERIFY);
      }
    }
  }

  /**
   * Looks up the localized message in the "un.asybrk" bundle, using the English text as the key.
   */
  private static String lng(String property)
  {
    return IntlObj.createMessage("un.asybrk", property);
  }

}

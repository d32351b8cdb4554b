package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

/**
* This rule checks that the extended procedure code exists in the UN table and
* that its first character is compatible with the model of declaration.
*/
public class R_ChkProc extends Rule{
  /**
   * Created lazily by sharedInstance(); the constructor is private, so that method is the only way
   * to obtain it.
   */
  private static R_ChkProc sharedInstance = null;

  private R_ChkProc() {
  }

  /**
   * Returns the shared rule instance.
   */
  public static final R_ChkProc sharedInstance() {
    if ( null == sharedInstance)
      sharedInstance = new R_ChkProc();
    return sharedInstance;
  }

  // KERNEL RULE

  public void apply( KernelEvent e){
    // This rule needs a field event; the field holds an item's extended procedure code.
    DataField d = e.getDataField();
    D_asysad sad = (D_asysad)d.getDocument();
    // get type of procedure
    String typ = sad.ds("IDE").ds("TYP").de("PRC").getString("").trim();
    String extPrc = d.getString("").trim();
    // Clearing the code also clears NAT and marks it as original content, so the clearing does not
    // count as a user change.
    if("".equals(extPrc)){
       DS_Itm itm = (DS_Itm)d.getSubDocument();
       itm.ds("TAR").ds("PRC").de("NAT").setString("");
       itm.ds("TAR").ds("PRC").de("NAT").changeOriginalContent();
       return;
     }
    // The code is non-empty here, so substring(0,1) cannot fail.
    String x = extPrc.substring(0,1);
    // extended procedure code must exist in the CP4 table at the document date
    if (!"".equals(extPrc)) {
      HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier( sad);
      // The PTY.WDE date selects the table entries valid at that date.
      Date wde = (Date)sad.ds("PTY").de("WDE").getContent();
      boolean fd = v.contains("UN_CP4_TAB",wde,"CP4_COD",extPrc);
      if ( !fd )
      {
        String msg = lng( "Extended procedure code inexistent");
        setError( d, msg, d);
        return;
      }
    }
    // compare the type of procedure against the procedure
    if( !typ.equals( x)) {
      setError( getList( new MessageDestination[] {d, sad.ds("IDE").ds("TYP").de("PRC")}),lng( "Extended procedure and model of declaration incompatible"),
                    getList( new MessageDestination[] {d, sad.ds("IDE").ds("TYP").de( "PRC")}));
      }
   }

    private static String lng(String str) {
      return IntlObj.createMessage("un.asybrk",str);
    }
}

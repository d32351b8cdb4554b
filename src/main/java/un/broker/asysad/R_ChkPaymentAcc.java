/*
 * Validates the deferred payment account code on a declaration document, either at document init
 * (no field) or from a field or verify event. It looks the account up through middle event 2028
 * with the account code and a date, and stores the returned account type in a temporary field. It
 * then reads credit or prepayment details through 2029 or 2030 and rejects suspended accounts.
 * Next it checks the PIN or balance (prepayment) or the overdraft limit (credit) through 2031.
 * Finally it compares the account's owner company and declarant with the document. Each failed
 * check sets an error on FIN.ACC and stops the rule.
 */
package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.globalConfig.util.GlobalConfigUtilities;

public class R_ChkPaymentAcc extends Rule {
     /**
      * When the event carries no field, the document is the event source; on DOCUMENT_INIT only
      * init is set and d stays null, otherwise d becomes FIN.ACC, so later steps must not touch d
      * when init is true.
      */
     public void apply(KernelEvent  e) {

       DataField d = e.getDataField();
       // Only an exact "Y" in global config switches prepayment accounts to the PIN comparison;
       // any other value, including absent, uses the balance check instead.
       boolean useSecrBrk = "Y".equals(GlobalConfigUtilities.getProperty("Client.AW.DecStd.SecrBrk"));
       String resPIN = "";      // PIN entered on the document
       boolean init = false;
       D_asysad doc;
       if ( d==null ){
         doc = (D_asysad)e.getSource();
         if ( e.getID() == KernelEventConstants.DOCUMENT_INIT.getID() ){
           // on init only set the flag, the account field is not read
           init = true; 
         } else {
           d = doc.ds("FIN").de( "ACC");
         }

       }else{
         doc = (D_asysad)d.getDocument();
       }
       Date findDate = null;
       // findDate is set only on init with a non-empty AST.SER, taking PST.DAT when present and
       // AST.DAT otherwise; in every other case it stays null and is still sent as AST.DAT to
       // 2028.
       if((e.getID() == KernelEventConstants.DOCUMENT_INIT.getID())&&
        (!("".equals((doc.ds("IDE").ds("AST").de("SER")).getContent()))
          &&(doc.ds("IDE").ds("AST").de("SER")).getContent() != null)){

           if((doc.ds("IDE").ds("PST").de("DAT")).getContent() != null)
               findDate = ( Date) (doc.ds("IDE").ds("PST").de("DAT")).getContent();
               else
               findDate =  (Date) (doc.ds("IDE").ds("AST").de("DAT")).getContent();
       }
       // the field to check could be null in case of init
       if (doc == null ) return;
       // Any other operation name ends the rule without touching the stored type fields.
       if (
           ! ( "Retrieve".equals( doc.getOperationClassName()) ||
               "New".equals(doc.getOperationClassName()) ||
               "Assess from selected standby".equals(doc.getOperationClassName()) ||
               "Assess Registered (direct)".equals( doc.getOperationClassName())
            ) ) return;
       // The init test comes first because d is null on init; a disabled account field clears TY2
       // and skips all checks.
       if ( !init && ! d.isEnabled() ) {
         doc.ds("IDE").ds("PST").ds( "TMP").de( "TY2").tryToSetContent(null);
         return;
       }
       // A blank or whitespace-only account clears the stored type (TY1 original content on init,
       // TY2 otherwise), so no lookup is made.
       if ( doc.ds("FIN" ).de( "ACC").getString("").trim().equals("") ){
         if ( init ) doc.ds("IDE").ds("PST").ds( "TMP").de( "TY1").tryToSetOriginalContent(null);
         else doc.ds("IDE").ds("PST").ds( "TMP").de( "TY2").tryToSetContent(null);
         return;
       }
       // On verify, a zero or empty duty amount (DTY defaults to 0) with an account code present
       // is an error.
       if ( e.getID() == KernelEventConstants.DOCUMENT_VERIFY.getID() ) {
         if ( ! doc.ds( "FIN").de( "ACC").getString("").equals( "")
           && doc.ds("FIN").ds( "AMT").de( "DTY").getDouble( 0.) == 0.d) {
           setError( doc.ds("FIN").de( "ACC"), lng( "Nothing to be paid for this declaration, please remove the account code"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
           return;
         }
       }
       // prepare data for requests
       DataSet source = new DataSet();
       // The request set holds ACC.COD and AST.DAT; it is extended below with the account's
       // validity dates and reused for 2029 or 2030.
       DataSet acc = source.seg("ACC");
       acc.add( "COD");
       source.ds("ACC").de("COD").tryToSetContent( doc.ds("FIN").de( "ACC").getContent());
       source.seg("AST").add( "DAT").tryToSetContent(findDate);

       // get data of standard account
       TransactionEvent te = doc.applyMiddleEvent( 2028, source);

       // A null lookup result ends the rule silently, without an error.
       DataSet result = te.getResult();
       if (result == null) return;

       // Only the value "0" marks the account invalid; any other value, including empty,
       // continues.
       if ( result.de( "VLD").getString("").trim().equals("0") ) { // INVALID ACCOUNT DETAILS
         setError( doc.ds("FIN").de( "ACC"), lng( "Invalid deferred payment reference"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
         return;
       }
       // Owner codes are trimmed; an empty code disables the company or declarant comparison
       // further down.
       DataField begDate = result.ds("normal").ds( "ACC").ds("DAT").de( "BEG");
       DataField endDate = result.ds("normal").ds( "ACC").ds("DAT").de( "END");
       String accCmpCod = result.ds("normal").ds( "ACC").ds("OWN").de( "CMP").getString("").trim();
       String accDecCod = result.ds("normal").ds( "ACC").ds("OWN").de( "DEC").getString("").trim();
       DataSet dat = source.ds( "ACC").seg( "DAT");
       dat.add("BEG");
       dat.add("END");
       source.ds( "ACC").ds("DAT").de( "BEG").copyFrom( begDate);
       source.ds( "ACC").ds("DAT").de( "END").copyFrom( endDate);
       // account type as returned by the lookup
       String accountType = result.de( "TYP").getString("").trim();
       // The type is stored before the credit and prepayment checks, so it stays recorded even
       // when a later check fails.
       if ( init ) doc.ds("IDE").ds("PST").ds( "TMP").de( "TY1").tryToSetOriginalContent(accountType);
       else doc.ds("IDE").ds("PST").ds( "TMP").de( "TY2").tryToSetContent(accountType);

       // Type "C" clears and disables the PIN and uses 2029; every other type, including empty,
       // uses 2030.
       if ( accountType.equals( "C")) {
         // get account details for credit
         doc.ds("FIN").de( "PIN").tryToSetContent( null);
         doc.ds("FIN").de( "PIN").setEnabled( false);
         te = doc.applyMiddleEvent( 2029, source);
       } else {
         te = doc.applyMiddleEvent( 2030, source);
       }

       // If the details call threw or returned no content, suspension, balance and owner checks
       // are all skipped without an error.
       if ( ( te.getException() == null) && ( te.getResult() != null)
         && ( te.getResult().getContent() != null) ) {
         DataSet dest = te.getResult();
         DocumentRead_Item item = (DocumentRead_Item)dest.getContent();
         // Item type 3 marks a suspended account.
         if ( item.getType() == 3) { // Suspended
           setError( doc.ds("FIN").de( "ACC"), lng( "Account is suspended"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
           return;
         }
         if ( accountType.equals( "C")) {
           DataSet credAcc = item.getDataSet();
           // The credit account's AMT is stored in LST.OVD and read back as the maximum overdraft
           // in the credit balance check.
           doc.ds("LST").de( "OVD").tryToSetContent( credAcc.ds("normal").ds( "ACC").de( "AMT").getDouble( 0.d) );
         }
         // Prepayment accounts re-enable the PIN and call 2031 with TYP "2".
         if ( accountType.equals( "P")) {
           // check PIN for Prepayment
           doc.ds("FIN").de( "PIN").setEnabled( true);
           source = new DataSet();
           source.add( "COD");
           source.de( "COD").copyFrom( doc.ds("FIN").de( "ACC"));
           source.add( "TYP");
           source.de( "TYP").tryToSetContent( "2");
           te = doc.applyMiddleEvent( 2031, source);
           if ( !( te.getException() == null) ) {
             setError( doc.ds("FIN").de( "ACC"), lng( "Server exception problem in R_ChkPaymentAcc"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
             return;
           }
           // In this branch result still holds the 2028 lookup, so the stored owner PIN comes from
           // there; an empty stored PIN or a mismatch with the trimmed entered PIN is an error.
           if(useSecrBrk){
           if ( (result.ds("normal").ds( "ACC").ds("OWN").de( "PIN").getContent() == null) ||
             result.ds("normal").ds( "ACC").ds("OWN").de( "PIN").getString("").trim().equals( "") ) {
             setError( doc.ds("FIN").de( "ACC"), lng( "No Valid PIN has been activated for this Account"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
             return;
           }
           resPIN = doc.ds("FIN").de( "PIN").getString("").trim();
           if ( !result.ds("normal").ds( "ACC").ds("OWN").de( "PIN").getString("").trim().equals( resPIN) ) {
             setError( doc.ds("FIN").de( "ACC"), lng( "Invalid prepay account PIN entered"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
             return;
           }
           }else{
           	String docStatus =  doc.getDocumentStatus();
           	
           	// result is replaced by the 2031 reply; any Err_flg other than "0" is used as the
           	// error message text itself.
           	result = te.getResult();
           	if ( !result.de( "Err_flg").getString("").trim().equals( "0") ) {
           		setError( doc.ds("FIN").de( "ACC"), lng( result.de( "Err_flg").getString("").trim()), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
           		return;
           	}
           	// The balance is checked only for a null, Stored or Registered status; for example BAL
           	// 100 and DTY 150 fails, DTY 100 passes.
           	if ( docStatus == null || docStatus.equals("Stored") || docStatus.equals("Registered") ) {
           		double balance = result.de( "BAL").getDouble();   
           		double dty = doc.ds("FIN").ds( "AMT").de( "DTY").getDouble( 0.d);
           		if ( dty > balance) {
           			setError( doc.ds("FIN").de( "ACC"), lng( "Account has insufficient credit"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
           			return;
           		}
           	}                		
           }
         }
         // Credit accounts call 2031 with TYP "1".
         if ( accountType.equals( "C")) {
           // check the credit in credit amount money
           source = new DataSet();
           source.add( "COD");
           source.de( "COD").copyFrom( doc.ds("FIN").de( "ACC"));
           source.add( "TYP");
           source.de( "TYP").tryToSetContent( "1");
           te = doc.applyMiddleEvent( 2031, source);
           if ( !( te.getException() == null) ) {
             setError( doc.ds("FIN").de( "ACC"), lng( "Server exception problem in R_ChkPaymentAcc"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
             return;
           }
       	   String docStatus =  doc.getDocumentStatus();
       	   result = te.getResult();
       	   if ( !result.de( "Err_flg").getString("").trim().equals( "0") ) {
       	     setError( doc.ds("FIN").de( "ACC"), lng( result.de( "Err_flg").getString("").trim()), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
       	     return;
       	   }
       	   if ( docStatus == null || docStatus.equals("Stored") || docStatus.equals("Registered") ) {
       		 double balance = result.de( "BAL").getDouble();   
           	 double dty = doc.ds("FIN").ds( "AMT").de( "DTY").getDouble( 0.d);
           	 double maxOvd = doc.ds("LST").de( "OVD").getDouble( 0.d);
           	 // Fails when the balance after duty goes below minus the overdraft; BAL 200, DTY 500,
           	 // OVD 250 gives -300 < -250 and fails, while OVD 300 gives -300, which passes.
           	 if ( (balance - dty) < (maxOvd*-1) ) {
           		 setError( doc.ds("FIN").de( "ACC"), lng( "Max overdraft exceeded"), KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
           		 return;
           	 }                		
           }
         }
         // check company
         if ( ! accCmpCod.equals( "") ) {
           // flow 1: the consignee must match the account company
           if ( sadUtil.getSADFlow( doc) == D_asysad.IMPORT) 
           { 
              // For import flow, only a non-empty consignee code that differs from the account
              // company fails; both fields are passed as message destinations.
              if( !doc.ds("CMP").ds("CON").de( "COD").getString("").trim().equals( "")
                   && !( doc.ds("CMP").ds( "CON").de( "COD").getString("").trim().equals( accCmpCod)) 
                  )  
              {
               // error company incompatible with account
               MessageDestination cleanCheck = getList( new MessageDestination[] { doc.ds("FIN").de( "ACC"), doc.ds("CMP").ds( "CON").de( "COD") });
               setError( doc.ds("FIN").de( "ACC"), lng( "Account company code incompatible with consignee code"), cleanCheck, KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
               return;
             }
           }
           else 
           if ( ( sadUtil.getSADFlow( doc) == D_asysad.EXPORT) )
           {
              // For export flow the exporter code is compared the same way; other flows skip the
              // company check.
              if(  !doc.ds("CMP").ds("EXP").de( "COD").getString("").trim().equals( "")
              && !( doc.ds("CMP").ds( "EXP").de( "COD").getString("").trim().equals( accCmpCod)) ) {
              // error company incompatible with account
              MessageDestination cleanCheck = getList( new MessageDestination[] { doc.ds("FIN").de( "ACC"), doc.ds("CMP").ds( "EXP").de( "COD") });
              setError( doc.ds("FIN").de( "ACC"), lng( "Account company code incompatible with exporter code"), cleanCheck, KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
             return;
             }
           }
         }
         // check declarant
         if ( ! accDecCod.equals( "") ) {
           
           // An empty declarant code passes; only a differing non-empty one fails.
           if(  !doc.ds("DEC").de( "COD").getString("").trim().equals( "")
           && !( doc.ds("DEC").de( "COD").getString("").trim().equals( accDecCod)) ) {
           // error declarant incompatible with account
           MessageDestination cleanCheck = getList( new MessageDestination[] { doc.ds("FIN").de( "ACC"), doc.ds("DEC").de( "COD") });
           setError( doc.ds("FIN").de( "ACC"), lng( "Account declarant code incompatible with declarant code"), cleanCheck, KernelEventConstants.DOCUMENT_ALWAYS_VERIFY);
           return;
         }
         }
       }
     }
     /**
      * Wraps the text as an internationalised message from the "un.asybrk" bundle.
      */
     private static String lng(String str) {
       return IntlObj.createMessage("un.asybrk",str);
     }

}

/*
 * Runs at DOCUMENT_INIT and first sets the work date WDE to the server date, truncated to the day.
 * It then branches on the operation class. A new document gets a default office from the user's
 * authorized list, CFM false and a zero refund. The three retrieve classes lock the office and
 * customs reference fields, and also lock the same detail fields R_Conform locks when CFM is true.
 * Every other class disables the whole document. In all cases LCK ends as "0", and each initial
 * value is recorded with changeOriginalContent.
 */
package un.broker.inspact;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.broker.sharedUtils.ServerDate;

public class R_Init_Document extends Rule implements C_InspAct {

  public void apply(KernelEvent kernelevent) {
    // The event source is cast to D_InspAct, so the rule only works when registered on that
    // document.
    D_InspAct doc = (D_InspAct)kernelevent.getSource();

    try {
      // ----------------------------
      // Reads the server date and time
      // ----------------------------
      DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
      ServerDate s_date = new ServerDate();
      s_date.initServerDate(doc,kernelevent);
      // If reading, formatting or parsing fails, the empty catch leaves WDE unchanged and
      // initialization continues.
      doc.de(WDE).tryToSetContent(formatter.parse(formatter.format(s_date)));
      doc.de(WDE).changeOriginalContent();
    }
    catch (Exception exc) {}
    
    
    
    
    
    // ------------------------------------------
	// Initialize Customs Office field
    // ------------------------------------------
    if (doc.getOperationClassName().equals(OC_NEW)) {
		String default_CuoClear   = null;
		// The office list comes from the server through the GET_USR_AUTHORIZED_CUOS middle event.
		TransactionEvent te       = doc.applyMiddleEvent(GET_USR_AUTHORIZED_CUOS,new DataSet());
		DataSet result            = te.getResult();
		// If the result is null, the default stays null. If the list is blank, the default is "".
		// Otherwise the default is the first trimmed entry.
		if(result!=null){
			String usrAuthorizedCuos= result.de(USR_AUTHORIZED_CUOS).getString("").trim();
			if(!usrAuthorizedCuos.equals("")) {
			  String[] value = usrAuthorizedCuos.split(CUO_SEPARATOR);
			  // The length check matters: a list of only "," splits into zero elements, leaving
			  // the default null.
			  if(value!=null && value.length>0){
			    default_CuoClear = value[0].trim();
			  }
			} else {
			  default_CuoClear = "";
			} 
		}
		doc.ds(IDE).ds(CUO).de(COD).setString(default_CuoClear);
		doc.ds(IDE).ds(CUO).changeOriginalContent();

      // ---------------------------
      // Initialize doc field
      // ---------------------------
      doc.de(CFM).tryToSetContent(new Boolean(false));
      doc.de(CFM).changeOriginalContent();

      // ---------------------------
      // Initialize SAD fields
      // ---------------------------
      doc.ds(SAD).ds(AMT).de(RFD).tryToSetContent(0.0);
      doc.ds(SAD).ds(AMT).de(RFD).changeOriginalContent();      
    }
    else if (doc.getOperationClassName().equals(OC_RETRIEVE) || doc.getOperationClassName().equals(OC_SYSTEM_RETRIEVE) || doc.getOperationClassName().equals(OC_SELECTIVITY_RETRIEVE)){
      // On retrieval, the office and the customs reference (serial, number, date) cannot be
      // edited.
      doc.ds(IDE).ds(CUO).de(COD).setEnabled(false);
      doc.ds(SAD).ds(REG).de(SER).setEnabled(false);
      doc.ds(SAD).ds(REG).de(NBR).setEnabled(false);
      doc.ds(SAD).ds(REG).de(DAT).setEnabled(false);

      // This disables the same fourteen fields as R_Conform's true branch but keeps their stored
      // values.
      if(doc.de(CFM).getString("false").equals("true")){
	      doc.ds(FRD).ds(FR1).de(COD).setEnabled(false);
	      doc.ds(FRD).ds(FR2).de(COD).setEnabled(false);
	      doc.ds(FRD).ds(FR3).de(COD).setEnabled(false);
	      doc.ds(FRD).ds(FR4).de(COD).setEnabled(false);
	      doc.ds(FRD).ds(FR5).de(COD).setEnabled(false);
	      doc.ds(FRD).ds(FR6).de(COD).setEnabled(false);
	      doc.ds(PEN).de(AMT).setEnabled(false);
	      doc.ds(PEN).de(REF).setEnabled(false);
	      doc.ds(PEN).de(DAT).setEnabled(false);
	      doc.ds(DIS).de(REF).setEnabled(false);
	      doc.ds(DIS).de(DAT).setEnabled(false);
	      doc.ds(CRI).de(CR1).setEnabled(false);
	      doc.ds(CRI).de(CR2).setEnabled(false);
	      doc.ds(CRI).de(CR3).setEnabled(false);
      }
    }
    else{
      doc.setEnabled(false);
      doc.changeOriginalContent();
      doc.donotAskUser(true);
    }

    // This is reached from every branch, including a fully disabled document.
    doc.ds(SAD).de(LCK).setString("0");
    doc.ds(SAD).de(LCK).changeOriginalContent();
  }
}

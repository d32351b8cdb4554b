/*
 * Reapplies the declaration's working mode (by value, by weight or by items, as tested with
 * isVal_Wrk) to the global valuation lines, then to the items. In value or weight mode the
 * invoice, internal freight and deduction lines are opened. External freight, insurance and other
 * charges are opened too, but only for new or retrieved import declarations. The gross weight is
 * open only in weight mode. In items mode the five charge and deduction lines are erased and
 * closed. Each item is then sent two events, and in items mode the items' NMU amounts are totalled
 * back into the global lines.
 */
package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

// ---------------------------------------------------------------------------
public class R_VAL_SetWrk extends Rule {
// ---------------------------------------------------------------------------
    public void apply(KernelEvent e) {
        // get a reference to the field that was changed
        DataField d = e.getDataField();

        // The document comes from the field that changed; the three mode checks below are separate
        // ifs, each acting only when its own mode holds.
        D_asysad sad = (D_asysad) d.getDocument();
        DS_Itm itm = null;
        KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM");
        String str_wrk = sad.vgs_wrk[ sad.ds("VGS").de("WRK").getInt(0) ];

        if (sad.isVal_Wrk(D_asysad.WRK_APT_VAL)) {

            // External freight, insurance and other charges are opened only while the operation
            // class is New or Retrieve and the flow is IMPORT; otherwise their enabled state is
            // left as it was.
            DataSet vgs = sad.ds("VGS");
            // working by value

      		// don't let editing if the operation is an edit. check this this way

   			if( ( sad.getOperationClassName().equals("New") ||
   			      sad.getOperationClassName().equals("Retrieve") ) &&
               ( sadUtil.getSADFlow(sad) == D_asysad.IMPORT ) ){
     	  		vgs.ds("EFR").ds("AMT").de("FCX").setEnabled(true);
      	  		// A global line whose foreign amount is 0 also gets its NMU amount set to 0, so no
      	  		// national amount is left behind without a foreign one.
      	  		if( vgs.ds("EFR").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  	  		vgs.ds("EFR").ds("AMT").de("NMU").setDouble(0);
      	  		}
      	  		vgs.ds("EFR").ds("CUR").de("COD").setEnabled(true);

      	  		vgs.ds("INS").ds("AMT").de("FCX").setEnabled(true);
      	  		if( vgs.ds("INS").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  	  		vgs.ds("INS").ds("AMT").de("NMU").setDouble(0);
      	  		}
      	  		vgs.ds("INS").ds("CUR").de("COD").setEnabled(true);

      	  		vgs.ds("OTC").ds("AMT").de("FCX").setEnabled(true);
      	  		if( vgs.ds("OTC").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  	  		vgs.ds("OTC").ds("AMT").de("NMU").setDouble(0);
      	  		}
      	  		vgs.ds("OTC").ds("CUR").de("COD").setEnabled(true);
			}

            // Invoice, internal freight and deduction are opened in every value-mode case,
            // whatever the operation or flow.
            vgs.ds("INV").ds("AMT").de("FCX").setEnabled(true);
            vgs.ds("INV").ds("CUR").de("COD").setEnabled(true);
            vgs.ds("IFR").ds("AMT").de("FCX").setEnabled(true);

           	if( vgs.ds("IFR").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  		vgs.ds("IFR").ds("AMT").de("NMU").setDouble(0);
      	  	}

            vgs.ds("IFR").ds("CUR").de("COD").setEnabled(true);

            vgs.ds("DED").ds("AMT").de("FCX").setEnabled(true);

            if( vgs.ds("DED").ds("AMT").de("FCX").getDouble(0) == 0 ){
            	vgs.ds("DED").ds("AMT").de("NMU").setDouble(0);
            }
            vgs.ds("DED").ds("CUR").de("COD").setEnabled(true);

            // close weight
            vgs.ds("WGT").de("GRS").setEnabled(false);
            // In value mode the global gross weight is closed and emptied with null rather than 0.
            vgs.ds("WGT").de("GRS").tryToSetContent(null);
            vgs.ds("WGT").de("GRS").changeOriginalContent();
        }
        // Weight mode opens the same lines under the same conditions as value mode; only the gross
        // weight differs, being opened and keeping its content.
        if (sad.isVal_Wrk(D_asysad.WRK_APT_WGT)) {
            // working by weight
            // open all fields
            DataSet vgs = sad.ds("VGS");

     		if( ( sad.getOperationClassName().equals("New") ||
      		      sad.getOperationClassName().equals("Retrieve") ) &&
               ( sadUtil.getSADFlow(sad) == D_asysad.IMPORT ) ){
      	  		vgs.ds("EFR").ds("AMT").de("FCX").setEnabled(true);
      	  		if( vgs.ds("EFR").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  			vgs.ds("EFR").ds("AMT").de("NMU").setDouble(0);
      	  		}
      	  		vgs.ds("EFR").ds("CUR").de("COD").setEnabled(true);

        		vgs.ds("INS").ds("AMT").de("FCX").setEnabled(true);
      	  		if( vgs.ds("INS").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  			vgs.ds("INS").ds("AMT").de("NMU").setDouble(0);
      	  		}
      	  		vgs.ds("INS").ds("CUR").de("COD").setEnabled(true);

      	  		vgs.ds("OTC").ds("AMT").de("FCX").setEnabled(true);
      	  		if( vgs.ds("OTC").ds("AMT").de("FCX").getDouble(0) == 0 ){
      	  	  		vgs.ds("OTC").ds("AMT").de("NMU").setDouble(0);
       	  		}
       	  		vgs.ds("OTC").ds("CUR").de("COD").setEnabled(true);
			}

        	vgs.ds("INV").ds("AMT").de("FCX").setEnabled(true);
            vgs.ds("INV").ds("CUR").de("COD").setEnabled(true);

        	vgs.ds("IFR").ds("AMT").de("FCX").setEnabled(true);
       	  	if( vgs.ds("IFR").ds("AMT").de("FCX").getDouble(0) == 0 ) {
      	  		vgs.ds("IFR").ds("AMT").de("NMU").setDouble(0);
      	  	}

            vgs.ds("IFR").ds("CUR").de("COD").setEnabled(true);

            vgs.ds("DED").ds("AMT").de("FCX").setEnabled(true);

            if( vgs.ds("DED").ds("AMT").de("FCX").getDouble(0) == 0 ){
            	vgs.ds("DED").ds("AMT").de("NMU").setDouble(0);
            }

            vgs.ds("DED").ds("CUR").de("COD").setEnabled(true);
            //open field weight
            vgs.ds("WGT").de("GRS").setEnabled(true);

        }
        // Items mode erases the five charge and deduction lines and closes the weight; the invoice
        // line is left as it is.
        if (sad.isVal_Wrk(D_asysad.WRK_NAP_CPT)) {
            // working on items
            // clear and close the global lines
            DataSet vgs = sad.ds("VGS");

            eraseLine(vgs.ds("EFR"));
            eraseLine(vgs.ds("IFR"));
            eraseLine(vgs.ds("INS"));
            eraseLine(vgs.ds("OTC"));
            eraseLine(vgs.ds("DED"));
            // close weight
            vgs.ds("WGT").de("GRS").setEnabled(false);
            vgs.ds("WGT").de("GRS").tryToSetContent(null);
            vgs.ds("WGT").de("GRS").changeOriginalContent();
        }
        // now that we have reformatted the document correctly,
        // trigger updating of alpha on item level
        double invAmt = 0;
        // Running NMU totals, filled only in items mode.
        double efrAmt=0, ifrAmt=0, insAmt=0, otcAmt=0, dedAmt=0;
        // The item events are fired only after the global lines have been set for the new mode;
        // items run from 1 to countDocuments().
        for (int i = 1; i <= itm_sds.countDocuments(); i++) {
            itm = (DS_Itm) itm_sds.getDocument(i);
            // reset ALP of items
            itm.fire(new KernelEvent(itm, 5039));
            itm.fire(new KernelEvent(itm, 5042));

            // sum the NMU amounts of the items
            if( sad.isVal_Wrk(D_asysad.WRK_NAP_CPT) ){
            	// Each item's NMU amount is read after that item's two events have fired; e.g. two
            	// items with external freight NMU 10 and 15 give efrAmt 25.
            	efrAmt+=itm.ds("VIT").ds("EFR").ds("AMT").de("NMU").getDouble(0);
            	ifrAmt+=itm.ds("VIT").ds("IFR").ds("AMT").de("NMU").getDouble(0);
            	insAmt+=itm.ds("VIT").ds("INS").ds("AMT").de("NMU").getDouble(0);
            	otcAmt+=itm.ds("VIT").ds("OTC").ds("AMT").de("NMU").getDouble(0);
            	dedAmt+=itm.ds("VIT").ds("DED").ds("AMT").de("NMU").getDouble(0);
            }
        }
        if( sad.isVal_Wrk(D_asysad.WRK_NAP_CPT) ){
        //Update VGS from the values of the items
            DataSet vgs = sad.ds("VGS");
     		  // The totals replace the global NMU amounts that eraseLine zeroed earlier in this
     		  // call; e.g. insAmt 40 makes the VGS insurance NMU 40.
     		  vgs.ds("EFR").ds("AMT").de("NMU").setDouble(efrAmt);
            vgs.ds("EFR").ds("AMT").de("NMU").changeOriginalContent();
      		vgs.ds("IFR").ds("AMT").de("NMU").setDouble(ifrAmt);
            vgs.ds("IFR").ds("AMT").de("NMU").changeOriginalContent();
      		vgs.ds("INS").ds("AMT").de("NMU").setDouble(insAmt);
            vgs.ds("INS").ds("AMT").de("NMU").changeOriginalContent();
      		vgs.ds("OTC").ds("AMT").de("NMU").setDouble(otcAmt);
            vgs.ds("OTC").ds("AMT").de("NMU").changeOriginalContent();
      		vgs.ds("DED").ds("AMT").de("NMU").setDouble(dedAmt);
            vgs.ds("DED").ds("AMT").de("NMU").changeOriginalContent();
       }
    }
// ---------------------------------------------------------------------------
    void eraseLine(DataSet line) {
        // Resets a whole global line: the line is closed, and its currency code, exchange rate and
        // both amounts are blanked or zeroed, each committed on its own.
        line.setEnabled(false);
        line.ds("CUR").de("COD").setString("");
        line.ds("CUR").de("COD").changeOriginalContent();
        line.ds("CUR").de("RAT").setDouble(0);
        line.ds("CUR").de("RAT").changeOriginalContent();
        line.ds("AMT").de("FCX").setDouble(0);
        line.ds("AMT").de("FCX").changeOriginalContent();
        line.ds("AMT").de("NMU").setDouble(0);
        line.ds("AMT").de("NMU").changeOriginalContent();
    }
}

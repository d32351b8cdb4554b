/*
 * Recomputes every tax of a declaration in one call to verifyDOM. It first saves and clears the
 * existing global and item taxes. It then runs the item taxation engine item by item and the
 * global taxation engine once, and rebuilds the financial totals, the guaranteed amounts and the
 * AST.ITX summary from the new tax lines. Each line's MOP code decides which totals it joins: "1"
 * goes to amounts to pay and "0" to guaranteed amounts. The location string picks client behaviour
 * (progress bar, date taken through the document) or server behaviour (JVM clock, "M" taxes kept
 * when clearing). The sad field is replaced by each engine's returned document, so every later
 * step reads that data set.
 */
package un.broker.asysad;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.HTVerifier;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.SharedDataVerifier;

import un.adtcommons.visual.ClientProgressBarFactory;
import un.adtcommons.visual.ProgressBar;
import un.asytax.taxation.ApplyGlobalTaxation;
import un.asytax.taxation.ApplyItemTaxation;
import un.broker.sharedUtils.ServerDate;
import un.kernel.util.RuleSyntaxClasses;

/**
 * Ruler to do the taxation
 */
public class R_DoTaxation extends SharedDataVerifier implements RuleSyntaxClasses {

   //~ Instance fields ---------------------------------------------------------

   private ProgressBar progressPopup;
   /**
    * Declaration being taxed; set by the first constructor, overwritten at the start of verifyDOM
    * and then replaced by the document each taxation engine returns.
    */
   private DataSet     sad;
   /**
    * Must not be null, since verifyDOM calls location.equals first. Progress updates test for
    * "Client" and the clear methods test for "Server", so any other value clears like the client
    * but shows no progress.
    */
   private String      location;

   /**
    * Handed unchanged to every SAD_TaxationParserInterface built in verifyDOM; stays null unless
    * the binder constructor is used.
    */
   private Object serverBinder = null;
   /**
    * Holds the function count of the last item processed; the global phase uses a local variable
    * of the same name that shadows this field.
    */
   private int    nbrAskTaxFunc = 0;

   //~ Constructors ------------------------------------------------------------

   public R_DoTaxation(D_asysad sad, String location, ProgressBar progressPopup) {
      this.sad           = sad;
      this.location      = location;
      this.progressPopup = progressPopup;
   }

   /**
    * Leaves sad and progressPopup null; sad is assigned in verifyDOM, and with location "Client"
    * the progress calls receive the null popup.
    */
   public R_DoTaxation(String location) {
      this.location = location;
   }

   public R_DoTaxation(Object serverBinder, String location) {
      this.location     = location;
      this.serverBinder = serverBinder;
   }

   //~ Methods -----------------------------------------------------------------

   public void verifyDOM(DataSet dataSet) {
      System.out.println("location is: " + location);

      //PB_display initialization
      if (location.equals("Client")) {
         // Switches the bar to determinate mode with a painted percentage; later steps move it to
         // 5 after the date, up to 40 through the items, 40 to 70 through the item totals, then
         // 55, and 100 at the end.
         ClientProgressBarFactory.getProgressBar(progressPopup)
                                 .setIndeterminate(false);
         ClientProgressBarFactory.getProgressBar(progressPopup)
                                 .setStringPainted(true);
         ClientProgressBarFactory.setValue(0, progressPopup);
         ClientProgressBarFactory.setLabel(lng("Calculating taxes"), progressPopup);
      }

      // A null data set returns before any change to the declaration; on the client the bar is
      // left shown at 0.
      if (dataSet == null) {
         return;
      }
      // The rule may be attached to the declaration itself or to a child one level below it;
      // otherwise the given data set is taxed as it is.
      if (dataSet instanceof D_asysad) {
         sad = (D_asysad)dataSet;
      } else if (dataSet.getParent() instanceof D_asysad) {
         sad = (D_asysad)dataSet.getParent();
      } else {
         sad = dataSet;
      }

      // Create symbol table
      Hashtable symtab = new Hashtable();

      // transfer global taxes to gtx_temp_sds and clear 'taxation' fields
      saveGlobalTaxes(sad);
      // saveGlobalTaxes must run first, because this call blanks the GLT rows it copies from. It
      // also empties FIN.AMT.DTY, FIN.AMT.FEE and FIN.GTY.AMT and deletes every REL document.
      clearGlobalTaxes(sad);

      // get the current date
      ServerDate cur_date = new ServerDate();

      // On the client the date is initialised from the document through ServerDate; on the server
      // the current JVM time is used.
      if (location.equals("Client")) {
         cur_date.initServerDate((Document)sad, null);
      } else {
         cur_date.setTime(new java.util.Date().getTime());
      }
      if (location.equals("Client")) {
         ClientProgressBarFactory.setValue(5, progressPopup);
      }
      // Apply item taxation to every items
      ApplyItemTaxation itemTaxation = new ApplyItemTaxation(sad, location);
      // The same verifier loads the item configuration rules once here and is then passed to every
      // per-item processTaxation call.
      HTVerifier        commonVerifier = getHTVerifier();

      itemTaxation.getItemConfigRules(commonVerifier);

      // Counts the non-empty ITM documents, while the loop below visits positions 1 to tmpMax; for
      // example documents [filled, filled, empty] give tmpMax 2, and positions 1 and 2 are taxed.
      int tmpMax = 0; // Get real number of items
      for (int i=1;i<=((KNumberedSubDataSet)sad.ds("ITM")).countDocuments();i++) {
         if ( ((KNumberedSubDataSet)sad.ds("ITM")).getDocument(i).isEmpty() == false ) {
            tmpMax++;
         }
      }
      System.out.println("itm count " + tmpMax);

      for (int j = 1; j <= tmpMax; j++) {
         System.out.println("J " + j);
         if (location.equals("Client")) {
            // Item phase covers 0 to 40 percent using integer division; with tmpMax 4, j=1 gives
            // 10 and j=4 gives 40. tmpMax is at least 1 inside the loop.
            ClientProgressBarFactory.setValue(j * 40 / tmpMax, progressPopup);
         }
         DS_Itm   itm = (DS_Itm)((KNumberedSubDataSet)sad.ds("ITM")).at(j);
         // Per-item order matters: the old tax lines (res1) and attached documents (res2) are
         // copied out before being cleared, so the parser interface can see the previous values
         // while the item is recomputed into the cleared lines.
         DataSet  res1 = saveItemTaxes(itm);

         clearItemTaxes(itm);

         DataSet                      res2    = saveAttachedDocuments(itm);
         
         clearAttachedDocuments(itm);
         
         KNumberedSubDataSet          itm_tax_sds = (KNumberedSubDataSet)itm.ds(
                                                   "TAX").ds("LIN");

         SAD_TaxationParserInterface sadInterface = new SAD_TaxationParserInterface(null, sad,
                                                                                    itm, 0,
                                                                                    res1,
                                                                                    res2,
                                                                                    cur_date,
                                                                                    getHTVerifier(),
                                                                                                          location,
                                                                                                          serverBinder, symtab);

         itemTaxation.processTaxation(itm, sadInterface, commonVerifier);

         

         // The returned document replaces sad, so the next item and every later total read from
         // the engine's result.
         sad = (DataSet)itemTaxation.returnDocument();
         int nbrAskTaxFuncCur = 0;
         int nbrAskTax = 0;
         // On both locations the count is the current item's, as the ask count is.
         nbrAskTaxFunc = sadInterface.getNbrAskTaxFunc();
         nbrAskTax = sadInterface.getItmAskTaxNumber();
         System.out.println("nbrAskTaxFunc: "+ nbrAskTaxFunc);
         System.out.println("nbrAskTax: "+ nbrAskTax);
         
         // The item check runs once per item; a shortfall (ask count greater) is only reported on
         // the last item and only when the interface does not allow more.
         if ((nbrAskTax != nbrAskTaxFunc) && (nbrAskTax < nbrAskTaxFunc || ((nbrAskTax > nbrAskTaxFunc) && !sadInterface.isOk_more() && tmpMax==j))) { 
            // An item with fewer ask taxes than functions, for example 1 against 2, raises this
            // error at once on any item. An item with more, for example 3 against 2, raises it
            // only under the conditions given above.
            setError(sad.ds("FIN").ds("AMT").de("FEE"), lng("Manual item tax(es) required"+" , "+"please verify the declaration"));
         }  
        
      }

      if (location.equals("Client")) {
         ClientProgressBarFactory.setValue(40, progressPopup);
      }

      // update invoice amount
      BigDecimal finAmtDty = new BigDecimal("0");

      // Covers every ITM document, empty ones included, and sums their MOP 1 lines; for example
      // items at 100 and 50 give 150. AST.TOT keeps this item-only sum, while DTY later has the
      // global MOP 1 total added.
      for (int i = 1;
              i <= ((KNumberedSubDataSet)sad.ds("ITM")).countDocuments();
              i++) {
         DS_Itm itm = (DS_Itm)((KNumberedSubDataSet)sad.ds("ITM")).at(i);

         finAmtDty = finAmtDty.add(calculateNonGuaranteedItemTaxTotal(itm));
      }
      sad.ds("FIN").ds("AMT").de("DTY").tryToSetContent(finAmtDty.doubleValue());
      // update res_sds total
      sad.ds("AST").de("TOT").tryToSetContent(finAmtDty.doubleValue());

      // create variables
      SAD_TaxationParserInterface sadInterfaceGlobal = new SAD_TaxationParserInterface(null, sad,
                                                                                       null, 0,
                                                                                       cur_date,
                                                                                       getHTVerifier(),
                                                                                                     location, serverBinder, symtab);

      // Apply global taxation
      ApplyGlobalTaxation globalTaxation = new ApplyGlobalTaxation(sad,
                                                                   sadInterfaceGlobal,
                                                                                           location);

      // Unlike the item interfaces, the global interface has no item and no saved tax or document
      // sets.
      globalTaxation.processTaxation(commonVerifier);

      // The global engine's returned document replaces sad again before the totals are rebuilt.
      sad = (DataSet)globalTaxation.returnDocument();
       // Unlike the item check, the global check reports more ask taxes than functions without any
       // last-item condition, whenever isOk_more is false.
       int nbrAskTaxFunc = 0;
       int nbrAskTax = 0;
       nbrAskTaxFunc = sadInterfaceGlobal.getNbrAskTaxFunc();
       nbrAskTax = sadInterfaceGlobal.getGloAskTaxNumber();
       System.out.println("GLobal nbrAskTaxFunc: "+ nbrAskTaxFunc);
       System.out.println("GLobal nbrAskTax: "+ nbrAskTax);

       // For example 2 ask taxes against 1 function with isOk_more false sets the error; 1 against
       // 2 sets it regardless of isOk_more.
       if ((nbrAskTax != nbrAskTaxFunc) && (nbrAskTax < nbrAskTaxFunc ||  ((nbrAskTax > nbrAskTaxFunc) && !sadInterfaceGlobal.isOk_more()))) { 
          setError(sad.ds("FIN").ds("AMT").de("FEE"), lng("Manual global tax(es) required"+" , "+"please verify the declaration"));
       }  
       

      // update total global tax amount
      BigDecimal nonGtdGloTaxTotal = calculateNonGuaranteedGlobalTaxTotal(sad);

      // FEE holds global lines with MOP "1" or "*"; for example a 10 line with MOP 1 and a 5 line
      // with MOP * give 15.
      sad.ds("FIN").ds("AMT").de("FEE").tryToSetContent(nonGtdGloTaxTotal.doubleValue());
      // Computed now from the recomputed GLT rows and kept for FIN.GTY.AMT further down.
      BigDecimal gtdGloTaxTotal = calculateGuaranteedGlobalTaxTotal(sad);

      // update item taxes total amount
      for (int i = 1; i <= tmpMax; i++) {         
         if (location.equals("Client")&&tmpMax!=0) {
            // Second phase spans 40 to 70 percent; with tmpMax 2 it shows 55 and then 70.
            ClientProgressBarFactory.setValue(40 + i * 30 / tmpMax,
                                              progressPopup);
         }

         int nbrMop0 = 0;
         int nbrMop1 = 0;
         int nbrMop2 = 0;
         int nbrMop3 = 0;
         DS_Itm      itm = (DS_Itm)((KNumberedSubDataSet)sad.ds("ITM")).at(i);
         KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

         // Counts the item's lines per MOP code after trimming; codes other than 0 to 3 are not
         // counted.
         for (int j = 1; j <= itm_tax_sds.countDocuments(); j++) {
            DS_Tax tax = (DS_Tax)itm_tax_sds.at(j);

            if (tax.de("MOP").getString("").trim().equals("0")) {
               nbrMop0++;
            } else if (tax.de("MOP").getString("").trim().equals("1")) {
               nbrMop1++;
            } else if (tax.de("MOP").getString("").trim().equals("2")) {
               nbrMop2++;
            } else if (tax.de("MOP").getString("").trim().equals("3")) {
               nbrMop3++;
            }
         }
         // Item MOP takes priority 1, then 0, 2, 3. Lines with MOP 0 and 1 give "1"; no lines, or
         // no line with a code from 0 to 3, give an empty MOP.
         if (itm_tax_sds.countDocuments() == 0) {
            itm.ds("TAX").de("MOP").tryToSetContent("");
         } else if (nbrMop1 > 0) {
            itm.ds("TAX").de("MOP").tryToSetContent("1");
         } else if (nbrMop0 > 0) {
            itm.ds("TAX").de("MOP").tryToSetContent("0");
         } else if (nbrMop2 > 0) {
            itm.ds("TAX").de("MOP").tryToSetContent("2");
         } else if (nbrMop3 > 0) {
            itm.ds("TAX").de("MOP").tryToSetContent("3");
         } else {
            itm.ds("TAX").de("MOP").tryToSetContent("");
         }

         BigDecimal itmTaxTotal = calculateItemTaxTotal(itm);

         itm.ds("TAX").de("AMT").tryToSetContent(itmTaxTotal.doubleValue());
      }

      // update +/- amount to pay
      finAmtDty = finAmtDty.add(nonGtdGloTaxTotal);
      // Update invoice revenue
      sad.ds("FIN").ds("AMT").de("DTY").tryToSetContent(finAmtDty.doubleValue());

      // update guaranteed amount (item and global taxes with MOP 0)
      BigDecimal finGtyAmt = new BigDecimal("0");

      // Runs over all ITM documents, not only the first tmpMax, storing each item's MOP 0 sum in
      // TAX.GTY; for example MOP 0 lines of 30 and 10 give 40.
      for (int i = 1;
           i <= ((KNumberedSubDataSet)sad.ds("ITM")).countDocuments(); i++) {
         DS_Itm itm = (DS_Itm)((KNumberedSubDataSet)sad.ds("ITM")).at(i);
         BigDecimal itmGtyTotal = calculateGuaranteedItemTaxTotal(itm);

         itm.ds("TAX").de("GTY").tryToSetContent(itmGtyTotal.doubleValue());
         finGtyAmt = finGtyAmt.add(itmGtyTotal);
      }
      // The guaranteed amount is the sum of the items' guaranteed totals TAX.GTY (their MOP 0
      // lines) plus MOP 0 global taxes.
      finGtyAmt = finGtyAmt.add(gtdGloTaxTotal);
      // For example item guarantees of 40 and 20 plus MOP 0 global taxes of 5 give 65.
      sad.ds("FIN").ds("GTY").de("AMT").tryToSetContent(finGtyAmt.doubleValue());

      // Both are reused as cursors across the summary loops below.
      DS_AstTax tax2  = null;
      DS_AstTax tax3 = null;
      // update res_itx_sds
		KNumberedSubDataSet res_itx_sds = (KNumberedSubDataSet)sad.ds("AST").ds("ITX");

		  // Blanks every AST.ITX row before rebuilding, so codes from a previous run are not
		  // merged into the new summary.
		  for(int j=1;j<=res_itx_sds.countDocuments();j++) {
        DS_AstTax tax =  (DS_AstTax)res_itx_sds.at(j);
      
        tax.de("COD").tryToSetContent(null);
			tax.de("DSC").tryToSetContent(null);
			tax.de("AMT").tryToSetContent(null);
			tax.de("MOP").tryToSetContent(null);
      }
	
      if (location.equals("Client")) {
         ClientProgressBarFactory.setValue(55, progressPopup);
      }
      // Builds AST.ITX with one row per distinct code of item lines with MOP 1, summed across
      // items; for example code A at 10 on item 1 and 5 on item 2 gives row A at 15.
      for(int i=1;i<=((KNumberedSubDataSet)sad.ds("ITM")).countDocuments();i++) {
      	if (location.equals("Client")&&tmpMax!=0) {
        	   ClientProgressBarFactory.setValue(i*80/tmpMax, progressPopup); 
      	}      
      	DS_Itm  itm           = (DS_Itm)((KNumberedSubDataSet)sad.ds("ITM")).at(i);
      	KNumberedSubDataSet res_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");
      	for(int j=1;j<=res_tax_sds.countDocuments();j++) {       		
            DS_Tax res_tax           = (DS_Tax)res_tax_sds.getDocument(j);
					// Lines with an empty code are left out of the summary.
					if(!"".equals(res_tax.de("COD").getString(""))) {
                      	
                  if (res_itx_sds.countDocuments()>0) {
							
							boolean found = false;
							for(int k=1;k<=res_itx_sds.countDocuments();k++) {
      						// get taxes
      						tax2 =  (DS_AstTax)res_itx_sds.at(k);

				        // Codes are compared trimmed, but the MOP must be exactly "1" without
				        // trimming.
				        if (tax2.de("COD").getString("").trim().equals(res_tax.de("COD").getString("").trim()) && res_tax.de("MOP").getString("").equals("1")) {

									// Summed as BigDecimal, then stored as double; text that is
									// not a number makes the BigDecimal constructor throw
									// NumberFormatException.
									BigDecimal lineAmt =  new BigDecimal(res_tax.de("AMT").getString("0").trim());
									BigDecimal itxAmt =  new BigDecimal(tax2.de("AMT").getString("0").trim());
									BigDecimal val = lineAmt.add(itxAmt);
									tax2.de("AMT").tryToSetContent(val.doubleValue());
									tax2.de("MOP").tryToSetContent(res_tax.de("MOP").getString(""));
									found = true;

								}
							}
			      	// With no matching row, the line takes the first of rows 1 to 8 whose code is
			      	// empty. Because all rows were blanked above, the first new code lands in row
			      	// 1. A ninth distinct code finds no empty row and is not summarized.
			      	if (!found) { 
				      	for(int l=1;l<=8;l++) {
                     
		        			// get a tax for next potential value
						  		tax3 = (DS_AstTax)res_itx_sds.at(l);
					  			if ("".equals(tax3.de("COD").getString("").trim()) && res_tax.de("MOP").getString("").equals("1")) {
                            
					  				tax3.de("COD").setString(res_tax.de("COD").getString(""));                         
					  				Double lineAmt = new Double(res_tax.de("AMT").getString("0").trim());
					  				tax3.de("AMT").tryToSetContent(lineAmt.doubleValue());
					  				tax3.de("MOP").tryToSetContent(res_tax.de("MOP").getString(""));                                 
					  				break;
				  				}
				  			}
				  		}
			  		// first time
				   } else {
				   	//res_itx_sds.countDocuments<=0
				   	if (res_tax.de("MOP").getString("").equals("1")) {
                      
							// When the row list reports no documents, a MOP 1 line is written
							// through at(1), and lines with other MOP codes are ignored.
							tax2 = (DS_AstTax)res_itx_sds.at(1);
                      tax2.de("COD").setString(res_tax.de("COD").getString(""));
                      Double lineAmt = new Double(res_tax.de("AMT").getString("0").trim());
                      tax2.de("AMT").tryToSetContent(lineAmt.doubleValue());
                      tax2.de("MOP").tryToSetContent(res_tax.de("MOP").getString(""));                     
                  } else {
                     //only MOP=1 ds RES
                  }
               }		  				                  
            }
         }       
      }
      if (location.equals("Client")){
         ClientProgressBarFactory.setValue(100, progressPopup);
      }
		//delete tax
		if (sad.ds("TAX").de("DEL") != null && sad.ds("TAX").de("DEL").getString("").trim().equals("true")) {
         // When TAX.DEL reads "true", the amounts just computed are zeroed and the flag is reset
         // to false, so the next run computes normally.
         delAllTax(sad);
			sad.ds("TAX").de("DEL").tryToSetContent(false);
		}

     if (location.equals("Client")){
        // Only the client hides the bar; an early return on a null data set skips this step.
        ClientProgressBarFactory.hideProgressBar(progressPopup);
     }
   
   }

   /**
    * Sums AMT of item lines whose trimmed MOP is "0"; "0" is passed as the default for AMT, and
    * the result feeds TAX.GTY and FIN.GTY.AMT.
    */
   private BigDecimal calculateGuaranteedItemTaxTotal(DS_Itm itm) {
      BigDecimal total = new BigDecimal("0");
      KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

      for (int i = 1; i <= itm_tax_sds.countDocuments(); i++) {
         DS_Tax tax = (DS_Tax)itm_tax_sds.at(i);

         if (tax.de("MOP").getString("").trim().equals("0")) {
            total = total.add(new BigDecimal(
                                      tax.de("AMT").getString("0").trim()));
         }
      }

      return total;
   }

   /**
    * MOP "1" counterpart of the guaranteed sum; it feeds the first FIN.AMT.DTY and AST.TOT values.
    */
   private BigDecimal calculateNonGuaranteedItemTaxTotal(DS_Itm itm) {
      BigDecimal total = new BigDecimal("0");
      KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

      for (int i = 1; i <= itm_tax_sds.countDocuments(); i++) {
         DS_Tax tax = (DS_Tax)itm_tax_sds.at(i);

         if (tax.de("MOP").getString("").trim().equals("1")) {
            total = total.add(new BigDecimal(
                                      tax.de("AMT").getString("0").trim()));
         }
      }

      return total;
   }

   /**
    * Relies on TAX.MOP already being set; if it is empty, only lines with an empty trimmed MOP are
    * summed.
    */
   private BigDecimal calculateItemTaxTotal(DS_Itm itm) {
      BigDecimal total = new BigDecimal("0");
      String     itmMop = itm.ds("TAX").de("MOP").getString("").trim();
      KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

      for (int i = 1; i <= itm_tax_sds.countDocuments(); i++) {
         DS_Tax tax = (DS_Tax)itm_tax_sds.at(i);

         if (tax.de("MOP").getString("").trim().equals(itmMop)) {
            total = total.add(new BigDecimal(
                                      tax.de("AMT").getString("0").trim()));
         }
      }

      return total;
   }

   /**
    * Sums GLT rows whose MOP is "1" or "*"; the result becomes FIN.AMT.FEE and is added to
    * FIN.AMT.DTY.
    */
   private BigDecimal calculateNonGuaranteedGlobalTaxTotal(DataSet sad) {
      BigDecimal total = new BigDecimal("0");
      KNumberedSubDataSet glo_tax_sds = (KNumberedSubDataSet)sad.ds("GTX").ds("GLT");

      for (int i = 1; i <= glo_tax_sds.countDocuments(); i++) {
         DS_Gtx tax = (DS_Gtx)glo_tax_sds.at(i);

         if (tax.de("MOP").getString("").trim().equals("1") || tax.de("MOP").getString("").trim().equals("*")) {            // *=tous
            total = total.add(new BigDecimal(
                                      tax.de("AMT").getString("0").trim()));
         }
      }

      return total;
   }

   /**
    * Sums GLT rows with MOP "0"; verifyDOM adds the result to the items' guaranteed totals.
    */
   private BigDecimal calculateGuaranteedGlobalTaxTotal(DataSet sad) {
      BigDecimal total = new BigDecimal("0");
      KNumberedSubDataSet glo_tax_sds = (KNumberedSubDataSet)sad.ds("GTX").ds("GLT");

      for (int i = 1; i <= glo_tax_sds.countDocuments(); i++) {
         DS_Gtx tax = (DS_Gtx)glo_tax_sds.at(i);

         if (tax.de("MOP").getString("").trim().equals("0")) {
            total = total.add(new BigDecimal(
                                      tax.de("AMT").getString("0").trim()));
         }
      }

      return total;
   }

   /**
    * Clears the item's tax lines (manual "M" taxes are kept on the server)
    * and the item's temporary ask taxes.
    * @param itm
    */
   private void clearItemTaxes(DS_Itm itm) {
      KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

      for (int j = 1; j <= itm_tax_sds.countDocuments(); j++) {
         DS_Tax tax = (DS_Tax)itm_tax_sds.at(j);
         
         // Any location other than "Server" blanks every line; on "Server" lines with TYP "M" keep
         // all their fields.
         if (!location.equals("Server")) {
            tax.de("COD").tryToSetContent(null);
            tax.de("BSE").tryToSetContent(null);
            tax.de("RAT").tryToSetContent(null);
            tax.de("AMT").tryToSetContent(null);
            tax.de("MOP").tryToSetContent(null);
            tax.de("TYP").tryToSetContent(null);
         } else if (!"M".equals(tax.de("TYP").getContent())) { // don't clear from M if on Server
            tax.de("COD").tryToSetContent(null);
            tax.de("BSE").tryToSetContent(null);
            tax.de("RAT").tryToSetContent(null);
            tax.de("AMT").tryToSetContent(null);
            tax.de("MOP").tryToSetContent(null);
            tax.de("TYP").tryToSetContent(null);            
         }
      }
      // The item total and every TMP.ASK row are cleared whatever the location.
      itm.ds("TAX").de("AMT").tryToSetContent(null);
      KNumberedSubDataSet itm_tax_sds2 = (KNumberedSubDataSet)itm.ds("TMP").ds("ASK");

      for (int j = 1; j <= itm_tax_sds2.countDocuments(); j++) {
         DS_Tax tax2 = (DS_Tax)itm_tax_sds2.at(j);

         tax2.de("COD").tryToSetContent(null);
         tax2.de("BSE").tryToSetContent(null);
         tax2.de("RAT").tryToSetContent(null);
         tax2.de("AMT").tryToSetContent(null);
         tax2.de("MOP").tryToSetContent(null);
         tax2.de("TYP").tryToSetContent(null);
      }
   }

   /**
    * Removes only documents with RUL "1"; other attached documents stay for the taxation engine.
    */
   private void clearAttachedDocuments(DS_Itm itm) {

      KNumberedSubDataSet att_sds = (KNumberedSubDataSet)itm.ds("ATD").ds("DOC");

      // remove the attached documents flagged with RUL = 1
      for (int j = att_sds.countDocuments(); j >= 1; j--) {
         DS_Att att = (DS_Att)att_sds.at(j);
         if (att.de("RUL").getString("").trim().equals("1")){
            att_sds.deleteDocument(j);            
         }
      }
   }

   private void clearGlobalTaxes(DataSet sad) {
      // clear sad->glo->glt (manual "M" taxes are kept on the server),
      // the financial amounts and the related documents
      KNumberedSubDataSet glo_tax_sds = (KNumberedSubDataSet)sad.ds("GTX").ds("GLT");

      for (int i = 1; i <= glo_tax_sds.countDocuments(); i++) {
         DS_Gtx tax = (DS_Gtx)glo_tax_sds.at(i);
         
         if (!location.equals("Server")) {
            tax.de("COD").tryToSetContent(null);
            tax.de("DSC").tryToSetContent(null);
            tax.de("BSE").tryToSetContent(null);
            tax.de("RAT").tryToSetContent(null);
            tax.de("AMT").tryToSetContent(null);
            tax.de("MOP").tryToSetContent(null);
            tax.de("TYP").tryToSetContent(null);

         } else if (!"M".equals(tax.de("TYP").getContent())) { // don't clear from M if on Server
            tax.de("COD").tryToSetContent(null);
            tax.de("DSC").tryToSetContent(null);
            tax.de("BSE").tryToSetContent(null);
            tax.de("RAT").tryToSetContent(null);
            tax.de("AMT").tryToSetContent(null);
            tax.de("MOP").tryToSetContent(null);
            tax.de("TYP").tryToSetContent(null);            
         }
      }
      sad.ds("FIN").ds("AMT").de("DTY").tryToSetContent(null);      
      sad.ds("FIN").ds("AMT").de("FEE").tryToSetContent(null);
      sad.ds("FIN").ds("GTY").de("AMT").tryToSetContent(null);

      // Deletes position 1 as many times as there were documents, because each deletion moves the
      // rest up by one.
      KNumberedSubDataSet rel_sds = (KNumberedSubDataSet)sad.ds("REL");
      int nbOfRelDocs = rel_sds.countDocuments();
      for (int i = 0; i < nbOfRelDocs; i++)
          rel_sds.deleteDocument(1);
   }

   private void saveGlobalTaxes(DataSet sad) {

      // Copy sad->glo->glt taxes with MOP 1 to sad->gtx_temp->glt
      KNumberedSubDataSet tmp_glo_tax_sds = (KNumberedSubDataSet)sad.ds(
                                                    "TMP").ds("GTX").ds("GLT");
      KNumberedSubDataSet glo_tax_sds = (KNumberedSubDataSet) sad.ds("GTX").ds("GLT"); 

      // empty the temporary list first
      int nbOfTmpDocs = tmp_glo_tax_sds.countDocuments();
      // Empties the list by repeatedly deleting position 1, so this call's copies are not added
      // after earlier ones.
      for (int i=0; i<nbOfTmpDocs; i++)
         tmp_glo_tax_sds.deleteDocument(1);
       
      
      final int nbOfDocs = glo_tax_sds.countDocuments();
      for (int j = 0; j < nbOfDocs; j++) { 
         // Reads each row through its "normal" sub data set and keeps only rows whose untrimmed
         // MOP is exactly "1"; a fresh DS_Gtx is made for every row.
         DataSet glo_tax = glo_tax_sds.at(j+1).ds("normal");
         DS_Gtx tmp_glo_tax = new DS_Gtx();

         if ((glo_tax.de("MOP").getString("").equals("1"))) {
            tmp_glo_tax.de("COD").tryToSetContent(glo_tax.de("COD").getContent());
            tmp_glo_tax.de("DSC").tryToSetContent(glo_tax.de("DSC").getContent());
            tmp_glo_tax.de("BSE").tryToSetContent(glo_tax.de("BSE").getContent());
            tmp_glo_tax.de("RAT").tryToSetContent(glo_tax.de("RAT").getContent());
            tmp_glo_tax.de("AMT").tryToSetContent(glo_tax.de("AMT").getContent());
            tmp_glo_tax.de("MOP").tryToSetContent(glo_tax.de("MOP").getContent());
            tmp_glo_tax.de("TYP").tryToSetContent(glo_tax.de("TYP").getContent());
            tmp_glo_tax_sds.addDocument(tmp_glo_tax);
         }
      }
   }

   /**
    * Returns a new data set whose ATD list copies the item's ATD.DOC documents; verifyDOM passes
    * it to the parser interface as res2 before clearAttachedDocuments runs.
    */
   private DataSet saveAttachedDocuments(DS_Itm itm) {
      // create the result data set
      DataSet result = new DataSet();

      result.numberedItm("ATD", new DS_Att());

      KNumberedSubDataSet tmp_att_sds = (KNumberedSubDataSet)result.ds("ATD");
      KNumberedSubDataSet  att_sds = (KNumberedSubDataSet) itm.ds("ATD").ds("DOC");

      // Empties the new list by deleting position 1 repeatedly, so copyFrom starts from an empty
      // list.
      int nbrTmpAttDocs = tmp_att_sds.countDocuments();
      
      for (int j = 1; j <= nbrTmpAttDocs; j++) {         
          tmp_att_sds.deleteDocument(1);
      }
      
      tmp_att_sds.copyFrom(att_sds);
      return result;
   }

   /**
    * Returns a new data set whose LIN list copies the item's tax lines as they were before
    * clearing; verifyDOM passes it as res1.
    */
   private DataSet saveItemTaxes(DS_Itm itm) {

      // create the result data set
      DataSet result = new DataSet();

      result.numberedItm("LIN", new DS_Tax());

      KNumberedSubDataSet tmp_itm_tax_sds = (KNumberedSubDataSet)result.ds("LIN");

      KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

      
      for (int j = 1; j <= tmp_itm_tax_sds.countDocuments(); j++) {
         tmp_itm_tax_sds.deleteDocument(j);
      }
      tmp_itm_tax_sds.copyFrom(itm_tax_sds);
      return result;
   }

   /**
    * Zeroes AMT on every global, item and AST.ITX row that has a code, while codes and MOP stay.
    * Item TAX.AMT and the four totals are zeroed whatever their content.
    */
   private void delAllTax(DataSet sad) {
      // reset all tax amounts to zero
      KNumberedSubDataSet glo_tax_sds = (KNumberedSubDataSet) sad.ds("GTX").ds("GLT"); 
      for (int i = 1; i <= glo_tax_sds.countDocuments(); i++) {

         DS_Gtx tax = (DS_Gtx)glo_tax_sds.at(i);

         if (!tax.de("COD").getString("").equals("")) {           
            tax.de("AMT").tryToSetContent(0.0);
         }
      }
      KNumberedSubDataSet itm_sds = (KNumberedSubDataSet) sad.ds("ITM"); 
      for (int i = 1; i <= itm_sds.countDocuments(); i++) {
      	
      	DS_Itm  itm                     = (DS_Itm)itm_sds.at(i);
      	KNumberedSubDataSet itm_tax_sds = (KNumberedSubDataSet)itm.ds("TAX").ds("LIN");

      	for (int j = 1; j <= itm_tax_sds.countDocuments(); j++) {
      		DS_Tax  tax                   =  (DS_Tax)itm_tax_sds.at(j);

      		if (!tax.de("COD").getString("").equals("")) {
      			tax.de("AMT").tryToSetContent(0.0);                     
      		}
      	}
      	
         itm.ds("TAX").de("AMT").tryToSetContent(0.0);

      }
		KNumberedSubDataSet res_itx_sds = (KNumberedSubDataSet) sad.ds("AST").ds("ITX");
      for(int j=1;j<=res_itx_sds.countDocuments();j++) { 

         DS_AstTax tax =  (DS_AstTax)res_itx_sds.at(j);

			if (!tax.de("COD").getString("").equals("")){
				tax.de("AMT").tryToSetContent(0.0);
         }
      }
		sad.ds("FIN").ds("AMT").de("DTY").tryToSetContent(0.0);      
		sad.ds("FIN").ds("AMT").de("FEE").tryToSetContent(0.0);
		sad.ds("FIN").ds("GTY").de("AMT").tryToSetContent(0.0);
		sad.ds("AST").de("TOT").tryToSetContent(0.0);
   }

   /**
    * Builds the message from the "un.asybrk" set through IntlObj; the callers join their text
    * before the lookup, so the whole sentence is the key.
    */
   private static String lng(String property) {
      return IntlObj.createMessage("un.asybrk", property);
   }

}

/*
 * Evaluates tax-rule variables and carries out tax actions on a declaration document, and on one
 * of its items when one is set, for a rule parser whose base class supplies the token list and
 * base relief logic. Variable reads and writes first try DOMMapper.getDataField. When no field
 * maps, computed cases handle tax totals, dates, fixed codes and quota lookups, and other ids fall
 * back to the shared symtab table, which the setters also fill. Tax actions add, update or relieve
 * lines in the item's TAX/LIN set when an item is present, and in the document's GTX/GLT set
 * otherwise. Quota and previous-document lookups travel through the client document's middle
 * events or, on the server, through the serverBinder's fire method, chosen by location.
 */
package un.broker.asysad;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.ServerEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.util.DebugOutput;

import un.asytax.taxation.ClientParserInterface;
import un.asytax.taxation.TaxationParserInterface;
import un.broker.sharedUtils.ServerDate;
import un.kernel.core.format.SharedFormatDictionary;
import un.kernel.util.AWUtil;
import un.kernel.util.RuleSyntaxClasses;

/**
 * Each instance serves one rule evaluation over one document, with itm either null for
 * document-level rules or the current item; every tax action and most variable lookups branch on
 * that null test.
 */
public class SAD_TaxationParserInterface extends TaxationParserInterface {
    /**
     * Holds values of variables that map to no document field, keyed by Integer variable id, with
     * String values from setVarSValue and Double values from setVarDValue. Each constructor
     * replaces this initial table with the caller's reference, so writes made here are visible to
     * the caller and to any other parser given the same table.
     */
    private Hashtable symtab = new Hashtable();
    /**
     * Object whose public fire(ServerEvent) method fireEvent calls by reflection; it stays null
     * for the two constructors that do not take it, and then quota and previous-document lookups
     * have no server route.
     */
    private Object serverBinder = null;
    private DataSet doc;
    private DataSet itm;
    private int ruleRnk;

    private DataSet res1;
    private DataSet res2;
    /**
     * Current date used by variable 625 and as the fallback registration date for 626.
     */
    private ServerDate now_date;

    /**
     * Created only when location is "Client"; it remains null on the server and when reflective
     * creation fails, which is why the quota error branches test it before showing a dialog.
     */
    private ClientParserInterface clientInterface;
    /**
     * Compared with "Client" to choose between client delegation and server behaviour; it must be
     * non-null because equals is called on it in every constructor.
     */
    private String location;

    /**
     * Incremented by each askTax call over the life of this instance and never reset here.
     */
    private int nbrAskTaxFunc=0;
    /**
     * Set once askTax sees the trimmed tax code "000" and never cleared here.
     */
    private boolean ok_more=false;

    public boolean isOk_more() {
        return ok_more;
    }

    public int getNbrAskTaxFunc() {
        return nbrAskTaxFunc;
    }

    /**
     * Form without res1, res2 and serverBinder; those fields keep their default null, and res1 and
     * res2 reach the client interface as null.
     */
    public SAD_TaxationParserInterface(ArrayList tokenList, DataSet doc, DataSet itm, int ruleRnk, ServerDate now_date, HTVerifier commonVerifier, String location, Hashtable symtab) {
        super(tokenList, doc, itm, ruleRnk, commonVerifier, location);

        this.doc   = doc;
        this.itm   = itm;
        this.ruleRnk=ruleRnk;
        this.now_date = now_date;
        this.location = location;
        // Must follow the field assignments above because createClientInterface passes doc, itm,
        // ruleRnk, res1, res2 and now_date into the client constructor; symtab is not among them,
        // so its later assignment does not affect that call.
        if(location.equals("Client")) createClientInterface();
        this.symtab=symtab;
    }

    /**
     * Variant that also keeps res1 and res2, both of which are passed on to the client interface.
     */
    public SAD_TaxationParserInterface(ArrayList tokenList, DataSet doc, DataSet itm, int ruleRnk, DataSet res1, DataSet res2, ServerDate now_date, HTVerifier commonVerifier, String location, Hashtable symtab) {
        super(tokenList, doc, itm, ruleRnk, res1, res2, commonVerifier, location);

        this.doc   = doc;
        this.itm   = itm;
        this.ruleRnk=ruleRnk;
        this.res1  = res1;
        this.res2  = res2;
        this.now_date = now_date;
        this.location = location;
        if(location.equals("Client")) createClientInterface();
        this.symtab=symtab;
    }

    /**
     * Server-capable variant carrying serverBinder, which fireEvent needs for quota and
     * previous-document lookups when location is not "Client".
     */
    public SAD_TaxationParserInterface(ArrayList tokenList, DataSet doc, DataSet itm, int ruleRnk, ServerDate now_date, HTVerifier commonVerifier, String location, Object serverBinder, Hashtable symtab) {
        super(tokenList, doc, itm, ruleRnk, commonVerifier, location);

        this.doc   = doc;
        this.itm   = itm;
        this.ruleRnk=ruleRnk;
        this.now_date = now_date;
        this.location = location;
        if(location.equals("Client")) createClientInterface();
        this.serverBinder = serverBinder;
        this.symtab=symtab;
    }

    public SAD_TaxationParserInterface(ArrayList tokenList, DataSet doc, DataSet itm, int ruleRnk, DataSet res1, DataSet res2, ServerDate now_date, HTVerifier commonVerifier, String location, Object serverBinder, Hashtable symtab) {
        super(tokenList, doc, itm, ruleRnk, res1, res2, commonVerifier, location);

        this.doc   = doc;
        this.itm   = itm;
        this.ruleRnk=ruleRnk;
        this.res1  = res1;
        this.res2  = res2;
        this.now_date = now_date;
        this.location = location;
        if(location.equals("Client")) createClientInterface();
        this.serverBinder = serverBinder;
        this.symtab=symtab;
    }

    /**
     * Returns the string value of a rule variable. A mapped document field wins and is returned
     * trimmed; otherwise the switch computes the value, and unlisted ids read symtab, giving ""
     * when absent. The field lookup passes row 1 of doc when there is no item, and the item's RNK
     * otherwise.
     */
    public String getVarSValue(int varID) {
       DataField data;
       if(itm == null)
            data = DOMMapper.getDataField(varID, doc, 1);
       else
            data = DOMMapper.getDataField(varID, doc, this.itm.de("RNK").getInt());

       if (data == null) {
           String result;
           switch (varID) {
               // Joins trimmed NB1 and NB2 from TAR/HSC with no separator, so "8471" and "30" give
               // "847130".
               case 402: result = itm.ds("TAR").ds("HSC").de("NB1").getString("").trim() + itm.ds("TAR").ds("HSC").de("NB2").getString("").trim();
                         break;
               // Ids 655 to 659 and 711 always read as "" when unmapped; setVarSValue likewise
               // discards writes to 655 to 659.
               case 655: result = "";
                         break;
               case 656: result = "";
                         break;
               case 657: result = "";
                         break;
               case 658: result = "";
                         break;
               case 659: result = "";
                         break;
               // Cases 705, 706 and 707 return the first 6, 2 and 4 characters of trimmed NB1, or
               // "" when it is shorter; with NB1 "847130" they give "847130", "84" and "8471".
               case 705: if (itm.ds("TAR").ds("HSC").de("NB1").getString("").trim().length() >= 6)
                          result = itm.ds("TAR").ds("HSC").de("NB1").getString("").trim().substring(0,6);
                            else
                               result = "";
                         break;
               case 706: if (itm.ds("TAR").ds("HSC").de("NB1").getString("").trim().length() >= 2)
                          result = itm.ds("TAR").ds("HSC").de("NB1").getString("").trim().substring(0,2);
                            else
                               result = "";
                         break;
               case 707: if (itm.ds("TAR").ds("HSC").de("NB1").getString("").trim().length() >= 4)
                          result = itm.ds("TAR").ds("HSC").de("NB1").getString("").trim().substring(0,4);
                            else
                               result = "";
                         break;
               // Cases 708, 709 and 710 each return one character of trimmed TAR/PRC/NAT, at
               // positions 1, 2 and 3, and need the string to reach that position, otherwise "".
               // With "4001" they give "4", "0" and "0".
               case 708: if (itm.ds("TAR").ds("PRC").de("NAT").getString("").trim().length() >= 1)
                          result = itm.ds("TAR").ds("PRC").de("NAT").getString("").trim().substring(0,1);
                            else
                               result = "";
                         break;
               case 709: if (itm.ds("TAR").ds("PRC").de("NAT").getString("").trim().length() >= 2)
                          result = itm.ds("TAR").ds("PRC").de("NAT").getString("").trim().substring(1,2);
                            else
                               result = "";
                         break;
               case 710: if (itm.ds("TAR").ds("PRC").de("NAT").getString("").trim().length() >= 3)
                          result = itm.ds("TAR").ds("PRC").de("NAT").getString("").trim().substring(2,3);
                            else
                               result = "";
                         break;
               case 711: result = "";
                         break;
               // Quota code lookup, skipped with "" when either the quota instanceId or the quota
               // item NBR is missing, both read as -1.
               case 825: if ((itm.ds("TAR").ds("QTA").de("instanceId").getInt(-1) == -1) ||
                             (itm.ds("TAR").ds("QTA").ds("ITM").de("NBR").getInt(-1) == -1))
                               result = "";
                         else {
                             result = "";
                             // Quota item number, matched below against the RNK key of each quota
                             // line.
                             int QuotaItemId = itm.ds("TAR").ds("QTA").ds("ITM").de("NBR").getInt(-1);
                             // The request for event 3325 carries only the quota instanceId and
                             // the document's PTY/WDE value.
                             DataSet srcQuota = new DataSet();
                             srcQuota.add("instanceId").copyFrom(itm.ds("TAR").ds("QTA").de("instanceId"));
                             srcQuota.add("WDE").copyFrom(doc.ds("PTY").de("WDE"));
                             DataSet dest = null;
                             // On the client the document sends the event itself; a
                             // TransactionEvent with an exception, no result or empty content
                             // shows an error dialog and leaves dest null.
                             if (location.equals("Client") && (doc instanceof KDocument)) {
                                  TransactionEvent te = ((KDocument) doc).applyMiddleEvent(3325, srcQuota);
                                  if (te.getException() == null && te.getResult() != null && te.getResult().getContent() != null)
                                       dest = te.getResult();
                                  else
                                     this.clientInterface.showMessageDialog(lng("An Error occured on the server while opening Quota"),
                                                          lng("Sad Taxation Parser"),
                                                          0);
                             } else if (serverBinder != null) {
                                  // On the server the event goes through serverBinder; fireEvent
                                  // returns null on any error.
                                  dest = fireEvent(3325, srcQuota);
                             } else {
                                  // Neither route applies, as for a non-client parser built
                                  // without serverBinder, so dest stays null.
                                  DebugOutput.print("Error : Please Chk you R_DoTaxation ( Location is not compatible with serverBinder)");
                             }
                             if (dest == null) {
                                 // no dialog is available outside the client
                                 if (this.clientInterface != null)
                                     this.clientInterface.showMessageDialog(lng("An Error occured on the server while opening Quota"),
                                                            lng("Sad Taxation Parser"),
                                                            0);
                                 // Exits the switch with result still "".
                                 break;
                             }
                             // The event result's content is cast to DocumentRead_Item; a type of
                             // 3 skips the scan and leaves "".
                             DocumentRead_Item doc_read_item = (DocumentRead_Item) dest.getContent();
                             if (doc_read_item.getType() != 3) {
                                 DataSet res=doc_read_item.getDataSet();
                                 KNumberedSubDataSet q_itm_sds = (KNumberedSubDataSet) res.ds("QITM");

                                 // QITM rows are numbered from 1; the first row whose RNK key
                                 // equals the quota item number supplies DTX/COD, and a row with
                                 // no RNK reads as -2.
                                 for (int j=1; j <= q_itm_sds.countDocuments(); j++) {
                                      DataSet qItm = q_itm_sds.getDocument(j);
                                      DataSet qKeys = q_itm_sds.getDocument(j).getKeys();
                                      if (qKeys.de("RNK").getInt(-2) == QuotaItemId) {
                                          result =  qItm.ds("DTX").de("COD").getString("");
                                          // Leaves only the for loop; the break after the block
                                          // then ends the case.
                                          break;
                                      }
                                 }
                             }
                         }
                         break;
               // Unlisted ids fall back to symtab keyed by Integer; Hashtable returns null for an
               // absent key, which becomes "" below.
               default:  result = (String)symtab.get(new Integer(varID));
                         if (result == null) result = "";
                         break;
           }
           return result;
       }
       else
           return data.getString("").trim();
    }

    /**
     * Writes a string variable. Returns 2 when the id's token is not a RuleVariable, 1 when its
     * mode is "0", and 0 after writing either to the mapped document field or to symtab.
     */
    public int setVarSValue(int varID, String value) {
        String cs=String.valueOf(varID);
        ArrayList tokenListFather=super.getTokenList();
        // binarySearch needs the base class token list to be sorted under
        // RuleSyntaxClasses.sortByCode, and searches with the id as a decimal string; a negative
        // index means no token matched, and the write goes ahead with no mode check.
        int idx=Collections.binarySearch(tokenListFather,cs, new RuleSyntaxClasses.sortByCode());

        if(idx >= 0) {
            Object token=tokenListFather.get(idx);
            if(!(token instanceof RuleSyntaxClasses.RuleVariable))
               return 2;
            if(((RuleSyntaxClasses.RuleVariable)token).getMode().equals("0"))
               return 1;
        }

        DataField data;
        // Unlike getVarSValue, the no-item lookup here passes row 0.
        if(itm == null)
            data = DOMMapper.getDataField(varID, doc, 0);
        else
            data = DOMMapper.getDataField(varID, doc, this.itm.de("RNK").getInt());

        if (data == null) {
            switch (varID) {
                // Writes to unmapped ids 655 to 659 are dropped, matching their fixed "" reads in
                // getVarSValue.
                case 655: break;
                case 656: break;
                case 657: break;
                case 658: break;
                case 659: break;
                default:  symtab.put(new Integer(varID), value);
                          break;
            }
        }
        else
            data.setString(value);

        return 0;
    }


    /**
     * Returns the numeric value of a rule variable as a Double. A mapped field is read directly;
     * otherwise the switch computes it, and any id it does not list yields the -100 marker, which
     * is swapped for the symtab entry at the end, possibly null. No-item field lookups pass row 0.
     */
    public Double getVarDValue(int varID) {
       // The yyyyMMdd pattern formats dates for julianDate and also parses the trailing characters
       // in case 627.
       DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
       double result=0;

       DataField data;
       if(this.itm == null)
          data = DOMMapper.getDataField(varID, doc, 0);
       else
          data = DOMMapper.getDataField(varID, doc, this.itm.de("RNK").getInt());

       if (data == null) {
           switch (varID) {
                // Item-level cases return 0 when no item is set.
                case 610:  if (this.itm == null) {
                               result = 0;
                               break;
                           }
                           // Sums every TAX/LIN AMT string with BigDecimal so the amounts add
                           // exactly before one conversion to double; lines of 10.50 and 4.25 give
                           // 14.75.
                           BigDecimal total=new BigDecimal("0");
                           for (int i = 1; i <= ((KNumberedSubDataSet) this.itm.ds("TAX").ds("LIN")).countDocuments();i++) {
                                 DS_Tax tax = (DS_Tax) ((KNumberedSubDataSet) this.itm.ds("TAX").ds("LIN")).at(i);
                                 total=total.add(new BigDecimal(tax.de("AMT").getString("0").trim()));
                           }
                           result = total.doubleValue();
                           break;
                case 611:  if (this.itm == null) {
                               result = 0;
                               break;
                           }
                           // A positive VIT/MKT/MOD selects the market amount; zero or a missing
                           // MOD, read as 0, selects VIT/STV.
                           if (this.itm.ds("VIT").ds("MKT").de("MOD").getInt(0) > 0)
                              result = this.itm.ds("VIT").ds("MKT").de("AMT").getDouble(0);
                           else
                              result = this.itm.ds("VIT").de("STV").getDouble(0);
                           break;
                case 612:  if (doc == null) {
                              result = 0;
                              break;
                           }
                           // Reuses the total declared in case 610, since all switch cases share
                           // one scope; sums VIT/STV over every row of doc ITM, where the loop's
                           // local itm shadows the field.
                           total=new BigDecimal("0");
                           for (int i=1; i<=( (KNumberedSubDataSet) doc.ds("ITM")).countDocuments();i++) {
                                 DS_Itm itm = (DS_Itm) ((KNumberedSubDataSet) doc.ds("ITM")).at(i);
                                 total=total.add(new BigDecimal(itm.ds("VIT").de("STV").getString("0").trim()));
                           }
                           result = total.doubleValue();
                           break;
                // The current date is formatted as yyyyMMdd and passed to julianDate.
                case 625:  result = julianDate( formatter.format( now_date ));
                           break;
                // Uses the content of IDE/REG/DAT, cast to Date, when present and now_date
                // otherwise; when the DAT field itself is absent the result stays 0.
                case 626:  Date regDate = null;
                           if (doc == null) {
                                result = 0;
                                break;
                           }
                           if (! (doc.ds("IDE").ds("REG").de("DAT")==null)) {
                               if(! (doc.ds("IDE").ds("REG").de("DAT").getContent()==null))
                                  regDate= (Date) doc.ds("IDE").ds("REG").de("DAT").getContent();
                               if(regDate != null)
                                  result = julianDate( formatter.format( regDate ));
                               else
                                  result = julianDate( formatter.format( now_date ));
                           }
                           break;
                case 627:  if (this.itm == null) {
                               result = 0;
                               break;
                           }
                           // The last 8 characters of PRV/DOC are parsed as a yyyyMMdd date, so a
                           // 12-character value uses characters 5 to 12; shorter strings, or text
                           // that fails to parse, give 0.
                           String prvDoc = this.itm.ds("LNK").ds("PRV").de("DOC").getString("").trim();
                           if (prvDoc.length() >= 8) {
                               String last8Chars = prvDoc.substring(prvDoc.length() - 8, prvDoc.length());
                               try {
                                   Date d = formatter.parse(last8Chars);
                                   result = julianDate( formatter.format( d ));
                               }
                               catch(ParseException e) {
                                   result = 0;
                               }
                           }
                           else
                               result = 0;
                           break;

                case 628: if (this.itm == null) {
                              result = 0;
                              break;
                          }
                          // Case 628 sums only lines whose trimmed MOP is "0", and 629 sums all
                          // other lines, so the two split the total of 610. With 10.50 at MOP "0"
                          // and 4.25 at MOP "1", 628 gives 10.50 and 629 gives 4.25.
                          total = new BigDecimal("0");
                          for (int i = 1; i <= ((KNumberedSubDataSet) this.itm.ds("TAX").ds("LIN")).countDocuments();i++) {
                                DS_Tax tax = (DS_Tax) ((KNumberedSubDataSet) this.itm.ds("TAX").ds("LIN")).at(i);
                                if (tax.de("MOP").getString("").trim().equals("0"))
                                    total=total.add(new BigDecimal(tax.de("AMT").getString("0").trim()));
                          }
                          result = total.doubleValue();
                          break;

                case 629: if (this.itm == null) {
                              result = 0;
                              break;
                          }
                          total = new BigDecimal("0");
                          for (int i = 1; i <= ((KNumberedSubDataSet) this.itm.ds("TAX").ds("LIN")).countDocuments();i++) {
                                DS_Tax tax = (DS_Tax) ((KNumberedSubDataSet) this.itm.ds("TAX").ds("LIN")).at(i);
                                if (!tax.de("MOP").getString("").trim().equals("0"))
                                   total = total.add (new BigDecimal(tax.de("AMT").getString("0").trim()));
                          }
                          result = total.doubleValue();
                          break;

               // Whole days since the previous document's assessment date, as computed by
               // prvDocDate.
               case 661:  result=prvDocDate();
                          break;

               // Ids 800 to 815 return fixed codes: 800 gives 0, 801 to 814 give minus their
               // offset from 800, so 807 gives -7, and 815 gives -50.
               case 802:  result = -2;
                          break;
               case 803:  result = -3;
                          break;
               case 804:  result = -4;
                          break;
               case 805:  result = -5;
                          break;
               case 801:  result = -1;
                          break;
               case 806:  result = -6;
                          break;
               case 807:  result = -7;
                          break;
               case 808:  result = -8;
                          break;
               case 809:  result = -9;
                          break;
               case 810:  result = -10;
                          break;
               case 811:  result = -11;
                          break;
               case 812:  result = -12;
                          break;
               case 813:  result = -13;
                          break;
               case 814:  result = -14;
                          break;
               case 800:  result = 0;
                          break;
               case 815:  result = -50;
                          break;
               // Quota rate lookup, taking the same event 3325 route as string case 825 but
               // reading DTX/RAT; every failure leaves 0.
               case 826:  if ((this.itm == null) || (this.itm.ds("TAR").ds("QTA").de("instanceId").getInt(-1) == -1) ||
                                (this.itm.ds("TAR").ds("QTA").ds("ITM").de("NBR").getInt(-1) == -1)) {
                                 result = 0;
                                 break;
                          }
                          result = 0;
                          int QuotaItemId =  this.itm.ds("TAR").ds("QTA").ds("ITM").de("NBR").getInt(-1);
                          DataSet srcQuota = new DataSet();
                          srcQuota.add("instanceId").copyFrom(this.itm.ds("TAR").ds("QTA").de("instanceId"));
                          srcQuota.add("WDE").copyFrom(doc.ds("PTY").de("WDE"));
                          DataSet dest = null;
                          if (location.equals("Client") && (doc instanceof KDocument)) {
                               TransactionEvent te = ((KDocument) doc).applyMiddleEvent(3325, srcQuota);
                               if (te.getException() == null && te.getResult() != null && te.getResult().getContent() != null)
                                   dest = te.getResult();
                               else
                                   this.clientInterface.showMessageDialog(lng("An Error occured on the server while opening Quota"),
                                                        lng("Sad Taxation Parser"),
                                                        0);
                          } else if (serverBinder != null) {
                               dest = fireEvent(3325, srcQuota);
                          } else {
                               DebugOutput.print("Error : Please Chk you R_DoTaxation ( Location is not compatible with serverBinder)");
                          }
                          if (dest == null) {
                              // no dialog is available outside the client
                              if (this.clientInterface != null)
                                  this.clientInterface.showMessageDialog(lng("An Error occured on the server while opening Quota"),
                                                         lng("Sad Taxation Parser"),
                                                         0);
                              // Exits the switch with the result still 0.
                              break;
                          }
                          DocumentRead_Item doc_read_item = (DocumentRead_Item) dest.getContent();
                          if (doc_read_item.getType() != 3) {
                              DataSet res=doc_read_item.getDataSet();
                              KNumberedSubDataSet q_itm_sds = (KNumberedSubDataSet) res.ds("QITM");

                              for (int j=1; j <= q_itm_sds.countDocuments(); j++) {
                                   DataSet qItm = q_itm_sds.getDocument(j);
                                   DataSet qKeys = q_itm_sds.getDocument(j).getKeys();
                                   if (qKeys.de("RNK").getInt(-2) == QuotaItemId) {
                                       result = qItm.ds("DTX").de("RAT").getDouble(0);
                                       break;
                                   }
                              }
                          }
                          break;
               // Marks ids with no computed case so the final check reads them from symtab.
               default:   result = -100;
                          break;
           }
       }
       else {
          switch(varID) {
            // For ids 158 and 159, String content is parsed as an int, so "12" gives 12 while
            // "12.5" or "" keep 0; other content is read as a double.
            case 158:
            case 159:
               if(data.getContent() instanceof String)
               {
                  try
                  {
                     result=Integer.parseInt((String)data.getContent());
                  }
                  catch(NumberFormatException nfe) {}
               }
               else
                  result=data.getDouble(0);
               break;
            default:
               result=data.getDouble(0);
               break;
        }
       }

       // The test is on the value alone, so any path that ends at -100 reads symtab; an absent key
       // returns null to the caller.
       if (result == -100)
           return((Double) symtab.get(new Integer(varID)));
       else
           return new Double(result);
    }

    /**
     * Numeric counterpart of setVarSValue with the same return codes 2, 1 and 0, except that no id
     * is discarded: any unmapped id is stored in symtab as the given Double.
     */
    public int setVarDValue(int varID, Double value) {
        String cs=String.valueOf(varID);
        ArrayList tokenListFather=super.getTokenList();
        int idx=Collections.binarySearch(tokenListFather,cs, new RuleSyntaxClasses.sortByCode());
        if(idx >= 0) {
            Object token=tokenListFather.get(idx);
            if(!(token instanceof RuleSyntaxClasses.RuleVariable))
               return 2;
            if(((RuleSyntaxClasses.RuleVariable)token).getMode().equals("0"))
               return 1;
        }

        DataField data;
        if(itm == null)
            data = DOMMapper.getDataField(varID, doc, 0);
        else
            data = DOMMapper.getDataField(varID, doc, this.itm.de("RNK").getInt());

        if (data == null)
            symtab.put(new Integer(varID), value);
        else
            data.setDouble(value.doubleValue());
        return 0;
    }

    /**
     * Adds a new tax line for taxCode. It checks base, rate and amount for negatives in that
     * order, returning -8, -7 or -9; it returns -2 when the code already exists, -1 when a
     * document-level call finds no GTX, and 0 after writing. Base is truncated with the "Taxes"
     * format and amount is rounded to two places by domTax.
     */
    public Double doTax(String taxCode, String mop, Double base, Double rate, Double amount) {
         boolean exists = false;
         if (base.doubleValue() < 0) return new Double(-8);
         if (rate.doubleValue() < 0) return new Double(-7);
         if (amount.doubleValue() < 0) return new Double(-9);

         SharedFormatDictionary.getInstance().getNumericFormat("NMU");
         DecimalFormat taxFormat = SharedFormatDictionary.getInstance().getNumericFormat("Taxes");
         // With no item the line goes into the document's GTX/GLT set; with an item it goes into
         // the item's TAX/LIN set.
         if ( itm == null ) {
              if (doc.ds("GTX")==null) return new Double(-1);

              KNumberedSubDataSet glo_tax_sds=(KNumberedSubDataSet)doc.ds("GTX").ds("GLT");
              KNumberedSubDocument glo_tax;

              // The first pass only detects a duplicate; codes compare after trimming both sides,
              // so " A1" matches "A1".
              for (int i=1; i <= glo_tax_sds.countDocuments(); i++) {
                   glo_tax = glo_tax_sds.at(i);

                   if (glo_tax.de("COD").getString("").trim().equals(taxCode.trim())) {
                       //Taxe déjà existante
                       exists = true;
                       break;
                   }//if
              }//for

              if (exists) return new Double(-2);
              else {
                  // The second pass reuses the first row whose trimmed COD is blank before the set
                  // is extended at its end.
                  for (int i=1; i <= glo_tax_sds.countDocuments(); i++) {
                       glo_tax = glo_tax_sds.at(i);

                       if (glo_tax.de("COD").getString("").trim().equals("")) {
                           //On peut utiliser cette position morte soit l'élt de rang i.
                           glo_tax.de("COD").tryToSetContent(taxCode);
                           glo_tax.de("BSE").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(base.doubleValue(), taxFormat)));
                           glo_tax.de("RAT").tryToSetContent(rate);
                           glo_tax.de("AMT").tryToSetContent(new Double (domTax(amount.doubleValue())));
                           glo_tax.de("MOP").tryToSetContent(mop);
                           return new Double(0);
                       }//if
                  }//for

                  //Pas de case morte, donc insertion en fin.
                  glo_tax = glo_tax_sds.at(glo_tax_sds.countDocuments() + 1);
                  glo_tax.de("COD").tryToSetContent(taxCode);
                  glo_tax.de("BSE").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(base.doubleValue(), taxFormat)));
                  glo_tax.de("RAT").tryToSetContent(rate);
                  glo_tax.de("AMT").tryToSetContent(new Double (domTax(amount.doubleValue())));
                  glo_tax.de("MOP").tryToSetContent(mop);
                  return new Double(0);
              }//else doit chercher une position morte
         }
         else {
              // Item branch: the same duplicate pass and blank-row reuse over the item's TAX/LIN
              // rows, with the same return codes.
              KNumberedSubDataSet itm_tax_sds=(KNumberedSubDataSet)itm.ds("TAX").ds("LIN");
              KNumberedSubDocument itm_tax;

              for (int i=1; i <= itm_tax_sds.countDocuments(); i++) {
                   itm_tax = itm_tax_sds.at(i);

                   if (itm_tax.de("COD").getString("").trim().equals(taxCode.trim())) {
                       //Taxe déjà existante
                       exists = true;
                       break;
                   }//if
              }//for

              if (exists) return new Double(-2);
              else {
                  for (int i=1; i <= itm_tax_sds.countDocuments(); i++) {
                       itm_tax = itm_tax_sds.at(i);

                       if (itm_tax.de("COD").getString("").trim().equals("")) {
                           //On peut utiliser cette position morte soit l'élt de rang i
                           itm_tax.de("COD").tryToSetContent(taxCode);
                           itm_tax.de("BSE").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(base.doubleValue(), taxFormat)));
                           itm_tax.de("RAT").tryToSetContent(rate);
                           itm_tax.de("AMT").tryToSetContent(new Double (domTax(amount.doubleValue())));
                           itm_tax.de("MOP").tryToSetContent(mop);
                           return new Double(0);
                       }//if
                  }
                  // As in the global branch, with no blank line the tax is appended at the end.
                  itm_tax = itm_tax_sds.at(itm_tax_sds.countDocuments() + 1);
                  itm_tax.de("COD").tryToSetContent(taxCode);
                  itm_tax.de("BSE").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(base.doubleValue(), taxFormat)));
                  itm_tax.de("RAT").tryToSetContent(rate);
                  itm_tax.de("AMT").tryToSetContent(new Double (domTax(amount.doubleValue())));
                  itm_tax.de("MOP").tryToSetContent(mop);
                  return new Double(0);
              }//else doit chercher une position morte
         }//else on a un itm
    }//doTax

    /**
     * Overwrites base, rate, amount and MOP of the line matching taxCode, with the same negative
     * checks and formatting as doTax. It returns -1 both when GTX is missing and when no line
     * matches, and 0 otherwise; it never adds a line.
     */
    public Double updTax(String taxCode, String mop, Double base, Double rate, Double amount) {
         boolean exists = false;
         if (base.doubleValue() < 0) return new Double(-8);
         if (rate.doubleValue() < 0) return new Double(-7);
         if (amount.doubleValue() < 0) return new Double(-9);


         SharedFormatDictionary.getInstance().getNumericFormat("NMU");
         DecimalFormat taxFormat = SharedFormatDictionary.getInstance().getNumericFormat("Taxes");
         if ( itm == null ) {
              if (doc.ds("GTX")==null) return new Double(-1);

              KNumberedSubDataSet glo_tax_sds=(KNumberedSubDataSet)doc.ds("GTX").ds("GLT");
              KNumberedSubDocument glo_tax;

              // Only the first matching row is updated, since the loop breaks on it.
              for (int i=1; i <= glo_tax_sds.countDocuments(); i++) {
                   glo_tax = glo_tax_sds.at(i);

                   if (glo_tax.de("COD").getString("").trim().equals(taxCode.trim())) {
                       //Taxe déjà existante, meme processus qu'en mode création
                       exists = true;
                       glo_tax.de("BSE").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(base.doubleValue(), taxFormat)));
                       glo_tax.de("RAT").tryToSetContent(rate);
                       glo_tax.de("AMT").tryToSetContent(new Double (domTax(amount.doubleValue())));
                       glo_tax.de("MOP").tryToSetContent(mop);
                       break;
                   }//if
              }//for

              if (!exists) return new Double(-1);
              else return new Double(0);
         }
         else {
              KNumberedSubDataSet itm_tax_sds=(KNumberedSubDataSet)itm.ds("TAX").ds("LIN");
              KNumberedSubDocument itm_tax;

              for (int i=1; i <= itm_tax_sds.countDocuments(); i++) {
                   itm_tax = itm_tax_sds.at(i);

                   if (itm_tax.de("COD").getString("").trim().equals(taxCode.trim())) {
                       //Taxe déjà existante, meme processus qu'en mode création
                       exists = true;
                       itm_tax.de("BSE").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(base.doubleValue(), taxFormat)));
                       itm_tax.de("RAT").tryToSetContent(rate);
                       itm_tax.de("AMT").tryToSetContent(new Double (domTax(amount.doubleValue())));
                       itm_tax.de("MOP").tryToSetContent(mop);
                       break;
                   }//if
              }

              if (!exists) return new Double(-1);
              else return new Double(0);
         }//else on a un itm
    } // Function updTax

    /**
     * Counts the item's tax lines whose TYP content equals "M"; calling equals on the literal
     * keeps null content from throwing. It needs a non-null item.
     */
    public int getItmAskTaxNumber(){
         int nbrAskTax=0;
         KNumberedSubDataSet itm_tax_sds=(KNumberedSubDataSet)itm.ds("TAX").ds("LIN");
         for (int j=1; j <= itm_tax_sds.countDocuments();j++)
         {
               DS_Tax tax = (DS_Tax) itm_tax_sds.at(j);
               if ("M".equals(tax.de("TYP").getContent())) {
                  nbrAskTax+=1;
               }
         }
         return nbrAskTax;
    }

    /**
     * Same count over the document's GTX/GLT lines, which must exist.
     */
    public int getGloAskTaxNumber(){
         int nbrAskTax=0;
         KNumberedSubDataSet glo_tax_sds=(KNumberedSubDataSet)doc.ds("GTX").ds("GLT");
         for (int i=1; i <= glo_tax_sds.countDocuments();i++)
         {
               DS_Gtx tax = (DS_Gtx) glo_tax_sds.at(i);
               if ("M".equals(tax.de("TYP").getContent())) {
                  nbrAskTax+=1;
               }
         }
         return nbrAskTax;
    }

    /**
     * The call count and the "000" flag are updated before the location test, so they change on
     * the server too, where the result is always 0; on the client the client interface supplies
     * the result.
     */
    public Double askTax(String taxCode, String mop, Double base, Double rate, Double amount) {
         nbrAskTaxFunc++;
         if ((taxCode.trim()).equals("000")) ok_more=true ;
         if(location.equals("Client"))
         {
             return clientInterface.askTax(taxCode, mop, base, rate, amount);
         }
         else
             return new Double(0);
    }

    /**
     * On the client the client interface handles the message; elsewhere this returns 0.
     */
    public Double displayErr(String str) {
        if(location.equals("Client"))
               return clientInterface.displayErr(str);
        else
               return new Double(0);
    }

    /**
     * Copies every character except ',', so "1,234,567" becomes "1234567" and an empty string
     * stays "".
     */
    private String removeCommas(String chaine) {
       StringBuffer result = new StringBuffer();
       char[] ca =chaine.toCharArray();

       for (int i =0; i < ca.length; i++) {
            if (ca[i] != ',') {
               result.append(ca[i]);
            }
       }
       return result.toString();
    }

    /**
     * Relieves a tax through the base class and records the reduction in the document's REL set.
     * The current AMT of the line matching taxCode is read before super.relTax runs; when that old
     * amount exceeds the requested amount, REL gets a row holding the difference.
     */
    @Override
    public Double relTax(String taxCode, String mop, Double base, Double rate, Double amount) {
         Double oldRelTax=null;

         if ( itm == null ) {
              if (doc.ds("GTX")==null) return new Double(-1);

              KNumberedSubDataSet glo_tax_sds=(KNumberedSubDataSet)doc.ds("GTX").ds("GLT");
              KNumberedSubDocument glo_tax;

              for (int i=1; i <= glo_tax_sds.countDocuments(); i++) {
                   glo_tax = glo_tax_sds.at(i);

                   if (glo_tax.de("COD").getString("").trim().equals(taxCode.trim())) {
                       // Only the first matching line is read; with no match oldRelTax stays null
                       // and no REL row is written.
                       oldRelTax=glo_tax.de("AMT").getDouble();
                       break;
                   }//if
              }//for
         }
         else {
              KNumberedSubDataSet itm_tax_sds=(KNumberedSubDataSet)itm.ds("TAX").ds("LIN");
              KNumberedSubDocument itm_tax;

              for (int i=1; i <= itm_tax_sds.countDocuments(); i++) {
                   itm_tax = itm_tax_sds.at(i);

                   if (itm_tax.de("COD").getString("").trim().equals(taxCode.trim())) {
                       oldRelTax=itm_tax.de("AMT").getDouble();
                       break;
                   }
              }
         }

         // A result of -1 from the base class is returned at once, with no REL row.
         Double relTaxAmount =super.relTax(taxCode,mop,base,rate,amount);

         if (relTaxAmount.doubleValue() == -1) return relTaxAmount;

         // Both Doubles are unboxed; an old amount of 100 and a requested 40 add a REL row of 60,
         // while a request of 100 or more adds nothing.
         if ((oldRelTax != null) && (oldRelTax - amount) > 0) {

             // The difference is truncated with the "NMU" format.
             DecimalFormat amountFormat = SharedFormatDictionary.getInstance().getNumericFormat("NMU");
             SubDataSet sadRel=(SubDataSet)doc.ds("REL");
             DS_Rel newRel=(DS_Rel)sadRel.createDocument();
             newRel.de("TXC").tryToSetContent(taxCode);
             newRel.de("RLC").tryToSetContent(mop);
             newRel.de("AMT").tryToSetContent(new Double(AWUtil.formatDoubleAndTruncate(oldRelTax.doubleValue() - amount.doubleValue(), amountFormat)));

             // Document-level relief records item 0; item relief records the item's RNK from its
             // keys, or 0 when absent.
             if (itm == null)
                newRel.de("ITM").tryToSetContent(new Integer(0));
             else
                newRel.de("ITM").tryToSetContent(itm.ds("keys").de("RNK").getInt(0));

             // The row joins REL only after all its fields are set.
             sadRel.addDocument(newRel);
         }
         return relTaxAmount;
    } // Function relTax


    //Permet un allegement partiel
    public Double relTaxPart(String taxCode, String mop, Double base, Double rate, Double amount) {
        // Behaves exactly as relTax, including the REL row.
        return relTax(taxCode, mop, base, rate, amount);
    } // Function relTaxPart

  /**
   * Returns the number of whole days between now and the assessment date of the previous document
   * referenced by INT row 1. It returns 0 with no item, with no SER value, when the lookup yields
   * no result or no assessment date, and on any exception.
   */
  private Double prvDocDate () {
      if (itm == null) return new Double (0.0);

      try {
         // The first INT row's "normal" part supplies the registration number, series, date and
         // office copied into the lookup criteria.
         KNumberedSubDataSet prvDocWO_sds = (KNumberedSubDataSet) doc.ds("INT");
         KNumberedSubDocument sub_int = prvDocWO_sds.at(1);
         DataSet sub_doc = sub_int.ds("normal");
         DataSet prvDoc_ = null;
         DataSet criteria = new DataSet();
         DataSet ide = criteria.seg("IDE");
         DataSet reg = ide.seg("REG");
         DataSet cuo = ide.seg("CUO");

         reg.add("NBR");
         reg.add("SER");
         reg.add("DAT");
         cuo.add("COD");
         criteria.ds("IDE").ds("REG").de("NBR").tryToSetContent(sub_doc.ds("IDE").ds("REG").de("NBR").getContent());
         criteria.ds("IDE").ds("REG").de("SER").tryToSetContent(sub_doc.ds("IDE").ds("REG").de("SER").getContent());
         criteria.ds("IDE").ds("CUO").de("COD").tryToSetContent(sub_doc.ds("IDE").ds("CUO").de("COD").getContent());
         criteria.ds("IDE").ds("REG").de("DAT").tryToSetContent(sub_doc.ds("IDE").ds("REG").de("DAT").getContent());
         // Checked after the criteria are filled; a null series returns 0 before any event is
         // sent.
         if (sub_doc.ds("IDE").ds("REG").de("SER").getContent() == null) return new Double (0.0);
         DataSet dec = criteria.seg("DEC");
         DataSet ref_ = dec.seg("REF");
         // DEC/REF/YER receives the same registration date content as IDE/REG/DAT.
         ref_.add("YER").tryToSetContent(sub_doc.ds("IDE").ds("REG").de("DAT").getContent());
         // The client sends event 2049 through the document; the server goes through fireEvent.
         if (location.equals("Client") && (doc instanceof KDocument)) {
              TransactionEvent te = ((KDocument) doc).applyMiddleEvent(2049, criteria);
              prvDoc_ = te.getResult();
         }
         else if (serverBinder != null) {
              prvDoc_ = fireEvent(2049, criteria);
         }
         else {
              DebugOutput.print("Error : Please Chk you R_DoTaxation ( Location is not compatible with serverBinder)");
         }

         if (prvDoc_ == null) {
             return new Double (0.0);
         }

         DataSet prvDoc = prvDoc_.ds("normal");

         if(prvDoc == null) {
              return new Double (0.0);
         }

         // The event result must hold a "normal" part with IDE/AST/DAT, whose content is cast to
         // Date.
         Date datAss = (Date) prvDoc_.ds("normal").ds("IDE").ds("AST").de("DAT").getContent();

         if(datAss == null) {
              return new Double (0.0);
         }
         // Uses the system clock, not now_date.
         Date nowDate= new Date(System.currentTimeMillis());
         // Long division truncates, so 36 hours gives 1.0, and an assessment date in the future
         // gives zero or a negative count.
         Double nbrJour=new Double((nowDate.getTime() - datAss.getTime())/(1000 * 60 * 60 * 24));

         return nbrJour;
      }
      catch (Exception e) {
         return new Double(0);
      }
   }

   /**
    * Loads the client implementation by name and calls the first constructor from getConstructors,
    * whose order Java does not fix, with doc, itm, boxed ruleRnk, res1, res2 and now_date in that
    * order. Any failure prints a stack trace and leaves clientInterface null.
    */
   private void createClientInterface()  {
       Class clazz;
       try {
           clazz = Class.forName("un.broker.asysad.client.SAD_ClientParserInterface");
           Object args[] = {doc, itm, new Integer(ruleRnk), res1, res2, now_date};
           Constructor[] co=clazz.getConstructors();
           clientInterface=(ClientParserInterface)co[0].newInstance(args);
       } catch (Exception e) {
            e.printStackTrace();
       }
    }

    /**
     * Wraps source in a ServerEvent with the event code and calls serverBinder's public
     * fire(ServerEvent) by reflection. Returns the returned event's destination, or null when that
     * event lists any error or any exception occurs, including a null serverBinder.
     */
    private DataSet fireEvent(int event, DataSet source) {
        try {
            ServerEvent se = new ServerEvent(source, event);
            Method method = serverBinder.getClass().getMethod("fire",new Class[] {ServerEvent.class} );
            se = (ServerEvent)method.invoke(serverBinder, new Object[] {se} );
            if (se.getErrors().hasMoreElements())
               return null;
            else
               return se.getDestination();

        } catch (Exception e) {
                    e.printStackTrace();
                    return null;
        }
    }

    /**
     * Applied to every AMT written by doTax and updTax.
     */
    public double domTax (double dom_tax) {
        int decimalPlace =2;
        BigDecimal taX_Amt = BigDecimal.valueOf(dom_tax);
        // Rounds to two decimals half-up, from the double's shortest decimal form, so 2.675
        // becomes 2.68.
        taX_Amt = taX_Amt.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        dom_tax = taX_Amt.doubleValue();
        return dom_tax;
    }
    /**
     * Passes the key with the name "un.asybrk" to IntlObj.createMessage; used for the quota error
     * dialog's text and title.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asybrk", property);
    }
}

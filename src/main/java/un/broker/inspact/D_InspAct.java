package un.broker.inspact;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.rules.KR_DataMandatory;
import so.kernel.core.rules.KR_HTConnector;
import so.kernel.core.rules.KR_HTSetDate;

import un.kernel.util.AWClientTranslator;

// --------------------------------------------------
// InspAct data document
//---------------------------------------------------
public final class D_InspAct extends KDocument implements C_InspAct {

  // ------------------------
  // Constructor
  // ------------------------
  public D_InspAct() {
    // "InspAct" is the name this document is registered under with the kernel.
    super("InspAct");
  }

  // ------------------------
  // Data model
  // ------------------------

  public void define_DataModel() {

	// ---------------------------------------------------
	// Header
	// ---------------------------------------------------
    key(INSTANCE_ID);
    add(WDE);         // Work date
    add(TMZ);         // Timezone
    add(CFM);         // SAD Conform True/False
    add(INF);         // PSD message information
    // "BZE" is added by literal name, with no constant for it.
    add("BZE");
	
	// ---------------------------------------------------
	// Identification data
	// ---------------------------------------------------
    DataSet ide = seg(IDE);
    DataSet cuo = ide.seg(CUO);
    cuo.add(COD);     // Customs office code
    cuo.add(NAM);     // Customs office code name

    // ---------------------------------------------------
	// Summary Administrative Document
	// ---------------------------------------------------
    DataSet sad = seg(SAD);
    sad.add(LCK);     // Locked
    sad.add(MOD);     // Type of form
    sad.add(ITM);     // Items
    sad.add(FLW);     // Flow

    DataSet dec = sad.seg(DEC);
    dec.add(COD);     // Declarant code
    dec.add(NAM);     // Declarant name

    DataSet ref = dec.seg(REF);
    ref.add(YEA);     // Reference year
    ref.add(NBR);     // Reference number

    DataSet reg = sad.seg(REG);
    reg.add(SER);     // Customs ref. serial
    reg.add(NBR);     // Customs ref. number
    // Only customs and assessment reference dates are typed as dates; PEN.DAT and DIS.DAT stay
    // untyped, although R_Conform clears them with null content.
    reg.add(DAT).setDateType(); // Customs ref. date

    DataSet ast = sad.seg(AST);
    ast.add(SER);     // Assessment ref. serial
    ast.add(NBR);     // Assessment ref. number
    ast.add(DAT).setDateType(); // Assessment ref. date

    DataSet amt = sad.seg(AMT);
    amt.add(REV);     // Tax amount
    amt.add(RFD);     // Refund amount

    sad.add(SID);     // Scan Id

	// ---------------------------------------------------
	// Initial fraud data
	// ---------------------------------------------------
    DataSet frd = seg(FRD);

    DataSet fr1 = frd.seg(FR1);
    fr1.add(COD);     // Fraud code
    fr1.add(NAM);     // Fraud name

    DataSet fr2 = frd.seg(FR2);
    fr2.add(COD);     // Fraud code
    fr2.add(NAM);     // Fraud name

    DataSet fr3 = frd.seg(FR3);
    fr3.add(COD);     // Fraud code
    fr3.add(NAM);     // Fraud name

    DataSet fr4 = frd.seg(FR4);
    fr4.add(COD);     // Fraud code
    fr4.add(NAM);     // Fraud name

    DataSet fr5 = frd.seg(FR5);
    fr5.add(COD);     // Fraud code
    fr5.add(NAM);     // Fraud name

    DataSet fr6 = frd.seg(FR6);
    fr6.add(COD);     // Fraud code
    fr6.add(NAM);     // Fraud name

	// ---------------------------------------------------
	// Fine data
	// ---------------------------------------------------
    DataSet pen = seg(PEN);
    pen.add(AMT);     // Fine amount
    pen.add(REF);     // Fine payment reference
    pen.add(DAT);     // Fine payment date

	// ---------------------------------------------------
	// Discharge data
	// ---------------------------------------------------
    DataSet dis = seg(DIS);
    dis.add(REF);     // Discharge reference
    dis.add(DAT);     // Discharge date

	// ---------------------------------------------------
	// Criminal data 
	// ---------------------------------------------------
    DataSet cri = seg(CRI);
    cri.add(CR1);     // Criminal court reference
    cri.add(CR2);     // Procedure concluded status
    cri.add(CR3);     // Crim. concluded date

	// ---------------------------------------------------
	// Temporary, not persistent
	// ---------------------------------------------------
    DataSet tmp = seg("TMP");
    tmp.add("COL");   // Collect dec. emission function
    tmp.add("FLG");   // Print alternative function

    // Applies the client locale to the document once every field has been defined.
    AWClientTranslator.setLocale(this);
  }
  
  // ------------------------
  // Finder model, attached
  // ------------------------
  public void define_AttachedFinderRule() {
    // The declarant finder is attached to SAD.DEC.COD; its rule seeds the finder's validity dates
    // from WDE.
    ds(SAD).ds(DEC).de(COD).setAttachedFinder("Declarant", "deccode", lng("Declarant"));
    ds(SAD).ds(DEC).de(COD).getAttachedFinder().addRule(new R_Init_Finder_Historized(de(WDE)));
  }

  // ------------------------
  // Finder model
  // ------------------------
  public void define_FinderModel() {
    // The shared static finder definition is used for every document.
    define_Finder(F_InspAct.finder);
  }

  // ------------------------
  // Reference model
  // ------------------------
  public void define_ReferenceModel() {
  }


  // ------------------------
  // Historize model
  // ------------------------
  // Loads the table of frauds
  //  - tablename == UN_FRD_TAB
  //  - eventname == FRD_TAB_EVENT
  // Loads the table of Customs Office Unit
  //  - tablename == UN_CUO_TAB
  //  - eventname == CUO_TAB_EVENT
  // Loads the table UN_MOD_TAB
  //  - tablename == UN_MOD_TAB
  //  - eventname == MOD_TAB_EVENT
  public void define_HistorizeModel() {
    // Each historized table must be registered here before the KR_HTSetDate and KR_HTConnector
    // rules below refer to it.
    define_Ht(UN_FRD_TAB, FRD_TAB_EVENT);
    define_Ht(UN_CUO_TAB, CUO_TAB_EVENT);
    define_Ht(UN_MOD_TAB, MOD_TAB_EVENT);
  }

  // ------------------------
  // Client business rules
  // ------------------------
  public void define_ClientBusinessRule()  {

    // --------------------
    // Finder attached
    // --------------------
    define_AttachedFinderRule();

    // --------------------
    // On initialization
    // --------------------
    addRule(new R_Init_Document(),KernelEventConstants.DOCUMENT_INIT);

    // --------------------
    // On date verify
    // --------------------
    KR_HTSetDate date = new KR_HTSetDate(this, UN_FRD_TAB, new DataField());
    de(WDE).addRule(date,KernelEventConstants.DATA_VERIFY);

    date = new KR_HTSetDate(this, UN_CUO_TAB, new DataField());
    de(WDE).addRule(date,KernelEventConstants.DATA_VERIFY);

    date = new KR_HTSetDate(this, UN_MOD_TAB, new DataField());
    de(WDE).addRule(date,KernelEventConstants.DATA_VERIFY);

    // --------------------
    // Historized connector
    // --------------------
    // FR1
    Data[] targets1 = {ds(FRD).ds(FR1).de(NAM)};
    String[] targets1Name = {"FRD_DSC"};
    KR_HTConnector connector = new KR_HTConnector(this, UN_FRD_TAB, 0, "FRD_COD", targets1, targets1Name);
    ds(FRD).ds(FR1).de(COD).addRule(connector, KernelEventConstants.DATA_VERIFY);

    // FR2
    Data[] targets2 = {ds(FRD).ds(FR2).de(NAM)};
    String[] targets2Name = {"FRD_DSC"};
    KR_HTConnector connector1 = new KR_HTConnector(this, UN_FRD_TAB, 0, "FRD_COD", targets2, targets2Name);
    ds(FRD).ds(FR2).de(COD).addRule(connector1, KernelEventConstants.DATA_VERIFY);

    // FR3
    Data[] targets3 = {ds(FRD).ds(FR3).de(NAM)};
    String[] targets3Name = {"FRD_DSC"};
    KR_HTConnector connector2 = new KR_HTConnector(this, UN_FRD_TAB, 0, "FRD_COD", targets3, targets3Name);
    ds(FRD).ds(FR3).de(COD).addRule(connector2, KernelEventConstants.DATA_VERIFY);

    // FR4
    Data[] targets4 = {ds(FRD).ds(FR4).de(NAM)};
    String[] targets4Name = {"FRD_DSC"};
    KR_HTConnector connector3 = new KR_HTConnector(this, UN_FRD_TAB, 0, "FRD_COD", targets4, targets4Name);
    ds(FRD).ds(FR4).de(COD).addRule(connector3, KernelEventConstants.DATA_VERIFY);

    // FR5
    Data[] targets5 = {ds(FRD).ds(FR5).de(NAM)};
    String[] targets5Name = {"FRD_DSC"};
    KR_HTConnector connector4 = new KR_HTConnector(this, UN_FRD_TAB, 0, "FRD_COD", targets5, targets5Name);
    ds(FRD).ds(FR5).de(COD).addRule(connector4, KernelEventConstants.DATA_VERIFY);

    // FR6
    Data[] targets6 = {ds(FRD).ds(FR6).de(NAM)};
    String[] targets6Name = {"FRD_DSC"};
    KR_HTConnector connector5 = new KR_HTConnector(this, UN_FRD_TAB, 0, "FRD_COD", targets6, targets6Name);
    ds(FRD).ds(FR6).de(COD).addRule(connector5, KernelEventConstants.DATA_VERIFY);

    // --------------------
    // Historized connector
    // --------------------
    Data[] targets7 = {ds(IDE).ds(CUO).de(NAM)};
    String[] targets7Name = {"CUO_NAM"};
    KR_HTConnector connector6 = new KR_HTConnector(this, UN_CUO_TAB, 0, "CUO_COD", targets7, targets7Name);
    ds(IDE).ds(CUO).de(COD).addRule(connector6, KernelEventConstants.DATA_VERIFY);

    // ---------------------------
	// Mandatory rule
	// ---------------------------
    ds(IDE).ds(CUO).de(COD).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);

    ds(SAD).ds(REG).de(SER).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(SAD).ds(REG).de(NBR).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(SAD).ds(REG).de(DAT).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);

    // ---------------------------
	// Conform rule
	// ---------------------------
    de(CFM).addRule(new R_Conform(), KernelEventConstants.DATA_VERIFY);
	
	

  }
  /**
   * Resolves a message key from the "un.asybrk" bundle to text for the attached finder label.
   */
  private static String lng(String key) {
    return IntlObj.createMessage("un.asybrk", key);
  }
}

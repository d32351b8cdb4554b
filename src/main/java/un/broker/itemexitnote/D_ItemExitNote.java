/*
 * Defines the exit note document: its key, working date, identification, registration, assessment,
 * manifest, shed, declarant, transport, validation and exit segments, status and numbered DS_Itm
 * items. The client rules date-stamp four history tables from the working date WDE and verify
 * mandatory codes. They fill office, country and shed names from those tables and attach a
 * declarant finder filtered by WDE. The last rule added is R_Init_Document on document init, which
 * sets WDE and the editable state. applyMiddleEvent adds the client language fields to every
 * server call.
 */
package un.broker.itemexitnote;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.KR_DataMandatory;
import so.kernel.core.rules.KR_HTConnector;
import so.kernel.core.rules.KR_HTSetDate;

import un.kernel.core.rules.KR_NumberedSubDocumentManager;
import un.kernel.util.AWClientTranslator;

public final class D_ItemExitNote extends KDocument implements C_ItemExitNote {
  public D_ItemExitNote() {
		super("exitnote");
  }
  public void define_DataModel(){
  	key(INSTANCE_ID);
  	// WDE is the working date. R_Init_Document fills it from the server clock, and the history
  	// rules and the declarant finder read it.
  	add(WDE);
  	add(TMZ);
 	DataSet ide = seg(IDE);
 		ide.add(YEA);
 		ide.add(SER);
 		ide.add(NBR);
 		DataSet cuo = ide.seg(CUO);
 			cuo.add(COD);
 			cuo.add(NAM);
 	DataSet reg = seg(REG);
 		reg.add(YEA);
 		reg.add(SER);
 		reg.add(NBR);
 		reg.add(DAT).setDateType();
 	DataSet ass = seg(ASS);
 		ass.add(YEA);
 		ass.add(SER);
 		ass.add(NBR);
 		ass.add(DAT).setDateType();
 	DataSet man = seg(MAN);
 		man.add(REF);
 	DataSet shd = seg(SHD);
 		shd.add(COD);
 		shd.add(NAM);
 	DataSet dec = seg(DEC);
 		dec.add(COD);
 		dec.add(NAM);
 		DataSet ref = dec.seg(REF);
 			ref.add(YEA);
 			ref.add(NBR);
 	DataSet tpt = seg(TPT);
 		tpt.add(IDE);
 		tpt.add(INF);
 		DataSet nat = tpt.seg(NAT);
 			nat.add(COD);
 			nat.add(NAM);
 	DataSet val = seg(VAL);
 		val.add(DAT).setDateType();
 		val.add(TIM);
 		val.add(USR);
 	DataSet ext = seg(EXT);
 		ext.add(PLC);
 		ext.add(DAT).setDateType();
 		ext.add(TIM);
 		ext.add(USR);
 	add(STA);
 	AWClientTranslator.setLocale(this);
 	// Items live under ITM, each one built from the DS_Itm model.
 	numberedItm(ITM, new DS_Itm());

  }

  public void define_FinderModel(){
  	define_Finder(F_ItemExitNote.finder);
  }

  public void define_ReferenceModel(){
  }

  /**
   * Registers the four history tables whose rows the reference rules and finders below look up.
   */
  public void define_HistorizeModel(){
    define_Ht(CTY_TAB,CTY_TAB_EVENT);
    define_Ht(SHD_TAB, SHD_TAB_EVENT);

    define_Ht(PKG_TAB, PKG_TAB_EVENT);

    define_Ht(CUO_TAB, CUO_TAB_EVENT);
  }

  public void define_ClientBusinessRule(){
  	// Date de creation sur les historises
    KR_HTSetDate date = new KR_HTSetDate(this, SHD_TAB,
            new DataField());
    // Each history table gets its own KR_HTSetDate rule on WDE's DATA_VERIFY. CUO_TAB is
    // registered twice, at this group and again below, so two such rules are attached for it.
    de(WDE).addRule(date, KernelEventConstants.DATA_VERIFY);
    date = new KR_HTSetDate(this, PKG_TAB,
            new DataField());
    de(WDE).addRule(date, KernelEventConstants.DATA_VERIFY);
    date = new KR_HTSetDate(this, CUO_TAB,
            new DataField());
    de(WDE).addRule(date, KernelEventConstants.DATA_VERIFY);

    date = new KR_HTSetDate(this, CTY_TAB,
            new DataField());
    de(WDE).addRule(date, KernelEventConstants.DATA_VERIFY);


    date = new KR_HTSetDate(this, CUO_TAB,
            new DataField());
    de(WDE).addRule(date, KernelEventConstants.DATA_VERIFY);

    // Item management, mandatory, reference and finder rules are added before R_Init_Document,
    // which is added last.
    define_MultiItemManagementRule();


    define_MandatoryDataRule();
    define_ReferenceDataRule();
    define_AttachedFinderRule();
  	addRule(new R_Init_Document(),KernelEventConstants.DOCUMENT_INIT);
  }


  public void define_MultiItemManagementRule(){
    // A single manager instance is registered for both ACT_ITM_NEW and ACT_ITM_DEL, so adding and
    // deleting items share one manager.
    KR_NumberedSubDocumentManager rule = new KR_NumberedSubDocumentManager(ds(ITM),ACT_ITM_NEW,ACT_ITM_DEL);
    addRule(rule , ACT_ITM_NEW);
    addRule(rule , ACT_ITM_DEL);
  }

  public void define_MandatoryDataRule(){
	// The shared KR_DataMandatory instance runs on DATA_VERIFY for the office code, the transport
	// nationality code, the declarant code, the declarant reference year and number, and the
	// transport identity and information.
	ds(IDE).ds(CUO).de(COD).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	ds(TPT).ds(NAT).de(COD).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(DEC).de(COD).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(DEC).ds(REF).de(YEA).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(DEC).ds(REF).de(NBR).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(TPT).de(IDE).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
    ds(TPT).de(INF).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
  }

  public void define_ReferenceDataRule(){

    // The single target pairs by index with CUO_NAM, so a verified office code writes the matching
    // office name into IDE/CUO/NAM.
    Data[] cuo_targets = {ds(IDE).ds(CUO).de(NAM)};

    String[] cuo_targetsName = {CUO_NAM};
    KR_HTConnector cuoCode = new KR_HTConnector(this, CUO_TAB, 0 , CUO_COD, cuo_targets, cuo_targetsName);
    ds(IDE).ds(CUO).de(COD).addRule(cuoCode,KernelEventConstants.DATA_VERIFY);


    // The country description fills the transport nationality name when the nationality code is
    // verified.
    Data[] targets = {ds(TPT).ds(NAT).de(NAM)};
    String[] targetsName = {CTY_DSC};
    KR_HTConnector ctyCode = new KR_HTConnector(this, CTY_TAB,0, CTY_COD,
            targets, targetsName);
    ds(TPT).ds(NAT).de(COD).addRule(ctyCode, KernelEventConstants.DATA_VERIFY);

    Data[] shd_targets = {ds(SHD).de(NAM)};

    String[] shd_targetsName = {SHD_NAM};
    KR_HTConnector shdCode = new KR_HTConnector(this, SHD_TAB, 0 , SHD_COD, shd_targets, shd_targetsName);
    ds(SHD).de(COD).addRule(shdCode,KernelEventConstants.DATA_VERIFY);
  }


  public void define_AttachedFinderRule() {
    // Liste Declarant code
    ds(DEC).de(COD).setAttachedFinder(
            "Decl", "decl_code", lng("Declarant") + " ");

    // The finder rule receives the WDE field itself, not its value, so it reads whatever working
    // date is current when the finder opens.
    ds(DEC).de(COD).getAttachedFinder().addRule(new R_Init_Finder_Historized(de(WDE)));
  }

  @Override
  public TransactionEvent applyMiddleEvent(int id, DataSet data) {
    // Language fields are added only when the outgoing data exists, does not already carry LNG,
    // and the document has LNG. LCT is copied under the same condition, which tests LNG alone.
    if (data != null && data.de(LNG) == null && de(LNG) != null) {
      data.add(LNG).copyFrom(de(LNG));
      data.add(LCT).copyFrom(de(LCT));
    }
    return super.applyMiddleEvent(id, data);
  }

  /**
   * Returns a translated String from the un.asybrk bundle, used for the declarant finder label.
   */
  private static String lng(String s) {
    return IntlObj.createMessage("un.asybrk", s);
  }
}

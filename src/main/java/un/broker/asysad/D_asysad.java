/*
 * Defines the SAD declaration document for the kernel framework. define_DataModel builds a tree of
 * named segments, fields and numbered item groups. The other define_* methods then register
 * finders, historized reference tables and the validation rules attached to those fields and to
 * document events. Rules reach their fields by walking the tree with ds(...) and de(...) paths, so
 * every path used in a rule method must match a name created in define_DataModel. Several checks
 * are switched on or off by global configuration properties, which are read when the rules are
 * registered. Small helpers read the flow and valuation-method fields, copy vehicle fields between
 * data sets and pass language fields down into item data.
 */
package un.broker.asysad;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.KR_DataMandatory;
import so.kernel.core.rules.KR_HTConnector;
import so.kernel.core.rules.KR_HTSetDate;

import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.core.rules.KR_NumberedSubDocumentManager;
import un.kernel.util.AWClientTranslator;

/**
 * Final, so the data tree and rule set declared here cannot be extended by subclassing. Apart from
 * the kernel tree, the instance state is the two boolean flags and the vgs_wrk labels.
 */
public final class D_asysad extends KDocument {

	/**
	 * Integer codes for the two flow directions. isImport and isExport do not use them; they
	 * compare PTY.FLW with the letters E and I.
	 */
	final public static int EXPORT = 0;
	final public static int IMPORT = 1;

	/**
	 * Display labels for the three valuation methods, translated through lng. Each label's index
	 * equals the WRK_* constant of the same method, so the order here must change together with
	 * those constants. The array is transient, so the labels are not part of the serialized
	 * document state.
	 */
	public transient String vgs_wrk[] = {
		lng("Apportionment per value"),
		lng("Apportionment per weight"),
		lng("No apportionment, computed totals")
	};

	/**
	 * Codes compared with VGS.WRK by isVal_Wrk: 0, 1 and 2 match the positions of the three labels
	 * in vgs_wrk.
	 */
	final public static int WRK_APT_VAL = 0;
	final public static int WRK_APT_WGT = 1;
	final public static int WRK_NAP_CPT = 2;

	/**
	 * Guard for define_HistorizeModel. It becomes true only after every table is declared, so a
	 * later call declares nothing. Nothing in this class resets it.
	 */
	boolean historizeModelDefined = false;
	// Constructeur
	public D_asysad() {
		// Registers the document with the KDocument base class under the name SAD.
		super("SAD");
	}

	/**
	 * add declares a field in the current segment, seg creates and returns a nested segment, and
	 * numberedItm attaches a repeatable numbered group built from the given DataSet object.
	 * Segments are held in locals so that fields can still be added after their sub-segments. Some
	 * locals are reassigned to other segments later, so a variable's meaning depends on where it
	 * is read. The locale call at the very end runs once every field exists.
	 */
	public void define_DataModel() {

		// instanceId is declared as the document key before any other field.
		key("instanceId");

		add("FLGSELAFTASS");
		add("FLGGSEL");
		add("DELST");

		add("MIN");
		add("BZE");
		add("BZE_TYP");
		add("BZE_REF");
		add("BZE_BNK");
		add("BZE_PRINT");

		add("SECCOD");
        add("SECCOL");
        add("SEC2COD");
        add("SEC2COL");
		add("CTRGEN");
		add("COLSEC");
		add("SECEXA");
		add("CRICOD");
		add("HITCRI");
		// STM gets BRO and CUS. LIL and IID, two lines down, are called on the document itself
		// rather than on stm, so they are top-level fields, not part of STM.
		DataSet stm = seg("STM");
		stm.add("BRO");
		stm.add("CUS");
		add("LIL");
		add("IID");

		// TAX holds a single DEL field declared with tmp instead of add, like PTY.PAG further
		// down.
		DataSet tax = seg("TAX");
		tax.tmp("DEL");
		// RLS has its own CUO sub-segment with COD and NAM. The same two field names recur under
		// IDE.CUO and TPT.CUO, so only the full path tells these fields apart.
		DataSet rls = seg("RLS");
		rls.add("REF");
		rls.add("INF");
		rls.add("RIN");
		// setDateType marks RLS.DAT as a date field. TEM.DAT and TEM.ATD.DAT further down are
		// added without this call.
		rls.add("DAT").setDateType();
		rls.add("TIM");
		DataSet rls_cuo = rls.seg("CUO");
		rls_cuo.add("COD");
		rls_cuo.add("NAM");

		DataSet prv = seg("PRV");
		prv.add("DTY");

		DataSet tot = seg("TOT");
		tot.add("PCK");

		// LBL mixes nesting levels: FLT and CUO are sub-segments, while DPA, VDT, LOP and AST are
		// plain fields of LBL.
		DataSet lbl = seg("LBL");
		DataSet flt = lbl.seg("FLT");
		flt.add("FL1");
		flt.add("FL2");
		lbl.add("DPA");
		lbl.add("VDT");
		lbl.add("LOP");
		DataSet cuoLbl = lbl.seg("CUO");
		cuoLbl.add("CLR");
		cuoLbl.add("BRD");
		lbl.add("AST");

		// Two PTY fields drive much of the rule wiring. WDE is filled with the current date and
		// time in define_ClientBusinessRule and carries every KR_HTSetDate rule. FLW is read by
		// isImport and isExport and receives most of the configurable rules.
		DataSet pty = seg("PTY");
		pty.add("WDE");
		pty.add("TMZ");
		pty.add("FLW");
		pty.add("BLU");
		pty.add("RED");
		pty.add("YEL");
		pty.add("GRE");
		pty.add("QUE");
		pty.add("CFG");
		pty.add("OAS");
		pty.add("ORD");

		// COL, FRM and NBR are sub-segments of PTY. The frm and nbr locals stay in scope so that
		// FRM.NBR, FRM.TOT and NBR.ITM can be marked paste-manually at the end of this method.
		// NBR.ITM is also made mandatory in define_MandatoryDataRule.
		DataSet col = pty.seg("COL");
		col.add("DSC");
		col.add("IND");

		DataSet frm = pty.seg("FRM");
		frm.add("NBR");
		frm.add("TOT");

		DataSet nbr = pty.seg("NBR");
		nbr.add("LDL");
		nbr.add("ITM");
		nbr.add("PCK");

		pty.add("PLC");

		pty.add("CDE").setDateType();
		pty.tmp("PAG");
		pty.add("LNG");
		pty.add("LN2");
		pty.add("LN3");
		pty.add("CLN");
		pty.add("LNN");
		pty.add("SAL");

		// IDE holds the identification fields that carry many cross-field rules. IDE.CUO.COD,
		// IDE.CUO.NAM, IDE.TYP.SAD and IDE.TYP.PRC are all made mandatory, and SAD and PRC are
		// listed as triggers of most configurable checks.
		DataSet ide = seg("IDE");
		DataSet cuo = ide.seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");

		DataSet typ = ide.seg("TYP");
		typ.add("SAD");
		typ.add("PRC");
		typ.add("TRS");
		typ.add("TYP");

		// MAN is a plain IDE field. A change to it fires R_Manage_Chk_Ctn_Man on DATA_CHANGED.
		ide.add("MAN");

		DataSet reg = ide.seg("REG");
		reg.add("SER");
		reg.add("NBR");
		reg.add("DAT").setDateType();

		// IDE.AST is a different segment from the top-level AST declared near the end of this
		// method; the ast local is later reassigned to that one.
		DataSet ast = ide.seg("AST");
		ast.add("SER");
		ast.add("NBR");
		ast.add("DAT").setDateType();

		ide.add("BAR");
		DataSet rcp = ide.seg("RCP");
		rcp.add("SER");
		rcp.add("NBR");
		rcp.add("DAT").setDateType();
		rcp.add("TYP");
		rcp.add("CUO");

		DataSet rrc = ide.seg("RRC");
		rrc.add("SER");
		rrc.add("NBR");
		rrc.add("DAT").setDateType();
		rrc.add("TYP");

		DataSet pst = ide.seg("PST");
		pst.add("NBR");
		pst.add("DAT").setDateType();

		// PST.TMP is a nested segment, separate from the top-level TMP segment that holds the
		// second GTX copy.
		DataSet tmp_pst = pst.seg("TMP");
		tmp_pst.add("ACC");
		tmp_pst.add("DEC");
		tmp_pst.add("CMP");
		tmp_pst.add("TY1");
		tmp_pst.add("TY2");
		tmp_pst.add("TBP");
		tmp_pst.add("RCP");
		tmp_pst.add("DTY");
		tmp_pst.add("PRE");

		DataSet lst = seg("LST");
		// The rpt local holds LST.RCP because rcp already names IDE.RCP in this method.
		DataSet rpt = lst.seg("RCP");
		rpt.add("AMT");
		lst.add("OVD");

		// The CMP.EXP.COD and CMP.CON.COD codes declared in this segment are among the four fields
		// that carry an R_WhsCmp rule.
		DataSet cmp = seg("CMP");
		cmp.add("NAM");

		DataSet exp = cmp.seg("EXP");
		exp.add("COD");
		exp.add("NAM");

		DataSet con = cmp.seg("CON");
		con.add("COD");
		con.add("NAM");
		DataSet fis = cmp.seg("FIS");
		fis.add("COD");
		fis.add("NAM");

		// DEC.COD and DEC.NAM are marked paste-manually later through the dec local. DEC.COD also
		// receives R_LocDec and R_LocDecI unless that control is OFF, and DEC.REF.NBR is checked
		// by R_ChkKeys.
		DataSet dec = seg("DEC");
		dec.add("FLG");

		dec.add("COD");
		dec.add("NAM");

		DataSet ref = dec.seg("REF");
		ref.add("YER");
		ref.add("NBR");
		dec.add("REP");

		// GEN.CTY has EPT and DES sub-segments, each with COD, NAM and CRG, and these codes carry
		// most of the country rules. CTY.ORG is disabled for editing in define_ClientBusinessRule.
		DataSet gen = seg("GEN");
		DataSet cty = gen.seg("CTY");
		cty.add("FLT");
		cty.add("TRD");
		DataSet ept = cty.seg("EPT");
		ept.add("COD");
		ept.add("NAM");
		ept.add("CRG");
		DataSet des = cty.seg("DES");
		des.add("COD");
		des.add("NAM");
		des.add("CRG");
		cty.add("ORG");
		gen.add("VDT");
		gen.add("CAP");
		gen.add("INF");
		gen.add("FRE");

		// TPT nests MOT, which in turn holds DPA and BRD, plus the sibling segments TOD, CUO and
		// LOP. MOT.INL is a plain field of MOT.
		DataSet tpt = seg("TPT");
		DataSet mot = tpt.seg("MOT");
		DataSet dpa = mot.seg("DPA");
		dpa.add("NAM");
		dpa.add("CTY");

		DataSet brd = mot.seg("BRD");
		brd.add("NAM");
		brd.add("CTY");
		brd.add("COD");
		mot.add("INL");

		tpt.add("CTF");
		DataSet tod = tpt.seg("TOD");
		tod.add("COD");
		tod.add("PLC");
		tod.add("SIT");

		// Reassigns cuo to TPT.CUO. IDE.CUO keeps the fields already added to it, and the later
		// rules reach each segment by its full path, not through this variable.
		cuo = tpt.seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");

		DataSet lop = tpt.seg("LOP");
		lop.add("COD");
		lop.add("NAM");
		lop.add("CTY");
		// LOP.CTY is the only field given a human-readable name in this method, translated through
		// lng.
		lop.de("CTY").setHumanName(lng("Country of loading"));

		tpt.add("LOC");
		tpt.add("T1");

		// In FIN, BNK.COD with BNK.BRA, TRA.NA1 with TRA.NA2, and BNK.COD with BNK.FRE each get a
		// rule on both fields of the pair. AMT.MNL is disabled and AMT.DTY gets R_SADToBePaid. ACC
		// is checked at document init, at document verify and on field verify.
		DataSet fin = seg("FIN");
		DataSet tra = fin.seg("TRA");
		tra.add("NA1");
		tra.add("NA2");
		DataSet bnk = fin.seg("BNK");
		bnk.add("COD");
		bnk.add("NAM");
		bnk.add("BRA");
		bnk.add("FRE");
		DataSet top = fin.seg("TOP");
		top.add("COD");
		top.add("NAM");

		fin.add("INV");
		fin.add("ACC");

		fin.add("PIN");
		fin.add("MPN");
		fin.add("TYP");

		DataSet amt = fin.seg("AMT");
		amt.add("MNL");
		amt.add("FEE");
		amt.add("DTY");
		amt.add("TBP");

		// GTY.NAM gets an attached finder in define_AttachedFinderRule and is marked
		// paste-manually at the end of this method.
		DataSet gty = fin.seg("GTY");
		gty.add("NAM");
		gty.add("AMT");
		gty.add("DAT").setDateType();

		// Reassigns cty to FIN.GTY.CTY. GEN.CTY was already filled, so this addition does not
		// change it.
		cty = gty.seg("CTY");
		cty.add("COD");
		cty.add("NAM");

		DataSet whs = seg("WHS");
		whs.add("COD");
		whs.add("TIM");

		DataSet trs = seg("TRS");
		DataSet rsp = trs.seg("RSP");
		rsp.add("COD");
		rsp.add("NAM");
		rsp.add("REP");

		DataSet sgt = trs.seg("SGT");
		sgt.add("PLC");
		sgt.add("DAT").setDateType();

		// des is reused for TRS.DES, whose fields CUO, NAM and CTY differ from those of
		// GEN.CTY.DES.
		des = trs.seg("DES");
		des.add("CUO");
		des.add("NAM");
		des.add("CTY");
		DataSet sls = trs.seg("SLS");
		sls.add("NBR");
		sls.add("IDE");
		trs.add("CTL");
		trs.add("LIM");
		trs.add("COF");

		// VGS is the valuation block. WRK holds the method code that isVal_Wrk tests against the
		// WRK_* constants. Six amount blocks built by newAmt follow, and
		// define_ValuationNoteBusinessRule wires rules onto them and onto WGT.GRS and TOT.
		DataSet vgs = seg("VGS");
		vgs.add("WRK");
		vgs.add("DCU");
		DataSet wgt = vgs.seg("WGT");
		wgt.add("GRS");
		vgs.add("CST");
		vgs.add("CIF");

		// Each newAmt call returns a new, detached tree that addData attaches under VGS, so the
		// six blocks share no fields. The vgs.ds("INV").ds("AMT") style paths used later exist
		// only because of these calls.
		vgs.addData(newAmt("INV"));
		vgs.addData(newAmt("EFR"));
		vgs.addData(newAmt("IFR"));
		vgs.addData(newAmt("INS"));
		vgs.addData(newAmt("OTC"));
		vgs.addData(newAmt("DED"));

		// VGS.TOT.NMU, FCX and GRS each receive the shared R_VAL_ChkTotal instance on DATA_VERIFY.
		DataSet vgs_tot = vgs.seg("TOT");
		vgs_tot.add("NMU");
		vgs_tot.add("FCX");
		vgs_tot.add("GRS");

		// GLT groups appear twice, at GTX and at TMP.GTX, each built from its own DS_Gtx object.
		// The gtx local is reassigned to the second location two lines below.
		DataSet gtx = seg("GTX");
		gtx.numberedItm("GLT", new DS_Gtx() );

		DataSet tmp = seg("TMP");
		gtx = tmp.seg("GTX");
		gtx.numberedItm("GLT", new DS_Gtx() );

		// The ITM item group is the one managed by the KR_NumberedSubDocumentManager that
		// define_MultiItemManagementRule registers for events 1026 and 1028.
		numberedItm("ITM", new DS_Itm() );

		// Véhicule
		DataSet veh = seg("VEH");
		// VEH is the flat segment whose layout fillVeh copies field by field. The numbered VEHI
		// groups just below are built from DS_Veh.
		veh.add("BRN");
		veh.add("CHS");
		veh.add("ORG");
		veh.add("ENG");
		veh.add("COL");
		veh.add("CC");
		veh.add("INF");
		veh.add("YER");
		veh.add("TAR");
		veh.add("ITM");
		veh.add("VIN");
		veh.add("TYP");
		veh.add("CND");
		veh.add("TON");
		veh.add("STG");
		veh.add("AGE");
		veh.add("PIC");
		veh.add("MIL");
		veh.add("COD");
		veh.add("UPD");
		numberedItm("VEHI", new DS_Veh() );

		// The SUPL groups are handed to the KR_NumberedSubDocumentManager registered for events
		// 9027 and 9026 in define_ClientBusinessRule.
		numberedItm("SUPL", new DS_Invoice() );

		// Ajout lin
		numberedItm("LIN", new DS_Lin() );

		numberedItm("REL", new DS_Rel() );

        // The loading-list object is kept in a local so that it can be registered under LDL and
        // then given ds("LDL"). setDom has to follow numberedItm, because ds("LDL") looks up the
        // group that call creates.
        DS_LoadingList loadingList = new DS_LoadingList();
		numberedItm("LDL", loadingList );
        loadingList.setDom(ds("LDL"));

		// AST
		ast = seg("AST");
		// At this point ast names the new top-level AST segment, not IDE.AST. Its ITX group is
		// built from DS_AstTax.
		ast.add("CMP");
		ast.add("NAM");
		ast.add("RYR");
		ast.add("AYR");
		ast.add("TOT");
		ast.add("SIT");
		ast.add("STN");
		ast.add("STD").setDateType();
		ast.add("STS");

		ast.numberedItm("ITX", new DS_AstTax());

		// Champs à coller manuellement
		frm.de("NBR").setPasteManually();
		// These marks reach their fields through the segment locals captured earlier (frm, nbr,
		// dec, vgs, gty). The twelve vgs chains below rely on the AMT and CUR sub-segments that
		// newAmt created for each amount block.
		frm.de("TOT").setPasteManually();
		nbr.de("ITM").setPasteManually();
		dec.de("COD").setPasteManually();
		dec.de("NAM").setPasteManually();
		vgs.ds("INV").ds("AMT").de("FCX").setPasteManually();
		vgs.ds("EFR").ds("AMT").de("FCX").setPasteManually();
		vgs.ds("IFR").ds("AMT").de("FCX").setPasteManually();
		vgs.ds("INS").ds("AMT").de("FCX").setPasteManually();
		vgs.ds("OTC").ds("AMT").de("FCX").setPasteManually();
		vgs.ds("DED").ds("AMT").de("FCX").setPasteManually();
		vgs.ds("INV").ds("CUR").de("COD").setPasteManually();
		vgs.ds("EFR").ds("CUR").de("COD").setPasteManually();
		vgs.ds("IFR").ds("CUR").de("COD").setPasteManually();
		vgs.ds("INS").ds("CUR").de("COD").setPasteManually();
		vgs.ds("OTC").ds("CUR").de("COD").setPasteManually();
		vgs.ds("DED").ds("CUR").de("COD").setPasteManually();
		vgs.ds("WGT").de("GRS").setPasteManually();
		gty.de("NAM").setPasteManually();

		// RLO, the EXA and SEL segments, and the plain ADM field are declared on the document
		// itself.
		DataSet rlo = seg("RLO");
		rlo.add("NBR");

		// Ajout EXA
		DataSet exa = seg("EXA");
		exa.add("SEC");
		exa.add("EXA");
		exa.add("CEX");
		exa.add("WGT");

		DataSet sel = seg("SEL");
		sel.add("RED");
		sel.add("YEL");
		sel.add("BLU");

		add("ADM");

		// INT here and TEM.TEM below are both built from DS_Int, each through its own instance.
		numberedItm("INT", new DS_Int() );

		numberedItm("ATX", new DS_ATTaxes());

		numberedItm("CTN", new DS_Ctn());

		// TEM
		DataSet tem = seg("TEM");
		// TEM mixes plain fields, a numbered TEM group and the CTN, PKG and ATD sub-segments.
		// TEM.CTN.TYP, TEM.CTN.IDT and TEM.ATD.COD carry verify rules in
		// define_ClientBusinessRule.
		tem.add("NBR");
		tem.add("NB1");
		tem.add("NB2");
		tem.add("CTY");
		tem.add("NET");
		tem.add("ART");
		tem.add("ARC");
		tem.add("CTC");
		tem.add("N1C");
		tem.add("N2C");
		tem.add("SER");
		tem.add("RNB");
		tem.add("DAT");
		tem.add("COD");
		tem.add("QTY");
		tem.add("HSM");
		tem.add("VLU");
		tem.add("VLC");
		tem.add("EXT");
		tem.numberedItm("TEM", new DS_Int());
		tem.add("NB5");

		tem.add("DS3");
		tem.add("SP1");
		tem.add("SP2");
		tem.add("NBRI");
		tem.add("QTYI");
		tem.add("NETI");
		tem.add("NBRR");
		tem.add("QTYR");
		tem.add("NETR");
		// TEM.CTN nests its own PKG segment with TYP, NBR and WGT.
		DataSet tem_ctn = tem.seg("CTN");
		tem_ctn.add("ITN");
		tem_ctn.add("IDT");
		tem_ctn.add("IDT1");
		tem_ctn.add("IDT2");
		tem_ctn.add("TYP");
		tem_ctn.add("FUL");
		tem_ctn.add("WTC");
		tem_ctn.add("GDS");

		DataSet pkg = tem_ctn.seg("PKG");
		pkg.add("TYP");
		pkg.add("NBR");
		pkg.add("WGT");

		// Documents joints
		DataSet tem_attDoc = tem.seg("ATD");
	    // TEM.ATD.COD drives the two UN_ATD_TAB connectors that pair TEM.ATD.NAM and TEM.ATD.AUT
	    // with table columns.
	    tem_attDoc.add("COD");
	    tem_attDoc.add("NAM");
	    tem_attDoc.add("AUT");
	    tem_attDoc.add("REF");
	    tem_attDoc.add("DAT");
	    tem_attDoc.add("RUL");
	    tem_attDoc.add("IMG");
	    tem_attDoc.add("ITM");
	    tem_attDoc.add("RNK");

		// SEC groups come from DS_Sections, and LOGIN_NAME is the last top-level field declared.
		numberedItm("SEC", new DS_Sections());

		add("LOGIN_NAME");

		// Ajout de la traduction
		AWClientTranslator.setLocale(this);
	}

	/**
	 * Builds one amount block outside the document tree: AMT with NMU and FCX, and CUR with COD,
	 * NAM, RAT, REF and a nested TMP holding RAT and COD. A new DataSet is created on every call,
	 * so each caller gets an unshared copy to attach with addData.
	 */
	DataSet newAmt(String name) {
		DataSet data = new DataSet(name);
		DataSet amt = data.seg("AMT");
		amt.add("NMU");
		amt.add("FCX");
		DataSet cur = data.seg("CUR");
		cur.add("COD");
		cur.add("NAM");
		cur.add("RAT");
		cur.add("REF");
		DataSet tmp = cur.seg("TMP");
		tmp.add("RAT");
		tmp.add("COD");

		return data;
	}

	// Définition des finders
	public void define_FinderModel() {
		// Registers the two finders, F_DecByDate first and then F_asysad.
		this.define_Finder(F_DecByDate.finder);
		this.define_Finder(F_asysad.finder);
	}
	/**
	 * No reference model is declared for this document.
	 */
	public void define_ReferenceModel() {
	}

	/**
	 * Declares each historized table with its event table through define_Ht. The KR_HTSetDate,
	 * KR_HTConnector and R_RefExist rules elsewhere in this class refer to tables by the same
	 * names, for example UN_BNK_TAB and UN_ATD_TAB. Because of the guard flag, a repeated call
	 * does nothing.
	 */
	public void define_HistorizeModel() {
	    if (!this.historizeModelDefined) {
		   	this.define_Ht("TAXATION_RULES", "TAXATION_RULES_EVENT");
		    this.define_Ht("UN_ATD_TAB", "ATD_TAB_EVENT");
		    this.define_Ht("UN_BNK_TAB", "BNK_TAB_EVENT");
		    this.define_Ht("UN_BRA_TAB", "BRA_TAB_EVENT");
		    this.define_Ht("UN_CAP_TAB", "CAP_TAB_EVENT");
			this.define_Ht("UN_CP3_TAB", "CP3_TAB_EVENT");
		    this.define_Ht("UN_AGR_CMP", "AGR_CMP_EVENT");
			this.define_Ht("UN_AGR_TAB", "AGR_TAB_EVENT");
			this.define_Ht("UN_CP4_CP3", "CP4_CP3_EVENT");
			this.define_Ht("UN_CP4_TAB", "CP4_TAB_EVENT");
			this.define_Ht("UN_CPP_TAB", "CPP_TAB_EVENT");
			this.define_Ht("UN_CPR_TAB", "CPR_TAB_EVENT");
			this.define_Ht("UN_CTY_MOT", "CTY_MOT_EVENT");
			this.define_Ht("UN_CUO_MOT", "CUO_MOT_EVENT");
			this.define_Ht("UN_CTY_TAB", "CTY_TAB_EVENT");
			this.define_Ht("UN_WHS_TAB", "WHS_TAB_EVENT");
			this.define_Ht("UN_SCN_TAB", "SCN_TAB_EVENT");
			this.define_Ht("UN_WHS_CMP", "WHS_CMP_EVENT");
			this.define_Ht("UN_UOM_TAB", "UOM_TAB_EVENT");
			this.define_Ht("UN_TR2_TAB", "TR2_TAB_EVENT");
			this.define_Ht("UN_TR1_TAB", "TR1_TAB_EVENT");
			this.define_Ht("UN_TOP_TAB", "TOP_TAB_EVENT");
			this.define_Ht("UN_TOD_TAB", "TOD_TAB_EVENT");
			this.define_Ht("UN_TAX_TAB", "TAX_TAB_EVENT");
			this.define_Ht("UN_TAX_CMP", "TAX_CMP_EVENT");
			this.define_Ht("UN_TAR_COL", "TAR_COL_EVENT");
			this.define_Ht("UNA_SHD_TAB", "SHD_TAB_EVENT");
			this.define_Ht("UN_SHD_DEC", "SHD_DEC_EVENT");
			this.define_Ht("UN_RUL_TAB", "RUL_TAB_EVENT");
			this.define_Ht("UN_RTX_TAB", "RTX_TAB_EVENT");
			this.define_Ht("UN_RAT_TAB", "RAT_TAB_EVENT");
			this.define_Ht("UN_QUO_TAB", "QUO_TAB_EVENT");
			this.define_Ht("UN_PRG_TAB", "PRG_TAB_EVENT");
			this.define_Ht("UN_PRG_CUO", "PRG_CUO_EVENT");
			this.define_Ht("UN_PRF_TAB", "PRF_TAB_EVENT");
			this.define_Ht("UN_PRF_CTY", "PRF_CTY_EVENT");
			this.define_Ht("UN_PKG_TAB", "PKG_TAB_EVENT");
			this.define_Ht("UN_MOT_TAB", "MOT_TAB_EVENT");
			this.define_Ht("UN_MOD_TAB", "MOD_TAB_EVENT");
			this.define_Ht("UN_MKT_TAB", "MKT_TAB_EVENT");
			this.define_Ht("UN_LOC_TAB", "LOC_TAB_EVENT");
			this.define_Ht("UN_CUO_TAB", "CUO_TAB_EVENT");
			this.define_Ht("UN_CUR_TAB", "CUR_TAB_EVENT");
			this.define_Ht("UN_TRD_TAB", "TRD_TAB_EVENT");
			this.define_Ht("UN_VAM_TAB", "VAM_TAB_EVENT");
			this.define_Ht("UN_IND_TAB", "IND_TAB_EVENT");
			this.define_Ht("UN_ENT_CTY", "ENT_CTY_EVENT");
			this.define_Ht("UN_CTN_TAB", "CTN_TAB_EVENT");

			this.define_Ht("UN_DSC_HS8", "DS8_TAB_EVENT");
			// The flag is set only after the last define_Ht call. If an earlier call throws, the
			// flag stays false and the next call runs every declaration again.
			this.historizeModelDefined = true;
	    }
	}

	/**
	 * Wires the client-side rules in stages. First come the init rules and the history-date rules
	 * on PTY.WDE, then the helper methods for items, mandatory data, references, the finder and
	 * valuation. Individual field and document rules, the configurable checks, quotas, containers
	 * and attached documents follow. Rules obtained through sharedInstance are the same object on
	 * every field, while those created with new are separate per field.
	 */
	public void define_ClientBusinessRule() {

		// 1. Règle d'initialisation
       	addRule(new R_Init_Prohibited_Fields(), KernelEventConstants.DOCUMENT_INIT);
		// R_Init_Prohibited_Fields, R_Init_Document and R_GetLngProperties all fire on
		// DOCUMENT_INIT and are registered in that order. The statement after them fills PTY.WDE
		// with the current date and time while the rules are being defined.
		addRule(new R_Init_Document(), KernelEventConstants.DOCUMENT_INIT);
		addRule(new R_GetLngProperties(), KernelEventConstants.DOCUMENT_INIT);
        // Initialisation de WDE à la date/heure du jour
        ds("PTY").de("WDE").tryToSetContent(new Date());

		// mettre a jour l'historique
		KR_HTSetDate date = new KR_HTSetDate(this, "UN_CTN_TAB", new DataField());
		// Each KR_HTSetDate receives the document, one table declared in define_HistorizeModel and
		// its own new DataField, and is attached to PTY.WDE on DATA_VERIFY. The UN_ENT_CTY rule is
		// added only inside the quota block below.
		ds("PTY").de("WDE").addRule(date, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date1 = new KR_HTSetDate(this, "UN_ATD_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date1, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date2 = new KR_HTSetDate(this, "UN_BNK_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date2, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date3 = new KR_HTSetDate(this, "UN_BRA_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date3, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date4 = new KR_HTSetDate(this, "UN_CAP_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date4, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date5 = new KR_HTSetDate(this, "UN_CP3_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date5, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date6 = new KR_HTSetDate(this, "UN_AGR_CMP", new DataField());
		ds("PTY").de("WDE").addRule(date6, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date7 = new KR_HTSetDate(this, "UN_AGR_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date7, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date8 = new KR_HTSetDate(this, "UN_CP4_CP3", new DataField());
		ds("PTY").de("WDE").addRule(date8, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date9 = new KR_HTSetDate(this, "UN_CP4_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date9, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date10 = new KR_HTSetDate(this, "UN_CPP_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date10, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date11 = new KR_HTSetDate(this, "UN_CPR_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date11, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date12 = new KR_HTSetDate(this, "UN_CTY_MOT", new DataField());
		ds("PTY").de("WDE").addRule(date12, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date13 = new KR_HTSetDate(this, "UN_CTY_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date13, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date14 = new KR_HTSetDate(this, "UN_CUO_MOT", new DataField());
		ds("PTY").de("WDE").addRule(date14, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date15 = new KR_HTSetDate(this, "UN_WHS_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date15, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date16 = new KR_HTSetDate(this, "UN_WHS_CMP", new DataField());
		ds("PTY").de("WDE").addRule(date16, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date17 = new KR_HTSetDate(this, "UN_TOP_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date17, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date18 = new KR_HTSetDate(this, "UN_UOM_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date18, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date19 = new KR_HTSetDate(this, "UN_TR1_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date19, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date20 = new KR_HTSetDate(this, "UN_TR2_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date20, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date21 = new KR_HTSetDate(this, "UN_TOD_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date21, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date22 = new KR_HTSetDate(this, "UN_TAX_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date22, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date23 = new KR_HTSetDate(this, "UN_TAX_CMP", new DataField());
		ds("PTY").de("WDE").addRule(date23, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date24 = new KR_HTSetDate(this, "UN_TAR_COL", new DataField());
		ds("PTY").de("WDE").addRule(date24, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date25 = new KR_HTSetDate(this, "UNA_SHD_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date25, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date26 = new KR_HTSetDate(this, "UN_SHD_DEC", new DataField());
		ds("PTY").de("WDE").addRule(date26, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date27 = new KR_HTSetDate(this, "UN_RUL_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date27, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date28 = new KR_HTSetDate(this, "UN_RTX_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date28, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date29 = new KR_HTSetDate(this, "UN_RAT_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date29, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date30 = new KR_HTSetDate(this, "UN_QUO_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date30, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date31 = new KR_HTSetDate(this, "UN_PRG_CUO", new DataField());
		ds("PTY").de("WDE").addRule(date31, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date32 = new KR_HTSetDate(this, "UN_PRF_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date32, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date33 = new KR_HTSetDate(this, "UN_PRF_CTY", new DataField());
		ds("PTY").de("WDE").addRule(date33, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date34 = new KR_HTSetDate(this, "UN_PKG_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date34, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date35 = new KR_HTSetDate(this, "UN_MOT_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date35, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date36 = new KR_HTSetDate(this, "UN_MOD_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date36, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date37 = new KR_HTSetDate(this, "UN_MKT_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date37, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date38 = new KR_HTSetDate(this, "UN_LOC_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date38, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date39 = new KR_HTSetDate(this, "UN_PRG_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date39, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date40 = new KR_HTSetDate(this, "UN_CUO_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date40, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date41 = new KR_HTSetDate(this, "UN_CUR_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date41, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date42 = new KR_HTSetDate(this, "UN_VAM_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date42, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date43 = new KR_HTSetDate(this, "UN_SCN_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date43, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date44 = new KR_HTSetDate(this, "UN_IND_TAB", new DataField());
		ds("PTY").de("WDE").addRule(date44, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate date45 = new KR_HTSetDate(this, "UN_DSC_HS8", new DataField());
		ds("PTY").de("WDE").addRule(date45, KernelEventConstants.DATA_VERIFY);


		// Local handles for the segments used in the rest of this method. The helper methods
		// called next perform their own lookups.
		DataSet pty = ds("PTY");
		DataSet ide = ds("IDE");
		DataSet cmp = ds("CMP");
		DataSet gen = ds("GEN");
		DataSet tpt = ds("TPT");
		DataSet fin = ds("FIN");
		DataSet whs = ds("WHS");
		DataSet trs = ds("TRS");

		// Multiplicité des items
		define_MultiItemManagementRule();

		// Obligatoirité des données
		define_MandatoryDataRule();

		// Contrôle sur l'existence des données de références
		define_ReferenceDataRule();

		// Attaches the guarantee-account finder to FIN.GTY.NAM; the valuation rules are wired on
		// the next call.
		define_AttachedFinderRule();

		define_ValuationNoteBusinessRule();

		// GEN.CTY.ORG and, two lines below, FIN.AMT.MNL are disabled, with no rule re-enabling
		// them in this class.
		gen.ds("CTY").de("ORG").setEnabled(false);

		fin.ds("AMT").de("MNL").setEnabled(false);

		// Règle de vérification du type SAD/Régime précédent
		ide.ds("TYP").de("SAD").addRule(R_Typ.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		// The same shared R_Typ instance also verifies PRC, as it does SAD on the line above.
		ide.ds("TYP").de("PRC").addRule(R_Typ.sharedInstance(), KernelEventConstants.DATA_VERIFY);

		// Mot-code-pays
		tpt.ds("MOT").ds("DPA").de("NAM").addRule(new R_MotDpaBrd(), KernelEventConstants.DATA_VERIFY);

		// Incohérence SAD/Paiement effectués
		fin.ds("AMT").de("DTY").addRule(new R_SADToBePaid(), KernelEventConstants.DATA_VERIFY);

		// Code banque / agence
    	fin.ds("BNK").de("COD").addRule(new R_BnkBra(), KernelEventConstants.DATA_VERIFY);
    	// A separate R_BnkBra instance is attached to BRA, matching the one on BNK.COD. R_NatTra
    	// on NA1/NA2 and R_BnkFre on COD/FRE follow the same two-field pattern.
    	fin.ds("BNK").de("BRA").addRule(new R_BnkBra(), KernelEventConstants.DATA_VERIFY);

		// Nationalité du transport
    	fin.ds("TRA").de("NA1").addRule(new R_NatTra(), KernelEventConstants.DATA_VERIFY);
    	fin.ds("TRA").de("NA2").addRule(new R_NatTra(), KernelEventConstants.DATA_VERIFY);

    	fin.ds("BNK").de("COD").addRule(new R_BnkFre(), KernelEventConstants.DATA_VERIFY);
    	fin.ds("BNK").de("FRE").addRule(new R_BnkFre(), KernelEventConstants.DATA_VERIFY);

    	// R_WhsCmp is attached to IDE.TYP.SAD, WHS.COD, CMP.EXP.COD and CMP.CON.COD, with a new
    	// instance for each field.
    	ide.ds("TYP").de("SAD").addRule( new R_WhsCmp(), KernelEventConstants.DATA_VERIFY );
    	whs.de("COD").addRule( new R_WhsCmp(), KernelEventConstants.DATA_VERIFY );
    	cmp.ds("EXP").de("COD").addRule( new R_WhsCmp(), KernelEventConstants.DATA_VERIFY );
    	cmp.ds("CON").de("COD").addRule( new R_WhsCmp(), KernelEventConstants.DATA_VERIFY );

        // R_ChkWhs and R_WhsTim are shared instances, each attached to a warehouse field and to
        // IDE.TYP.SAD.
        whs.de("COD").addRule( R_ChkWhs.sharedInstance(), KernelEventConstants.DATA_VERIFY );
        ide.ds("TYP").de("SAD").addRule( R_ChkWhs.sharedInstance(), KernelEventConstants.DATA_VERIFY );

		ide.ds("TYP").de("SAD").addRule( R_WhsTim.sharedInstance(), KernelEventConstants.DATA_VERIFY );
        whs.de("TIM").addRule( R_WhsTim.sharedInstance(), KernelEventConstants.DATA_VERIFY );

		// Rules created with new are attached here to destination, export and region codes, and
		// also to PTY.FLW for R_CtyDest and R_CtyExp.
		gen.ds("CTY").ds("DES").de("COD").addRule( new R_CtyDest(), KernelEventConstants.DATA_VERIFY );
		pty.de("FLW").addRule( new R_CtyDest(), KernelEventConstants.DATA_VERIFY );

		gen.ds("CTY").ds("DES").de("COD").addRule( new R_CtyReg(), KernelEventConstants.DATA_VERIFY );
		gen.ds("CTY").ds("DES").de("CRG").addRule( new R_CtyReg(), KernelEventConstants.DATA_VERIFY );

		gen.ds("CTY").ds("EPT").de("COD").addRule( new R_CtyExpReg(), KernelEventConstants.DATA_VERIFY );
		gen.ds("CTY").ds("EPT").de("CRG").addRule( new R_CtyExpReg(), KernelEventConstants.DATA_VERIFY );

		// The shared R_CtyExist covers GEN.CTY.FLT, GEN.CTY.TRD, TPT.MOT.BRD.CTY, TPT.MOT.DPA.CTY
		// and, further down, TRS.DES.CTY. FLT also gets the shared R_CtyFlt.
		gen.ds("CTY").de("FLT").addRule( R_CtyExist.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		gen.ds("CTY").de("FLT").addRule( R_CtyFlt.sharedInstance(),   KernelEventConstants.DATA_VERIFY );
		gen.ds("CTY").de("TRD").addRule( R_CtyExist.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		tpt.ds("MOT").ds("BRD").de("CTY").addRule( R_CtyExist.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		tpt.ds("MOT").ds("DPA").de("CTY").addRule( R_CtyExist.sharedInstance(), KernelEventConstants.DATA_VERIFY );

		tpt.ds("MOT").ds("BRD").de("COD").addRule( new R_MotBor(), KernelEventConstants.DATA_VERIFY );

		pty.de("FLW").addRule( new R_CtyExp(),    KernelEventConstants.DATA_VERIFY );
		gen.ds("CTY").ds("EPT").de("COD").addRule( new R_CtyExp(),    KernelEventConstants.DATA_VERIFY );

		pty.de("FLW").addRule( new R_PrfCty(),    KernelEventConstants.DATA_VERIFY );
		gen.ds("CTY").de("FLT").addRule( new R_PrfCty(),    KernelEventConstants.DATA_VERIFY );

		// The CAP check is added unless the property is exactly "N". With the property unset,
		// "N".equals(null) is false, so the rule is added; "n" or "NO" also leave it on. These
		// .AW.DecStd switches use N, whereas defineConfigurableFieldsRules tests for OFF.
		if ( !"N".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.CAPCtrl")) ) {
			// This connector over UN_CAP_TAB, keyed on CAP_COD, is given empty Data and String
			// arrays. The ATD connectors below instead pair one field with one column.
			gen.de("CAP").addRule(new KR_HTConnector(this,"UN_CAP_TAB", 0, "CAP_COD", new Data[0], new String[0]), KernelEventConstants.DATA_VERIFY);
		}

		trs.ds("DES").de("CTY").addRule( R_CtyExist.sharedInstance(),    KernelEventConstants.DATA_VERIFY );

		trs.ds("DES").de("CUO").addRule( new R_CustomsOffice(),    KernelEventConstants.DATA_VERIFY );
		ds("IDE").ds("CUO").de("COD").addRule(new R_CustomsOffice(), KernelEventConstants.DATA_VERIFY);
		// R_ChkKeys is attached only to DEC.REF.NBR, not to DEC.REF.YER.
		ds("DEC").ds("REF").de("NBR").addRule(new R_ChkKeys(), KernelEventConstants.DATA_VERIFY);

		// Contrôles configurables
		defineConfigurableFieldsRules();

		// The shared R_Manage_Chk_Ctn_Man runs on DATA_CHANGED rather than DATA_VERIFY, here and
		// on IDE.CUO.COD below.
		ds("IDE").de("MAN").addRule(R_Manage_Chk_Ctn_Man.sharedInstance(),KernelEventConstants.DATA_CHANGED);

		ds("IDE").ds("CUO").de("COD").addRule(R_Manage_Chk_Ctn_Man.sharedInstance(),KernelEventConstants.DATA_CHANGED);

		// BOL Blocking Customer Controls on Document verify.
		addRule(new R_ChkBolBlocDV(this), KernelEventConstants.DOCUMENT_VERIFY);

		// Contrôle du type de container
		ds("TEM").ds("CTN").de("TYP").addRule( new R_CtnType(), KernelEventConstants.DATA_VERIFY );

		/* Backup spl items */
		KR_NumberedSubDocumentManager spl_rule = new KR_NumberedSubDocumentManager(ds("SUPL"), 9027, 9026);
		// A single spl_rule, built for SUPL with ids 9027 and 9026, is registered under both ids,
		// in the same way as the ITM manager with 1026 and 1028.
		addRule(spl_rule, 9027);
		addRule(spl_rule, 9026);

		// R_LoadPstData is one more DOCUMENT_INIT rule, registered after the three at the top of
		// this method.
		addRule(new R_LoadPstData(this), KernelEventConstants.DOCUMENT_INIT);

		// Nettoie les champs contenant des erreurs liées aux manifests
		for ( int i = 0; i < C_asysad.removeManifestErrorOnGsg.length; i++ ) {
			// Every path in C_asysad.removeManifestErrorOnGsg has to resolve through findData to a
			// DataField. A path naming a segment would fail the cast with ClassCastException, and
			// one resolving to null would fail on addRule with NullPointerException.
			DataField df = (DataField) this.findData(C_asysad.removeManifestErrorOnGsg[i]);
			df.addRule(R_CleanManifestField.sharedInstance(), KernelEventConstants.DATA_CHANGED);
		}

		// FIN.ACC gets R_CleanField on change. Three separate R_ChkPaymentAcc objects then cover
		// document init, document verify and verify of ACC itself.
		ds("FIN").de("ACC").addRule( new R_CleanField(), KernelEventConstants.DATA_CHANGED );
		addRule( new R_ChkPaymentAcc(), KernelEventConstants.DOCUMENT_INIT );
		addRule( new R_ChkPaymentAcc(), KernelEventConstants.DOCUMENT_VERIFY );
		ds("FIN").de("ACC").addRule( new R_ChkPaymentAcc(), KernelEventConstants.DATA_VERIFY );

		// Contrôle des quotas
		if ( !"N".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.QuotaCtrl")) ) {
			// Follows the same rule as the CAP switch: any value other than exactly "N", including
			// an unset property, adds the quota verify and the UN_ENT_CTY history-date rule on
			// PTY.WDE.
			addRule( new R_DocVerifyQuota(), KernelEventConstants.DOCUMENT_VERIFY );
			// mettre a jour l'historique
			KR_HTSetDate date46 = new KR_HTSetDate(this, "UN_ENT_CTY", new DataField());
			ds("PTY").de("WDE").addRule(date46, KernelEventConstants.DATA_VERIFY);
		}

		// The shared R_TestContainers verifies TEM.CTN.IDT, and R_CtnType was attached to
		// TEM.CTN.TYP above.
		ds("TEM").ds("CTN").de("IDT").addRule(R_TestContainers.sharedInstance(), KernelEventConstants.DATA_VERIFY);

		// Two connectors over UN_ATD_TAB are keyed on ATD_COD. This one pairs TEM.ATD.NAM with
		// ATD_DSC; the next pairs TEM.ATD.AUT with ATD_DSC2.
		ds("TEM").ds("ATD").de("COD").addRule(
			new KR_HTConnector(this, "UN_ATD_TAB", 0, "ATD_COD", ds("TEM").ds("ATD").de("NAM"), "ATD_DSC"),
			KernelEventConstants.DATA_VERIFY
		);
		ds("TEM").ds("ATD").de("COD").addRule(
			new KR_HTConnector(this, "UN_ATD_TAB", 0, "ATD_COD", ds("TEM").ds("ATD").de("AUT"), "ATD_DSC2"),
			KernelEventConstants.DATA_VERIFY
		);

		// Contrôle test des TSC
		ds("GEN").ds("CTY").ds("EPT").de("COD").addRule( R_ChkTsc.sharedInstance(), KernelEventConstants.DATA_VERIFY );

	}

	/**
	 * Contrôles configurables, désactivés par la valeur OFF.
	 */
	void defineConfigurableFieldsRules() {
		// Each block reads one Client.AW.* property through getProperty(this, key) and registers
		// its rules unless the value is exactly "OFF", so an unset property or "off" enables the
		// check. Most properties gate two if blocks on the same fields, one per rule class. Inside
		// a block, one rule object is shared by all the fields it is attached to.
		DataSet pty = ds("PTY");
		DataSet ide = ds("IDE");
		DataSet dec = ds("DEC");
		DataSet gen = ds("GEN");
		DataSet tpt = ds("TPT");

		// Example: with CtlCtyDes set to OFF, no R_CtyDes is registered; if it is unset or set to
		// "off", a single R_CtyDes is attached to PTY.FLW and to GEN.CTY.DES.COD.
		String ctlCtyDes = GlobalConfigUtilities.getProperty(this, "Client.AW.GenCtyDesCod.CtlCtyDes");

		if ( !"OFF".equals( ctlCtyDes ) ) {
			Rule ctyDes = new R_CtyDes();
			pty.de("FLW").addRule(ctyDes, KernelEventConstants.DATA_VERIFY);
			gen.ds("CTY").ds("DES").de("COD").addRule(ctyDes, KernelEventConstants.DATA_VERIFY);
		}

		// This value is read once and tested by both the R_MotBorCty and R_MotBorCtyI blocks, so
		// those two rules cannot be switched independently.
		String motB1DControl = GlobalConfigUtilities.getProperty(this, "Client.AW.TptMotBrdCod.CtlMotB1D");

		if ( !"OFF".equals( motB1DControl ) ) {
			Rule motBorCty = new R_MotBorCty();
            pty.de("FLW").addRule( motBorCty, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( motBorCty, KernelEventConstants.DATA_VERIFY );
			tpt.ds("MOT").ds("BRD").de("COD").addRule(motBorCty, KernelEventConstants.DATA_VERIFY);
			gen.ds("CTY").de("FLT").addRule(motBorCty, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( motB1DControl ) ) {
            Rule motBorCtyI = new R_MotBorCtyI();
            pty.de("FLW").addRule( motBorCtyI, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( motBorCtyI, KernelEventConstants.DATA_VERIFY );
            tpt.ds("MOT").ds("BRD").de("COD").addRule(motBorCtyI, KernelEventConstants.DATA_VERIFY);
            gen.ds("CTY").de("FLT").addRule(motBorCtyI, KernelEventConstants.DATA_VERIFY);
        }

		// CtlMotICu gates the two blocks that follow, both attached to FLW, PRC, TPT.MOT.INL and
		// IDE.CUO.COD.
		String ctlMotICu = GlobalConfigUtilities.getProperty(this, "Client.AW.TptMotInl.CtlMotICu");

		if ( !"OFF".equals( ctlMotICu ) ) {
			Rule motInlCuo = new R_MotInlCuo();
            pty.de("FLW").addRule( motInlCuo, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( motInlCuo, KernelEventConstants.DATA_VERIFY );
			tpt.ds("MOT").de("INL").addRule(motInlCuo, KernelEventConstants.DATA_VERIFY);
			ide.ds("CUO").de("COD").addRule(motInlCuo, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( ctlMotICu ) ) {
            Rule motInlCuoI = new R_MotInlCuo();
            pty.de("FLW").addRule( motInlCuoI, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( motInlCuoI, KernelEventConstants.DATA_VERIFY );
            tpt.ds("MOT").de("INL").addRule(motInlCuoI, KernelEventConstants.DATA_VERIFY);
            ide.ds("CUO").de("COD").addRule(motInlCuoI, KernelEventConstants.DATA_VERIFY);
        }

		// CtlBorMot gates the R_MotBorCuo and R_MotBorCuoI blocks on FLW, PRC, TPT.MOT.BRD.COD and
		// TPT.CUO.COD.
		String ctlBorMot = GlobalConfigUtilities.getProperty(this, "Client.AW.TptCuoCod.CtlBorMot");

		if ( !"OFF".equals( ctlBorMot ) ) {
			Rule motBorCuo = new R_MotBorCuo();
			pty.de("FLW").addRule(motBorCuo, KernelEventConstants.DATA_VERIFY);
			ide.ds("TYP").de("PRC").addRule(motBorCuo, KernelEventConstants.DATA_VERIFY);
			tpt.ds("MOT").ds("BRD").de("COD").addRule(motBorCuo, KernelEventConstants.DATA_VERIFY);
			tpt.ds("CUO").de("COD").addRule(motBorCuo, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( ctlBorMot ) ) {
            Rule motBorCuoI = new R_MotBorCuoI();
            pty.de("FLW").addRule(motBorCuoI, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(motBorCuoI, KernelEventConstants.DATA_VERIFY);
            tpt.ds("MOT").ds("BRD").de("COD").addRule(motBorCuoI, KernelEventConstants.DATA_VERIFY);
            tpt.ds("CUO").de("COD").addRule(motBorCuoI, KernelEventConstants.DATA_VERIFY);
        }

		// CtlBorExi gates R_BorCuoExi and R_BorCuoExiI, which are not attached to TPT.MOT.BRD.COD.
		String ctlBorExi = GlobalConfigUtilities.getProperty(this, "Client.AW.TptCuoCod.CtlBorExi");

		if ( !"OFF".equals( ctlBorExi ) ) {
			Rule borCuoExi = new R_BorCuoExi();
            pty.de("FLW").addRule(borCuoExi, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(borCuoExi, KernelEventConstants.DATA_VERIFY);
			tpt.ds("CUO").de("COD").addRule(borCuoExi, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( ctlBorExi ) ) {
            Rule borCuoExiI = new R_BorCuoExiI();
            pty.de("FLW").addRule(borCuoExiI, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(borCuoExiI, KernelEventConstants.DATA_VERIFY);
            tpt.ds("CUO").de("COD").addRule(borCuoExiI, KernelEventConstants.DATA_VERIFY);
        }

		// CtlLocExi attaches its two rules only to TPT.LOC and IDE.TYP.PRC, not to PTY.FLW.
		String ctlLocExi = GlobalConfigUtilities.getProperty(this, "Client.AW.TptLoc.CtlLocExi");

		if ( !"OFF".equals( ctlLocExi ) ) {
			Rule locExi = new R_LocExi();
            tpt.de("LOC").addRule(locExi, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(locExi, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( ctlLocExi ) ) {
            Rule locExiI = new R_LocExiI();
            tpt.de("LOC").addRule(locExiI, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(locExiI, KernelEventConstants.DATA_VERIFY);
        }

		// CtlLocDec is the only control whose rules are attached to DEC.COD.
		String ctlLocDec = GlobalConfigUtilities.getProperty(this, "Client.AW.TptLoc.CtlLocDec");

		if ( !"OFF".equals( ctlLocDec ) ) {
			Rule locDec = new R_LocDec();
            pty.de("FLW").addRule( locDec, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( locDec, KernelEventConstants.DATA_VERIFY );
            tpt.de("LOC").addRule(locDec, KernelEventConstants.DATA_VERIFY);
            dec.de("COD").addRule(locDec, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( ctlLocDec ) ) {
            Rule locDecI = new R_LocDecI();
            pty.de("FLW").addRule( locDecI, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( locDecI, KernelEventConstants.DATA_VERIFY );
            tpt.de("LOC").addRule(locDecI, KernelEventConstants.DATA_VERIFY);
            dec.de("COD").addRule(locDecI, KernelEventConstants.DATA_VERIFY);
        }

		// From here on, each control registers a single rule with no second variant. GEN.CAP can
		// end up carrying R_LocCap, R_TarCap, R_LicCap and R_CuoCap as well as the CAP connector.
		String ctlELocCap = GlobalConfigUtilities.getProperty(this, "Client.AW.TptLoc.CtlELocCap");

		if ( !"OFF".equals( ctlELocCap ) ) {
			Rule locCap = new R_LocCap();
            pty.de("FLW").addRule(locCap, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(locCap, KernelEventConstants.DATA_VERIFY);
			tpt.de("LOC").addRule(locCap, KernelEventConstants.DATA_VERIFY);
			gen.de("CAP").addRule(locCap, KernelEventConstants.DATA_VERIFY);
		}

		String ctlTodExi = GlobalConfigUtilities.getProperty(this, "Client.AW.TptTodPlc.CtlTodExi");

		if ( !"OFF".equals( ctlTodExi ) ) {
			Rule todExi = new R_TodExi();
            pty.de("FLW").addRule( todExi, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( todExi, KernelEventConstants.DATA_VERIFY );
			tpt.ds("TOD").de("COD").addRule(todExi, KernelEventConstants.DATA_VERIFY);
			tpt.ds("TOD").de("PLC").addRule(todExi, KernelEventConstants.DATA_VERIFY);
			tpt.ds("TOD").de("SIT").addRule(todExi, KernelEventConstants.DATA_VERIFY);
		}
        if ( !"OFF".equals( ctlTodExi ) ) {
            Rule todExiI = new R_TodExiI();
            pty.de("FLW").addRule( todExiI, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( todExiI, KernelEventConstants.DATA_VERIFY );
            tpt.ds("TOD").de("COD").addRule(todExiI, KernelEventConstants.DATA_VERIFY);
            tpt.ds("TOD").de("PLC").addRule(todExiI, KernelEventConstants.DATA_VERIFY);
            tpt.ds("TOD").de("SIT").addRule(todExiI, KernelEventConstants.DATA_VERIFY);
        }

		String ctlTarCap = GlobalConfigUtilities.getProperty(this, "Client.AW.ItmTarHscNb3.CtlTarCap");

		if ( !"OFF".equals( ctlTarCap ) ) {
			Rule tarCap = new R_TarCap();
            pty.de("FLW").addRule(tarCap, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(tarCap, KernelEventConstants.DATA_VERIFY);
			gen.de("CAP").addRule(tarCap, KernelEventConstants.DATA_VERIFY);
		}

		String ctlLicCap = GlobalConfigUtilities.getProperty(this, "Client.AW.ItmLicCod.CtlLicCap");

		if ( !"OFF".equals( ctlLicCap ) ) {
			Rule licCap = new R_LicCap();
            pty.de("FLW").addRule(licCap, KernelEventConstants.DATA_VERIFY);
            ide.ds("TYP").de("PRC").addRule(licCap, KernelEventConstants.DATA_VERIFY);
			gen.de("CAP").addRule(licCap, KernelEventConstants.DATA_VERIFY);
		}

		String ctlCapCuo = GlobalConfigUtilities.getProperty(this, "Client.AW.GenCap.CtlCapCuo");

		// R_CuoCap is the only one of these GEN.CAP rules also attached to IDE.CUO.COD.
		if ( !"OFF".equals( ctlCapCuo ) ) {
			Rule cuoCap = new R_CuoCap();
            pty.de("FLW").addRule( cuoCap, KernelEventConstants.DATA_VERIFY );
            ide.ds("TYP").de("PRC").addRule( cuoCap, KernelEventConstants.DATA_VERIFY );
			ide.ds("CUO").de("COD").addRule(cuoCap, KernelEventConstants.DATA_VERIFY);
			gen.de("CAP").addRule(cuoCap, KernelEventConstants.DATA_VERIFY);
		}
	}

	// Multiplicité des items.
	public void define_MultiItemManagementRule() {
		// One manager instance is built for the ITM groups with ids 1026 and 1028, and the same
		// object is registered under both ids.
		KR_NumberedSubDocumentManager rule = new KR_NumberedSubDocumentManager(ds("ITM"), 1026, 1028);
		addRule(rule, 1026);
		addRule(rule, 1028);
	}

	// Obligatoirité des données
	public void define_MandatoryDataRule() {
		// The shared KR_DataMandatory is attached on DATA_VERIFY to IDE.CUO.COD, IDE.CUO.NAM,
		// IDE.TYP.SAD, IDE.TYP.PRC and PTY.NBR.ITM.
		DataSet pty = ds("PTY");
		DataSet ide = ds("IDE");

		ide.ds("CUO").de("COD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ide.ds("CUO").de("NAM").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ide.ds("TYP").de("SAD").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ide.ds("TYP").de("PRC").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);

		pty.ds("NBR").de("ITM").addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);

		// The import and export mandatory rules are shared instances that are handed to
		// applyConfig rather than attached here.
		Rule r_ImportMandatory = R_ImportDataMandatory.sharedInstance();
		Rule r_ExportMandatory = R_ExportDataMandatory.sharedInstance();

		// GlobalConfig Mandatory data
		if (!this.getStartedOperation().getName().equals("View")) {
			// The configured mandatory data is applied unless the started operation is named
			// exactly "View". The comparison is case-sensitive and requires getStartedOperation()
			// and its name to be non-null.
			GlobalConfigUtilities.applyConfig(GlobalConfigUtilities.getProperties(this), this, r_ImportMandatory, r_ExportMandatory, false);
		}
	}

	/**
	 * Copies seventeen vehicle fields from from to to by name; ORG, AGE and UPD are not copied.
	 * When from is null, each of the seventeen fields in to is given null instead. to must not be
	 * null, and both sets need every named field, or de(...) lookups will not find them.
	 */
	public static void fillVeh( DataSet from, DataSet to ) {
		to.de("ITM").tryToSetContent(from != null ? from.de("ITM").getContent() : null );
		to.de("TAR").tryToSetContent(from != null ? from.de("TAR").getContent() : null );
		to.de("BRN").tryToSetContent(from != null ? from.de("BRN").getContent() : null );
		to.de("TYP").tryToSetContent(from != null ? from.de("TYP").getContent() : null );
		to.de("COL").tryToSetContent(from != null ? from.de("COL").getContent() : null );
		to.de("STG").tryToSetContent(from != null ? from.de("STG").getContent() : null );
		to.de("TON").tryToSetContent(from != null ? from.de("TON").getContent() : null );
		to.de("MIL").tryToSetContent(from != null ? from.de("MIL").getContent() : null );
		to.de("CND").tryToSetContent(from != null ? from.de("CND").getContent() : null );
		to.de("YER").tryToSetContent(from != null ? from.de("YER").getContent() : null );
		to.de("CHS").tryToSetContent(from != null ? from.de("CHS").getContent() : null );
		to.de("ENG").tryToSetContent(from != null ? from.de("ENG").getContent() : null );
		to.de("VIN").tryToSetContent(from != null ? from.de("VIN").getContent() : null );
		to.de("PIC").tryToSetContent(from != null ? from.de("PIC").getContent() : null );
		to.de("COD").tryToSetContent(from != null ? from.de("COD").getContent() : null );
		to.de("CC").tryToSetContent(from != null ? from.de("CC").getContent() : null );
		to.de("INF").tryToSetContent(from != null ? from.de("INF").getContent() : null );
	}

	// Contrôle sur l'existence des données de références
	public void define_ReferenceDataRule() {
    	// R_RefExist receives the document, the table, the key column and a translated label for
    	// messages. It is attached to FIN.BNK.COD over UN_BNK_TAB and to TPT.TOD.COD over
    	// UN_TOD_TAB.
    	ds("FIN").ds("BNK").de("COD").addRule(new R_RefExist(this, "UN_BNK_TAB", "BNK_COD", lng( "Bank code" )),  KernelEventConstants.DATA_VERIFY);
    	ds("TPT").ds("TOD").de("COD").addRule(new R_RefExist(this, "UN_TOD_TAB", "TOD_COD", lng( "Terms of delivery code" )),  KernelEventConstants.DATA_VERIFY);
	}

	public void define_AttachedFinderRule(){
		// The finder must be attached before the next line calls getAttachedFinder on the same
		// field. Its rule receives PTY.WDE, the field filled with the current date at rule
		// definition.
		ds("FIN").ds("GTY").de("NAM").setAttachedFinder("Gty", "gty_code", lng( "Guarantee account" ));
		ds("FIN").ds("GTY").de("NAM").getAttachedFinder().addRule(new R_Init_Finder_Historized_GtyAcc( ds("PTY").de("WDE") ) );
	}

	/**
	 * Wires the valuation rules on the six newAmt blocks and on the VGS.WGT, VGS.TOT and VGS.WRK
	 * fields. INV.AMT.FCX carries the most rules. Among the blocks, FCX conversion is attached
	 * only to EFR, IFR, INS, OTC and DED, and the NMU fields react on DATA_CHANGED.
	 */
	public void define_ValuationNoteBusinessRule() {

		DataSet vgs = ds("VGS");
		DataSet inv = vgs.ds("INV");
		DataSet efr = vgs.ds("EFR");
		DataSet ifr = vgs.ds("IFR");
		DataSet ins = vgs.ds("INS");
		DataSet otc = vgs.ds("OTC");
		DataSet ded = vgs.ds("DED");

		// One R_VAL_ChkTotal object covers INV.CUR.COD, INV.AMT.FCX, the gross weight and the
		// three VGS.TOT fields. On INV.AMT.FCX it is also registered for event 1027 besides
		// DATA_VERIFY.
		Rule r_VAL_ChkTotal = new R_VAL_ChkTotal();
		inv.ds("CUR").de("COD").addRule(r_VAL_ChkTotal, KernelEventConstants.DATA_VERIFY);
		inv.ds("AMT").de("FCX").addRule(r_VAL_ChkTotal, KernelEventConstants.DATA_VERIFY);
		inv.ds("AMT").de("FCX").addRule(r_VAL_ChkTotal, 1027);
		vgs.ds("WGT").de("GRS").addRule(r_VAL_ChkTotal, KernelEventConstants.DATA_VERIFY);
		vgs.ds("TOT").de("NMU").addRule(r_VAL_ChkTotal, KernelEventConstants.DATA_VERIFY);
		vgs.ds("TOT").de("FCX").addRule(r_VAL_ChkTotal, KernelEventConstants.DATA_VERIFY);
		vgs.ds("TOT").de("GRS").addRule(r_VAL_ChkTotal, KernelEventConstants.DATA_VERIFY);
		// R_VAL_SetWrk is a new instance on VGS.WRK. The single R_VAL_ChkMandatory is shared by
		// INV.AMT.FCX, VGS.WGT.GRS and VGS.WRK.
		vgs.de("WRK").addRule( new R_VAL_SetWrk(), KernelEventConstants.DATA_VERIFY );
		Rule r_VAL_ChkMandatory = new R_VAL_ChkMandatory();
		inv.ds("AMT").de("FCX").addRule(r_VAL_ChkMandatory, KernelEventConstants.DATA_VERIFY);
		vgs.ds("WGT").de("GRS").addRule(r_VAL_ChkMandatory, KernelEventConstants.DATA_VERIFY);
		vgs.de("WRK").addRule( r_VAL_ChkMandatory, KernelEventConstants.DATA_VERIFY );

		// One R_VAL_CopyCur and the shared R_ChkCurCod are attached to the currency code of each
		// of the six blocks.
		Rule r_VAL_CopyCur = new R_VAL_CopyCur();
		inv.ds("CUR").de("COD").addRule(r_VAL_CopyCur, KernelEventConstants.DATA_VERIFY);
		efr.ds("CUR").de("COD").addRule(r_VAL_CopyCur, KernelEventConstants.DATA_VERIFY);
		ifr.ds("CUR").de("COD").addRule(r_VAL_CopyCur, KernelEventConstants.DATA_VERIFY);
		ins.ds("CUR").de("COD").addRule(r_VAL_CopyCur, KernelEventConstants.DATA_VERIFY);
		otc.ds("CUR").de("COD").addRule(r_VAL_CopyCur, KernelEventConstants.DATA_VERIFY);
		ded.ds("CUR").de("COD").addRule(r_VAL_CopyCur, KernelEventConstants.DATA_VERIFY);

		Rule r_ChkCurCod = R_ChkCurCod.sharedInstance();
		inv.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		efr.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		ifr.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		ins.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		otc.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		ded.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);

		// R_VAL_ComputeFcx is attached to the FCX field of the five non-invoice blocks;
		// INV.AMT.FCX does not get it.
		Rule r_VAL_ComputeFcx = new R_VAL_ComputeFcx();
		efr.ds("AMT").de("FCX").addRule(r_VAL_ComputeFcx, KernelEventConstants.DATA_VERIFY);
		ifr.ds("AMT").de("FCX").addRule(r_VAL_ComputeFcx, KernelEventConstants.DATA_VERIFY);
		ins.ds("AMT").de("FCX").addRule(r_VAL_ComputeFcx, KernelEventConstants.DATA_VERIFY);
		otc.ds("AMT").de("FCX").addRule(r_VAL_ComputeFcx, KernelEventConstants.DATA_VERIFY);
		ded.ds("AMT").de("FCX").addRule(r_VAL_ComputeFcx, KernelEventConstants.DATA_VERIFY);

		// R_VAL_ComputeAlpha is shared between the invoice FCX and the gross weight.
		Rule r_VAL_ComputeAlpha = new R_VAL_ComputeAlpha();
		inv.ds("AMT").de("FCX").addRule( r_VAL_ComputeAlpha, KernelEventConstants.DATA_VERIFY );
		vgs.ds("WGT").de("GRS").addRule( r_VAL_ComputeAlpha, KernelEventConstants.DATA_VERIFY );

		// Four separate R_InvAmt objects are attached to the FCX and currency code of the INV and
		// DED blocks only.
		inv.ds("AMT").de("FCX").addRule( new R_InvAmt(), KernelEventConstants.DATA_VERIFY );
		inv.ds("CUR").de("COD").addRule( new R_InvAmt(), KernelEventConstants.DATA_VERIFY );
		ded.ds("AMT").de("FCX").addRule( new R_InvAmt(), KernelEventConstants.DATA_VERIFY );
		ded.ds("CUR").de("COD").addRule( new R_InvAmt(), KernelEventConstants.DATA_VERIFY );

		// The shared R_VAL_Amt watches both the rate and the FCX amount of every block.
		inv.ds("CUR").de("RAT").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		efr.ds("CUR").de("RAT").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		ifr.ds("CUR").de("RAT").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		ins.ds("CUR").de("RAT").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		otc.ds("CUR").de("RAT").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		ded.ds("CUR").de("RAT").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		inv.ds("AMT").de("FCX").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		efr.ds("AMT").de("FCX").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		ifr.ds("AMT").de("FCX").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		ins.ds("AMT").de("FCX").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		otc.ds("AMT").de("FCX").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );
		ded.ds("AMT").de("FCX").addRule( R_VAL_Amt.sharedInstance(), KernelEventConstants.DATA_VERIFY );

		// The shared R_VAL_Cur is attached to every block's currency code, in addition to the copy
		// and currency-check rules above.
		Rule r_VAL_Cur =
			R_VAL_Cur.sharedInstance();

		inv.ds("CUR").de("COD").addRule( r_VAL_Cur, KernelEventConstants.DATA_VERIFY );
		efr.ds("CUR").de("COD").addRule( r_VAL_Cur, KernelEventConstants.DATA_VERIFY );
		ifr.ds("CUR").de("COD").addRule( r_VAL_Cur, KernelEventConstants.DATA_VERIFY );
		ins.ds("CUR").de("COD").addRule( r_VAL_Cur, KernelEventConstants.DATA_VERIFY );
		otc.ds("CUR").de("COD").addRule( r_VAL_Cur, KernelEventConstants.DATA_VERIFY );
		ded.ds("CUR").de("COD").addRule( r_VAL_Cur, KernelEventConstants.DATA_VERIFY );

		// R_VAL_Vgs fires on DATA_CHANGED of each block's NMU amount rather than on verify.
		inv.ds("AMT").de("NMU").addRule( R_VAL_Vgs.sharedInstance(), KernelEventConstants.DATA_CHANGED );
		efr.ds("AMT").de("NMU").addRule( R_VAL_Vgs.sharedInstance(), KernelEventConstants.DATA_CHANGED );
		ifr.ds("AMT").de("NMU").addRule( R_VAL_Vgs.sharedInstance(), KernelEventConstants.DATA_CHANGED );
		ins.ds("AMT").de("NMU").addRule( R_VAL_Vgs.sharedInstance(), KernelEventConstants.DATA_CHANGED );
		otc.ds("AMT").de("NMU").addRule( R_VAL_Vgs.sharedInstance(), KernelEventConstants.DATA_CHANGED );
		ded.ds("AMT").de("NMU").addRule( R_VAL_Vgs.sharedInstance(), KernelEventConstants.DATA_CHANGED );
	}

	// Retourne true si on est en import
	public boolean isImport() {
	 	// Reads PTY.FLW with "" as the fallback and compares it case-sensitively with "I". For
	 	// example, "i" or an empty flow both give false, so isImport and isExport can both be
	 	// false.
	 	DataField d = ds("PTY").de("FLW");
		return "I".equals( d.getString("") );
	}

	// Retourne true si on est en export
	public boolean isExport() {
	 	// Same lookup as isImport, comparing the value with "E".
	 	DataField d = ds("PTY").de("FLW");
		return "E".equals( d.getString("") );
	}

	/**
	 * Compares the integer reading of VGS.WRK with one of the WRK_* codes. For example,
	 * isVal_Wrk(WRK_NAP_CPT) is true only when that reading is 2.
	 */
	public boolean isVal_Wrk(int wrk) {
		DataSet vgs = ds("VGS");
		DataField d = vgs.de("WRK");
		return d.getInt(0) == wrk;
	}

	// Taxation contrôles
	public void define_TaxationRule() {
	}

    /**
     * Override for putting the language fields in the
     * item documents
     */
	@Override
	public TransactionEvent applyMiddleEvent( int id, DataSet data ){
    	// When the item data has no LNG field and the document has one, LNG and LCT are added to
    	// the item data and copied from the document. Only LNG is tested, so the document is
    	// expected to hold LCT whenever it holds LNG. Data that already has LNG is left untouched,
    	// which avoids adding the fields twice.
    	if ( data != null && data.de("LNG")==null && this.de("LNG")!=null) {
        	data.add("LNG").copyFrom(this.de("LNG"));
            data.add("LCT").copyFrom(this.de("LCT"));
        }
       	// The base event handling runs in every case, after the optional copy.
       	return super.applyMiddleEvent(id, data );
    }
    /**
     * Builds a translatable message for the key in the un.asybrk bundle. It is static so that the
     * vgs_wrk field initializer can call it.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asybrk", property);
    }

    /**
     * Flag that is only set and read through the two accessors below; nothing else in this class
     * uses it.
     */
    private boolean markedToBeCleaned = false;
    /**
     * Sets the markedToBeCleaned attribute.
     *
     * @param b the markedToBeCleaned to set
     */
    public void setMarkedToBeCleaned(boolean b) {
        this.markedToBeCleaned = b;
    }

    /**
     * Gets the markedToBeCleaned attribute.
     *
     * @return the markedToBeCleaned
     */
    public boolean isMarkedToBeCleaned() {
        return this.markedToBeCleaned;
    }
}

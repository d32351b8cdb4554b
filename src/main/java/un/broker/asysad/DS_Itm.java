/*
 * Builds one item of a declaration as a numbered sub-document, and binds business rules to its
 * fields so they run on kernel events such as DATA_VERIFY, DATA_CHANGING, DATA_CHANGED and
 * SUB_DOCUMENT_INIT. define_DataModel creates the tree of data sets and fields, and every other
 * method reaches them by code paths such as TAR/HSC/NB1. define_DocumentRules takes the parent
 * document as a D_asysad and calls the mandatory, reference-data, attached-finder, valuation-note
 * and taxation setup methods in turn. Global configuration properties switch many of these rules
 * on or off. Most rules come from sharedInstance(), so one rule object serves many fields. One
 * static property-change listener is shared by all items and is added to or removed from their key
 * fields according to each item's rank.
 */
package un.broker.asysad;

import java.beans.PropertyChangeListener;
import java.io.IOException;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.RuleInterface;
import so.kernel.core.interfaces.KDocumentInterface;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.kernel.core.rules.KR_DataMandatory;
import so.kernel.core.rules.KR_HTConnector;

import un.broker.inspact.R_Init_Finder_Historized;
import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.core.persistence.ComparisonTypeUn;

/**
 * Each instance is one item inside the parent document's ITM numbered set;
 * setAreConfigFieldsChecked reaches that set through getDocument().
 */
public class DS_Itm extends KNumberedSubDocument {
	/**
	 * Dotted paths resolved by findDataField. Each one names a field created in define_DataModel;
	 * for example "VIT.INV.AMT.FCX" comes from newAmt("INV"). Both forceFieldStateRefresh and
	 * setAreConfigFieldsChecked walk all fourteen entries.
	 */
	public static final String[] KEY_DATA_FIELDS = {"PCK.NBR",
	                                                "PCK.MRK.MK1",
	                                                "PCK.MRK.MK2",
	                                                "PCK.TYP.COD",
	                                                "PCK.TYP.NAM",
	                                                "TAR.HSC.NB1",
	                                                "TAR.HSC.NB2",
	                                                "TAR.PRC.EXT",
	                                                "TAR.PRC.NAT",
	                                                "GDS.DSC",
	                                                "GDS.DS3",
	                                                "VIT.WGT.NET",
	                                                "VIT.WGT.GRS",
	                                                "VIT.INV.AMT.FCX"
	                                               };
	/**
	 * One listener for the whole class, created on first request and handed to every item's key
	 * fields.
	 */
	private static PropertyChangeListener contentChangeDetector = null;

	/**
	 * Hands out the same object on every call after the first, so a later
	 * removePropertyChangeListener in setAreConfigFieldsChecked refers to the very listener that
	 * was added earlier.
	 */
	public static PropertyChangeListener getContentChangeDetector() {
		if (contentChangeDetector == null) {
			contentChangeDetector = new ContentChangeDetector();
		}
		return contentChangeDetector;
	}

	/**
	 * Exposes the fixed count NBIP, which is 3.
	 */
	public static int getNbrOfItemsInPage() {
		return NBIP;
	}

	public boolean alreadyInRule = false;
	private static final long serialVersionUID = 1L;
	private static final int NBIP = 3;
	/**
	 * Starts true; setAreConfigFieldsChecked changes it and attaches or detaches the shared
	 * listener to match.
	 */
	private boolean areConfigFieldsChecked = true;

	public DS_Itm() {
		super();
	}

	public boolean areConfigFieldsChecked() {
		return areConfigFieldsChecked;
	}

	/**
	 * some fields in the items has attached finder.
	 * the attached finder can be open only when ...
	 */
	public void define_AttachedFinderRule(D_asysad sad) {
		// TAR and GDS belong to this item, while CMP, GEN, DEC, TRS and PTY are read from the
		// parent document sad.
		DataSet tar = ds("TAR");
		DataSet gds = ds("GDS");
		// With a null document no finder is set up at all, because the black book block further
		// down also requires sad to be non-null.
		if (sad != null) {
			String STR_CMP_BASE_NAME = "Cmp";
			String STR_DECL_BASE_NAME = "Decl";
			String STR_REG_BASE_NAME = "Reg";
			String STR_TARTAB_BASE_NAME = "TarTab";

			DataSet cmp = sad.ds("CMP");
			DataSet gen = sad.ds("GEN");
			DataSet dec = sad.ds("DEC");

			// setAttachedFinder takes a base name, a code column and a translated label. The
			// getAttachedFinder call on the next line adds its rule to the finder that was just
			// attached.
			cmp.ds("EXP").de("COD").setAttachedFinder
					(STR_CMP_BASE_NAME, "code", lng("Company"));
			// Every historized finder in this method gets the same parent field PTY/WDE.
			cmp.ds("EXP").de("COD").getAttachedFinder().
					addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));

			// regCode
			gen.ds("CTY").ds("EPT").de("CRG").setAttachedFinder
					(STR_REG_BASE_NAME, "regCode", lng("Country region"));
			// The region finder for the export country region gets the sibling country code
			// EPT/COD together with PTY/WDE.
			gen.ds("CTY").ds("EPT").de("CRG").getAttachedFinder().addRule(
					new R_Init_Region_Finder(gen.ds("CTY").ds("EPT").de("COD"),
					                         sad.ds("PTY").de("WDE")));

			// Same setup as the EPT block, applied to the destination country region and its own
			// COD field.
			gen.ds("CTY").ds("DES").de("CRG").setAttachedFinder
					(STR_REG_BASE_NAME, "regCode", lng("Country region"));
			gen.ds("CTY").ds("DES").de("CRG").getAttachedFinder().addRule(
					new R_Init_Region_Finder(gen.ds("CTY").ds("DES").de("COD"),
					                         sad.ds("PTY").de("WDE")));

			// The CON and FIS company codes get the same Cmp finder and historized rule as the EXP
			// company code above.
			cmp.ds("CON").de("COD").setAttachedFinder
					(STR_CMP_BASE_NAME, "code", lng("Company"));
			cmp.ds("CON").de("COD").getAttachedFinder().
					addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));

			cmp.ds("FIS").de("COD").setAttachedFinder
					(STR_CMP_BASE_NAME, "code", lng("Company"));
			cmp.ds("FIS").de("COD").getAttachedFinder().
					addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));

			// The declarant code finder uses the Decl base name and the deccode column.
			dec.de("COD").setAttachedFinder(STR_DECL_BASE_NAME, "deccode", lng("Declarant"));
			dec.de("COD").getAttachedFinder().
					addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));

			// The principal code under TRS/RSP uses its own "Prp" base name instead of one of the
			// local constants.
			sad.ds("TRS").ds("RSP").de("COD").setAttachedFinder
					("Prp", "prp_code", lng("Principal"));
			sad.ds("TRS").ds("RSP").de("COD").getAttachedFinder().
					addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));

			// For the origin region the country field is ORG/CTY, because the origin segment has
			// no COD field.
			gds.ds("ORG").de("CRG").setAttachedFinder
					(STR_REG_BASE_NAME, "regCode", lng("Country region"));
			gds.ds("ORG").de("CRG").getAttachedFinder().addRule(
					new R_Init_Region_Finder(gds.ds("ORG").de("CTY"),
					                         sad.ds("PTY").de("WDE")));

			// When the property is exactly "N", NB1 gets the tariff finder plus rules that fill
			// NB2 and, on DATA_CHANGED, the commodity code. Any other value, including a missing
			// property, because "N".equals(null) is false, only marks NB1 as a linked field.
			if ("N".equals(GlobalConfigUtilities.getProperty(".tar.acces"))) {
				tar.ds("HSC").de("NB1").setAttachedFinder
						(STR_TARTAB_BASE_NAME, "TARTABcode", lng("National Tariff"));
				tar.ds("HSC").de("NB1").getAttachedFinder().
						addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));
				tar.ds("HSC").de("NB1").getAttachedFinder().
						addRule(new R_FillHscNb2FromAttachedFinder(tar.ds("HSC").de("NB2")));
				tar.ds("HSC").de("NB1").addRule(new R_FillCommCode(tar.ds("HSC")),
				                                KernelEventConstants.DATA_CHANGED);
			} else {
				tar.ds("HSC").de("NB1").setLinkedField(true);
			}

			// NB5 is marked as linked whatever the tariff access setting is.
			tar.ds("HSC").de("NB5").setLinkedField(true);

			// The quota finder is installed unless the property is exactly "N", so a missing
			// property turns it on. R_Import_Quota is given this item as its target.
			if (!"N".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.QuotaCtrl"))) {
				tar.ds("QTA").de("COD").setAttachedFinder
						("QUOTA", "QUO_COD", lng("Quota Code"));
				tar.ds("QTA").de("COD").getAttachedFinder().
						addRule(new R_Init_Finder_Quota(sad.ds("PTY").de("WDE")));
				tar.ds("QTA").de("COD").getAttachedFinder().addRule(new R_Import_Quota(this));
			}
		}
		// SelectList for black book option.
		if (sad != null && "Y".equalsIgnoreCase(GlobalConfigUtilities.getProperty(".AW.BlackBook.enable"))) {
			// Runs only with a parent document and the property equal to "Y" in any case. The
			// single rule instance is shared by the VIN finder, by VIN on DATA_VERIFY and by NB1
			// on DATA_VERIFY, so all three paths trigger the same rule state.
			R_BlackBook rule = new R_BlackBook(ds("BLK"), sad.ds("PTY").de("WDE"));
			ds("BLK").de("VIN").setAttachedFinder("blk", "blkvin", lng("Vin Numner"));
			ds("BLK").de("VIN").getAttachedFinder().
					addRule(new R_Init_Finder_Historized(sad.ds("PTY").de("WDE")));
			ds("BLK").de("VIN").getAttachedFinder().addRule(rule);
			ds("BLK").de("VIN").addRule(rule, KernelEventConstants.DATA_VERIFY);
			tar.ds("HSC").de("NB1").addRule(rule, KernelEventConstants.DATA_VERIFY);
		}
	}

	/**
	 * R_ChkVehForm is created new for each item. The four SUB_DOCUMENT_INIT rules are attached to
	 * the item itself rather than to a field; two of them are also bound to event 5039 in
	 * define_ValuationNoteBusinessRule.
	 */
	public void define_ClientBusinessRule() {
		ds("TAR").ds("HSC").de("NB1").addRule(new R_ChkVehForm(),
		                                      KernelEventConstants.DATA_VERIFY);
		addRule(new R_InitItemWhenParentAttached(), KernelEventConstants.SUB_DOCUMENT_INIT);
		addRule(R_VAL_Init_Item.sharedInstance(), KernelEventConstants.SUB_DOCUMENT_INIT);
		addRule(R_VAL_SetWrkItm.sharedInstance(), KernelEventConstants.SUB_DOCUMENT_INIT);
		addRule(R_VAL_CopyCurItm.sharedInstance(), KernelEventConstants.SUB_DOCUMENT_INIT);
	}

	/**
	 * Data model of the document.
	 */
	public void define_DataModel() {
		// add creates a field of the current set, reached later through de(code). seg creates a
		// nested data set, reached later through ds(code). The rule methods depend on these exact
		// codes.
		add("SEC");
		add("RSL");
		DataSet val = seg("VAL");
		val.add("FLG");
		val.add("CRI");
		DataSet lbl = seg("LBL");
		lbl.add("VTM");
		lbl.add("VMC");
		lbl.add("PRI");
		lbl.add("ADJ");

		DataSet pck = seg("PCK");
		pck.add("NBR");
		DataSet mrk = pck.seg("MRK");
		mrk.add("MK1");
		mrk.add("MK2");
		DataSet typ = pck.seg("TYP");
		typ.add("COD");
		typ.add("NAM");

		DataSet atd = seg("ATD");
		// ATD/DOC is a numbered list of attached documents, and each entry is modelled by DS_Att.
		atd.numberedItm("DOC",new DS_Att());

		DataSet tar = seg("TAR");
		tar.tmp("DAT");
		DataSet hsc = tar.seg("HSC");
		hsc.add("NB1");
		hsc.add("TMP");
		hsc.add("NB2");
		hsc.add("NB3");
		hsc.add("NB4");
		hsc.add("NB5");
		DataSet tsc = hsc.seg("TSC");
		tsc.add("DAT");
		tsc.add("STA");
		tsc.add("SEL");
		tsc.add("MRG");
		DataSet man = tsc.seg("MAN");
		man.add("MIN");
		man.add("MAX");
		DataSet cal = tsc.seg("CAL");
		cal.add("NBR");
		cal.add("MIN");
		cal.add("MAX");
		cal.add("AVR");
		cal.add("VAR");
		cal.add("ECA");
		cal.add("REL");
		tar.add("PRF");
		DataSet prc = tar.seg("PRC");
		prc.add("EXT");
		prc.add("NAT");
		// QTA holds the quota code, an instanceId and ITM/NBR. Its INI subset repeats that same
		// three-entry layout, and QITM is a numbered list of DS_QuotaItem.
		tar.add("QUO");                                 // start defining the quota
		DataSet quo = tar.seg("QTA");
		quo.add("COD");
		quo.add("instanceId");
		quo.seg("ITM").add("NBR");
		DataSet quo_ini = quo.seg("INI");
		quo_ini.add("COD");
		quo_ini.add("instanceId");
		quo_ini.seg("ITM").add("NBR");
		DataSet adm = quo.seg("ADM");
		adm.add("COD");
		DataSet cuo = quo.seg("CUO");
		cuo.add("COD");
		DataSet quodat = quo.seg("DAT");
		quodat.add("BEG");
		quodat.add("END");
		quo.numberedItm("QITM", new DS_QuotaItem());
		// SUP is a numbered list of DS_Sup entries directly under TAR.
		tar.numberedItm("SUP",new DS_Sup());            // end defining the quota
		tar.add("PRI");
		tar.add("VTM");
		tar.add("VDT");
		tar.add("ATT");
		tar.add("AIC");
		DataSet gds = seg("GDS");
		DataSet org = gds.seg("ORG");
		org.add("CTY");
		org.add("CRG");
		DataSet ctn = gds.seg("CTN");
		ctn.add("CT1");
		ctn.add("CT2");
		ctn.add("CT3");
		ctn.add("CT4");
		gds.add("DSC");
		gds.add("DS3");

		//For vehicle use (for black book tarif)
		DataSet blk = seg("BLK");
		// BLK/VIN is the field that receives the black book finder in define_AttachedFinderRule.
		blk.add("VIN");
		blk.add("SRP");
		blk.add("FOB");

		DataSet lnk = seg("LNK");
		lnk.add("TPT");
		lnk.add("SLN");
		DataSet prv = lnk.seg("PRV");
		prv.add("DOC");
		prv.add("WHS");
		DataSet lic = seg("LIC");
		lic.add("COD");
		lic.add("YER");
		DataSet amt = lic.seg("AMT");
		amt.add("VAL");
		amt.add("QTY");
		DataSet txt = seg("TXT");
		txt.add("FRE");
		txt.add("RSV");
		DataSet tax = seg("TAX");
		tax.add("AMT");
		tax.add("GTY");
		tax.add("MOP");
		tax.add("CTR");
		tax.add("DTY");
		tax.numberedItm("LIN", new DS_Tax());
		DataSet tmp = seg("TMP");
		tmp.numberedItm("ASK", new DS_Tax());
		// WGT/GRS and WGT/NET feed several valuation and taxation rules, and NET is also a key
		// data field.
		DataSet vit = seg("VIT");
		vit.add("DCU");
		DataSet wgt = vit.seg("WGT");
		wgt.add("GRS");
		wgt.add("NET");
		vit.seg("INI").seg("WGT").add("NET");
		// ds("INI") finds the subset that seg created on the line above, so that seg call must
		// come first.
		vit.ds("INI").add("STV");
		vit.add("CST");
		vit.add("CIF");
		vit.add("ADJ");
		vit.add("STV");
		vit.add("ALP");
		// Creates six amount groups with the same layout (AMT/NMU, AMT/FCX, CUR/COD, NAM, RAT, REF
		// and CUR/TMP). define_ValuationNoteBusinessRule attaches rules to these fields by path.
		vit.addData(newAmt("INV"));
		vit.addData(newAmt("EFR"));
		vit.addData(newAmt("IFR"));
		vit.addData(newAmt("INS"));
		vit.addData(newAmt("OTC"));
		vit.addData(newAmt("DED"));
		DataSet mkt = vit.seg("MKT");
		mkt.add("RAT");
		mkt.add("CUR");
		mkt.add("AMT");
		DataSet bse = mkt.seg("BSE");
		bse.add("DSC");
		bse.add("AMT");
		// Five market entries, MK1 to MK5, each holding RAT, VAL, SAD and AMT.
		mkt.addData(newMkt("MK1"));
		mkt.addData(newMkt("MK2"));
		mkt.addData(newMkt("MK3"));
		mkt.addData(newMkt("MK4"));
		mkt.addData(newMkt("MK5"));
		mkt.add("MOD");
		mkt.add("STA");
		mkt.add("RUL");

		// These lookups run after the containers and the amount groups have been added, because de
		// and ds only find fields that already exist.
		ctn.de("CT1").setPasteManually();
		ctn.de("CT2").setPasteManually();
		ctn.de("CT3").setPasteManually();
		ctn.de("CT4").setPasteManually();
		vit.ds("INV").ds("AMT").de("FCX").setPasteManually();
		vit.ds("EFR").ds("AMT").de("FCX").setPasteManually();
		vit.ds("IFR").ds("AMT").de("FCX").setPasteManually();
		vit.ds("INS").ds("AMT").de("FCX").setPasteManually();
		vit.ds("OTC").ds("AMT").de("FCX").setPasteManually();
		vit.ds("DED").ds("AMT").de("FCX").setPasteManually();
		vit.ds("INV").ds("CUR").de("COD").setPasteManually();
		vit.ds("EFR").ds("CUR").de("COD").setPasteManually();
		vit.ds("IFR").ds("CUR").de("COD").setPasteManually();
		vit.ds("INS").ds("CUR").de("COD").setPasteManually();
		vit.ds("OTC").ds("CUR").de("COD").setPasteManually();
		vit.ds("DED").ds("CUR").de("COD").setPasteManually();
		// SCAN/COD and SCAN/NAM are tied to the attached-document code list in
		// define_ReferenceDataRule.
		DataSet scan = seg("SCAN");
		scan.add("COD");
		scan.add("NAM");
		scan.add("LST");
		add("FLP1");
		// TPT/TOD is created through chained seg calls, since no TPT set exists before this point.
		DataSet tod = seg("TPT").seg("TOD");
		tod.add("COD");
		tod.add("PLC");
	}

	/**
	 * call some methods defining
	 * rules
	 * Rules assigned to fields belonging to the current subDocument
	 */
	public void define_DocumentRules(KDocumentInterface doc) {
		// The parent document must be a D_asysad, or the cast throws ClassCastException.
		D_asysad sad = (D_asysad) doc;
		DataSet tar = ds("TAR");
		DataSet gds = ds("GDS");
		DataSet lnk = ds("LNK");
		DataSet lic = ds("LIC");
		DataSet vit = ds("VIT");

		// The target arrays are empty, so this connector checks NAT against its table but copies
		// no value into another field.
		KR_HTConnector connector = new KR_HTConnector(sad,
		                                              "UN_CP4_CP3", 1,
		                                              "CP3_COD", new Data[0],
		                                              new String[0]);
		tar.ds("PRC").de("NAT").addRule(connector, KernelEventConstants.DATA_VERIFY);
		KR_HTConnector connector1 = new KR_HTConnector(sad,
		                                               "UN_CP4_TAB",  0,
		                                               "CP4_COD", new Data[0],
		                                               new String[0]);
		tar.ds("PRC").de("EXT").addRule(connector1, KernelEventConstants.DATA_VERIFY);

		// Both procedure fields share R_NatProc. R_MKT_Basis is bound to the two weights and the
		// two HS code parts, so a change to any of the four re-triggers it.
		tar.ds("PRC").de("EXT").addRule(R_NatProc.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		tar.ds("PRC").de("NAT").addRule(R_NatProc.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		vit.ds("WGT").de("GRS").addRule(R_MKT_Basis.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		vit.ds("WGT").de("NET").addRule(R_MKT_Basis.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB1").addRule(R_MKT_Basis.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB2").addRule(R_MKT_Basis.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);

		// The mandatory rules are attached before applyConfig runs, so the configuration pass
		// works on fields that already carry them.
		define_MandatoryDataRule();

		Rule r_ImportMandatory = R_ImportDataMandatory.sharedInstance();
		Rule r_ExportMandatory = R_ExportDataMandatory.sharedInstance();

		// Configuration-driven rules are applied only to editable documents. The two shared
		// mandatory rules are handed to applyConfig with the properties read for this item and
		// sad.
		if (!isReadOnly()) {
			GlobalConfigUtilities.applyConfig(GlobalConfigUtilities.getProperties(this,
			                                                                      "un.asybrk B_asysad",
			                                                                      sad),
			                                  this, r_ImportMandatory, r_ExportMandatory, true);
		}

		// The four setup methods run in this order, each adding its rules to the fields that
		// already carry the ones above.
		define_ReferenceDataRule(sad);
		define_AttachedFinderRule(sad);
		define_ValuationNoteBusinessRule();
		define_TaxationRule();
		// The country-of-origin check is on unless the property is exactly "N". A new R_CtyOrig is
		// created for each item.
		if (!"N".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.CtyCtrl"))) {
			gds.ds("ORG").de("CTY").addRule(new R_CtyOrig(), KernelEventConstants.DATA_VERIFY);
		}
		if (!"N".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.QuotaCtrl"))) {
			// quota rules are set up in define_AttachedFinderRule
		}
		// Only an exact, case-sensitive "Y" enables this block. The item with rank 1 gets the TPT
		// rule, and every other item has TPT disabled.
		if ("Y".equals(GlobalConfigUtilities.getProperty(".AW.ManStd.SingleBol"))) {
			tar.ds("HSC").de("NB1").addRule(R_CopyBolRef.sharedInstance(),
			                                KernelEventConstants.DATA_VERIFY);
			if (1 == getRankOfDocument()) {
				lnk.de("TPT").addRule(R_CopyBolRef.sharedInstance(),
				                      KernelEventConstants.DATA_VERIFY);
			} else {
				lnk.de("TPT").setEnabled(false);
			}
		}
		// Control the TarCap of this item.
		if (!"OFF".equals(GlobalConfigUtilities.getProperty(sad, ".AW.ItmTarHscNb3.CtlTarCap"))) {
			tar.ds("HSC").de("NB3").addRule(R_TarCapItm.sharedInstance(),
			                                KernelEventConstants.DATA_VERIFY);
		}
		// Control the LicCap of this item.
		if (!"OFF".equals(GlobalConfigUtilities.getProperty(sad, ".AW.ItmLicCod.CtlLicCap"))) {
			lic.de("COD").addRule(R_LicCapItm.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		}
		// These two rules are attached to whole data sets, LIC and VIT/WGT, rather than to single
		// fields.
		lic.addRule(R_ChkLic.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		vit.ds("WGT").addRule(R_Wgt.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		// NB1 and NB2 both get R_ChkTar. R_ChkTsc and R_ChkTscMandatory also cover NB5, and
		// R_ChkTsc covers the origin country as well.
		tar.ds("HSC").de("NB1").addRule(R_ChkTar.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB2").addRule(R_ChkTar.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB1").addRule(R_ChkTsc.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB2").addRule(R_ChkTsc.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB5").addRule(R_ChkTsc.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("ORG").de("CTY").addRule(R_ChkTsc.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB1").addRule(R_ChkTscMandatory.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB2").addRule(R_ChkTscMandatory.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		tar.ds("HSC").de("NB5").addRule(R_ChkTscMandatory.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		// R_ChkWhs is bound both to the previous-warehouse code and to the extended procedure
		// code, so a change in either field runs the check.
		lnk.ds("PRV").de("WHS").addRule(R_ChkWhs.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		gds.ds("ORG").de("CTY").addRule(R_CtyOrigNam.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("PRC").de("EXT").addRule(R_ChkProc.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("PRC").de("EXT").addRule(R_ChkWhs.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("PRC").de("EXT").addRule(R_WhsTim.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		// The origin country field ends up with several DATA_VERIFY rules from this method: the
		// mandatory rule, R_ChkTsc, R_CtyOrigNam, R_CtyExist, R_CtyOrigReg and R_PrfCtyItm, plus
		// R_CtyOrig when it is enabled.
		gds.ds("ORG").de("CTY").addRule(R_CtyExist.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		gds.ds("ORG").de("CTY").addRule(R_CtyOrigReg.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		gds.ds("ORG").de("CTY").addRule(R_PrfCtyItm.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		gds.ds("ORG").de("CRG").addRule(R_CtyOrigReg.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		tar.de("PRF").addRule(R_PrfCtyItm.sharedInstance(),
		                      KernelEventConstants.DATA_VERIFY);
		// Each of the four container fields gets R_ChkContManifest here and R_TestContainers
		// further down.
		ds("GDS").ds("CTN").de("CT1").addRule(R_ChkContManifest.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT2").addRule(R_ChkContManifest.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT3").addRule(R_ChkContManifest.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT4").addRule(R_ChkContManifest.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		// TPT reacts on DATA_CHANGED, not on DATA_VERIFY, and a new R_SingleBL is added to it
		// further down.
		ds("LNK").de("TPT").addRule(R_Manage_Chk_Ctn_Man.sharedInstance(),
		                            KernelEventConstants.DATA_CHANGED);
		// A "Y" in any case disables the SLN field for this item.
		if ("Y".equalsIgnoreCase(GlobalConfigUtilities.getProperty
				("Client.asysad.split.TotWriteOff"))) {
			ds("LNK").de("SLN").setEnabled(false);
		}
		ds("TAR").ds("PRC").de("EXT").addRule(R_ChkIntForm.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT1").addRule(R_TestContainers.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT2").addRule(R_TestContainers.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT3").addRule(R_TestContainers.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		ds("GDS").ds("CTN").de("CT4").addRule(R_TestContainers.sharedInstance(),
		                                      KernelEventConstants.DATA_VERIFY);
		// The commodity description is disabled unless HSDesc is set to "N".
		if (!"N".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.HSDesc"))) {
			gds.de("DSC").setEnabled(false);
		}

		// Empty target arrays mean the warehouse connector only checks WHS and copies nothing
		// back. This connector is built on getDocument() rather than on the cast sad.
		Data[] targets = new Data[0];
		String[] targetsName = new String[0];

		KR_HTConnector connector2 = new KR_HTConnector(getDocument(),
		                                               "UN_WHS_TAB", 0,
		                                               "WHS_COD", targets,
		                                               targetsName);
		ds("LNK").ds("PRV").de("WHS").addRule(connector2, KernelEventConstants.DATA_VERIFY);
		ds("LNK").de("TPT").addRule(new R_SingleBL(sad), KernelEventConstants.DATA_CHANGED);

		// Every path in C_asysad.removeManifestErrorOnItem must resolve to a DataField of this
		// item; otherwise the cast or the addRule call on the next line fails.
		for (int i = 0; i < C_asysad.removeManifestErrorOnItem.length; i++) {
			DataField df = (DataField)
					findData(C_asysad.removeManifestErrorOnItem[i]);
			df.addRule(R_CleanManifestField.sharedInstance(),
			           KernelEventConstants.DATA_CHANGED);
		}
		vit.ds("INV").ds("AMT").de("FCX").addRule(R_StatValNotNull.sharedInstance(),
		                                          KernelEventConstants.DATA_VERIFY);
		// The valuation method code is checked against the table only when the property is exactly
		// "Y". A new R_RefExist is created for each item.
		if ("Y".equals(GlobalConfigUtilities.getProperty(".AW.DecStd.CtrlVam"))) {
			ds("TAR").de("VTM").addRule
					(new R_RefExist(sad, "UN_VAM_TAB", "VAM_COD",
					                lng("Valuation method code")),
					 KernelEventConstants.DATA_VERIFY);
		}
	}

	/**
	 * Mandatory checks of the item fields.
	 */
	public void define_MandatoryDataRule() {
		// NB1, PRC/EXT and ORG/CTY all get one mandatory rule. It is R_ConditionalMandatory when
		// 3ItemsPerPage is "Y" in any case, and KR_DataMandatory in every other case, including a
		// missing property.
		DataSet tar = ds("TAR");
		boolean is3ItemsPage =
				"Y".equalsIgnoreCase(GlobalConfigUtilities.getProperty(".AW.DecStd.3ItemsPerPage"));
		RuleInterface ri = is3ItemsPage ?
				R_ConditionalMandatory.sharedInstance() :
				KR_DataMandatory.sharedInstance();
		tar.ds("HSC").de("NB1").addRule(ri, KernelEventConstants.DATA_VERIFY);
		tar.ds("PRC").de("EXT").addRule(ri, KernelEventConstants.DATA_VERIFY);
		DataSet gds = ds("GDS");
		gds.ds("ORG").de("CTY").addRule(ri, KernelEventConstants.DATA_VERIFY);
		// R_TmpExp and R_TmpImp are always added to the extended procedure code, whichever
		// mandatory rule was chosen.
		tar.ds("PRC").de("EXT").addRule
				(R_TmpExp.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		tar.ds("PRC").de("EXT").addRule
				(R_TmpImp.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	}

	/**
	 * Fields containing codes related to codelists are
	 * checked against and updated from a codelist.
	 */
	public void define_ReferenceDataRule(D_asysad sad) {
		// The target array and the name array are matched by position, so targets[0] receives the
		// column named in targetsName[0].
		DataSet pck = ds("PCK");
		Data[] targets = {pck.ds("TYP").de("NAM")};
		String[] targetsName = {"PKG_DSC"};
		// A package code fills the name from PKG_DSC. The reverse connector on NAM fills the code
		// from PKG_COD, so either field can drive the other.
		KR_HTConnector connector = new KR_HTConnector(sad, "UN_PKG_TAB",  0,
		                                              "PKG_COD", targets,
		                                              targetsName);
		pck.ds("TYP").de("COD").addRule(connector, KernelEventConstants.DATA_VERIFY);
		Data[] targets2 = {pck.ds("TYP").de("COD")};
		String[] targets2Name = {"PKG_COD"};
		KR_HTConnector connector1 = new KR_HTConnector(sad, "UN_PKG_TAB",  3,
		                                               "PKG_DSC", targets2,
		                                               targets2Name);
		pck.ds("TYP").de("NAM").addRule(connector1, KernelEventConstants.DATA_VERIFY);
		DataSet scan = ds("SCAN");
		Data[] targets3 = {scan.de("NAM")};
		String[] targets3Name = {"ATD_DSC"};
		// An attached-document code fills SCAN/NAM from ATD_DSC.
		KR_HTConnector connector2 = new KR_HTConnector(sad, "UN_ATD_TAB", 0,
		                                               "ATD_COD", targets3,
		                                               targets3Name);
		scan.de("COD").addRule(connector2, KernelEventConstants.DATA_VERIFY);
	}

	/**
	 * Rules concerning taxation.
	 */
	public void define_TaxationRule() {
		// R_TAX_SetItemTotal is bound to AMT, GTY and MOP, so verifying any of the three runs it.
		ds("TAX").de("AMT").addRule
				(R_TAX_SetItemTotal.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TAX").de("GTY").addRule
				(R_TAX_SetItemTotal.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TAX").de("MOP").addRule
				(R_TAX_SetItemTotal.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		// Each total rule is registered on both DATA_CHANGING and DATA_CHANGED of the same field,
		// so it receives the event before the value changes and the event after.
		ds("TAX").de("AMT").addRule
				(R_Compute_SADTotalTax.sharedInstance(), KernelEventConstants.DATA_CHANGING);
		ds("TAX").de("AMT").addRule
				(R_Compute_SADTotalTax.sharedInstance(), KernelEventConstants.DATA_CHANGED);
		ds("TAX").de("GTY").addRule
				(R_Compute_SADTotalGuaranteeTax.sharedInstance(),
				 KernelEventConstants.DATA_CHANGING);
		ds("TAX").de("GTY").addRule
				(R_Compute_SADTotalGuaranteeTax.sharedInstance(),
				 KernelEventConstants.DATA_CHANGED);
		ds("TAX").de("CTR").addRule
				(R_TAX_SetItemMop.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		// The tax base rule follows the statistical value and the net weight. The tax regime rule
		// follows the extended procedure code and PRF.
		ds("VIT").de("STV").addRule
				(R_SetTaxBase.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("VIT").ds("WGT").de("NET").addRule
				(R_SetTaxBase.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TAR").ds("PRC").de("EXT").addRule
				(R_SetTaxRegime.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ds("TAR").de("PRF").addRule
				(R_SetTaxRegime.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	}

	public void define_ValuationNoteBusinessRule() {
		// Local handles to the six amount groups that newAmt created in define_DataModel.
		DataSet vit = ds("VIT");
		DataSet inv = vit.ds("INV");
		DataSet efr = vit.ds("EFR");
		DataSet ifr = vit.ds("IFR");
		DataSet ins = vit.ds("INS");
		DataSet otc = vit.ds("OTC");
		DataSet ded = vit.ds("DED");
		// rules for chapter related to amt notice page
		addRule(R_VAL_DeleteItem.sharedInstance(), 1028);
		// NMU of EFR, IFR, INS, OTC and DED gets the shared total rule on both DATA_CHANGING and
		// DATA_CHANGED. INV's NMU gets R_VAL_ComputeTotal instead, further down.
		Rule r_VAL_ComputeNmuTotal = R_VAL_ComputeNmuTotal.sharedInstance();
		efr.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGING);
		efr.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGED);
		ifr.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGING);
		ifr.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGED);
		ins.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGING);
		ins.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGED);
		otc.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGING);
		otc.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGED);
		ded.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGING);
		ded.ds("AMT").de("NMU").addRule(r_VAL_ComputeNmuTotal,
		                                KernelEventConstants.DATA_CHANGED);
		// R_VAL_SetWrkItm and R_VAL_CopyCurItm are bound here to item event 5039, and in
		// define_ClientBusinessRule to SUB_DOCUMENT_INIT.
		Rule r_VAL_SetWrkItm = R_VAL_SetWrkItm.sharedInstance();
		addRule(r_VAL_SetWrkItm, new KernelEvent(5039));
		Rule r_VAL_CopyCurItm = R_VAL_CopyCurItm.sharedInstance();
		addRule(r_VAL_CopyCurItm, new KernelEvent(5039));
		// R_VAL_SetAlpha is built for this item's VIT set. It is bound to the invoice foreign
		// amount, the gross weight and item event 5042.
		Rule r_VAL_SetAlpha = new R_VAL_SetAlpha(vit);
		inv.ds("AMT").de("FCX").addRule(r_VAL_SetAlpha, KernelEventConstants.DATA_VERIFY);
		vit.ds("WGT").de("GRS").addRule(r_VAL_SetAlpha, KernelEventConstants.DATA_VERIFY);
		vit.ds("WGT").de("GRS").addRule(new R_VAL_ChkWeight(), KernelEventConstants.DATA_VERIFY);
		addRule(r_VAL_SetAlpha, new KernelEvent(5042));
		inv.ds("AMT").de("FCX").addRule(R_VAL_RedoFcx.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		// The shared total rule follows INV/NMU, INV/FCX and the gross weight; FCX also triggers
		// it on DATA_VERIFY.
		Rule r_VAL_ComputeTotal = R_VAL_ComputeTotal.sharedInstance();
		inv.ds("AMT").de("NMU").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_CHANGING);
		inv.ds("AMT").de("NMU").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_CHANGED);
		inv.ds("AMT").de("FCX").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_CHANGING);
		inv.ds("AMT").de("FCX").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_CHANGED);
		inv.ds("AMT").de("FCX").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_VERIFY);
		vit.ds("WGT").de("GRS").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_CHANGING);
		vit.ds("WGT").de("GRS").addRule(r_VAL_ComputeTotal,
		                                KernelEventConstants.DATA_CHANGED);
		Rule r_VAL_ChkAlpha = R_VAL_ChkAlpha.sharedInstance();
		vit.de("ALP").addRule(r_VAL_ChkAlpha, KernelEventConstants.DATA_VERIFY);
		// R_ItmInvAmt covers only the invoice and deduction groups, on both their amount and their
		// currency code.
		inv.ds("AMT").de("FCX").addRule(R_ItmInvAmt.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		inv.ds("CUR").de("COD").addRule(R_ItmInvAmt.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		ded.ds("AMT").de("FCX").addRule(R_ItmInvAmt.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		ded.ds("CUR").de("COD").addRule(R_ItmInvAmt.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		// R_VAL_Amt watches the rate and the foreign amount of all six groups.
		R_VAL_Amt r_VAL_Amt = R_VAL_Amt.sharedInstance();
		inv.ds("CUR").de("RAT").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		efr.ds("CUR").de("RAT").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		ifr.ds("CUR").de("RAT").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		ins.ds("CUR").de("RAT").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		otc.ds("CUR").de("RAT").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		ded.ds("CUR").de("RAT").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		inv.ds("AMT").de("FCX").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		efr.ds("AMT").de("FCX").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		ifr.ds("AMT").de("FCX").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		ins.ds("AMT").de("FCX").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		otc.ds("AMT").de("FCX").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		ded.ds("AMT").de("FCX").addRule(r_VAL_Amt, KernelEventConstants.DATA_VERIFY);
		// Every currency code of the six groups gets both R_VAL_Cur and R_ChkCurCod.
		Rule r_VAL_Cur = R_VAL_Cur.sharedInstance();
		inv.ds("CUR").de("COD").addRule(r_VAL_Cur, KernelEventConstants.DATA_VERIFY);
		efr.ds("CUR").de("COD").addRule(r_VAL_Cur, KernelEventConstants.DATA_VERIFY);
		ifr.ds("CUR").de("COD").addRule(r_VAL_Cur, KernelEventConstants.DATA_VERIFY);
		ins.ds("CUR").de("COD").addRule(r_VAL_Cur, KernelEventConstants.DATA_VERIFY);
		otc.ds("CUR").de("COD").addRule(r_VAL_Cur, KernelEventConstants.DATA_VERIFY);
		ded.ds("CUR").de("COD").addRule(r_VAL_Cur, KernelEventConstants.DATA_VERIFY);
		Rule r_ChkCurCod = R_ChkCurCod.sharedInstance();
		inv.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		efr.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		ifr.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		ins.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		otc.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		ded.ds("CUR").de("COD").addRule(r_ChkCurCod, KernelEventConstants.DATA_VERIFY);
		// R_VAL_Stv follows NMU of all six groups plus VIT/ADJ, so a change in any of these runs
		// it.
		inv.ds("AMT").de("NMU").addRule(R_VAL_Stv.sharedInstance(),
		                                KernelEventConstants.DATA_VERIFY);
		efr.ds("AMT").de("NMU").addRule(R_VAL_Stv.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ifr.ds("AMT").de("NMU").addRule(R_VAL_Stv.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ins.ds("AMT").de("NMU").addRule(R_VAL_Stv.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		otc.ds("AMT").de("NMU").addRule(R_VAL_Stv.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		ded.ds("AMT").de("NMU").addRule(R_VAL_Stv.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		vit.de("ADJ").addRule(R_VAL_Stv.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	}

	/**
	 * With allFields true, fires DATA_VERIFY on every key field. In every case it then fires
	 * DATA_VERIFY on NB1, ORG/CTY and PRC/EXT under the "normal" segment, giving this item's own
	 * field as the event source.
	 */
	public void forceFieldStateRefresh(boolean allFields) {
		if (allFields) {
			// Each event carries the key field itself as its source and uses the id of
			// DATA_VERIFY, which runs the verify rules bound to that field.
			for (String field : KEY_DATA_FIELDS) {
				DataField df = findDataField(field);
				df.fire(new KernelEvent(df, KernelEventConstants.DATA_VERIFY.getID()));
			}
		}
		// Here the field that fires and the field named as the event source are different objects:
		// the first is found under the "normal" set, the second is this item's own field.
		ds("normal").ds("TAR").ds("HSC").de("NB1").
				fire(new KernelEvent(ds("TAR").ds("HSC").de("NB1"),
				                     KernelEventConstants.DATA_VERIFY.getID()));
		ds("normal").ds("GDS").ds("ORG").de("CTY").
				fire(new KernelEvent(ds("GDS").ds("ORG").de("CTY"),
				                     KernelEventConstants.DATA_VERIFY.getID()));
		ds("normal").ds("TAR").ds("PRC").de("EXT").
				fire(new KernelEvent(ds("TAR").ds("PRC").de("EXT"),
				                     KernelEventConstants.DATA_VERIFY.getID()));
	}

	/**
	 * @return true when the document is empty.
	 */
	public boolean isEmpty() {
		// Only NB1 decides emptiness. getString("") supplies a default when the field has no
		// value, and trim makes whitespace count as empty: "  " trims to length 0, so the result
		// is true.
		return ds("TAR").ds("HSC").de("NB1").getString("").trim().length() == 0;
	}

	/**
	 * reads the document (this kind of document) from a stream for Desktop application.
	 * @param sis DesktopInputStream the stream to read
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public void loadDesktop(DesktopInputStream sis) throws IOException, ClassNotFoundException {
		// The class version is set to 2 before the superclass reads the item's contents.
		sis.setCurrentClassVersion(DS_Itm.class, 2);
		super.loadDesktop(sis);
		// Is a previous version exist
		SG_Properties AppProperties = SG_Properties.getInstance();
		// The property is read from the SG_Properties singleton, and the condition below compares
		// it with "Y" and "N" in any case.
		String OldVersionExist = AppProperties.getProperty
				("Client.INITIAL.KERNEL.VERSION.MANAGEMENT");

		if (((("Y").equalsIgnoreCase(OldVersionExist))
		     && (true == sis.checkVersion(DS_Itm.class, 2, ComparisonTypeUn.LT)))
		    || !("N").equalsIgnoreCase(OldVersionExist)
		    || !sis.checkVersion(DS_Itm.class, 2, ComparisonTypeUn.LE)) {
			return;
		}
	}

	/**
	 * writes the document (this kind of document) to a stream for Desktop application.
	 * @param sos DesktopOutputStream the stream to write
	 * @throws IOException
	 */
	public void saveDesktop(DesktopOutputStream sos) throws IOException {
		// Saving stamps class version 2, the version loadDesktop sets before reading.
		sos.setVersion(DS_Itm.class, 2);
		super.saveDesktop(sos);
	}

	/**
	 * Stores the flag, then updates all fourteen key fields. rank and totalItems are the same on
	 * every pass through the loop.
	 */
	public void setAreConfigFieldsChecked(boolean checked) {
		areConfigFieldsChecked = checked;
		for (String field : KEY_DATA_FIELDS) {
			DataField df = findDataField(field);
			int rank = getRankOfDocument();
			// The parent's ITM set must be a KNumberedSubDataSet, or the cast fails.
			int totalItems =
					((KNumberedSubDataSet) getDocument().ds("ITM")).countDocuments();
			if (areConfigFieldsChecked) {
				// With totalItems 5, a checked item of rank 2 (2 < 3) has the listener removed,
				// and an unchecked item of rank 4 (4 > 3) has it added. Rank 3 is left unchanged
				// in both cases.
				if (rank < totalItems - 2) {
					df.removePropertyChangeListener(DS_Itm.getContentChangeDetector());
				}
			} else {
				if (rank > totalItems - 2) {
					df.addPropertyChangeListener(DS_Itm.getContentChangeDetector());
				}
			}
		}
	}

	/**
	 * Returns a new, unattached set. define_DataModel attaches it with vit.addData, and the FCX
	 * and CUR/COD fields built here are what setPasteManually and the valuation rules look up.
	 */
	DataSet newAmt(String name) {
		DataSet amt = new DataSet(name);
		DataSet amt_amt = amt.seg("AMT");
		amt_amt.add("NMU");
		amt_amt.add("FCX");
		DataSet amt_cur = amt.seg("CUR");
		amt_cur.add("COD");
		amt_cur.add("NAM");
		amt_cur.add("RAT");
		amt_cur.add("REF");
		DataSet amt_cur_tmp = amt_cur.seg("TMP");
		amt_cur_tmp.add("RAT");
		amt_cur_tmp.add("COD");
		return amt;
	}

	/**
	 * Returns a new, unattached market entry with four fields. define_DataModel adds it under MKT.
	 */
	DataSet newMkt(String name) {
		DataSet mk = new DataSet(name);
		mk.add("RAT");
		mk.add("VAL");
		mk.add("SAD");
		mk.add("AMT");
		return mk;
	}

	/**
	 * Internationalized accessor
	 */
	private static String lng(String str) {
		// Every finder label goes through IntlObj.createMessage with the "un.asybrk" key and the
		// given text.
		return IntlObj.createMessage("un.asybrk", str);
	}
}

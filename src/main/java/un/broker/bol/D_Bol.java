package un.broker.bol;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.rules.KR_DataMandatory;
import so.kernel.core.rules.KR_HTConnector;
import so.kernel.core.rules.KR_HTSetDate;

import un.kernel.util.AWClientTranslator;

/**
 * Cette classe permet de creer le document BOL.
 */
public final class D_Bol 
		   extends KDocument 
		   implements C_Bol
{

	/**
	 * Constructeur de la classe <b>D_Bol</b>.
	 */
	public D_Bol()
	{
	// Document name passed to KDocument. The finder and rules locate this document through it.
	super("Bol");
	}

	/**
	 * Cette methode permet de definir le modele associe au document du BOL.
	 * Le document est constitue de datasets et datafields, et peut etre associe
	 * a des regles qui seront executees lors de l'invocation d'evenements.
	 * @see so.kernel.core.KModel
	 */
	public void define_DataModel() 
	{
		// INSTANCE_ID is the document key.
		key(INSTANCE_ID);
		
		// WDE must be a date type. R_Init_Document stores a parsed Date in it, and every
		// KR_HTSetDate rule hangs on it.
		add(WDE).setDateType();
		add(TMZ);
		
		// CUO holds only COD and DSC. R_Init_Document disables CUO.DSC by these exact names.
		DataSet cuo = seg(CUO);
		cuo.add(COD);
		cuo.add(DSC);
		
		add(VOY);
		
		add(DAT).setDateType();
		add(REF);
		
		DataSet gen = seg(GEN);
		
		// ARR and REG each carry their own DAT and TIM. These are separate from the top-level DAT
		// that the finder searches on.
		DataSet arr = gen.seg(ARR);
		arr.add(DAT).setDateType();
		arr.add(TIM);
		
		DataSet reg = gen.seg(REG);
		reg.add(YEA);
		reg.add(NBR);
		reg.add(DAT).setDateType();
		reg.add(TIM);
		
		DataSet car = gen.seg(CAR);
		car.add(COD);
		car.add(NAM);
		car.add(AD1);
		car.add(AD2);
		car.add(AD3);
		car.add(AD4);
		
		// This TRP sits under GEN and is distinct from the BOL.TRP value/currency segment below.
		DataSet gtr = gen.seg(TRP);
		DataSet mot = gtr.seg(MOT);
		mot.add(COD);
		mot.add(DSC);

		DataSet nat = gtr.seg(NAT);
		nat.add(COD);
		nat.add(DSC);

		// NAM is added after the MOT and NAT segments. Here it is a direct field of GEN.TRP, not
		// of either segment.
		gtr.add(NAM);
		
		DataSet bol = seg(BOL);
		bol.add(LIN);
		bol.add(SLI);
		bol.add(STA);		 
		bol.add(PRV);
		
		DataSet typ = bol.seg(TYP);
		typ.add(COD);
		typ.add(DSC);
		
		// BOL.NAT is a plain field, unlike the GEN.TRP.NAT segment, which is linked to UN_CTY_TAB.
		bol.add(NAT);
		bol.add(UCR);
		
		DataSet exp = bol.seg(EXP);
		exp.add(COD);
		exp.add(NAM);
		exp.add(AD1);
		exp.add(AD2);
		exp.add(AD3);
		exp.add(AD4);
		
		DataSet con = bol.seg(CON);
		con.add(COD);
		con.add(NAM);
		con.add(AD1);
		con.add(AD2);
		con.add(AD3);
		con.add(AD4);
		
		DataSet not = bol.seg(NOT);
		not.add(COD);
		not.add(NAM);
		not.add(AD1);
		not.add(AD2);
		not.add(AD3);
		not.add(AD4);
		
		DataSet lod = bol.seg(LOD);
		lod.add(COD);
		lod.add(DSC);
  		
		DataSet unl = bol.seg(UNL);
		unl.add(COD);
		unl.add(DSC);
  		
		bol.add(CTN);
		 
		DataSet pkg = bol.seg(PKG);
		pkg.add(COD);
		pkg.add(DSC);
		pkg.add(NBR);
		  
		bol.add(GRO);
		bol.add(CBM);
		 
		DataSet mrk = bol.seg(MRK);
		mrk.add(M01); 
		mrk.add(M02); 
		mrk.add(M03); 
		mrk.add(M04); 
		mrk.add(M05); 
		mrk.add(M06); 
		mrk.add(M07); 
		mrk.add(M08); 
		mrk.add(M09); 
		mrk.add(M10); 
		 
		// DSC here is a segment of G01-G05. Elsewhere DSC is a description field inside a segment.
		DataSet dsc = bol.seg(DSC);
		dsc.add(G01);
		dsc.add(G02);
		dsc.add(G03);
		dsc.add(G04);
		dsc.add(G05);

		DataSet frg = bol.seg(FRG);
		
		DataSet ind = frg.seg(IND);
		ind.add(COD); 
		ind.add(DSC); 
		
		frg.add(VAL);
		frg.add(CUR);
		
		DataSet cus = bol.seg(CUS);
		cus.add(VAL);
		cus.add(CUR);

		DataSet trp = bol.seg(TRP);
		trp.add(VAL);
		trp.add(CUR);

		DataSet ins = bol.seg(INS);
		ins.add(VAL);
		ins.add(CUR);

		bol.add(SUB);
		
		DataSet sea = bol.seg(SEA);
		sea.add(NBR); 	 
		sea.add(MK1); 
		sea.add(MK2); 
		sea.add(COD); 
		sea.add(DSC);
		 
		DataSet inf = bol.seg(INF);
		inf.add(IN1); 
		inf.add(IN2); 
		
		bol.add(ABA);
		 
		DataSet ope = bol.seg(OPE);
		ope.add(PKA); 
		ope.add(WGA);
		
		DataSet loc = ope.seg(LOC);
		loc.add(COD); 
		loc.add(DSC);
		// INF under LOC is a field. BOL.INF above is a segment holding IN1 and IN2.
		loc.add(INF);
		
		DataSet onw = ope.seg(ONW);
		
		DataSet trs = onw.seg(TRS);
		trs.add(COD); 
		trs.add(DSC);
		trs.add(REF);
	  	 
		DataSet tsh = onw.seg(TSH);
		tsh.add(LCO); 
		tsh.add(DIS);
		
		// CAR under ONW holds only COD and NAM, unlike GEN.CAR, which also has address lines.
		DataSet crr = onw.seg(CAR);
		crr.add(COD);
		crr.add(NAM);
		
		// Called last, after every dataset and field exists, so that all of them are covered.
		AWClientTranslator.setLocale(this);

	 }

	/**
	 * Cette methode permet de definir la vue definissant l'ecran de recherche associe 
	 * au document du BOL. Les soustypes "FinderModel" sont definis sous forme de classes
	 * qui permettent de configurer la fenetre de recherche du client BOL.
	 * Le document BOL etant associe a un seul ecran de recherche, l'initialisation du 
	 * modele FinderModel est realisee lors de la creation du serveur.
     * @see so.kernel.core.KModel
     * @see so.kernel.core.FinderInfo
	 */
	public void define_FinderModel() 
	{
		/**
		 * Le document BOL utilise le Finder de la classe <b>F_Bol</b>.
		 */
		define_Finder(F_Bol.finder);
	}

	/**
	 * Cette methode permet de definir le modele ReferenceModel.
	 * Le modele ReferenceModel permet de construire les reponses aux references 
	 * effectuees lors de l'utilisation du module Reference module.
     * ATTENTION, cette methode n'est pas utilisee par le document BOL du 
     * Broker.
     * @see so.kernel.core.KModel
     * @see so.kernel.core.FinderInfo
	 */
	public void define_ReferenceModel() 
	{
	}
	
	/**
	 * Cette methode permet de definir le modele d'historisation de donnees 
	 * associe au document BOL : HistorizeModel.
	 * L'historisation des donnees permet de sauvegarder leurs valeurs courantes afin 
	 * que celle-ci puissent etre retrouvees par la suite.
	 * Deux parametres sont passes a la methode define_Ht lors de l'utilisation du 
	 * modele d'historisation :
	 * - le nom de la table de base associee au modele d'historisation
	 * - le nom de l'evenement associe a la table de base
	 * La definition du modele s'effectue de la maniere suivante :
	 * <code> define_Ht(TABLE_NAME, TABLE_EVENT)</code>.
	 * Les deux parametres sont definis dans l'interface <b>C_Bol</b>.
     * @see so.kernel.core.KModel
	 */
	public void define_HistorizeModel() 
	{
		// Each call pairs a base table with its event name from C_Bol. All ten tables used by the
		// rules below are listed, including UN_CUR_TAB.
		define_Ht(UN_TRD_TAB,TRD_TAB_EVENT);
		define_Ht(UN_SHD_TAB,SHD_TAB_EVENT);
		define_Ht(UN_SEA_TAB,SEA_TAB_EVENT);
		define_Ht(UN_PKG_TAB,PKG_TAB_EVENT);
		define_Ht(UN_MOT_TAB,MOT_TAB_EVENT);
		define_Ht(UN_LOC_TAB,LOC_TAB_EVENT);
		define_Ht(UN_CAR_TAB,CAR_TAB_EVENT);
		define_Ht(UN_CUO_TAB,CUO_TAB_EVENT);
		define_Ht(UN_CTY_TAB,CTY_TAB_EVENT);
		define_Ht(UN_CUR_TAB,CUR_TAB_EVENT);
	}
	
	/**
	 * Cette methode definit les regles de gestion associees au document BOL.
	 * Ces regles sont des objets techniques de type "BusinessRule" ou "ModelingRule".
     * @see so.kernel.core.KModel
	 */
	public void define_ClientBusinessRule()
	{
		//Initialisation de la date
		KR_HTSetDate car_htset = new KR_HTSetDate(this,UN_CAR_TAB,new DataField());
		// Each base table gets a KR_HTSetDate rule on WDE, run on DATA_VERIFY. When WDE is
		// verified, all ten tables see the same date.
		de(WDE).addRule(car_htset,KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate cty_htset = new KR_HTSetDate(this,UN_CTY_TAB,new DataField());
		de(WDE).addRule(cty_htset, KernelEventConstants.DATA_VERIFY);
		//fin de l'initialisation de la date
		
		//connection entre NAT.COD et NAT.DSC
		Data[] data1 = { ds(GEN).ds(TRP).ds(NAT).de(DSC) };
	    String[] str1 = { CTY_DSC };
	    // On DATA_VERIFY of GEN.TRP.NAT.COD, the code is looked up in UN_CTY_TAB column CTY_COD,
	    // and CTY_DSC is copied into NAT.DSC. The data and column arrays pair up by position.
	    KR_HTConnector cty_htc = new KR_HTConnector(this,UN_CTY_TAB,0,CTY_COD,data1,str1);
	    ds(GEN).ds(TRP).ds(NAT).de(COD).addRule(cty_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 

	    //Initialisation de la date
		KR_HTSetDate trd_htset = new KR_HTSetDate(this,UN_TRD_TAB,new DataField());
		de(WDE).addRule(trd_htset, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate shd_htset = new KR_HTSetDate(this,UN_SHD_TAB,new DataField());
		de(WDE).addRule(shd_htset, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate sea_htset = new KR_HTSetDate(this,UN_SEA_TAB,new DataField());
		de(WDE).addRule(sea_htset, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate pkg_htset = new KR_HTSetDate(this,UN_PKG_TAB,new DataField());
		de(WDE).addRule(pkg_htset, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate mot_htset = new KR_HTSetDate(this,UN_MOT_TAB,new DataField());
		de(WDE).addRule(mot_htset, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate loc_htset = new KR_HTSetDate(this,UN_LOC_TAB,new DataField());
		de(WDE).addRule(loc_htset, KernelEventConstants.DATA_VERIFY);
		KR_HTSetDate cuo_htset = new KR_HTSetDate(this,UN_CUO_TAB,new DataField());
		de(WDE).addRule(cuo_htset, KernelEventConstants.DATA_VERIFY);
		
		KR_HTSetDate cur_htset = new KR_HTSetDate(this,UN_CUR_TAB,new DataField());
		de(WDE).addRule(cur_htset, KernelEventConstants.DATA_VERIFY);
		
		R_Init_Document dinit =new R_Init_Document();
		// Runs once on DOCUMENT_INIT. It disables CUO.DSC and sets WDE to the server date.
		addRule(dinit, KernelEventConstants.DOCUMENT_INIT);

		//connection entre TRD_COD et TRD_DSC
		Data[] data = { ds(BOL).ds(TYP).de(DSC) };
	    String[] str = { TRD_DSC };
	    KR_HTConnector trd_htc = new KR_HTConnector(this,UN_TRD_TAB,0,TRD_COD,data,str);
	    ds(BOL).ds(TYP).de(COD).addRule(trd_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 
		
	    //connection entre SEA_COD et SEA_DSC
		Data[] data2 = { ds(BOL).ds(SEA).de(DSC) };
	    String[] str2 = { SEA_DSC };
	    KR_HTConnector sea_htc = new KR_HTConnector(this,UN_SEA_TAB,0,SEA_COD,data2,str2);
	    ds(BOL).ds(SEA).de(COD).addRule(sea_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 
	    
	    //connection entre SHD_COD et SHD_NAM
		Data[] data3 = { ds(BOL).ds(OPE).ds(LOC).de(DSC) };
	    String[] str3 = { SHD_NAM };
	    KR_HTConnector shd_htc = new KR_HTConnector(this,UN_SHD_TAB,0,SHD_COD,data3,str3);
	    ds(BOL).ds(OPE).ds(LOC).de(COD).addRule(shd_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 
	    
	    //connection entre PKG_COD et PKG_DSC
		Data[] data4 = { ds(BOL).ds(PKG).de(DSC) };
	    // PKG, MOT and LOC column names are written as literals because C_Bol has no constant for
	    // them.
	    String[] str4 = { "PKG_DSC" };
	    KR_HTConnector pkg_htc = new KR_HTConnector(this,UN_PKG_TAB,0,"PKG_COD",data4,str4);
	    ds(BOL).ds(PKG).de(COD).addRule(pkg_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 	 
	    
	    //connection entre MOT_COD et MOT_DSC
		Data[] data5 = { ds(GEN).ds(TRP).ds(MOT).de(DSC) };
	    String[] str5 = { "MOT_DSC" };
	    KR_HTConnector mot_htc = new KR_HTConnector(this,UN_MOT_TAB,0,"MOT_COD",data5,str5);
	    ds(GEN).ds(TRP).ds(MOT).de(COD).addRule(mot_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 	 
	    
	    //connection entre LOD_COD et LOC_DSC
		Data[] data6 = { ds(BOL).ds(LOD).de(DSC) };
	    String[] str6 = { "LOC_DSC" };
	    // LOD and UNL both resolve against UN_LOC_TAB through the same LOC_COD/LOC_DSC columns,
	    // each with its own connector instance.
	    KR_HTConnector lod_htc = new KR_HTConnector(this,UN_LOC_TAB,0,"LOC_COD",data6,str6);
	    ds(BOL).ds(LOD).de(COD).addRule(lod_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 	
	    
	    //connection entre UNL_COD et LOC_DSC
		Data[] data8 = { ds(BOL).ds(UNL).de(DSC) };
	    String[] str8 = { "LOC_DSC" };
	    KR_HTConnector unl_htc = new KR_HTConnector(this,UN_LOC_TAB,0,"LOC_COD",data8,str8);
	    ds(BOL).ds(UNL).de(COD).addRule(unl_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 	
	    
	    //connection entre CUO_COD et CUO_NAM	
		Data[] data7 = { ds(CUO).de(DSC)  };
	    String[] str7 = { "CUO_NAM" };
	    // Looks up CUO.COD in UN_CUO_TAB and copies the CUO_NAM column into CUO.DSC.
	    KR_HTConnector cuo_htc = new KR_HTConnector(this,UN_CUO_TAB,0,"CUO_COD",data7,str7);
	    ds(CUO).de(COD).addRule(cuo_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 
	    
	    //connection entre TRS_COD et CUO_NAM	
		Data[] data9 = { ds(BOL).ds(OPE).ds(ONW).ds(TRS).de(DSC)  };
	    String[] str9 = { "CUO_NAM" };
	    KR_HTConnector trs_htc = new KR_HTConnector(this,UN_CUO_TAB,0,"CUO_COD",data9,str9);
	    ds(BOL).ds(OPE).ds(ONW).ds(TRS).de(COD).addRule(trs_htc, KernelEventConstants.DATA_VERIFY);
	    //fin de la connection 

	    // CUO.COD, VOY, DAT and REF are mandatory on DATA_VERIFY. These four fields are also the
	    // finder's search criteria.
	    ds(CUO).de(COD).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	        
	    de(VOY).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	            
	    de(DAT).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
	    
	    de(REF).addRule(KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);

	}

}

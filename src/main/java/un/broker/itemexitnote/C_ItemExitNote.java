/*
 * Shared constants implemented by the exit note document, item, finder and rule classes, so each
 * of them can use the names unqualified. The constants fall into groups: business process codes,
 * status strings, operation class and operation names, numeric event identifiers sent to the
 * server, history table and column names, and the tag names from which every data path is built.
 * The strings are compared by exact value elsewhere. For example, R_Init_Document matches OC_NEW
 * against the document's operation class name, and the finder colours rows by the ST_ values, so
 * renaming a value changes behaviour.
 */
package un.broker.itemexitnote;

public interface C_ItemExitNote {
  //Codes des processus métiers
public final static int EXIT_GOODS = 2174;

public final static int VALIDATE_EXIT_ITEM = 2306;



//Constantes des Etats
public final static String  ST_VALIDATED = "Validated";

public final static String ST_GOODS_EXITED = "Goods Exited";



//Constantes des Orders Class
public final static String OC_NEW = "New";

public final static String OC_EXIT_GOODS = "Exit goods";



// Constantes des Operation Names
public final static String OP_VALIDATE = "Validate";

public final static String OP_EXIT_GOODS = "Exit of goods";

public final static String OP_DESIGN = "Design";

public final static String OP_VIEW = "View";

public final static String OP_LOCK = "Lock";

public final static String OP_UNLOCK = "Unlock";




// Constantes Autoriezd operations
public final static String OA_VALIDATE = "Validate";

public final static String OA_EXIT_GOODS = "Exit goods";




// Constantes Operation Ids
public final static int OI_VALIDATE = 257;

public final static int OI_EXIT_GOODS = 258;

public final static int OI_AFTER_VALIDATE = 259;



public final static int SR_OFFSET = 1025;

/**
 * Event identifiers passed to applyMiddleEvent; GET_USR_AUTHORIZED_CUOS asks for the
 * comma-separated list of offices the user may work in.
 */
public final static int DO_UPDATE_DECLARATION = 2023;

public final static int DO_PRINT = 2024;

public final static int DO_PRINTALT = 2025;

public final static int DO_PRINT_ITEMEXITNOTE_SR = 2030;

public final static int CHK_CMP = 2026;

public final static int CHK_DEC = 2027;

public final static int GET_ITEM_LIST = 2028;

public final static int GET_USR_AUTHORIZED_CUOS = 2029;

public final static int CHECK_DECL = 2034;

// Constantes des Attributes ID
public final static int MEN_ITM_NEW = 1025;

/**
 * ACT_ITM_NEW and ACT_ITM_DEL are the event ids on which the numbered item manager adds or removes
 * items.
 */
public final static int ACT_ITM_NEW = 1026;

public final static int MEN_ITM_DEL = 1027;

public final static int ACT_ITM_DEL = 1028;






//Constantes datafields pour le historique Pays
public final static String  CTY_TAB = "UN_CTY_TAB";
public final static String  CTY_COD = "CTY_COD";
public final static String  CTY_DSC = "CTY_DSC";
public final static String  CTY_TAB_EVENT = "CTY_TAB_EVENT";
public final static int  CTY_LOAD = 1124;

//Constantes datafields pour le historique Bureau Douane

public final static String  CUO_TAB = "UN_CUO_TAB";
public final static String  CUO_COD = "CUO_COD";
public final static String  CUO_NAM = "CUO_NAM";
public final static String  CUO_TAB_EVENT = "CUO_TAB_EVENT";
public final static int  CUO_LOAD = 1125;

//Constantes datafields pour le historique Magasin
public final static String  SHD_TAB = "UN_SHD_TAB";
public final static String  SHD_COD = "SHD_COD";
public final static String  SHD_NAM = "SHD_NAM";
public final static int  SHD_LOAD = 1126;
public final static String  SHD_TAB_EVENT = "SHD_TAB_EVENT";

//Constantes datafields pour le historique Type de packages
public final static String  PKG_TAB = "UN_PKG_TAB";
public final static String  PKG_COD = "PKG_COD";
public final static String  PKG_DSC = "PKG_DSC";
public final static int  PKG_LOAD = 1127;
public final static String  PKG_TAB_EVENT = "PKG_TAB_EVENT";



//Constantes des noms de Tag
public final static String INSTANCE_ID = "INSTANCE_ID";
public final static String AD1 = "AD1";
public final static String AD2 = "AD2";
public final static String AD3 = "AD3";
public final static String AD4  = "AD4";
public final static String ASS  = "ASS";
public final static String BEG  = "BEG";
public final static String BOL  = "BOL";
public final static String COD  = "COD";
public final static String CTN  = "CTN";
public final static String CUO  = "CUO";
public final static String DAT  = "DAT";
public final static String DEC  = "DEC";
public final static String DS1  = "DS1";
public final static String DS2  = "DS2";
public final static String END  = "END";
public final static String EXT  = "EXT";
public final static String GDS  = "GDS";
public final static String GRS  = "GRS";
public final static String IDE  = "IDE";
public final static String INF  = "INF";
public final static String ITM  = "ITM";
public final static String MAN  = "MAN";
public final static String MK1  = "MK1";
public final static String MK2  = "MK2";
public final static String MST  = "MST";
public final static String NAM  = "NAM";
public final static String NAT  = "NAT";
public final static String NB1  = "NB1";
public final static String NB2  = "NB2";
public final static String NB3  = "NB3";
public final static String NB4  = "NB4";
public final static String NBR  = "NBR";
public final static String PCK  = "PCK";
public final static String PLC  = "PLC";
public final static String REF  = "REF";
public final static String REG  = "REG";
public final static String RES  = "RES";
public final static String SAD  = "SAD";
public final static String SER  = "SER";
public final static String SHD  = "SHD";
public final static String STA  = "STA";
public final static String TPT  = "TPT";
public final static String TIM  = "TIM";
public final static String TMZ  = "TMZ";
public final static String TYP  = "TYP";
public final static String USR  = "USR";
public final static String VAL  = "VAL";
public final static String VOY  = "VOY";
public final static String WGT = "WGT";
public final static String WDE = "WDE";
public final static String YEA = "YEA";

public final static String PDF = "PDF";

/**
 * LNG and LCT are copied from the document into middle-event data by
 * D_ItemExitNote.applyMiddleEvent.
 */
public final static String LNG = "LNG";
public final static String LCT = "LCT";
}

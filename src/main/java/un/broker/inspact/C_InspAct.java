/*
 * Holds the names and numbers that the InspAct document, finder and rules share, implemented as an
 * interface so each class uses them unqualified. Operation class names decide how R_Init_Document
 * sets up a document. Table and event names are passed in pairs to the historized-table setup and
 * its connectors. The data field names build dotted paths such as IDE.CUO.COD. The same short
 * name, COD for example, is reused under several segments, so a field is identified only by its
 * full segment path.
 */
package un.broker.inspact;

// --------------------------------------------------
// Constants of InspAct
//---------------------------------------------------
public interface C_InspAct {
  // Standard SERVER constants
  public final static String CUO_SEPARATOR      = ",";
  /**
   * The finder uses this status value as the key for its result row colors.
   */
  public final static String ST_CREATED         = "Created";

  /**
   * R_Init_Document compares getOperationClassName() against these. OC_NEW fills in defaults.
   * OC_RETRIEVE, OC_SYSTEM_RETRIEVE and OC_SELECTIVITY_RETRIEVE lock the key fields. Any other
   * class disables the whole document.
   */
  public final static String OC_DESIGN            = "Design";
  public static final String OC_NEW               = "New";
  public static final String OC_HIDDEN_NEW        = "Hidden New";
  public static final String OC_MODIFICATION      = "Modification";
  public static final String OC_RETRIEVE          = "Retrieve";
  public static final String OC_SYSTEM_RETRIEVE   = "System Retrieve";

  public static final String OP_VIEW                     = "View";
  public static final String OP_DESIGN                   = "Design";
  public static final String OP_PRINT                    = "Print";
  public static final String OP_CREATE                   = "Create";
  public static final String OP_SYSTEM_CREATE            = "System Create";
  public static final String OP_MODIFY                   = "Modify";
  public static final String OP_UPDATE                   = "Update";
  public static final String OP_FORCED_MODIFY            = "Forced Modify";
  public static final String OP_LOCK                     = "Lock";
  public static final String OP_UNLOCK                   = "Unlock";

  /**
   * Several of these action names share the string "Validate", so they cannot be told apart by
   * comparing strings.
   */
  public static final String OA_CREATE         = "Validate";
  public static final String OA_PRINT          = "Print";
  public static final String OA_MODIFY         = "Validate";
  public static final String OA_FORCED_MODIFY  = "Validate";

  /**
   * The numbering runs 257 to 263, with 262 assigned to OI_SEL_FORCED_MODIFY further down.
   */
  public static final int OI_CREATE               = 257;
  public static final int OI_MODIFY               = 258;
  public static final int OI_PRINT                = 259;
  public static final int OI_SYSTEM_CREATE        = 260;
  public static final int OI_FORCED_MODIFY        = 261;
  public static final int OI_UPDATE               = 263;

  public final static int    DO_PRINT         = 2524;
  public final static int    DO_PRINTALT      = 2525;
  public final static int    VIEW_SAD         = 2526;
  public final static int    CHK_KEYS         = 2574;
  public final static int    CHK_DEC          = 2575;
  public final static int    CHK_SAD          = 2576;
  public final static int    GET_INF          = 2577;
  /**
   * R_Init_Document sends this id through applyMiddleEvent with an empty DataSet. It then reads
   * the answer from the USR_AUTHORIZED_CUOS field of the result.
   */
  public final static int    GET_USR_AUTHORIZED_CUOS = 2578;


  public final static int    SR_OFFSET        = 3024;
  public final static int    IMP_XML          = 4024;
  public final static String IMP_XML_NAM      = "Import from ASYCUDA XML file";
  public final static int    IMP_XML_FUL      = 4025;
  public final static String IMP_XML_FUL_NAM  = "Kernel import from XML file";
  public final static int    EXP_XML          = 4034;
  public final static String EXP_XML_NAM      = "Export to ASYCUDA XML file";
  public final static int    EXP_XML_CLB      = 4035;
  public final static String EXP_XML_CLB_NAM  = "Export to clipboard in ASYCUDA XML format";

  /**
   * EXP_XML_FUL_NAM, the display name for this id, is declared after the two fraud ids that
   * follow.
   */
  public final static int    EXP_XML_FUL      = 4036;

  public final static int    ADD_FRAUD        = 4037;
  public final static int    UPDATE_FRAUD     = 4038;

  public final static String EXP_XML_FUL_NAM  = "Kernel export to XML file";

  // Constants relatives to table UN_FRD_TAB
  public final static String UN_FRD_TAB    = "UN_FRD_TAB";
  /**
   * Each table has a name, a load id and an event name. D_InspAct passes the name and event to
   * define_Ht, and the table name to KR_HTSetDate and KR_HTConnector.
   */
  public final static int FRD_LOAD         = 1025;
  public final static String FRD_TAB_EVENT = "FRD_TAB_EVENT";

  // Constants relatives to table UN_CUO_TAB
  public final static String UN_CUO_TAB    = "UN_CUO_TAB";
  public final static int CUO_LOAD         = 1026;
  public final static String CUO_TAB_EVENT = "CUO_TAB_EVENT";

  // Constants relatives to table UN_MOD_TAB
  public final static String UN_MOD_TAB    = "UN_MOD_TAB";
  public final static int MOD_LOAD         = 1027;
  public final static String MOD_TAB_EVENT = "MOD_TAB_EVENT";

  // Data field names (will be named as such in the data model)
  public final static String INSTANCE_ID = "INSTANCE_ID";
  /**
   * These are the segment and field names used in D_InspAct's data model. A rule reaches a field
   * by chaining them, as in ds(FRD).ds(FR1).de(COD).
   */
  public final static String AMT         = "AMT";
  public final static String AST         = "AST";
  /**
   * BEG and END are not part of this document's model. R_Init_Finder_Historized looks them up
   * under DAT in the attached declarant finder.
   */
  public final static String BEG         = "BEG";
  public final static String CFM         = "CFM";
  public final static String COD         = "COD";
  public final static String CRI         = "CRI";
  public final static String CR1         = "CR1";
  public final static String CR2         = "CR2";
  public final static String CR3         = "CR3";
  public final static String CUO         = "CUO";
  public final static String DAT         = "DAT";
  public final static String DEC         = "DEC";
  public final static String DIS         = "DIS";
  public final static String END         = "END";
  public final static String FLW         = "FLW";
  public final static String FRD         = "FRD";
  public final static String FR1         = "FR1";
  public final static String FR2         = "FR2";
  public final static String FR3         = "FR3";
  public final static String FR4         = "FR4";
  public final static String FR5         = "FR5";
  public final static String FR6         = "FR6";
  public final static String IDE         = "IDE";
  public final static String INF         = "INF";
  public final static String ITM         = "ITM";
  public final static String LCK         = "LCK";
  public final static String MOD         = "MOD";
  public final static String NAM         = "NAM";
  public final static String NBR         = "NBR";
  public final static String PEN         = "PEN";
  public final static String REF         = "REF";
  public final static String REG         = "REG";
  public final static String RFD         = "RFD";
  public final static String REV         = "REV";
  public final static String SAD         = "SAD";
  public final static String SER         = "SER";
  public final static String YEA         = "YEA";
  public final static String DTY         = "DTY";
  public final static String FIN         = "FIN";
  public final static String PRV         = "PRV";
  public final static String TMZ         = "TMZ";
  public final static String WDE         = "WDE";
  public final static String LNG         = "LNG";


  /**
   * Added to the SAD segment as a scan id.
   */
  public final static String SID = "SID";
  /**
   * R_Init_Document handles this operation class the same way as the two other retrieve classes.
   */
  public static final String OC_SELECTIVITY_RETRIEVE  = "Selectivity Retrieve";
  public static final String OP_SEL_FORCED_MODIFY     = "Selectivity Modify";
  public static final int    OI_SEL_FORCED_MODIFY     = 262;
  public static final String OA_SEL_FORCED_MODIFY  = "Validate";


  // Custom operations
  public final static String USR_AUTHORIZED_CUOS             = "USR_AUTHORIZED_CUOS";
  public final static String AUTHORIZATION_ERROR_MESSAGE     = "Unauthorized customs office";
}

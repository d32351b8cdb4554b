package un.broker.bol;

/**
 * Cette interface regroupe l'ensemble des constantes de l'objet fonctionnel BOL.
 * 
 */
public interface C_Bol
{
	
/**
 * Les constantes associees a l'etat <b>Registered</b> :
 * <br>ST_REGISTERED : Designe un document etat de type "Registered"
 * <br>OA_REGISTER : Designe l'action de type "register".
 * <br>OE_REGISTER : Designe l'evenement de type "register".
 * <br>OP_REGISTER : Designe l'operation de type "register".
 */
	
public static final String ST_REGISTERED	 	= "Registered";	
/**
 * Event and load codes in this interface are plain ints, so each one must stay distinct from every
 * other code the document dispatches on.
 */
public static final String OA_REGISTER	        = "Register";
/**
 * Separate from the New class print event 2027 and the print action 2524 below.
 */
public static final int    OE_REGISTER          = 2025;
public static final String OP_REGISTER          = "Register";

/**
 * Les constantes associees a la modification d'un document enregistre :
 * <br>OA_AMEND_REGISTERED : Designe l'action de type "amend".
 * <br>OE_AMEND_REGISTERED : Designe l'evenement de type "amend".
 * <br>OP_AMEND_REGISTERED : Designe l'operation de type "amend".
 * <br>OC_RETRIEVE : Designe la classe d'operation de type "Retrieve".
 */
public static final String OA_AMEND_REGISTERED  = "Validate";
/**
 * Event code for amending a registered document. It sits next to OE_REGISTER (2025) and OE_PRINT
 * (2027).
 */
public static final int    OE_AMEND_REGISTERED  = 2026;  
public static final String OP_AMEND_REGISTERED  = "Amend Registered";
public static final String OC_RETRIEVE          = "Retrieve";

/**
 * Les constantes associees a l'impression :
 * <br>OE_PRINT : Designe l'evenement de type "print".
 * <br>OP_PRINT : Designe l'operation de type "print".
 * <br>OC_NEW : Designe la classe d'operation de type "New".
 */
public static final int    OE_PRINT             = 2027;
/**
 * DO_PRINT, GET_UNCUO and DO_FETCH have no Javadoc above. They are numbered apart from both the
 * 2025-2027 event range and the 1025-1034 table load range.
 */
public static final int    DO_PRINT             = 2524;
public static final String OP_PRINT             = "Print";
public static final String OC_NEW               = "New";
/**
 * Lies just above the table load codes, which end at CAR_LOAD 1034, so it does not collide with
 * them.
 */
public static final int    GET_UNCUO            = 1124;
public static final int    DO_FETCH				= 1125;

/**
 * Les autres operations du document <b>BOL</b>.
 */
public static final String OP_VIEW              = "View";
public static final String OP_DESIGN            = "Design";
public static final String OP_LOCK              = "Lock";
public static final String OP_UNLOCK            = "Unlock";

/**
 * Les tables de base utilisees par le document <b>BOL</b> :
 * <br>UN_CTY_TAB 		: table utilisee pour la nationalite du moyen de transport
 * <br>CTY_COD          : code d'un objet de la table
 * <br>CTY_DSC          : description d'un objet de la table
 * <br>CTY_TAB_EVENT    : evenement de la table
 * <br>UN_MOT_TAB 		: table des modes of transport (utilisee pour connaitre le nom du MOT)
 * <br>UN_CUO_TAB 		: table des Cuo (utilisee pour connaitre le nom du CUO)
 * <br>UN_TRD_TAB 		: table des Trade (utilisee pour connaitre le nom du TRD)
 * <br>TRD_COD          : code d'un objet de la table
 * <br>TRD_DSC          : description d'un objet de la table
 * <br>TRD_GRP          : groupe d'un objet de la table
 * <br>UN_LOC_TAB 		: table des positions geographiques (docks)
 * <br>UN_PKG_TAB 		: table des packages
 * <br>UN_SHD_TAB 		: table des sheds (entrepots)
 * <br>UN_SEA_TAB 		: table des seal types
 * <br>SEA_COD          : code d'un objet de la table
 * <br>SEA_DSC          : description d'un objet de la table
 * <br>UN_CUR_TAB
 * <br>UN_CAR_TAB       : table des carriers
 * <br>CUO_TAB_EVENT    : evenement de la table
 */

public static final String UN_CTY_TAB	 	    = "UN_CTY_TAB";
/**
 * These column names are passed to KR_HTConnector in D_Bol as the lookup key and the returned
 * column. Renaming one here changes the column the rule reads.
 */
public static final String CTY_COD		 	    = "CTY_COD";
public static final String CTY_DSC				= "CTY_DSC";
public static final String CTY_TAB_EVENT	    = "CTY_TAB_EVENT";
/**
 * The table load codes run 1025 to 1034, one per base table. A new table needs a code outside this
 * range and the event range.
 */
public static final int    CTY_LOAD             = 1025;

public static final String UN_MOT_TAB	 	    = "UN_MOT_TAB";
public static final int    MOT_LOAD             = 1026;

public static final String UN_CUO_TAB	 	    = "UN_CUO_TAB";
public static final int    CUO_LOAD             = 1027;

public static final String UN_TRD_TAB	 	    = "UN_TRD_TAB";
public static final String TRD_COD		 	    = "TRD_COD";
public static final String TRD_DSC				= "TRD_DSC";
public static final String TRD_GRP				= "TRD_GRP";
public static final int    TRD_LOAD             = 1028;

public static final String UN_LOC_TAB	 	    = "UN_LOC_TAB";
public static final int    LOC_LOAD             = 1029;

public static final String UN_PKG_TAB	 	    = "UN_PKG_TAB";
public static final int    PKG_LOAD             = 1030;

public static final String UN_SHD_TAB	 	    = "UN_SHD_TAB";
public static final int    SHD_LOAD             = 1031;
/**
 * SHD_NAM, not a _DSC column, is the description column that fills OPE.LOC.DSC in D_Bol.
 */
public static final String SHD_COD				= "SHD_COD";
public static final String SHD_NAM				= "SHD_NAM";

public static final String UN_SEA_TAB	 	    = "UN_SEA_TAB";
public static final int    SEA_LOAD             = 1032;
public static final String SEA_COD		 	    = "SEA_COD";
public static final String SEA_DSC				= "SEA_DSC";

public static final String UN_CUR_TAB	 	    = "UN_CUR_TAB";
public static final int    CUR_LOAD             = 1033;

public static final String UN_CAR_TAB	 	    = "UN_CAR_TAB";
/**
 * Used in D_Bol.define_HistorizeModel. It must stay paired with UN_CAR_TAB.
 */
public static final String CAR_TAB_EVENT	    = "CAR_TAB_EVENT";
public static final int    CAR_LOAD             = 1034; 

/**
 * Les evenements associes aux tables de base utilisees par le document <b>BOL</b>.
 */
public static final String TRD_TAB_EVENT	    = "TRD_TAB_EVENT";
public static final String SHD_TAB_EVENT	    = "SHD_TAB_EVENT";
public static final String SEA_TAB_EVENT	    = "SEA_TAB_EVENT";
public static final String PKG_TAB_EVENT	    = "PKG_TAB_EVENT";
public static final String MOT_TAB_EVENT	    = "MOT_TAB_EVENT";
public static final String LOC_TAB_EVENT	    = "LOC_TAB_EVENT";
public static final String CUO_TAB_EVENT	    = "CUO_TAB_EVENT";
public static final String CUR_TAB_EVENT	    = "CUR_TAB_EVENT";

/**
 * Les packs renseignes dans le document du BOL.
 */
public static final String INSTANCE_ID  		= "INSTANCE_ID";
public static final String ABA      			= "ABA";
public static final String AD1              	= "AD1";
public static final String AD2              	= "AD2";
public static final String AD3              	= "AD3";
public static final String AD4              	= "AD4";
public static final String ARR  	        	= "ARR";
/**
 * BOL names the main dataset in D_Bol.
 */
public static final String BOL               	= "BOL";
public static final String CAR         		    = "CAR";
public static final String CBM	            	= "CBM";
public static final String CNA	            	= "CNA";
public static final String COD             		= "COD";
public static final String CON     		        = "CON";
public static final String CTN      			= "CTN";
public static final String CUO              	= "CUO";
public static final String CUR	            	= "CUR";
public static final String CUS  	        	= "CUS";
public static final String DAT               	= "DAT";
public static final String DEP        		    = "DEP";
public static final String DES	            	= "DES";
public static final String DIS	            	= "DIS";
public static final String DPD            		= "DPD";
public static final String DSC     		        = "DSC";
public static final String DSD     		        = "DSD";
public static final String EXP              	= "EXP";
public static final String FRG              	= "FRG";
public static final String G01  	        	= "G01";
public static final String G02                 	= "G02";
public static final String G03                  = "G03";
public static final String G04         		    = "G04";
public static final String G05	            	= "G05";
public static final String GEN	            	= "GEN";
public static final String GRO             		= "GRO";
public static final String IN1     		        = "IN1";
public static final String IN2     		        = "IN2";
public static final String IND              	= "IND";
public static final String INF              	= "INF";
public static final String INS  	        	= "INS";
public static final String LCO               	= "LCO";
public static final String LIN        		    = "LIN";
public static final String LOC	            	= "LOC";
public static final String LOD	            	= "LOD";
public static final String M01            		= "M01";
public static final String M02     		        = "M02";
public static final String M03     		        = "M03";
public static final String M04              	= "M04";
public static final String M05              	= "M05";
public static final String M06  	        	= "M06";
public static final String M07               	= "M07";
public static final String M08        		    = "M08";
public static final String M09	            	= "M09";
public static final String M10	            	= "M10";
public static final String MK1             		= "MK1";
public static final String MK2     		        = "MK2";
/**
 * MOT is a dataset under GEN.TRP and also part of the UN_MOT_TAB lookup.
 */
public static final String MOT     		        = "MOT";
public static final String MRK              	= "MRK";
public static final String NAM              	= "NAM";
/**
 * NAT is both a dataset under GEN.TRP and a plain field of BOL.
 */
public static final String NAT  	        	= "NAT";
public static final String NBR               	= "NBR";
public static final String NOT        		    = "NOT";
public static final String OPE	            	= "OPE";
public static final String ONW	            	= "ONW";
public static final String PKA            		= "PKA";
public static final String PKG     		        = "PKG";
public static final String PRV     		        = "PRV";
public static final String REF              	= "REF";
public static final String REG              	= "REG";
public static final String SEA  	        	= "SEA";
public static final String SLI               	= "SLI";
public static final String STA        		    = "STA";
public static final String SUB	            	= "SUB";
public static final String TIM	            	= "TIM";
public static final String TMZ             		= "TMZ";
/**
 * TRP is a dataset under GEN and another dataset under BOL, each with different content.
 */
public static final String TRP     		        = "TRP";
public static final String TRS     		        = "TRS";
public static final String TSH              	= "TSH";
public static final String TYD              	= "TYD";
public static final String TYP  	        	= "TYP";
public static final String UCR               	= "UCR";
public static final String UNL        		    = "UNL";
public static final String VAL	            	= "VAL";
public static final String VOY		            = "VOY";
public static final String WDE             		= "WDE";
public static final String WGA     		        = "WGA";
public static final String YEA	                = "YEA";
public static final String LNG	                = "LNG";

}

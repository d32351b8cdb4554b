/*
 * Configures the search window for InspAct documents. The office code and the customs reference
 * serial, number and date are the search criteria. The results show the same four fields. The
 * configuration also sets the row colors for ST_CREATED entries and a default sort by office code
 * and then reference number. D_InspAct passes the single shared instance to define_Finder.
 */
package un.broker.inspact;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;

// --------------------------------------------------
// InspAct finder
//---------------------------------------------------
public final class F_InspAct extends FinderInfo implements C_InspAct{

  /**
   * One shared instance, handed to define_Finder by every D_InspAct.
   */
  public static final F_InspAct        finder = new F_InspAct();

  // ------------------------------------------------------
  // Definition of model
  // --------------------------------------------------------
  protected void define_FinderModel() {
    setDefaultSize(650, 450);
    setDefaultCriteriaSize(550, 400);
    setStatusSearching(true);

	// SEARCH FIELDS
    addCuoSearchFld(); 
    addFinder_SearchFld(ds(SAD).ds(REG).de(SER),lng("Customs ref. serial"),"so.kernel.core.types.Char",-1); 
    addFinder_SearchFld(ds(SAD).ds(REG).de(NBR),lng("Customs ref. number"),"so.kernel.core.types.Integer");  
    addFinder_SearchFld(ds(SAD).ds(REG).de(DAT),lng("Customs ref. date"),"so.kernel.core.types.Date","Date"); 

	// RESULT FIELDS
    addFinder_ViewFld(ds(IDE).ds(CUO).de(COD),lng("Office code"));
    addFinder_ViewFld(ds(SAD).ds(REG).de(SER),lng("Customs ref. serial"));
    addFinder_ViewFld(ds(SAD).ds(REG).de(NBR),lng("Customs ref. number")); 
    addFinder_ViewFld(ds(SAD).ds(REG).de(DAT),lng("Customs ref. date"),"Date");

    // Impostazioni di visualizzazione dei colori
    Color paleGray = new Color(238 ,238 ,238);
    Color darkBlue = new Color(000 ,102 ,153);

    finderResultSetColor             (ST_CREATED,paleGray,Color.black);
    finderResultSelectedSetColor     (ST_CREATED,darkBlue,paleGray);

    setDefaultSort(getList(ds(IDE).ds(CUO).de(COD),ds(SAD).ds(REG).de(NBR)),2);
    setResultBackground(Color.white);
    setResultGridColor(Color.white);    
    setShowGrid(false);
    setShowHorizontalLines(false);
    setShowVerticalLines(true);
    setRowMargin(1);
  }

  protected void addCuoSearchFld() {
    // The lookup on the next line uses the dotted path of this field.
    addFinder_SearchFld(ds(IDE).ds(CUO).de(COD), lng("Office code"),"so.kernel.core.types.String",-1);
    // "IDE.CUO.COD" must match the path of the field added just above, or this lookup will not
    // find it.
    FindItemStructure fis = getSearchFldInfo("IDE.CUO.COD").getFindItemStructure();
    fis.setAllowed(new int[]{-1,3,2,0,1});
  }

  /**
   * Unlike D_InspAct's lng, which returns a created message string, this returns an IntlObj from
   * the same "un.asybrk" key.
   */
  private static IntlObj lng(String key) {
    return new IntlObj("un.asybrk", key);
  }
}

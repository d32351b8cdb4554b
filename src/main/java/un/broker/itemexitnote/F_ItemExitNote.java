/*
 * Search and result layout for exit notes, exposed as one shared instance that D_ItemExitNote
 * registers as its finder. It declares search criteria on office, declarant, shed, note year and
 * number, and the validation and exit dates. The result columns show these codes together with
 * their names and times. Result rows are coloured by status value, and the list is sorted on the
 * office code by default.
 */
package un.broker.itemexitnote;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FinderInfo;

public final class F_ItemExitNote extends FinderInfo implements C_ItemExitNote {
  /**
   * The document passes this single static instance to define_Finder.
   */
  public final static F_ItemExitNote finder = new F_ItemExitNote();

  protected void define_FinderModel() {
    setDefaultSize(900, 650);
    setDefaultCriteriaSize(500, 400);
    setStatusSearching(true);
    // Each search field takes a document path, a label, a kernel type class name and, where given,
    // a format string.
    addFinder_SearchFld(ds(IDE).ds(CUO).de(COD),
            lng("Office code"),
            "so.kernel.core.types.String", "UX5");

    addFinder_SearchFld(ds(DEC).de(COD),
            lng("Declarant code"),
            "so.kernel.core.types.String", "UX17");
    addFinder_SearchFld(ds(SHD).de(COD),
            lng("Transit shed code"),
            "so.kernel.core.types.String", "UX17");

    addFinder_SearchFld(ds(IDE).de(YEA), lng("Exit note year"), "so.kernel.core.types.Integer");
    addFinder_SearchFld(ds(IDE).de(NBR), lng("Exit note number"), "so.kernel.core.types.String", "N6");
    addFinder_SearchFld(ds(VAL).de(DAT), lng("Validation date"), "so.kernel.core.types.Date", "Date");
    addFinder_SearchFld(ds(EXT).de(DAT), lng("Exit of goods date"), "so.kernel.core.types.Date", "Date");

    addFinder_ViewFld(ds(IDE).ds(CUO).de(COD), lng("Office code"));
    addFinder_ViewFld(ds(IDE).ds(CUO).de(NAM), lng("Office name"));
    addFinder_ViewFld(ds(DEC).de(COD), lng("Declarant code"));
    addFinder_ViewFld(ds(DEC).de(NAM), lng("Declarant name"));
    addFinder_ViewFld(ds(SHD).de(COD), lng("Transit shed code"));
    addFinder_ViewFld(ds(SHD).de(NAM), lng("Transit shed name"));
    addFinder_ViewFld(ds(IDE).de(YEA), lng("Exit note year"));
    addFinder_ViewFld(ds(IDE).de(NBR), lng("Exit note number"));
    addFinder_ViewFld(ds(VAL).de(DAT), lng("Validation date"), "Date");
    addFinder_ViewFld(ds(VAL).de(TIM), lng("Validation time"), "Time");
    addFinder_ViewFld(ds(EXT).de(DAT), lng("Exit of goods date"), "Date");
    addFinder_ViewFld(ds(EXT).de(TIM), lng("Exit of goods time"), "Time");

    Color petrolBlue = new Color(168, 189, 222);
    Color greenBlue = new Color(170,255,255);
    /*****Color of rows*****/
    Color yellow = new Color(255,255,191);


    // Row colours are keyed on the exact ST_ status strings; a row whose status matches neither
    // keeps the default white background.
    finderResultSetColor(ST_VALIDATED, petrolBlue, Color.black);
    finderResultSetColor(ST_GOODS_EXITED, greenBlue, Color.black);

    // Selected rows of either status use the same black and yellow pair.
    finderResultSelectedSetColor(ST_VALIDATED, Color.black, yellow);
    finderResultSelectedSetColor(ST_GOODS_EXITED, Color.black, yellow);
    setDefaultSort(ds(IDE).ds(CUO).de(COD), 2);
    setResultBackground(Color.white);
    setResultGridColor(Color.white);
    setShowGrid(false);
    setShowHorizontalLines(false);
    setShowVerticalLines(true);
    setRowMargin(1);
  }

  /**
   * Returns an IntlObj rather than the String that the document's helper of the same name returns.
   */
  private static IntlObj lng(String s) {
    return new IntlObj("un.asybrk", s);
  }
}

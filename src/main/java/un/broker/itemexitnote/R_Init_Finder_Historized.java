/*
 * Presets the validity date criteria of an attached history finder to the value of a given date
 * field, so the lookup lists rows valid on that date (begin date <= date <= end date). It acts
 * only on PrepareAttachedFinderEvent and ignores every other event. The field's content is read
 * each time the finder is prepared.
 */
package un.broker.itemexitnote;

import so.kernel.core.DataField;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.kernel.core.events.PrepareAttachedFinderEvent;

public class R_Init_Finder_Historized implements RuleInterface, C_ItemExitNote {
  /**
   * The date field whose current content becomes the criterion value; the document passes WDE.
   */
  private DataField df;

  public R_Init_Finder_Historized(DataField df) {
    this.df = df;
  }

  public void execute(KernelEvent kernelevent) {
    if (kernelevent instanceof PrepareAttachedFinderEvent) {
      PrepareAttachedFinderEvent pafe = (PrepareAttachedFinderEvent) kernelevent;
      FinderInfo fi = pafe.getFinderInfo();
      FinderInfo.SearchableInfo si = fi.getSearchFldInfo(FinderInfo.ds(DAT).de(BEG));
      // Preparation des criteres pour Date debut <= date ecriture <= Date fin
      si.getFindItemStructure().setFirstValue(df.getContent());
      si.getFindItemStructure().setOperation(1);
      si = fi.getSearchFldInfo(FinderInfo.ds(DAT).de(END));
      si.getFindItemStructure().setFirstValue(df.getContent());
      si.getFindItemStructure().setOperation(3);
      // A copy of the end-date criterion with a different operation is chained to it as an OR
      // alternative, so rows matching either form of the end condition are kept.
      FindItemStructure fis = new FindItemStructure(si.getFindItemStructure());
      fis.setOperation(7);
      si.getFindItemStructure().setOrStatement(fis);
    }
  }
}

/*
 * Attached to the declarant code finder in D_InspAct, this rule receives the WDE field. When the
 * finder is being prepared, it preloads the DAT.BEG and DAT.END search criteria with the current
 * work date. The END criterion also gets an OR clause with operation 7. Any other event is
 * ignored.
 */
package un.broker.inspact;

import so.kernel.core.DataField;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.kernel.core.events.PrepareAttachedFinderEvent;

public class R_Init_Finder_Historized implements RuleInterface, C_InspAct{

  /**
   * Read at each event, so the finder always gets WDE's current content.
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
      si.getFindItemStructure().setFirstValue(df.getContent());
      si.getFindItemStructure().setOperation(1);

      si = fi.getSearchFldInfo(FinderInfo.ds(DAT).de(END));
      si.getFindItemStructure().setFirstValue(df.getContent());
      si.getFindItemStructure().setOperation(3);
      
      // The copy is taken after the END value and operation 3 are set, so it carries the same work
      // date before its operation becomes 7.
      FindItemStructure fis = new FindItemStructure(si.getFindItemStructure());
      fis.setOperation(7);
      
      si.getFindItemStructure().setOrStatement(fis);
    }    
  }

}

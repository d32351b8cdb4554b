/*
 * One numbered goods item of an exit note, holding package marks and type, goods description, four
 * container numbers, gross weight and a bill of lading reference. When the package type code is
 * verified, its description is looked up in the package history table and written into the type
 * name. R_Init_Item disables every item when it is initialised.
 */
package un.broker.itemexitnote;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.interfaces.KDocumentInterface;
import so.kernel.core.rules.KR_HTConnector;

public class DS_Itm extends KNumberedSubDocument implements C_ItemExitNote {
  public void define_DataModel(){
  	add(NBR);
  	DataSet pck = seg(PCK);
  		pck.add(MK1);
  		pck.add(MK2);
  		pck.add(NBR);
  		DataSet typ = pck.seg(TYP);
  			typ.add(COD);
  			typ.add(NAM);
  	DataSet gds = seg(GDS);
  		gds.add(DS1);
  		gds.add(DS2);
  	DataSet ctn = seg(CTN);
  		ctn.add(NB1);
  		ctn.add(NB2);
  		ctn.add(NB3);
  		ctn.add(NB4);
  	DataSet wgt = seg(WGT);
  		wgt.add(GRS);
  	DataSet bol = seg(BOL);
  		bol.add(REF);

  }

  /**
   * Reports the item as non-empty whatever its fields hold.
   */
  public boolean isEmpty(){
  	return false;
  }

  public void define_DocumentRules(KDocumentInterface doc) {
    // The cast assumes the item is attached to a D_ItemExitNote; any other owner raises
    // ClassCastException.
    D_ItemExitNote itemExitNote = (D_ItemExitNote) doc;
    define_MandatoryDataRule();

    // Targets and target names are paired by index: the PKG_DSC column of the matched row goes
    // into PCK/TYP/NAM.
    Data[] pkg_targets = {ds(PCK).ds(TYP).de(NAM)};

    String[] pkg_targetsName = {PKG_DSC};
    KR_HTConnector pkgType = new KR_HTConnector(itemExitNote, PKG_TAB, 0 , PKG_COD, pkg_targets, pkg_targetsName);
    ds(PCK).ds(TYP).de(COD).addRule(pkgType,KernelEventConstants.DATA_VERIFY);
  }
  public void define_ClientBusinessRule() {
    addRule(new R_Init_Item(), KernelEventConstants.SUB_DOCUMENT_INIT);
  }

  public void define_MandatoryDataRule() {

  }

  public void define_ReferenceDataRule() {

  }
}

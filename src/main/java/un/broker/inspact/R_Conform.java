/*
 * Runs when the conform flag CFM is verified. When CFM reads "true", it disables and clears the
 * fourteen detail fields: six fraud codes, three fine fields, two discharge fields and three
 * criminal fields. Any other value re-enables those fields. Re-enabling does not restore what was
 * cleared, so turning CFM off leaves the fields empty.
 */
package un.broker.inspact;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Conform extends Rule implements C_InspAct{

  public void apply(KernelEvent kernelevent) {
    DataField data_field = kernelevent.getDataField();
    // If the triggering field is disabled, for example when R_Init_Document disabled the whole
    // document, the rule changes nothing.
    if (!data_field.isEnabled()) { return; }

    D_InspAct doc = (D_InspAct) data_field.getDocument();
    if (doc == null) return;

    // An empty CFM defaults to "false". Only the exact string "true" takes the disabling branch.
    String cfm = doc.de(CFM).getString("false");
    if(cfm.equals("true")) {     
      doc.ds(FRD).ds(FR1).de(COD).setEnabled(false);
      doc.ds(FRD).ds(FR2).de(COD).setEnabled(false);
      doc.ds(FRD).ds(FR3).de(COD).setEnabled(false);
      doc.ds(FRD).ds(FR4).de(COD).setEnabled(false);
      doc.ds(FRD).ds(FR5).de(COD).setEnabled(false);
      doc.ds(FRD).ds(FR6).de(COD).setEnabled(false);
      doc.ds(PEN).de(AMT).setEnabled(false);
      doc.ds(PEN).de(REF).setEnabled(false);
      doc.ds(PEN).de(DAT).setEnabled(false);
      doc.ds(DIS).de(REF).setEnabled(false);
      doc.ds(DIS).de(DAT).setEnabled(false);
      doc.ds(CRI).de(CR1).setEnabled(false);
      doc.ds(CRI).de(CR2).setEnabled(false);
      doc.ds(CRI).de(CR3).setEnabled(false);
      
      // Only the COD fields are cleared. The NAM fields that the KR_HTConnector rules fill in are
      // left as they are.
      doc.ds(FRD).ds(FR1).de(COD).setString("");
      doc.ds(FRD).ds(FR2).de(COD).setString("");
      doc.ds(FRD).ds(FR3).de(COD).setString("");
      doc.ds(FRD).ds(FR4).de(COD).setString("");
      doc.ds(FRD).ds(FR5).de(COD).setString("");
      doc.ds(FRD).ds(FR6).de(COD).setString("");
      // The amount and date fields are cleared with null content, while the text fields are set to
      // "".
      doc.ds(PEN).de(AMT).tryToSetContent(null);
      doc.ds(PEN).de(REF).setString("");
      doc.ds(PEN).de(DAT).tryToSetContent(null);
      doc.ds(DIS).de(REF).setString("");
      doc.ds(DIS).de(DAT).tryToSetContent(null);
      doc.ds(CRI).de(CR1).setString("");
      doc.ds(CRI).de(CR2).setString("");
      doc.ds(CRI).de(CR3).setString("");
    }
    else {
      // Re-enabling does not bring back values cleared in the branch above.
      doc.ds(FRD).ds(FR1).de(COD).setEnabled(true);
      doc.ds(FRD).ds(FR2).de(COD).setEnabled(true);
      doc.ds(FRD).ds(FR3).de(COD).setEnabled(true);
      doc.ds(FRD).ds(FR4).de(COD).setEnabled(true);
      doc.ds(FRD).ds(FR5).de(COD).setEnabled(true);
      doc.ds(FRD).ds(FR6).de(COD).setEnabled(true);
      doc.ds(PEN).de(AMT).setEnabled(true);
      doc.ds(PEN).de(REF).setEnabled(true);
      doc.ds(PEN).de(DAT).setEnabled(true);
      doc.ds(DIS).de(REF).setEnabled(true);
      doc.ds(DIS).de(DAT).setEnabled(true);
      doc.ds(CRI).de(CR1).setEnabled(true);
      doc.ds(CRI).de(CR2).setEnabled(true);
      doc.ds(CRI).de(CR3).setEnabled(true);
    }
  }
}

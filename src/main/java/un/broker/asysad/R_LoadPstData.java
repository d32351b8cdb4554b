package un.broker.asysad;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Runs on DOCUMENT_INIT: keeps in IDE.PST.TMP the payment data of the declaration as it was
 * loaded (account, declarant, company of the flow, amounts to pay, received and assessed, and the
 * previous duty), as original content, so that later changes can be told from it.
 */
public class R_LoadPstData extends Rule {

	private final D_asysad sad;

	/**
	 * The declaration is fixed at construction, not taken from the event.
	 */
	public R_LoadPstData(D_asysad sad) {
		this.sad = sad;
	}

	public void apply(KernelEvent e) {
		DataSet tmp = sad.ds("IDE").ds("PST").ds("TMP");
		// The company comes from CMP.EXP on an export and from CMP.CON on every other flow.
		DataSet cmp = sad.ds("CMP").ds(sad.isExport() ? "EXP" : "CON");
		// Set as original content, so that later edits of these amounts can be told from the
		// loaded values.
		tmp.de("ACC").tryToSetOriginalContent(sad.ds("FIN").de("ACC").getContent());
		tmp.de("DEC").tryToSetOriginalContent(sad.ds("DEC").de("COD").getContent());
		tmp.de("CMP").tryToSetOriginalContent(cmp.de("COD").getContent());
		tmp.de("TBP").tryToSetOriginalContent(sad.ds("FIN").ds("AMT").de("TBP").getContent());
		tmp.de("RCP").tryToSetOriginalContent(sad.ds("LST").ds("RCP").de("AMT").getContent());
		tmp.de("DTY").tryToSetOriginalContent(sad.ds("FIN").ds("AMT").de("DTY").getContent());
		tmp.de("PRE").tryToSetOriginalContent(sad.ds("PRV").de("DTY").getContent());
	}
}

/*
 * Flags an invalid currency code. A disabled or blank field, or one without a document, is
 * skipped; otherwise the trimmed code goes to sadUtil.isCurCodValid, and a refusal sets an error
 * on the field for DATA_VERIFY. One lazily built shared instance is reused.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

/**
 * Checks that the currency code is valid.
 */

public class R_ChkCurCod extends Rule{
	
	private static R_ChkCurCod sharedInstance=null;
	private R_ChkCurCod() {
		
	}
	public final static R_ChkCurCod sharedInstance() {
		if (null == sharedInstance) {
			sharedInstance = new R_ChkCurCod();
		}
		return sharedInstance;
	}

	public void apply(KernelEvent e) {
		DataField d=e.getDataField();
		if(!d.isEnabled())
			return;
		if(d.getString("").trim().equals("")){
			return;
		}
		D_asysad sad=(D_asysad) d.getDocument();
		if(sad==null){
			return;
		}
		if(!sadUtil.isCurCodValid(sad,d.getString("").trim())){
			setError(d, lng("Invalid currency code"),KernelEventConstants.DATA_VERIFY);
		}
	}
	
	   private static String lng(String property){
		   return IntlObj.createMessage("un.asybrk",property);
	   }
}

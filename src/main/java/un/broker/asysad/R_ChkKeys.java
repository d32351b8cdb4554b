/*
 * Rejects a declaration whose customs office, declarant code, and reference year and number
 * already belong to another stored declaration. The key fields are copied into a fresh DataSet
 * sent through middle event 2039. If the returned keys carry a different instanceId from this
 * document's, the error is set on all four fields.
 */
package un.broker.asysad;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

/**
 * Checks the uniqueness of the declaration's key in the DataBase
 */

public class R_ChkKeys extends Rule{

	@Override
	public void apply(KernelEvent e) {
		 DataField d=e.getDataField();
	    	if(!d.isEnabled())
				return;
	    	D_asysad doc=(D_asysad) d.getDocument();
	    	if(doc==null){
				return;
			}
	    	// Only New and Retrieve operations on an uncommitted document with a null or "Stored"
	    	// status are checked, and only once office, year and number are filled; the declarant
	    	// code may be blank.
	    	if( !doc.getOperationClassName().equals("New") && !doc.getOperationClassName().equals("Retrieve")){
	    		return;	
	    	}
	    	if(doc.isDocumentCommited()){
	    		return;
	    	}
	    	if(doc.getDocumentStatus() !=null && !doc.getDocumentStatus().equals("Stored")){
	    		return;
	    	}
	    	if(doc.ds("IDE").ds("CUO").de("COD").getString("").trim().equals("")){
	    		return;
	    	}
	    	if(	   doc.ds("DEC").ds("REF").de("YER").getString("").trim().equals("") || 
   	    		   doc.ds("DEC").ds("REF").de("NBR").getString("").trim().equals("")){
   	    		return;
   	    	}
       
	    	// Grouping the four fields lets one error mark all of them.
	    	MessageDestination md =  getList(new MessageDestination[]{doc.ds("IDE").ds("CUO").de("COD"),doc.ds("DEC").ds("REF").de("YER"), doc.ds("DEC").ds("REF").de("NBR"), doc.ds("DEC").de("COD")});
		        DataSet source = new DataSet();
	                DataSet cuo = source.seg("IDE").seg("CUO");
	                cuo.add("COD");
		        DataSet dec = source.seg("DEC");
		        dec.add("COD");
		        DataSet ref = dec.seg("REF");
		        ref.add("YER");
		        ref.add("NBR");
			source.ds("IDE").ds("CUO").de("COD").tryToSetContent(doc.ds("IDE").ds("CUO").de("COD").getContent());
		        source.ds("DEC").ds("REF").de("YER").tryToSetContent(doc.ds("DEC").ds("REF").de("YER").getContent());
		        source.ds("DEC").ds("REF").de("NBR").tryToSetContent(doc.ds("DEC").ds("REF").de("NBR").getContent());
		        source.ds("DEC").de("COD").tryToSetContent(doc.ds("DEC").de("COD").getContent());
			TransactionEvent te = doc.applyMiddleEvent(2039,source);
		        DataSet dest = te.getResult();
		        if(dest == null){
		       	 return;
		        }
		        DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
		        if(item==null){
		       	 return;
		        }
		        DataSet keys = item.getDataSet();
		        // A result with the document's own instanceId is the document finding itself, so
		        // no error is set. A missing instanceId reads as 0 on either side.
		        if(keys!=null && keys.de("instanceId").getInt(0)!=doc.ds("keys").de("instanceId").getInt(0)){
		       	 setError(md, lng("This declaration already exists"),KernelEventConstants.DATA_VERIFY);
		       	 return;
		        }
	}
	private static String lng(String property){
		   return IntlObj.createMessage("un.asybrk",property);
	}   
}

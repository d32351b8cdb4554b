/*
 * On sub-document init, makes each DS_Itm item read-only; events carrying other data are ignored.
 */
package un.broker.itemexitnote;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class R_Init_Item extends Rule implements C_ItemExitNote {
    public void apply(KernelEvent e) {
      if(e.getData() instanceof DS_Itm){
        DS_Itm itm = (DS_Itm)e.getData();
        itm.setEnabled(false);
			}
	}
}

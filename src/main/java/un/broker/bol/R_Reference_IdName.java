package un.broker.bol;

import so.kernel.core.DataSet;
import so.kernel.core.DefaultReferenceModel;
import so.kernel.core.MetaRule;
import so.kernel.core.rules.KR_ReferenceConnectorAdvanced;

/**
 * Regle reliant dans les deux sens le code (COD) et la description (DSC)
 * d'un dataset via un modele de reference.
 */
public class R_Reference_IdName extends MetaRule implements C_Bol
{

    /**
     * The constructor is package-private, so only classes in un.broker.bol can build this rule.
     */
    R_Reference_IdName(DataSet d, DefaultReferenceModel referenceModel, String Id, String Name, String error)
    {
		// Two connectors are used. A COD edit fills DSC through Id to Name, and a DSC edit fills
		// COD through Name to Id. Both share the same model and error text.
		add(new KR_ReferenceConnectorAdvanced(d.de(COD),d.de(DSC),Id,Name,referenceModel,error));
		add(new KR_ReferenceConnectorAdvanced(d.de(DSC),d.de(COD),Name,Id,referenceModel,error));
	         
    }      
}

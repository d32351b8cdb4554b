package un.broker.bol;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import so.kernel.core.Data;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.broker.sharedUtils.ServerDate;

/**
 * Cette classe permet de creer une regle qui desactive CUO.DSC et initialise
 * la date WDE du document avec la date du serveur.
 * Cette regle est appliquee lors de l'evenement <b>DOCUMENT_INIT</b>.
 * 
 */
public class R_Init_Document extends Rule implements C_Bol
{

	public R_Init_Document()  
	{ 
		super(); 
	} 
	
	/**
	 * Cette methode permet de demarrer l'application de la regle.
	 * CUO.DSC est rendu non modifiable; si une classe d'operation est definie,
	 * la date WDE recoit la date du serveur.
	 */
	public void apply(KernelEvent e)
	{		
		  	
		System.out.println("+++ R_InitDocument apply");
		
	    // The event source must be a D_Bol. Any other source makes this cast throw
	    // ClassCastException.
	    D_Bol doc = (D_Bol)e.getSource();
	    
	    Data dcuodsc = doc.ds("CUO").de("DSC");
	    
	    // CUO.DSC is disabled at every init, even when no operation class is set.
	    dcuodsc.setEnabled(false);
	    
		// The server date is applied only when an operation class name is set. An empty name
		// leaves WDE as it is.
		if (!"".equals(doc.getOperationClassName()))
		{
			try 
			{
				DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				ServerDate s_date = new ServerDate();
        
				s_date.initServerDate(doc,e);
        
				// Formatting to dd/MM/yyyy and parsing back keeps only the day. For example, a
				// server time of 14:35 becomes 00:00 of the same day.
				doc.de(WDE).tryToSetContent(formatter.parse(formatter.format(s_date)));
	
				// Marks the server date as WDE's original content, not as an edit.
				doc.de(WDE).changeOriginalContent();
			}
	
			catch(Exception exc)
			{
				// la date WDE reste inchangee
			}
		}

	}
}

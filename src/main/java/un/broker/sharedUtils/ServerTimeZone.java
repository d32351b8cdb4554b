/*
 * Holds a time zone for a document; on every path that completes, the constructor leaves tz set to
 * GMT+0, whatever the transaction or event.
 */
package un.broker.sharedUtils;

import java.util.TimeZone;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;

public class ServerTimeZone {

	public TimeZone tz;
	public ServerTimeZone(Document doc, KernelEvent e){
		if ( e == null ) {
			e = new KernelEvent( 8677 );
			tz= TimeZone.getTimeZone("GMT+0");
		}

		if (doc.getTransaction()==null){
			tz= TimeZone.getTimeZone("GMT+0");
			return;
		}
		if (doc == null)
			tz= TimeZone.getTimeZone("GMT+0");
        tz= TimeZone.getTimeZone("GMT+0");
	}

}

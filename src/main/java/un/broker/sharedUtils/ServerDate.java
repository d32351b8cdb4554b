/*
 * Supplies a date value taken from the server when the document has a transaction. initServerDate
 * sends event 8676 through the document and copies the time of the returned DAT field. With no
 * transaction, or when the event reports an exception or returns no DAT, it uses the local clock.
 */
package un.broker.sharedUtils;

import java.util.Calendar;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.TransactionEvent;
import so.util.calendar.DateValue;

public class ServerDate extends DateValue {

	
	public boolean dateAndTime=false;
	
	public ServerDate() {
		super(0L);
			
	}
	
	/**
	 * The string argument is never read; this constructor only sets dateAndTime to true.
	 */
	public ServerDate(String dateAndTime) {
		super(0L);
		this.dateAndTime=true;
	}
	
	
	/*
	 * Takes the date from the server when a transaction is available, otherwise the local date.
	 */
	public void initServerDate(Document doc, KernelEvent e){
		if ( e == null ) {
			e = new KernelEvent( 8676 );
		}
		if (doc.getTransaction()==null){
			Calendar cal = Calendar.getInstance();
			super.setTime((cal.getTime().getTime()));
			return;
		}
		
		TransactionEvent te_date1=doc.applyMiddleEvent(8676,new DataSet());
			
		if (te_date1.getException()== null && te_date1.getResult()!=null && te_date1.getResult().de("DAT") != null) {
			DateValue serverDate=(DateValue)te_date1.getResult().de("DAT").getContent();
			super.setTime(serverDate.getTime());
			return;
		}
		Calendar cal = Calendar.getInstance();
		super.setTime((cal.getTime().getTime()));
		
		return;
		
	}

}

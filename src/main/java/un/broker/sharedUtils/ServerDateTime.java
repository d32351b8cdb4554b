/*
 * Fills a date-time value from the server clock when possible: initServerDateTime sends event 8678
 * through the document and copies the time of the returned DAT field. With no transaction, or when
 * the event fails or lacks DAT, it stores the current local time. The steps match ServerDate
 * except for the event number.
 */
package un.broker.sharedUtils;

import java.util.Calendar;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.TransactionEvent;
import so.util.calendar.DateValue;

import un.broker.asysad.C_asysad;

public class ServerDateTime extends DateValue implements C_asysad {


	public boolean dateAndTime=false;

	public ServerDateTime() {
		super(0L);

	}

	/**
	 * The string argument is never read, even when null; it only switches dateAndTime on.
	 */
	public ServerDateTime(String dateAndTime) {
		super(0L);
		this.dateAndTime=true;
	}


	/*
	 * Takes the date and time from the server when a transaction is available, otherwise the local one.
	 */
	public void initServerDateTime(Document doc, KernelEvent e){
		if ( e == null ) {
			e = new KernelEvent( 8678 );
		}
		if (doc.getTransaction()==null){
			Calendar cal = Calendar.getInstance();
			super.setTime((cal.getTime().getTime()));
			return;
		}

		TransactionEvent te_date1=doc.applyMiddleEvent(8678,new DataSet());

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

// Stand-in for the framework's date value (the real one is not available): a java.util.Date.
package so.util.calendar;

import java.util.Date;

public class DateValue extends Date {

	public DateValue(long millis) {
		super(millis);
	}
}

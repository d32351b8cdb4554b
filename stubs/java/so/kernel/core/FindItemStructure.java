// Stand-in for the document framework's search criterion (the real one is not available): a value and
// an operation (0 =, 1 <=, 2 <, 3 >=, 4 >, 7 empty, -1 none), an optional second condition that must
// hold too (a range), an optional OR alternative and the operations a user may choose.
package so.kernel.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FindItemStructure {

	private Object firstValue;
	private int operation = -1;
	private FindItemStructure orStatement;
	private FindItemStructure andStatement;
	private int[] allowed;

	FindItemStructure() {
	}

	public FindItemStructure(FindItemStructure copyOf) {
		firstValue = copyOf.firstValue;
		operation = copyOf.operation;
		orStatement = copyOf.orStatement;
		allowed = copyOf.allowed;
	}

	public void setFirstValue(Object value) {
		firstValue = value;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public void setOrStatement(FindItemStructure or) {
		orStatement = or;
	}

	public void setAllowed(int[] operations) {
		allowed = operations;
	}

	int[] getAllowed() {
		return allowed;
	}

	/** Sets the value and operation, or, when they are set already, adds a condition that must hold too. */
	void add(Object value, int op) {
		if (operation == -1) {
			firstValue = value;
			operation = op;
		} else {
			if (andStatement == null) {
				andStatement = new FindItemStructure();
			}
			andStatement.add(value, op);
		}
	}

	void clear() {
		firstValue = null;
		operation = -1;
		orStatement = null;
		andStatement = null;
	}

	/** True when the value meets the criterion and its second condition, or its OR alternative. */
	boolean accepts(Object value) {
		boolean empty = value == null || value.toString().trim().isEmpty();
		boolean ok;
		if (operation == -1 || (operation != 7 && firstValue == null)) {
			ok = true;
		} else if (operation == 7) {
			ok = empty;
		} else if (empty) {
			ok = false;
		} else {
			int c = compare(value, firstValue);
			ok = operation == 0 ? c == 0 : operation == 1 ? c <= 0 : operation == 2 ? c < 0 : operation == 3 ? c >= 0 : c > 0;
		}
		ok = ok && (andStatement == null || andStatement.accepts(value));
		return ok || (orStatement != null && orStatement.accepts(value));
	}

	/** Dates by day, numbers by value, anything else as trimmed text. */
	static int compare(Object a, Object b) {
		if (a instanceof Date || b instanceof Date) {
			return day(a).compareTo(day(b));
		}
		String x = a.toString().trim();
		String y = b.toString().trim();
		try {
			return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
		} catch (NumberFormatException e) {
			return x.compareTo(y);
		}
	}

	/** The day as yyyyMMdd; text is read as a date field reads it. */
	private static String day(Object o) {
		try {
			return new SimpleDateFormat("yyyyMMdd").format(o instanceof Date ? (Date) o : DataField.date(o.toString().trim()));
		} catch (ParseException e) {
			return o.toString();
		}
	}
}

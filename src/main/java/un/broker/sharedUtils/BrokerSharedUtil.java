package un.broker.sharedUtils;

import so.kernel.core.DataField;

public class BrokerSharedUtil {

    /*
     * Static function used to check if a PrimtiveType field is Null Or Empty => Returns TRUE The field can then not be processed.
     */
    public static boolean isNullOrEmpty(DataField field) {
	boolean empty = false;
	// A field with no content at all counts as empty without asking for its string form.
	if (field.getContent() == null) {
	    empty = true;
	} else {
	    // The empty-string default passed to getString is compared against "", so only content
	    // whose string form is empty counts as empty here; a null content is caught one step
	    // earlier.
	    if (field.getString("").equals("")) {
		empty = true;
	    }
	}
	return empty;
    }

    /*
     * Static function used to check if a String is Null Or Empty => Returns TRUE The String can then not be processed.
     */
    public static boolean isNullOrEmpty(String field) {
	boolean empty = false;
	if (field == null) {
	    empty = true;
	} else {
	    // Only the zero-length string counts as empty; a string of spaces is not empty here.
	    if (field.equals("")) {
		empty = true;
	    }
	}

	return empty;

    }

}

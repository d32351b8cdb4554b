// Stand-in for the document framework's field (the real one is not available): one content object,
// change events and property listeners, messages set by rules, and an optional attached finder.
package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DataField extends Data implements MessageDestination {

	Object content;
	boolean temporary;
	private boolean dateType;
	private String humanName;
	private FinderInfo attachedFinder;
	private PropertyChangeSupport listeners;
	final List<Rule.Message> messages = new ArrayList<>();

	public DataField setDateType() {
		dateType = true;
		return this;
	}

	/** True for a date field, or one that holds a date. */
	public boolean isDate() {
		return dateType || content instanceof Date;
	}

	public Object getContent() {
		return content;
	}

	public String getContentString() {
		return getString("");
	}

	public String getString() {
		return getString(null);
	}

	public String getString(String def) {
		if (content == null) {
			return def;
		}
		return content instanceof Date ? new SimpleDateFormat("dd/MM/yyyy").format((Date) content) : String.valueOf(content);
	}

	public int getInt() {
		return getInt(0);
	}

	public int getInt(int def) {
		if (content instanceof Number) {
			return ((Number) content).intValue();
		}
		try {
			return Integer.parseInt(getString("").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double getDouble() {
		return getDouble(0);
	}

	public double getDouble(double def) {
		if (content instanceof Number) {
			return ((Number) content).doubleValue();
		}
		try {
			return Double.parseDouble(getString("").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBoolean(boolean def) {
		return content == null ? def : Boolean.parseBoolean(getString());
	}

	public void setString(String s) {
		tryToSetContent(s);
	}

	public void setDouble(double d) {
		tryToSetContent(d);
	}

	/** Text read as a date dd/MM/yyyy; a day that does not exist (31/02) is no date. */
	static Date date(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		format.setLenient(false);
		return format.parse(text);
	}

	/** Stores the value; text in a date field (or one holding a date) is read as a date (text that is none is refused), and an empty string as null. */
	public void tryToSetContent(Object value) {
		if ("".equals(value)) {
			value = null;
		}
		if (value instanceof String && isDate()) {
			try {
				value = date((String) value);
			} catch (ParseException e) {
				return;
			}
		}
		if (Objects.equals(value, content)) {
			return;
		}
		Object old = content;
		fire(new KernelEvent(this, KernelEventConstants.DATA_CHANGING.getID()));
		content = value;
		fire(new KernelEvent(this, KernelEventConstants.DATA_CHANGED.getID()));
		if (listeners != null) {
			listeners.firePropertyChange(getName(), old, value);
		}
	}

	/** Sets the value as original content rather than as a user change (see Data.changeOriginalContent). */
	public void tryToSetOriginalContent(Object value) {
		tryToSetContent(value);
	}

	/** un.asybrk B_<document class less "D_">.normal.<path> */
	public String getLongName() {
		KDocument doc = getDocument();
		String docName = doc == null ? "" : doc.getClass().getSimpleName().replaceFirst("^D_", "");
		return "un.asybrk B_" + docName + ".normal." + getPath();
	}

	/** The nearest enclosing numbered item, or null on a header field. */
	public KNumberedSubDocument getSubDocument() {
		for (DataSet d = parent; d != null; d = d.parent) {
			if (d instanceof KNumberedSubDocument) {
				return (KNumberedSubDocument) d;
			}
		}
		return null;
	}

	/** The nearest ancestor of that name, or null. */
	public DataSet getAncestor(String name) {
		for (DataSet d = parent; d != null; d = d.parent) {
			if (name.equals(d.name)) {
				return d;
			}
		}
		return null;
	}

	// The stand-in's client has no clipboard or linked-field display.
	public void setPasteManually() {
	}

	public void setLinkedField(boolean linked) {
	}

	/** Removes the messages of that priority. */
	public void clearMessages(KernelEvent priority) {
		messages.removeIf(m -> m.priority == priority.getID());
	}

	public void copyFrom(DataField other) {
		tryToSetContent(other.getContent());
	}

	public String getHumanName() {
		return humanName;
	}

	public void setHumanName(String humanName) {
		this.humanName = humanName;
	}

	/** The texts of the messages that rules put on this field. */
	public List<String> getMessages() {
		List<String> texts = new ArrayList<>();
		for (Rule.Message m : messages) {
			texts.add(m.text);
		}
		return texts;
	}

	public void setAttachedFinder(String baseName, String code, String label) {
		attachedFinder = new FinderInfo.Attached(baseName);
	}

	public FinderInfo getAttachedFinder() {
		return attachedFinder;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (listeners == null) {
			listeners = new PropertyChangeSupport(this);
		}
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (listeners != null) {
			listeners.removePropertyChangeListener(l);
		}
	}
}

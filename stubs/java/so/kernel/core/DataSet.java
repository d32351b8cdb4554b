// Stand-in for the document framework's data set (the real one is not available): an ordered node of
// segments, fields and numbered lists, with the document's "keys" segment and desktop persistence.
package so.kernel.core;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public class DataSet extends Data {

	private static final String KEYS = "keys";
	private final Map<String, Data> children = new LinkedHashMap<>();
	private Object content;

	public DataSet() {
		this("");
	}

	public DataSet(String name) {
		this.name = name;
	}

	/** What a server read put in a result set: a DocumentRead_Item, or null. */
	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public Collection<Data> getChildren() {
		return children.values();
	}

	private <T extends Data> T attach(T d) {
		d.parent = this;
		children.put(d.name, d);
		return d;
	}

	public DataSet seg(String name) {
		return attach(new DataSet(name));
	}

	public DataField add(String name) {
		DataField f = new DataField();
		f.name = name;
		return attach(f);
	}

	/** A field that is not saved. */
	public DataField tmp(String name) {
		DataField f = add(name);
		f.temporary = true;
		return f;
	}

	public void addData(Data d) {
		attach(d);
	}

	public void numberedItm(String name, KNumberedSubDocument prototype) {
		attach(new KNumberedSubDataSet(name, prototype));
	}

	public DataSet getKeys() {
		DataSet keys = (DataSet) children.get(KEYS);
		return keys != null ? keys : seg(KEYS);
	}

	protected DataField key(String name) {
		return getKeys().add(name);
	}

	/** The child data set, or null; "normal" is the data set itself. */
	public DataSet ds(String name) {
		if ("normal".equals(name)) {
			return this;
		}
		Data d = children.get(name);
		return d instanceof DataSet ? (DataSet) d : null;
	}

	/** The child field, or a key field of this data set, or null. */
	public DataField de(String name) {
		Data d = children.get(name);
		if (d instanceof DataField) {
			return (DataField) d;
		}
		d = children.get(KEYS);
		return d != null ? ((DataSet) d).de(name) : null;
	}

	/** Walks a dotted path; a number inside a numbered list is an entry's rank. */
	public Data findData(String path) {
		Data d = this;
		for (String part : path.split("\\.")) {
			if (d instanceof KNumberedSubDataSet && part.matches("\\d+")) {
				d = ((KNumberedSubDataSet) d).getDocument(Integer.parseInt(part));
			} else if (d instanceof DataSet) {
				DataSet s = (DataSet) d;
				d = s.ds(part) != null ? s.ds(part) : s.de(part);
			} else {
				return null;
			}
			if (d == null) {
				return null;
			}
		}
		return d;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (Data d : getChildren()) {
			d.setEnabled(enabled);
		}
	}

	/** Writes each saved field as its name and content, each list as its entries, then an end mark. */
	public void saveDesktop(DesktopOutputStream out) throws IOException {
		for (Data d : getChildren()) {
			if (d instanceof DataField && ((DataField) d).temporary) {
				continue;
			}
			out.writeUTF(d.name);
			if (d instanceof DataField) {
				out.writeObject(((DataField) d).content);
			} else {
				((DataSet) d).saveDesktop(out);
			}
		}
		out.writeUTF("");
	}

	/** Reads what saveDesktop wrote into this data set, without events. */
	public void loadDesktop(DesktopInputStream in) throws IOException, ClassNotFoundException {
		for (String n = in.readUTF(); !n.isEmpty(); n = in.readUTF()) {
			if (n.equals(DesktopOutputStream.VERSION)) {
				in.readVersion();
				continue;
			}
			Data d = children.get(n);
			if (d == null) {
				throw new IOException("unknown data " + n + " in " + getPath());
			}
			if (d instanceof DataField) {
				DataField f = (DataField) d;
				f.content = in.readObject();
			} else {
				((DataSet) d).loadDesktop(in);
			}
		}
	}
}

// Stand-in for the framework's document-to-XML mapping (the real one is not available): a tree of
// elements, each with its tag and the path it reads relative to its parent's data set; a numbered list
// is written once per entry, a leaf as its setX says (setDate/setTime with a java.text.DateFormat
// style). An empty leaf is written as an empty tag when empty tags are supported, a missing value
// counting as empty when nulls are converted; otherwise it is left out.
package so.kernel.core.xml;

import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.SubDataSet;

public class Document2XMLSpec {

	/** A dotted path, relative to the parent element's data. */
	public static final class Path {
		final String path;

		Path(String path) {
			this.path = path;
		}

		public Path ds(String name) {
			return new Path(path + "." + name);
		}

		public Path de(String name) {
			return new Path(path + "." + name);
		}
	}

	public static final class Element {
		final String tag;
		final Path path;
		final List<Element> children = new ArrayList<>();
		final List<Object[]> intAttributes = new ArrayList<>();
		String kind;
		int style;
		boolean convertNull = true;
		boolean emptyTagSupport = true;

		Element(String tag, Path path) {
			this.tag = tag;
			this.path = path;
		}

		public void setConvertNull(boolean b) {
			convertNull = b;
		}

		public void setEmptyTagSupport(boolean b) {
			emptyTagSupport = b;
		}
	}

	private Element root;

	public static Path ds(String name) {
		return new Path(name);
	}

	public static Path de(String name) {
		return new Path(name);
	}

	public Element createRoot(String tag) {
		root = new Element(tag, null);
		return root;
	}

	public Element createElement(Element parent, String tag, Path path) {
		Element e = new Element(tag, path);
		parent.children.add(e);
		return e;
	}

	public void setAttributeInt(Element e, String name, Path path) {
		e.intAttributes.add(new Object[] { name, path });
	}

	public void setString(Element e) {
		e.kind = "String";
	}

	public void setInt(Element e) {
		e.kind = "Int";
	}

	public void setDouble(Element e) {
		e.kind = "Double";
	}

	public void setBoolean(Element e) {
		e.kind = "Boolean";
	}

	public void setDate(Element e, int style) {
		e.kind = "Date";
		e.style = style;
	}

	public void setTime(Element e, int style) {
		e.kind = "Time";
		e.style = style;
	}

	/** The document as XML, read through this spec. */
	public String write(DataSet doc) throws Exception {
		org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		xml.appendChild(element(xml, root, doc));
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		StringWriter out = new StringWriter();
		t.transform(new DOMSource(xml), new StreamResult(out));
		return out.toString();
	}

	private static DataField field(DataSet data, Path path) {
		Data d = data.findData(path.path);
		if (!(d instanceof DataField)) {
			throw new IllegalStateException("no field " + path.path + " under " + data.getPath());
		}
		return (DataField) d;
	}

	/** The element for one data set: attributes, then each child in the order declared. */
	private static org.w3c.dom.Element element(org.w3c.dom.Document xml, Element e, DataSet data) {
		org.w3c.dom.Element x = xml.createElement(e.tag);
		for (Object[] a : e.intAttributes) {
			x.setAttribute((String) a[0], String.valueOf(field(data, (Path) a[1]).getInt(0)));
		}
		for (Element c : e.children) {
			if (c.kind != null) {
				String text = text(c, field(data, c.path));
				if (text != null && (!text.isEmpty() || c.emptyTagSupport)) {
					org.w3c.dom.Element leaf = xml.createElement(c.tag);
					leaf.setTextContent(text);
					x.appendChild(leaf);
				}
				continue;
			}
			Data d = data.findData(c.path.path);
			if (d instanceof SubDataSet) {
				for (Data entry : ((SubDataSet) d).getChildren()) {
					x.appendChild(element(xml, c, (DataSet) entry));
				}
			} else if (d instanceof DataSet) {
				x.appendChild(element(xml, c, (DataSet) d));
			} else {
				throw new IllegalStateException("no data set " + c.path.path + " under " + data.getPath());
			}
		}
		return x;
	}

	/** The leaf's text, "" when empty, null when a missing value is not converted. */
	private static String text(Element e, DataField f) {
		Object v = f.getContent();
		if (v == null) {
			return e.convertNull ? "" : null;
		}
		switch (e.kind) {
			case "Int":
				return String.valueOf(f.getInt(0));
			case "Double":
				return String.valueOf(f.getDouble(0));
			case "Boolean":
				return String.valueOf(f.getBoolean(false));
			case "Date":
				return v instanceof Date ? DateFormat.getDateInstance(e.style).format((Date) v) : f.getString("");
			case "Time":
				return v instanceof Date ? DateFormat.getTimeInstance(e.style).format((Date) v) : f.getString("");
			default:
				return f.getString("");
		}
	}
}

// Stand-in for the framework's document-to-XML mapping (the real one is not available): a tree of
// elements, each with its tag, the path it reads relative to its parent and how its leaf is written.
package so.kernel.core.xml;

import java.util.ArrayList;
import java.util.List;

public class Document2XMLSpec {

	/** A dotted path, relative to the parent element's data. */
	public static final class Path {
		final String path;
		final boolean field;

		Path(String path, boolean field) {
			this.path = path;
			this.field = field;
		}

		public Path ds(String name) {
			return new Path(path + "." + name, false);
		}

		public Path de(String name) {
			return new Path(path + "." + name, true);
		}
	}

	public static final class Element {
		final String tag;
		final Path path;
		final List<Element> children = new ArrayList<>();
		final List<Object[]> intAttributes = new ArrayList<>();
		String kind;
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
		return new Path(name, false);
	}

	public static Path de(String name) {
		return new Path(name, true);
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
	}

	public void setTime(Element e, int style) {
		e.kind = "Time";
	}
}

// Stand-in for the document framework's event (the real one is not available): an id, a source and a
// consumed flag that stops the rules still to run.
package so.kernel.core;

public class KernelEvent {

	private final Object source;
	private final int id;
	boolean consumed;

	public KernelEvent(int id) {
		this(null, id);
	}

	public KernelEvent(Object source, int id) {
		this.source = source;
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public Object getSource() {
		return source;
	}

	public Object getData() {
		return source instanceof Data ? source : null;
	}

	public DataField getDataField() {
		return source instanceof DataField ? (DataField) source : null;
	}

	public void consume() {
		consumed = true;
	}
}

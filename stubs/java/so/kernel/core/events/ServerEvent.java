// Stand-in for the document framework's server-side event (the real one is not available): a request
// data set, the destination a server binder fills and the errors it reports.
package so.kernel.core.events;

import java.util.Enumeration;
import java.util.Vector;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;

public class ServerEvent extends KernelEvent {

	private final DataSet destination = new DataSet();
	private final Vector<String> errors = new Vector<>();

	public ServerEvent(DataSet source, int id) {
		super(source, id);
	}

	public DataSet getDestination() {
		return destination;
	}

	public Enumeration getErrors() {
		return errors.elements();
	}
}

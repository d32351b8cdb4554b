// Stand-in for the document framework's server answer (the real one is not available): a result data
// set, or the exception the server raised.
package so.kernel.core;

public class TransactionEvent {

	private final DataSet result;
	private final Exception exception;

	public TransactionEvent(DataSet result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public DataSet getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}
}

// Stand-in for the document framework's document (the real one is not available): a data set that
// reaches the server through the transaction its host gives it.
package so.kernel.core;

public class Document extends DataSet {

	/** What the host gives a document to reach the server. */
	public interface Transaction {
		TransactionEvent applyMiddleEvent(Document doc, int id, DataSet data);
	}

	private Transaction transaction;

	public Document(String name) {
		super(name);
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	/** Sends a request to the server; without a transaction the answer is an exception. */
	public TransactionEvent applyMiddleEvent(int id, DataSet data) {
		if (transaction == null) {
			return new TransactionEvent(null, new IllegalStateException("no server"));
		}
		return transaction.applyMiddleEvent(this, id, data);
	}
}

// Stand-in for the framework's server (the real one is not available): answers a document's middle
// events from the clock and the data folder, and keeps the documents stored with the shell.
package host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KDocument;
import so.kernel.core.TransactionEvent;
import so.util.calendar.DateValue;
import un.globalConfig.util.GlobalConfigUtilities;

public class Server implements Document.Transaction {

	private final File store;

	public Server(File store) {
		this.store = store;
	}

	public TransactionEvent applyMiddleEvent(Document doc, int id, DataSet data) {
		DataSet result = new DataSet();
		switch (id) {
			case 8676:
			case 8678:
				result.add("DAT").tryToSetContent(new DateValue(System.currentTimeMillis()));
				return new TransactionEvent(result, null);
			case 2578:
			case 2029:
			case 3054:
				// The authorized offices of the user, under the field name each caller reads.
				if (doc.getName().equals(id == 2578 ? "InspAct" : id == 2029 ? "exitnote" : "SAD")) {
					result.add(id == 2578 ? "USR_AUTHORIZED_CUOS" : "User authorized customs offices")
							.tryToSetContent(GlobalConfigUtilities.getProperty("user.offices"));
					return new TransactionEvent(result, null);
				}
				// another document has no such event
			default:
				return new TransactionEvent(null, new UnsupportedOperationException(doc.getName() + " has no server event " + id));
		}
	}

	/** Saves the document as the next file of its class in the store. */
	public File store(KDocument doc) throws IOException {
		File dir = new File(store, doc.getClass().getName());
		dir.mkdirs();
		File file = new File(dir, (stored(doc.getClass()).size() + 1) + ".doc");
		Shell.save(doc, file);
		return file;
	}

	/** The stored documents of a class, in the order they were stored. */
	public List<File> stored(Class<?> documentClass) {
		File[] files = new File(store, documentClass.getName()).listFiles((d, n) -> n.endsWith(".doc"));
		List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
		list.sort(Comparator.comparingInt(f -> Integer.parseInt(f.getName().replace(".doc", ""))));
		return list;
	}
}

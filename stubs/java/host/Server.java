// Stand-in for the framework's server (the real one is not available): answers a document's middle
// events from the clock and the data folder, and keeps the documents stored with the shell.
package host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.HTVerifier;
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
			case 8681:
				return new TransactionEvent(tariffSpecification(data), null);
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

	/**
	 * The tariff specification (UN_TSC_TAB, at the server date) of the tariff NB1+NB2: TSC, SEL and MRG
	 * of the code asked in NB5, or of the tariff's first code when NB5 is empty; no TSC when there is none.
	 */
	private static DataSet tariffSpecification(DataSet request) {
		DataSet result = new DataSet();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(null);
		String tariff = request.de("NB1").getString("") + request.de("NB2").getString("");
		String asked = request.de("NB5").getString("");
		Iterator<?> codes = v.find("UN_TSC_TAB", null, "TSC_COD", "TSC_HSC", tariff);
		Iterator<?> sel = v.find("UN_TSC_TAB", null, "TSC_SEL", "TSC_HSC", tariff);
		Iterator<?> mrg = v.find("UN_TSC_TAB", null, "TSC_MRG", "TSC_HSC", tariff);
		while (codes.hasNext()) {
			Object code = codes.next();
			Object selected = sel.next();
			Object margin = mrg.next();
			if (asked.isEmpty() || asked.equals(code)) {
				result.add("TSC").tryToSetContent(code);
				result.add("SEL").tryToSetContent(selected);
				result.add("MRG").tryToSetContent(margin);
				break;
			}
		}
		return result;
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

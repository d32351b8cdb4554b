// Stand-in for the framework's server (the real one is not available): answers a document's middle
// events from the clock and the data folder, and keeps the documents stored with the shell.
package host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;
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
			case 3325:
				if (doc.getName().equals("SAD")) {
					return new TransactionEvent(quota(data.de("instanceId").getString("").trim()), null);
				}
			case 2049:
				if (doc.getName().equals("SAD")) {
					return new TransactionEvent(previousDeclaration(data), null);
				}
			default:
				return new TransactionEvent(null, new UnsupportedOperationException(doc.getName() + " has no server event " + id));
		}
	}

	/** A line of a quota: its tax code and rate, and the quantity that remains. */
	public static class QuotaLine extends KNumberedSubDocument {
		public void define_DataModel() {
			DataSet dtx = seg("DTX");
			dtx.add("COD");
			dtx.add("RAT");
			add("QTY");
		}
	}

	/**
	 * The quota of that id, with its lines (key RNK = the line number) from UN_QUO_TAB valid today;
	 * a line's remaining quantity is its QTY less the net weight of the stored declarations' items
	 * charged to it. An unknown quota is a read of type 3.
	 */
	private DataSet quota(String quotaId) {
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(null);
		Date now = new Date();
		Iterator nbr = v.find("UN_QUO_TAB", now, "ITM_NBR", "QUO_ID", quotaId);
		Iterator cod = v.find("UN_QUO_TAB", now, "DTX_COD", "QUO_ID", quotaId);
		Iterator rat = v.find("UN_QUO_TAB", now, "DTX_RAT", "QUO_ID", quotaId);
		Iterator qty = v.find("UN_QUO_TAB", now, "QTY", "QUO_ID", quotaId);
		DataSet quota = new DataSet();
		quota.numberedItm("QITM", new QuotaLine());
		KNumberedSubDataSet lines = (KNumberedSubDataSet) quota.ds("QITM");
		while (nbr.hasNext()) {
			KNumberedSubDocument line = lines.at(lines.countDocuments() + 1);
			String n = (String) nbr.next();
			line.de("RNK").tryToSetContent(Integer.valueOf(n));
			line.ds("DTX").de("COD").tryToSetContent(cod.next());
			line.ds("DTX").de("RAT").tryToSetContent(Double.valueOf((String) rat.next()));
			double used = 0;
			for (KDocument sad : documents("un.broker.asysad.D_asysad")) {
				KNumberedSubDataSet items = (KNumberedSubDataSet) sad.ds("ITM");
				for (int i = 1; i <= items.countDocuments(); i++) {
					DataSet q = items.getDocument(i).ds("TAR").ds("QTA");
					if (quotaId.equals(q.de("instanceId").getString("")) && n.equals(q.ds("ITM").de("NBR").getString(""))) {
						used += items.getDocument(i).ds("VIT").ds("WGT").de("NET").getDouble(0);
					}
				}
			}
			line.de("QTY").tryToSetContent(Double.valueOf((String) qty.next()) - used);
		}
		DataSet result = new DataSet();
		result.setContent(new DocumentRead_Item(lines.countDocuments() == 0 ? 3 : 0, quota));
		return result;
	}

	/** The stored declaration registered at the office with that serial and number, or null. */
	private DataSet previousDeclaration(DataSet criteria) {
		DataSet ide = criteria.ds("IDE");
		for (KDocument sad : documents("un.broker.asysad.D_asysad")) {
			DataSet reg = sad.ds("IDE").ds("REG");
			if (ide.ds("CUO").de("COD").getString("").equals(sad.ds("IDE").ds("CUO").de("COD").getString(""))
					&& ide.ds("REG").de("SER").getString("").equals(reg.de("SER").getString(""))
					&& ide.ds("REG").de("NBR").getString("").equals(reg.de("NBR").getString(""))) {
				return sad;
			}
		}
		return null;
	}

	/** The stored documents of a class, built and loaded. */
	List<KDocument> documents(String className) {
		List<KDocument> docs = new ArrayList<>();
		try {
			for (File file : stored(Class.forName(className))) {
				KDocument d = Shell.build(className, "Retrieve", "View", this);
				Shell.load(d, file);
				docs.add(d);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return docs;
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

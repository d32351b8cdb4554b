// Stand-in for the framework's server (the real one is not available): answers a document's middle
// events from the clock, the data folder and the store, and keeps the documents stored with the shell.
package host;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import so.kernel.core.DataField;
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
			case 8681:
				return new TransactionEvent(tariffSpecification(data), null);
			case 2028:
			case 2030:
			case 2031:
			case 2039:
			case 2042:
				if (doc.getName().equals("SAD")) {
					return sad((KDocument) doc, id, data);
				}
				break;
			case 2578:
			case 2029:
			case 3054:
				if (id == 2029 && doc.getName().equals("SAD")) {
					return sad((KDocument) doc, id, data);
				}
				// The authorized offices of the user, under the field name each caller reads.
				if (doc.getName().equals(id == 2578 ? "InspAct" : id == 2029 ? "exitnote" : "SAD")) {
					result.add(id == 2578 ? "USR_AUTHORIZED_CUOS" : "User authorized customs offices")
							.tryToSetContent(GlobalConfigUtilities.getProperty("user.offices"));
					return new TransactionEvent(result, null);
				}
				// another document has no such event
				break;
			case 3325:
			case 2049:
				if (doc.getName().equals("SAD")) {
					return sad((KDocument) doc, id, data);
				}
		}
		return new TransactionEvent(null, new UnsupportedOperationException(doc.getName() + " has no server event " + id));
	}

	/**
	 * The declaration's events: payment account 2028-2031, declaration by key 2039, bill of lading of a manifest
	 * 2042, quota 3325, previous declaration 2049.
	 */
	private TransactionEvent sad(KDocument doc, int id, DataSet data) {
		try {
			DataSet result = id == 2039 ? declaration(data) : id == 2042 ? billOfLading(data)
					: id == 3325 ? quota(data) : id == 2049 ? previousDeclaration(data)
					: account(doc, id, data);
			return new TransactionEvent(result, null);
		} catch (Exception e) {
			return new TransactionEvent(null, e);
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

	/**
	 * The account (ACC.COD, or COD for 2031) from UN_ACC_TAB at the request's AST.DAT (none: today): 2028 its
	 * validity VLD, type, dates and owner; 2029/2030 a read of its credit amount, type 3 when suspended; 2031 its
	 * balance BAL and Err_flg ("0", or the message of an account not found).
	 */
	private DataSet account(KDocument doc, int id, DataSet data) {
		String code = (id == 2031 ? data.de("COD") : data.ds("ACC").de("COD")).getString("");
		Date date = id == 2031 ? null : (Date) data.ds("AST").de("DAT").getContent();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(doc);
		Function<String, String> column = c -> {
			Iterator it = v.find("UN_ACC_TAB", date, c, "ACC_COD", code);
			String value = it.hasNext() ? (String) it.next() : null;
			v.closeIterator(it);
			return value;
		};
		boolean found = column.apply("ACC_COD") != null;
		DataSet result = new DataSet();
		if (id == 2028) {
			result.add("VLD").tryToSetContent(found ? "1" : "0");
			result.add("TYP").tryToSetContent(column.apply("ACC_TYP"));
			DataSet acc = result.seg("ACC");
			acc.seg("DAT").add("BEG").tryToSetContent(column.apply("BEG"));
			acc.ds("DAT").add("END").tryToSetContent(column.apply("END"));
			DataSet own = acc.seg("OWN");
			own.add("CMP").tryToSetContent(column.apply("ACC_CMP"));
			own.add("DEC").tryToSetContent(column.apply("ACC_DEC"));
			own.add("PIN").tryToSetContent(column.apply("ACC_PIN"));
		} else if (id == 2031) {
			result.add("Err_flg").tryToSetContent(found ? "0" : "Account not valid");
			result.add("BAL").tryToSetContent(column.apply("ACC_BAL"));
		} else {
			DataSet read = new DataSet();
			read.seg("ACC").add("AMT").tryToSetContent(column.apply("ACC_AMT"));
			result.setContent(new DocumentRead_Item("Y".equals(column.apply("ACC_SUS")) ? 3 : 0, read));
		}
		return result;
	}

	/** The keys of the stored declaration with the request's office, declarant, year and number; no content when none. */
	private DataSet declaration(DataSet key) throws Exception {
		DataSet result = new DataSet();
		for (KDocument d : read(Class.forName("un.broker.asysad.D_asysad"))) {
			if (same(d, "IDE.CUO.COD", key, "IDE.CUO.COD") && same(d, "DEC.COD", key, "DEC.COD")
					&& same(d, "DEC.REF.YER", key, "DEC.REF.YER") && same(d, "DEC.REF.NBR", key, "DEC.REF.NBR")) {
				result.setContent(new DocumentRead_Item(0, d.getKeys()));
				break;
			}
		}
		return result;
	}

	/**
	 * The lines of the stored bills of lading (un.broker.bol.D_Bol) of the manifest (IDE.CUO.COD, IDE.YEA,
	 * IDE.NBR: the B/L's CUO.COD, GEN.REG.YEA, GEN.REG.NBR) with the reference IDE.REF, each with its container
	 * BOL.CTN; no content when none.
	 */
	private DataSet billOfLading(DataSet criteria) throws Exception {
		DataSet ide = criteria.ds("IDE");
		DataSet result = new DataSet();
		result.numberedItm("BOL", new Line());
		KNumberedSubDataSet lines = (KNumberedSubDataSet) result.ds("BOL");
		for (KDocument bol : read(Class.forName("un.broker.bol.D_Bol"))) {
			if (same(bol, "CUO.COD", ide, "CUO.COD") && same(bol, "GEN.REG.YEA", ide, "YEA")
					&& same(bol, "GEN.REG.NBR", ide, "NBR") && same(bol, "REF", ide, "REF")) {
				KNumberedSubDataSet ctn = (KNumberedSubDataSet) lines.at(lines.countDocuments() + 1).ds("CTN");
				ctn.at(1).de("IDT").tryToSetContent(((DataField) bol.findData("BOL.CTN")).getContent());
			}
		}
		if (lines.countDocuments() > 0) {
			result.setContent(new DocumentRead_Item(0, lines));
		}
		return result;
	}

	/** A line of a bill of lading in the answer to 2042: its containers. */
	public static class Line extends KNumberedSubDocument {
		public void define_DataModel() {
			numberedItm("CTN", new Container());
		}
	}

	/** A container of a bill of lading line: its identity. */
	public static class Container extends KNumberedSubDocument {
		public void define_DataModel() {
			add("IDT");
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
	 * The quota of the request's instanceId, with its lines (key RNK = the line number) from UN_QUO_TAB valid at
	 * the request's date WDE (none: today); a line's remaining quantity is its QTY less the net weight of the
	 * stored declarations' items charged to it. An unknown quota is a read of type 3.
	 */
	private DataSet quota(DataSet request) throws Exception {
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(null);
		String quotaId = request.de("instanceId").getString("").trim();
		Date date = (Date) request.de("WDE").getContent();
		Iterator nbr = v.find("UN_QUO_TAB", date, "ITM_NBR", "QUO_ID", quotaId);
		Iterator cod = v.find("UN_QUO_TAB", date, "DTX_COD", "QUO_ID", quotaId);
		Iterator rat = v.find("UN_QUO_TAB", date, "DTX_RAT", "QUO_ID", quotaId);
		Iterator qty = v.find("UN_QUO_TAB", date, "QTY", "QUO_ID", quotaId);
		DataSet quota = new DataSet();
		quota.numberedItm("QITM", new QuotaLine());
		KNumberedSubDataSet lines = (KNumberedSubDataSet) quota.ds("QITM");
		List<KDocument> stored = read(Class.forName("un.broker.asysad.D_asysad"));
		while (nbr.hasNext()) {
			KNumberedSubDocument line = lines.at(lines.countDocuments() + 1);
			String n = (String) nbr.next();
			line.de("RNK").tryToSetContent(Integer.valueOf(n));
			line.ds("DTX").de("COD").tryToSetContent(cod.next());
			line.ds("DTX").de("RAT").tryToSetContent(Double.valueOf((String) rat.next()));
			double used = 0;
			for (KDocument sad : stored) {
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

	/** The stored declaration registered at the office with the request's serial and number, or null. */
	private DataSet previousDeclaration(DataSet criteria) throws Exception {
		for (KDocument sad : read(Class.forName("un.broker.asysad.D_asysad"))) {
			if (same(sad, "IDE.CUO.COD", criteria, "IDE.CUO.COD") && same(sad, "IDE.REG.SER", criteria, "IDE.REG.SER")
					&& same(sad, "IDE.REG.NBR", criteria, "IDE.REG.NBR")) {
				return sad;
			}
		}
		return null;
	}

	private static boolean same(DataSet a, String pathA, DataSet b, String pathB) {
		return ((DataField) a.findData(pathA)).getString("").trim().equals(((DataField) b.findData(pathB)).getString("").trim());
	}

	/** The stored documents of a class, built and loaded as a retrieve operation opens them. */
	List<KDocument> read(Class<?> documentClass) throws Exception {
		List<KDocument> docs = new ArrayList<>();
		for (File file : stored(documentClass)) {
			KDocument d = Shell.build(documentClass.getName(), "Retrieve", "View", this);
			Shell.load(d, file);
			docs.add(d);
		}
		return docs;
	}

	/**
	 * Saves the document as the next file of its class in the store; a document whose key instanceId is empty
	 * gets that file's number as its key. A stored document has the status "Stored".
	 */
	public File store(KDocument doc) throws IOException {
		File dir = new File(store, doc.getClass().getName());
		dir.mkdirs();
		int number = stored(doc.getClass()).size() + 1;
		File file = new File(dir, number + ".doc");
		DataField key = doc.de("instanceId");
		if (key != null && key.getContent() == null) {
			key.tryToSetOriginalContent(number);
		}
		doc.setDocumentStatus("Stored");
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

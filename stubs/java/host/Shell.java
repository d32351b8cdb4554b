// Stand-in for the client program that hosts the documents (the real one is not available): reads one
// command a line from standard input (open, set, fire, verify, show, messages, pick, find, save,
// store; see README.md) and prints what a user of the client would see.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.FinderInfo;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.SharedDataVerifier;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.kernel.core.xml.Document2XMLSpec;
import un.adtcommons.visual.ProgressBar;
import un.globalConfig.util.GlobalConfigUtilities;

public class Shell {

	private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
	private static final Pattern CRITERION = Pattern.compile("([\\w.]+)(<=|>=|=|<|>)(.*)");
	private static final Pattern RANK = Pattern.compile("\\.(\\d+)(?=\\.)");
	private static final List<String> OPERATIONS = Arrays.asList("=", "<=", "<", ">=", ">");

	private final Server server;
	private final PrintStream out;
	private KDocument doc;

	public Shell(Server server, PrintStream out) {
		this.server = server;
		this.out = out;
	}

	public static void main(String[] args) throws IOException {
		Shell shell = new Shell(new Server(new File(GlobalConfigUtilities.dataFolder(), "store")), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			shell.exec(line);
		}
	}

	public KDocument getDocument() {
		return doc;
	}

	/** A new document of the class, built as the client builds it: model, finders, tables, rules. */
	static KDocument build(String className, String operationClass, String operation, Server server)
			throws ReflectiveOperationException {
		KDocument d = (KDocument) Class.forName(className).getDeclaredConstructor().newInstance();
		d.setOperationClassName(operationClass);
		d.setStartedOperation(operation);
		d.setTransaction(server);
		d.define_DataModel();
		d.define_FinderModel();
		d.define_ReferenceModel();
		d.define_HistorizeModel();
		d.define_ClientBusinessRule();
		return d;
	}

	static void load(KDocument d, File file) throws IOException, ClassNotFoundException {
		try (DesktopInputStream in = new DesktopInputStream(new FileInputStream(file))) {
			d.loadDesktop(in);
		}
	}

	static void save(KDocument d, File file) throws IOException {
		try (DesktopOutputStream out = new DesktopOutputStream(new FileOutputStream(file))) {
			d.saveDesktop(out);
		}
	}

	public void exec(String line) {
		List<String> words = new ArrayList<>();
		for (Matcher m = WORD.matcher(line); m.find();) {
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		String[] w = words.isEmpty() ? new String[] { "" } : words.toArray(new String[0]);
		try {
			switch (w[0]) {
				case "":
					break;
				case "open":
					open(w);
					break;
				case "set":
					String[] parts = line.trim().split("\\s+", 3);
					set(parts[1], parts.length > 2 ? parts[2].trim() : "");
					break;
				case "fire":
					Data node = w[1].equals(".") ? doc : doc.findData(w[1]);
					node.fire(new KernelEvent(node, Integer.parseInt(w[2])));
					out.println("fired " + w[2] + " on " + w[1]);
					break;
				case "verify":
					verify(doc);
					doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY.getID()));
					messages(doc, true);
					break;
				case "show":
					show(w.length > 1 ? doc.findData(w[1]) : doc);
					break;
				case "messages":
					messages(doc, true);
					break;
				case "pick":
					pick(w);
					break;
				case "find":
					find(Arrays.copyOfRange(w, 1, w.length));
					break;
				case "tax":
					Object rule = Class.forName("un.broker.asysad.R_DoTaxation").getConstructor(doc.getClass(), String.class,
							ProgressBar.class).newInstance(doc, "Client", new ProgressBar());
					((SharedDataVerifier) rule).verifyDOM(doc);
					show(doc.findData("FIN.AMT"));
					show(doc.findData("FIN.GTY.AMT"));
					break;
				case "xml":
					Object spec = Class.forName("un.broker.asysad.X_asysad").getMethod("getDocumentToXMLSpec").invoke(null);
					out.print(((Document2XMLSpec) spec).write(doc));
					break;
				case "save":
					save(doc, new File(w[1]));
					out.println("saved " + w[1]);
					break;
				case "store":
					out.println("stored " + server.store(doc).getName());
					break;
				default:
					out.println("unknown command " + w[0]);
			}
		} catch (Exception e) {
			out.println("error: " + (e.getMessage() != null ? e.getMessage() : e));
		}
	}

	/** open <D_ class> <operation class> [operation] [file] */
	private void open(String[] w) throws Exception {
		KDocument d = build(w[1], w[2], w.length > 3 ? w[3] : w[2], server);
		// The client's screen shows or hides the vehicle tab and the SIR/INT form on these events; a line says so.
		d.addRule(e -> out.println("vehicle tab shown (10029)"), 10029);
		d.addRule(e -> out.println("vehicle tab hidden (10030)"), 10030);
		d.addRule(e -> out.println("SIR/INT form " + (Boolean.TRUE.equals(e.getSource()) ? "shown" : "hidden") + " (2053)"), 2053);
		if (w.length > 4) {
			load(d, new File(w[4]));
		}
		d.fire(new KernelEvent(d, KernelEventConstants.DOCUMENT_INIT.getID()));
		doc = d;
		out.println("opened " + d.getName() + " " + d.getOperationClassName() + " " + d.getStartedOperation().getName());
	}

	private DataField field(String path) {
		Data d = doc.findData(path);
		if (!(d instanceof DataField)) {
			throw new IllegalArgumentException("no field " + path);
		}
		return (DataField) d;
	}

	/**
	 * What a user typing into a field does: the content is set, then the field is verified. Typing on the
	 * next free rank of an enabled numbered list adds that row, as the client's table does.
	 */
	private void set(String path, String text) {
		for (Matcher m = RANK.matcher(path); m.find();) {
			Data list = doc.findData(path.substring(0, m.start()));
			int rank = Integer.parseInt(m.group(1));
			if (list instanceof KNumberedSubDataSet && list.isEnabled() && ((KNumberedSubDataSet) list).countDocuments() + 1 == rank) {
				((KNumberedSubDataSet) list).at(rank);
			}
		}
		DataField f = field(path);
		if (!f.isEnabled()) {
			out.println(path + " is disabled");
			return;
		}
		Object value = text.equals("-") ? null : text;
		if (f.getContent() instanceof Boolean) {
			value = Boolean.valueOf(text);
		} else if (f.getContent() instanceof Number && text.matches("-?\\d+(\\.\\d+)?")) {
			value = Double.valueOf(text);
		}
		f.tryToSetContent(value);
		f.fire(new KernelEvent(f, KernelEventConstants.DATA_VERIFY.getID()));
		show(f);
	}

	private void verify(DataSet set) {
		for (Data d : set.getChildren()) {
			if (d instanceof DataSet) {
				verify((DataSet) d);
			} else {
				d.fire(new KernelEvent(d, KernelEventConstants.DATA_VERIFY.getID()));
			}
		}
	}

	private void show(Data d) {
		if (d == null) {
			out.println("no such data");
		} else if (d instanceof DataSet) {
			for (Data c : ((DataSet) d).getChildren()) {
				show(c);
			}
		} else {
			DataField f = (DataField) d;
			out.println(f.getPath() + " = " + f.getString("") + (f.isEnabled() ? "" : " [off]"));
			for (String m : f.getMessages()) {
				out.println("    ! " + m);
			}
		}
	}

	private int messages(DataSet set, boolean top) {
		int n = 0;
		for (Data d : set.getChildren()) {
			if (d instanceof DataSet) {
				n += messages((DataSet) d, false);
			} else {
				for (String m : ((DataField) d).getMessages()) {
					out.println(d.getPath() + ": " + m);
					n++;
				}
			}
		}
		if (top && n == 0) {
			out.println("no messages");
		}
		return n;
	}

	/** pick <path> [n]: lists the rows the field's attached finder offers, or chooses row n. */
	private void pick(String[] w) {
		DataField f = field(w[1]);
		FinderInfo.Attached finder = (FinderInfo.Attached) f.getAttachedFinder();
		if (finder == null) {
			out.println("no finder on " + w[1]);
			return;
		}
		if (!f.isEnabled()) {
			out.println(w[1] + " is disabled");
			return;
		}
		List<DataSet> rows = finder.offer();
		if (w.length < 3) {
			for (int i = 0; i < rows.size(); i++) {
				List<String> cells = new ArrayList<>();
				collect(rows.get(i), cells);
				out.println((i + 1) + ": " + String.join(" | ", cells));
			}
			out.println(rows.size() + " rows");
			return;
		}
		DataSet row = rows.get(Integer.parseInt(w[2]) - 1);
		f.tryToSetContent(row.de(finder.getKeyColumn()).getContent());
		finder.choose(row);
		f.fire(new KernelEvent(f, KernelEventConstants.DATA_VERIFY.getID()));
		show(f);
	}

	private static void collect(DataSet set, List<String> cells) {
		for (Data d : set.getChildren()) {
			if (d instanceof DataSet) {
				collect((DataSet) d, cells);
			} else {
				cells.add(d.getName() + "=" + ((DataField) d).getString(""));
			}
		}
	}

	/** find [path(=|<=|<|>=|>)value ...]: each finder's criteria, then the stored documents it finds. */
	private void find(String[] criteria) throws Exception {
		for (FinderInfo f : doc.getFinders()) {
			f.reset();
		}
		for (String c : criteria) {
			Matcher m = CRITERION.matcher(c);
			if (!m.matches()) {
				throw new IllegalArgumentException("criterion " + c);
			}
			boolean taken = false;
			for (FinderInfo f : doc.getFinders()) {
				if (f.getSearchFldInfo(m.group(1)) != null) {
					f.setCriterion(m.group(1), OPERATIONS.indexOf(m.group(2)), m.group(3));
					taken = true;
				}
			}
			if (!taken) {
				throw new IllegalArgumentException("no criterion " + m.group(1));
			}
		}
		List<KDocument> stored = server.read(doc.getClass());
		for (FinderInfo f : doc.getFinders()) {
			out.println("criteria of " + f.getClass().getSimpleName() + ":");
			f.describeCriteria().forEach(c -> out.println("  " + c));
			out.println(String.join(" | ", f.viewLabels()));
			List<KDocument> found = f.select(stored);
			for (KDocument d : found) {
				out.println(String.join(" | ", f.view(d)));
			}
			out.println(found.size() + " found");
		}
	}
}

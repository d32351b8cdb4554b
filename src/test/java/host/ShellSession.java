package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.kernel.core.DataField;
import so.kernel.core.KDocument;

/**
 * Drives the host shell as a user does, with a store of its own, and returns what each command prints.
 */
public class ShellSession {

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final Shell shell;

	public ShellSession() throws Exception {
		this(new Server(store()));
	}

	public ShellSession(Server server) {
		// Autoflush, so what each command prints reaches the buffer that run reads.
		shell = new Shell(server, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/** A new empty store folder. */
	public static File store() throws Exception {
		File store = Files.createTempDirectory("store").toFile();
		// deleteOnExit removes only an empty folder, so a store with files left in it stays.
		store.deleteOnExit();
		return store;
	}

	/** Runs the commands, one a line, and returns what they printed. */
	public String run(String... commands) {
		// Only the output of these commands is returned.
		printed.reset();
		for (String c : commands) {
			shell.exec(c);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/**
	 * A copy of stubs/data whose config.properties ends with the given settings; they override the
	 * earlier ones.
	 */
	public static File dataWith(String... settings) throws Exception {
		File data = Files.createTempDirectory("data").toFile();
		File tables = new File(data, "tables");
		tables.mkdir();
		// Only the files directly in tables are copied. The stubs path is relative to the working
		// directory.
		for (File table : new File("stubs/data/tables").listFiles()) {
			Files.copy(table.toPath(), new File(tables, table.getName()).toPath());
		}
		String config = Files.readString(new File("stubs/data/config.properties").toPath()) + "\n"
				+ String.join("\n", settings) + "\n";
		Files.writeString(new File(data, "config.properties").toPath(), config);
		return data;
	}

	/** The values of a column in the rows that pick printed, in order. */
	public static String codes(String rows, String column) {
		List<String> codes = new ArrayList<>();
		// The column name is used as a regex as it stands. A value ends at a space, a bar or a
		// line end. Example: "COD=B01 | NAM=x" with COD gives [B01].
		Matcher m = Pattern.compile(column + "=([^ |\n]*)").matcher(rows);
		while (m.find()) {
			codes.add(m.group(1));
		}
		return codes.toString();
	}

	public KDocument doc() {
		return shell.getDocument();
	}

	public DataField field(String path) {
		return (DataField) doc().findData(path);
	}
}

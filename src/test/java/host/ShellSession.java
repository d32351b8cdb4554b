package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
		shell = new Shell(server, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/** A new empty store folder. */
	public static File store() throws Exception {
		File store = Files.createTempDirectory("store").toFile();
		store.deleteOnExit();
		return store;
	}

	/** Runs the commands, one a line, and returns what they printed. */
	public String run(String... commands) {
		printed.reset();
		for (String c : commands) {
			shell.exec(c);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	public KDocument doc() {
		return shell.getDocument();
	}

	public DataField field(String path) {
		return (DataField) doc().findData(path);
	}
}

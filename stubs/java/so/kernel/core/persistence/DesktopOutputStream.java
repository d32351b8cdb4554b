// Stand-in for the framework's desktop save stream (the real one is not available): an object stream
// that saveDesktop writes a document to, with the version of each class that registers one.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DesktopOutputStream extends ObjectOutputStream {

	/** The mark that a version record follows, where a data set's field names are written. */
	public static final String VERSION = "#version";

	public DesktopOutputStream(OutputStream out) throws IOException {
		super(out);
	}

	/** Writes the class's version before the data that follows. */
	public void setVersion(Class<?> cls, int version) throws IOException {
		writeUTF(VERSION);
		writeUTF(cls.getName());
		writeInt(version);
	}
}

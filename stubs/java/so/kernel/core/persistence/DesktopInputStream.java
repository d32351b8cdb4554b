// Stand-in for the framework's desktop load stream (the real one is not available): an object stream
// that loadDesktop reads a saved document from, with the versions the file was written in.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import un.kernel.core.persistence.ComparisonTypeUn;

public class DesktopInputStream extends ObjectInputStream {

	private final Map<String, Integer> current = new HashMap<>();
	private final Map<String, Integer> read = new HashMap<>();

	public DesktopInputStream(InputStream in) throws IOException {
		super(in);
	}

	/** The version this program writes of the class. */
	public void setCurrentClassVersion(Class<?> cls, int version) {
		current.put(cls.getName(), version);
	}

	/** Reads a version record that DesktopOutputStream.setVersion wrote. */
	public void readVersion() throws IOException {
		String cls = readUTF();
		read.put(cls, readInt());
	}

	/** Compares the version the file holds (else the current one) with the given one. */
	public boolean checkVersion(Class<?> cls, int version, ComparisonTypeUn comparison) {
		Integer v = read.getOrDefault(cls.getName(), current.get(cls.getName()));
		if (v == null) {
			return false;
		}
		return comparison == ComparisonTypeUn.LT ? v < version : v <= version;
	}
}

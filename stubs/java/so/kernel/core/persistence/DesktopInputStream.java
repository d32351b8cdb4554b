// Stand-in for the framework's desktop load stream (the real one is not available): an object stream
// that loadDesktop reads a saved document from.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class DesktopInputStream extends ObjectInputStream {

	public DesktopInputStream(InputStream in) throws IOException {
		super(in);
	}
}

// Stand-in for the framework's desktop save stream (the real one is not available): an object stream
// that saveDesktop writes a document to.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class DesktopOutputStream extends ObjectOutputStream {

	public DesktopOutputStream(OutputStream out) throws IOException {
		super(out);
	}
}

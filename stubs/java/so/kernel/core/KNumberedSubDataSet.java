// Stand-in for the document framework's numbered list (the real one is not available): entries by
// 1-based rank, created on demand, renumbered when one is deleted.
package so.kernel.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public class KNumberedSubDataSet extends SubDataSet {

	KNumberedSubDataSet(String name, KNumberedSubDocument prototype) {
		super(name, prototype);
	}

	/** The entry of rank n, created with the missing ones before it. */
	public KNumberedSubDocument at(int n) {
		while (entries.size() < n) {
			addDocument(createDocument());
		}
		return entries.get(n - 1);
	}

	public KNumberedSubDocument getDocument(int n) {
		return n >= 1 && n <= entries.size() ? entries.get(n - 1) : null;
	}

	public int countDocuments() {
		return entries.size();
	}

	/** Removes the entry of rank n; the ones after it move down. */
	public void deleteDocument(int n) {
		entries.remove(n - 1);
		for (int i = n - 1; i < entries.size(); i++) {
			entries.get(i).de("RNK").tryToSetContent(i + 1);
		}
	}

	/** Replaces the entries with independent copies of the other list's. */
	public void copyFrom(KNumberedSubDataSet other) {
		entries.clear();
		for (KNumberedSubDocument e : other.entries) {
			KNumberedSubDocument copy = createDocument();
			copy.getKeys().add("RNK");
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (DesktopOutputStream out = new DesktopOutputStream(bytes)) {
					e.saveDesktop(out);
				}
				copy.loadDesktop(new DesktopInputStream(new ByteArrayInputStream(bytes.toByteArray())));
			} catch (IOException | ClassNotFoundException x) {
				throw new IllegalStateException(x);
			}
			copy.name = name;
			copy.parent = this;
			entries.add(copy);
		}
	}
}

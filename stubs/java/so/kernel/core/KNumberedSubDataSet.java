// Stand-in for the document framework's numbered list (the real one is not available): 1-based
// entries made from a prototype's class, each with key RNK, set up with its rules when it joins a document.
package so.kernel.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public class KNumberedSubDataSet extends DataSet {

	private final KNumberedSubDocument prototype;
	private final List<KNumberedSubDocument> entries = new ArrayList<>();

	KNumberedSubDataSet(String name, KNumberedSubDocument prototype) {
		super(name);
		this.prototype = prototype;
	}

	@Override
	public Collection<Data> getChildren() {
		return new ArrayList<>(entries);
	}

	int rankOf(Data entry) {
		return entries.indexOf(entry) + 1;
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

	public KNumberedSubDocument createDocument() {
		try {
			return prototype.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Appends the entry; under a document it gets its rules, then SUB_DOCUMENT_INIT. */
	public void addDocument(KNumberedSubDocument entry) {
		entry.name = name;
		entry.parent = this;
		entries.add(entry);
		entry.getKeys().add("RNK").tryToSetContent(entries.size());
		KDocument doc = getDocument();
		if (doc != null) {
			entry.define_ClientBusinessRule();
			entry.define_DocumentRules(doc);
			entry.fire(new KernelEvent(entry, KernelEventConstants.SUB_DOCUMENT_INIT.getID()));
		}
	}

	/** Removes the entry of rank n; the ones after it move down. */
	public void deleteDocument(int n) {
		entries.remove(n - 1);
		for (int i = n - 1; i < entries.size(); i++) {
			entries.get(i).de("RNK").tryToSetContent(i + 1);
		}
	}

	@Override
	public void saveDesktop(DesktopOutputStream out) throws IOException {
		out.writeInt(entries.size());
		for (KNumberedSubDocument entry : entries) {
			entry.saveDesktop(out);
		}
	}

	@Override
	public void loadDesktop(DesktopInputStream in) throws IOException, ClassNotFoundException {
		int n = in.readInt();
		for (int i = 1; i <= n; i++) {
			at(i).loadDesktop(in);
		}
	}
}

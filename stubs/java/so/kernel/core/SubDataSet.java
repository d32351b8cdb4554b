// Stand-in for the document framework's sub data set (the real one is not available): a list of
// sub-documents made from a prototype's class, each with key RNK, read by 0-based position; an entry
// that joins a document gets its rules, then SUB_DOCUMENT_INIT (for the entry's own rules only, so
// that an entry of a nested list does not run the init rules of the item it is in).
package so.kernel.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

public class SubDataSet extends DataSet {

	private final KNumberedSubDocument prototype;
	final List<KNumberedSubDocument> entries = new ArrayList<>();

	SubDataSet(String name, KNumberedSubDocument prototype) {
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

	public int countAll() {
		return entries.size();
	}

	/** The entry at a 0-based position. */
	public Object getAllAt(int index) {
		return entries.get(index);
	}

	/** A new entry of the prototype's class, not yet in the list. */
	public KNumberedSubDocument createDocument() {
		try {
			return prototype.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Appends the entry (read-only in a read-only list); under a document it gets its rules, then its SUB_DOCUMENT_INIT. */
	public void addDocument(KNumberedSubDocument entry) {
		entry.name = name;
		entry.parent = this;
		entries.add(entry);
		entry.getKeys().add("RNK").tryToSetContent(entries.size());
		if (!isEnabled()) {
			entry.setEnabled(false);
		}
		KDocument doc = getDocument();
		if (doc != null) {
			entry.define_ClientBusinessRule();
			entry.define_DocumentRules(doc);
			entry.runRules(new KernelEvent(entry, KernelEventConstants.SUB_DOCUMENT_INIT.getID()));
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
		for (int i = 0; i < n; i++) {
			if (i == entries.size()) {
				addDocument(createDocument());
			}
			entries.get(i).loadDesktop(in);
		}
	}
}

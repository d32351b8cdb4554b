// Stand-in for the document framework's numbered sub-document (the real one is not available): one
// entry of a numbered list; its data model is built when it is constructed.
package so.kernel.core;

import so.kernel.core.interfaces.KDocumentInterface;

public abstract class KNumberedSubDocument extends DataSet {

	public KNumberedSubDocument() {
		define_DataModel();
	}

	public abstract void define_DataModel();

	public void define_ClientBusinessRule() {
	}

	public void define_DocumentRules(KDocumentInterface parentDoc) {
	}

	/** True when no field of the entry holds a value. */
	public boolean isEmpty() {
		return isEmpty(this);
	}

	private static boolean isEmpty(DataSet set) {
		for (Data d : set.getChildren()) {
			if (d instanceof DataSet ? !isEmpty((DataSet) d) && !d.name.equals("keys") : ((DataField) d).content != null) {
				return false;
			}
		}
		return true;
	}

	public DataField findDataField(String path) {
		return (DataField) findData(path);
	}

	/** An entry of a read-only list is read-only. */
	public boolean isReadOnly() {
		return !isEnabled();
	}

	public int getRankOfDocument() {
		return ((SubDataSet) parent).rankOf(this);
	}
}

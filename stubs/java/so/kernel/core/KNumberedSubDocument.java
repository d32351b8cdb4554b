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
}

// Stand-in for the document framework's reference connector (the real one is not available): on the
// source field's verify, looks its value up in the model's table and fills the other field, or gives
// the error text.
package so.kernel.core.rules;

import java.util.Iterator;

import so.kernel.core.DataField;
import so.kernel.core.DefaultReferenceModel;
import so.kernel.core.HTVerifier;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_ReferenceConnectorAdvanced extends Rule {

	private final DataField from;
	private final DataField to;
	private final String fromColumn;
	private final String toColumn;
	private final DefaultReferenceModel model;
	private final String errorText;

	public KR_ReferenceConnectorAdvanced(DataField from, DataField to, String fromColumn, String toColumn,
			DefaultReferenceModel model, String errorText) {
		this.from = from;
		this.to = to;
		this.fromColumn = fromColumn;
		this.toColumn = toColumn;
		this.model = model;
		this.errorText = errorText;
	}

	public void apply(KernelEvent e) {
		if (e.getDataField() != from) {
			return;
		}
		String value = from.getString("").trim();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(from.getDocument());
		Iterator it = v.find(model.getTable(), from.getDocument().getHtDate(model.getTable()), toColumn, fromColumn, value);
		to.tryToSetContent(it.hasNext() ? it.next() : null);
		if (!value.isEmpty() && to.getContent() == null) {
			setError(from, errorText);
		}
	}
}

// Stand-in for the document framework's historized connector (the real one is not available): on the
// field's verify, the first row valid at the table's reference date whose key column equals the value
// fills each target from its column; an empty value clears the targets, an unknown one too, with a
// "not found" message on the field.
package so.kernel.core.rules;

import java.util.Iterator;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.HTVerifier;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_HTConnector extends Rule {

	private final KDocument doc;
	private final String table;
	private final String keyColumn;
	private final Data[] targets;
	private final String[] columns;

	/** Modes 0 and 1 look a code up, mode 3 a description: each through the key column given. */
	public KR_HTConnector(KDocument doc, String table, int mode, String keyColumn, Data[] targets, String[] columns) {
		this.doc = doc;
		this.table = table;
		this.keyColumn = keyColumn;
		this.targets = targets;
		this.columns = columns;
	}

	public KR_HTConnector(KDocument doc, String table, int mode, String keyColumn, DataField target, String column) {
		this(doc, table, mode, keyColumn, new Data[] { target }, new String[] { column });
	}

	public void apply(KernelEvent e) {
		DataField f = e.getDataField();
		String value = f.getString("").trim();
		HTVerifier v = HTVerifier.HTVerifierFactory.getCurrentFactory().getVerifier(doc);
		boolean found = !value.isEmpty() && v.contains(table, doc.getHtDate(table), keyColumn, value);
		for (int i = 0; i < targets.length; i++) {
			Iterator it = found ? v.find(table, doc.getHtDate(table), columns[i], keyColumn, value) : null;
			((DataField) targets[i]).tryToSetContent(it != null && it.hasNext() ? it.next() : null);
		}
		if (!value.isEmpty() && !found) {
			setError(f, value + " " + IntlObj.createMessage("un.asybrk", "not found"));
		}
	}
}

// Stand-in for the document framework's reference-date rule (the real one is not available): on the
// date field's verify, sets the date at which the document reads one historized table.
package so.kernel.core.rules;

import java.util.Date;

import so.kernel.core.DataField;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_HTSetDate extends Rule {

	private final KDocument doc;
	private final String table;

	public KR_HTSetDate(KDocument doc, String table, DataField dummy) {
		this.doc = doc;
		this.table = table;
	}

	public void apply(KernelEvent e) {
		Object date = e.getDataField().getContent();
		doc.setHtDate(table, date instanceof Date ? (Date) date : null);
	}
}

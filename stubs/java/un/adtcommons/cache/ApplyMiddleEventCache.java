// Stand-in for the client's middle-event cache (the real one is not available): asks the server once
// per document, event and request content, and answers later asks from what it kept.
package un.adtcommons.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.TransactionEvent;

public class ApplyMiddleEventCache {

	private static final Map<KDocument, Map<String, TransactionEvent>> CACHE = new WeakHashMap<>();

	public static TransactionEvent applyMiddleEvent(KDocument doc, int id, DataSet request) {
		Map<String, TransactionEvent> answers = CACHE.computeIfAbsent(doc, d -> new HashMap<>());
		String key = id + text(request);
		TransactionEvent te = answers.get(key);
		if (te == null) {
			te = doc.applyMiddleEvent(id, request);
			answers.put(key, te);
		}
		return te;
	}

	private static String text(DataSet set) {
		StringBuilder s = new StringBuilder();
		for (Data d : set.getChildren()) {
			s.append(';').append(d.getName()).append('=')
					.append(d instanceof DataSet ? "{" + text((DataSet) d) + "}" : ((DataField) d).getString(""));
		}
		return s.toString();
	}
}

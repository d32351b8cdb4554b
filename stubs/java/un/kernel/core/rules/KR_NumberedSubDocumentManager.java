// Stand-in for the kernel's numbered-list manager (the real one is not available): its add event
// appends an entry to the list, its delete event removes the entry the event comes from.
package un.kernel.core.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_NumberedSubDocumentManager extends Rule {

	private final KNumberedSubDataSet list;
	private final int addEventId;
	private final int deleteEventId;

	public KR_NumberedSubDocumentManager(DataSet list, int addEventId, int deleteEventId) {
		this.list = (KNumberedSubDataSet) list;
		this.addEventId = addEventId;
		this.deleteEventId = deleteEventId;
	}

	public void apply(KernelEvent e) {
		if (e.getID() == addEventId) {
			list.at(list.countDocuments() + 1);
		} else if (e.getID() == deleteEventId && e.getSource() instanceof KNumberedSubDocument) {
			for (int n = 1; n <= list.countDocuments(); n++) {
				if (list.getDocument(n) == e.getSource()) {
					list.deleteDocument(n);
					return;
				}
			}
		}
	}
}

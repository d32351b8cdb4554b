// Stand-in for the document framework's attached-finder event (the real one is not available): sent to
// an attached finder's rules before it lists its rows.
package so.kernel.core.events;

import so.kernel.core.FinderInfo;
import so.kernel.core.KernelEvent;

public class PrepareAttachedFinderEvent extends KernelEvent {

	public PrepareAttachedFinderEvent(FinderInfo finderInfo) {
		super(finderInfo, 30);
	}

	public FinderInfo getFinderInfo() {
		return (FinderInfo) getSource();
	}
}

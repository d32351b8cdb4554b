package un.broker.asysad;

import so.kernel.core.DataField;

import un.broker.inspact.R_Init_Finder_Historized;

/**
 * Limits the quota finder to the quotas valid at the work date, as R_Init_Finder_Historized does for
 * the other historized finders.
 */
public class R_Init_Finder_Quota extends R_Init_Finder_Historized {

	/**
	 * Filters by the work date field wde, with no behaviour beyond the parent's.
	 */
	public R_Init_Finder_Quota(DataField wde) {
		super(wde);
	}
}

package un.broker.asysad;

import so.kernel.core.DataField;

import un.broker.inspact.R_Init_Finder_Historized;

/**
 * Prepares the guarantee account finder: only the accounts valid at the working date, as every
 * historized finder does.
 */
public class R_Init_Finder_Historized_GtyAcc extends R_Init_Finder_Historized {

	/**
	 * Filters by the work date field wde, with no behaviour beyond the parent's.
	 */
	public R_Init_Finder_Historized_GtyAcc(DataField wde) {
		super(wde);
	}
}

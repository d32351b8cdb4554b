package un.broker.asysad;

import so.kernel.core.DataField;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.kernel.core.events.PrepareAttachedFinderEvent;

import un.broker.inspact.R_Init_Finder_Historized;

/**
 * Prepares a region finder: only the regions of the country in the field beside it (CTY_COD, none
 * when it is empty) that are valid at the working date.
 */
public class R_Init_Region_Finder implements RuleInterface {

	private final DataField countryCode;
	private final DataField wde;

	public R_Init_Region_Finder(DataField countryCode, DataField wde) {
		this.countryCode = countryCode;
		this.wde = wde;
	}

	public void execute(KernelEvent e) {
		// The work date filter is set first, and then the country filter.
		new R_Init_Finder_Historized(wde).execute(e);
		// Only the preparation event carries the finder information.
		if (e instanceof PrepareAttachedFinderEvent) {
			FindItemStructure country = ((PrepareAttachedFinderEvent) e).getFinderInfo()
					.getSearchFldInfo(FinderInfo.de("CTY_COD")).getFindItemStructure();
			// An empty country field leaves no country value, so no regions are offered.
			country.setFirstValue(countryCode.getContent());
			country.setOperation(0);
		}
	}
}

package un.broker.asysad;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FinderInfo;

/**
 * A finder of declarations by date: office, registration, assessment and declaration dates. Its
 * result columns are those of F_asysad.
 */
public final class F_DecByDate extends FinderInfo {

	/**
	 * The single instance that D_asysad.define_FinderModel passes to define_Finder.
	 */
	public static final F_DecByDate finder = new F_DecByDate();

	/**
	 * Same window size as F_asysad, but with a lower criteria area: 550x400 against 550x450.
	 */
	protected void define_FinderModel() {
		setDefaultSize(800, 500);
		setDefaultCriteriaSize(550, 400);
		setStatusSearching(true);

		// SEARCH FIELDS
		F_asysad.addCuoSearchFld(this);
		addFinder_SearchFld(ds("IDE").ds("REG").de("DAT"), lng("Registration date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("IDE").ds("AST").de("DAT"), lng("Assessment date"), "so.kernel.core.types.Date", "Date");
		// The declaration date is PTY.CDE, searched as a Date like the registration and assessment
		// dates.
		addFinder_SearchFld(ds("PTY").de("CDE"), lng("Date of declaration"), "so.kernel.core.types.Date", "Date");

		// RESULT FIELDS
		F_asysad.addViewFlds(this);

		setResultBackground(Color.white);
		setResultGridColor(Color.white);
		setShowGrid(false);
		setShowHorizontalLines(false);
		setShowVerticalLines(true);
		setRowMargin(1);
	}

	/**
	 * Labels come from the un.asybrk bundle, the same bundle that F_asysad uses.
	 */
	private static IntlObj lng(String key) {
		return new IntlObj("un.asybrk", key);
	}
}

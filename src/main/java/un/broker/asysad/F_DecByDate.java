package un.broker.asysad;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FindItemStructure;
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

	protected void define_FinderModel() {
		setDefaultSize(800, 500);
		setDefaultCriteriaSize(550, 400);
		setStatusSearching(true);

		// SEARCH FIELDS
		addCuoSearchFld();
		addFinder_SearchFld(ds("IDE").ds("REG").de("DAT"), lng("Registration date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("IDE").ds("AST").de("DAT"), lng("Assessment date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("PTY").de("CDE"), lng("Date of declaration"), "so.kernel.core.types.Date", "Date");

		// RESULT FIELDS
		addFinder_ViewFld(ds("IDE").ds("CUO").de("COD"), lng("Office code"));
		addFinder_ViewFld(ds("DEC").de("COD"), lng("Declarant code"));
		addFinder_ViewFld(ds("DEC").ds("REF").de("YER"), lng("Reference year"));
		addFinder_ViewFld(ds("DEC").ds("REF").de("NBR"), lng("Reference number"));
		addFinder_ViewFld(ds("IDE").ds("REG").de("SER"), lng("Registration serial"));
		addFinder_ViewFld(ds("IDE").ds("REG").de("NBR"), lng("Registration number"));
		addFinder_ViewFld(ds("IDE").ds("REG").de("DAT"), lng("Registration date"), "Date");
		addFinder_ViewFld(ds("IDE").ds("AST").de("SER"), lng("Assessment serial"));
		addFinder_ViewFld(ds("IDE").ds("AST").de("NBR"), lng("Assessment number"));
		addFinder_ViewFld(ds("IDE").ds("AST").de("DAT"), lng("Assessment date"), "Date");
		addFinder_ViewFld(ds("IDE").ds("TYP").de("SAD"), lng("Model of declaration"));
		addFinder_ViewFld(ds("IDE").ds("TYP").de("PRC"), lng("General procedure code"));

		setResultBackground(Color.white);
		setResultGridColor(Color.white);
		setShowGrid(false);
		setShowHorizontalLines(false);
		setShowVerticalLines(true);
		setRowMargin(1);
	}

	/**
	 * The office search field is limited to the operations listed, in the order shown.
	 */
	private void addCuoSearchFld() {
		addFinder_SearchFld(ds("IDE").ds("CUO").de("COD"), lng("Office code"), "so.kernel.core.types.String", -1);
		// The field is found by its path string, so it must match IDE, CUO and COD.
		FindItemStructure fis = getSearchFldInfo("IDE.CUO.COD").getFindItemStructure();
		fis.setAllowed(new int[]{-1, 3, 2, 0, 1});
	}

	private static IntlObj lng(String key) {
		return new IntlObj("un.asybrk", key);
	}
}

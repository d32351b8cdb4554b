/*
 * Builds the main declaration finder: its search criteria, result columns, status colours and
 * default sort, all set up on the single instance finder by define_FinderModel. The two static
 * helpers are also called by F_DecByDate, so the office criterion and the result columns are the
 * same in both finders and a change to either helper shows in both. The office criterion is always
 * added first, ahead of this finder's own criteria.
 */
package un.broker.asysad;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;

/**
 * The main finder of declarations: search by office, declarant and its reference, registration,
 * assessment, model of declaration and companies.
 */
public final class F_asysad extends FinderInfo {

	/**
	 * The single instance that D_asysad.define_FinderModel passes to define_Finder.
	 */
	public static final F_asysad finder = new F_asysad();

	/**
	 * Sizes are in pixels: the result window first, then the criteria panel, which is taller here
	 * than F_DecByDate's because it holds more criteria.
	 */
	protected void define_FinderModel() {
		setDefaultSize(800, 500);
		setDefaultCriteriaSize(550, 450);
		setStatusSearching(true);

		// SEARCH FIELDS
		addCuoSearchFld(this);
		// Each criterion names its field by the ds/de path from the declaration root, a label key
		// and a type class; the later arguments vary by criterion.
		addFinder_SearchFld(ds("DEC").de("COD"), lng("Declarant code"), "so.kernel.core.types.String", "UX17");
		addFinder_SearchFld(ds("DEC").ds("REF").de("YER"), lng("Reference year"), "so.kernel.core.types.Integer");
		addFinder_SearchFld(ds("DEC").ds("REF").de("NBR"), lng("Reference number"), "so.kernel.core.types.Integer");
		addFinder_SearchFld(ds("IDE").ds("REG").de("SER"), lng("Registration serial"), "so.kernel.core.types.Char", -1);
		addFinder_SearchFld(ds("IDE").ds("REG").de("NBR"), lng("Registration number"), "so.kernel.core.types.Integer");
		addFinder_SearchFld(ds("IDE").ds("REG").de("DAT"), lng("Registration date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("IDE").ds("AST").de("SER"), lng("Assessment serial"), "so.kernel.core.types.Char", -1);
		addFinder_SearchFld(ds("IDE").ds("AST").de("NBR"), lng("Assessment number"), "so.kernel.core.types.Integer");
		addFinder_SearchFld(ds("IDE").ds("AST").de("DAT"), lng("Assessment date"), "so.kernel.core.types.Date", "Date");
		addFinder_SearchFld(ds("IDE").ds("TYP").de("SAD"), lng("Model of declaration"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("IDE").ds("TYP").de("PRC"), lng("General procedure code"), "so.kernel.core.types.String");
		addFinder_SearchFld(ds("CMP").ds("EXP").de("COD"), lng("Exporter code"), "so.kernel.core.types.String", "UX17");
		addFinder_SearchFld(ds("CMP").ds("CON").de("COD"), lng("Consignee code"), "so.kernel.core.types.String", "UX17");

		// RESULT FIELDS
		addViewFlds(this);

		// Rows are coloured by status; a status not listed keeps the default background.
		Color paleGray = new Color(238, 238, 238);
		Color petrolBlue = new Color(168, 189, 222);
		Color greenBlue = new Color(170, 255, 255);
		Color paleGreen = new Color(204, 255, 204);
		Color paleRed = new Color(255, 204, 204);
		Color darkBlue = new Color(0, 102, 153);
		Color yellow = new Color(255, 255, 191);

		// Colours of unselected rows, as background then text; each status string must match the
		// status a result row carries, or that row keeps the default look.
		finderResultSetColor("Stored", paleGray, Color.black);
		finderResultSetColor("Registered", petrolBlue, Color.black);
		finderResultSetColor("Assessed", greenBlue, Color.black);
		finderResultSetColor("Paid", paleGreen, Color.black);
		finderResultSetColor("Cancelled", paleRed, Color.black);

		// Colours of the selected row in the same argument order: Stored turns dark blue with
		// white text, the other statuses black with yellow text.
		finderResultSelectedSetColor("Stored", darkBlue, Color.white);
		finderResultSelectedSetColor("Registered", Color.black, yellow);
		finderResultSelectedSetColor("Assessed", Color.black, yellow);
		finderResultSelectedSetColor("Paid", Color.black, yellow);
		finderResultSelectedSetColor("Cancelled", Color.black, yellow);

		// Results sort by office code first and then by registration number.
		setDefaultSort(getList(ds("IDE").ds("CUO").de("COD"), ds("IDE").ds("REG").de("NBR")), 2);
		// The grid settings below match F_DecByDate's so both finders look alike.
		setResultBackground(Color.white);
		setResultGridColor(Color.white);
		setShowGrid(false);
		setShowHorizontalLines(false);
		setShowVerticalLines(true);
		setRowMargin(1);
	}

	/**
	 * The office search field of a declaration finder, limited to the operations listed, in the order
	 * shown.
	 */
	static void addCuoSearchFld(FinderInfo f) {
		f.addFinder_SearchFld(ds("IDE").ds("CUO").de("COD"), lng("Office code"), "so.kernel.core.types.String", -1);
		// The search field is looked up again by its dotted path, which must spell the same ds/de
		// chain as the line above; this only works once that field has been added.
		FindItemStructure fis = f.getSearchFldInfo("IDE.CUO.COD").getFindItemStructure();
		fis.setAllowed(new int[]{-1, 3, 2, 0, 1});
	}

	/**
	 * The result columns of a declaration finder.
	 */
	static void addViewFlds(FinderInfo f) {
		// Columns appear in the order they are added; the date columns take the Date format, as
		// the date criteria do.
		f.addFinder_ViewFld(ds("IDE").ds("CUO").de("COD"), lng("Office code"));
		f.addFinder_ViewFld(ds("DEC").de("COD"), lng("Declarant code"));
		f.addFinder_ViewFld(ds("DEC").ds("REF").de("YER"), lng("Reference year"));
		f.addFinder_ViewFld(ds("DEC").ds("REF").de("NBR"), lng("Reference number"));
		f.addFinder_ViewFld(ds("IDE").ds("REG").de("SER"), lng("Registration serial"));
		f.addFinder_ViewFld(ds("IDE").ds("REG").de("NBR"), lng("Registration number"));
		f.addFinder_ViewFld(ds("IDE").ds("REG").de("DAT"), lng("Registration date"), "Date");
		f.addFinder_ViewFld(ds("IDE").ds("AST").de("SER"), lng("Assessment serial"));
		f.addFinder_ViewFld(ds("IDE").ds("AST").de("NBR"), lng("Assessment number"));
		f.addFinder_ViewFld(ds("IDE").ds("AST").de("DAT"), lng("Assessment date"), "Date");
		f.addFinder_ViewFld(ds("IDE").ds("TYP").de("SAD"), lng("Model of declaration"));
		f.addFinder_ViewFld(ds("IDE").ds("TYP").de("PRC"), lng("General procedure code"));
	}

	/**
	 * Builds a label from the un.asybrk bundle; the key is the English text itself.
	 */
	private static IntlObj lng(String key) {
		return new IntlObj("un.asybrk", key);
	}
}

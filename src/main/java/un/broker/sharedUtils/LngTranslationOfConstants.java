/*
 * Registers a long, fixed list of user-facing texts by passing each literal through lng, which
 * hands it to IntlObj.createMessage under the un.asybrk bundle. The texts cover action names,
 * search labels, validation and error messages, declaration statuses and tracing labels. apply
 * takes no input and the class holds no fields. Every returned message is discarded, so calling
 * apply has effect only through what createMessage does with each text. Texts that repeat are
 * passed again each time they appear.
 */
package un.broker.sharedUtils;

import so.i18n.IntlObj;

/**
 * Utility class used to "simulate" the canonise process
 * We use it to trancaliste here all the constants we use in the java program.
 * These are of different types and formats:
 * XPACKAGE.INVALID_CLR_WRONG_FMT
 * NOMENCLATURE.EXTSPL1_HSN_NOT_FOUND
 * Also some text just hard-coded like
 * "Error while getting agreement rule - contact your administrator"
 *
 */
public class LngTranslationOfConstants {

    /**
     * Apply the translation on all Java constants
     *
     */
    public void apply() {
	// Three apportionment modes: by value, by weight, or none with totals computed; each literal
	// goes to lng exactly as written, case and commas included.
	lng("Apportionment per value");
	lng("Apportionment per weight");
	lng("No apportionment, computed totals");

	// Declaration state names and the actions that move a declaration from one state to another;
	// Assessed appears here and again three lines below, and lng keeps no record of earlier texts,
	// so each repeat is just another call.
	lng("Asmt. Notice");
	lng("Stored");
	lng("Assessed");
	lng("Pre-lodged");
	lng("Registered");
	lng("Assessed");
	lng("Cancelled");
	lng("Archived");
	lng("Paid");
	lng("Exited");
	lng("Archive");
	lng("Archive to external media");
	// Action labels pair a source state with a step, such as Delete Stored or Register Pre-lodged;
	// variants marked direct or (direct) are separate texts with their own calls.
	lng("Validate and assess");
	lng("Batch Import");
	lng("Delete Pre-lodged");
	lng("Delete Pre-lodged (direct)");
	lng("Delete Stored");
	lng("Delete Stored (direct)");
	lng("Pre-Lodge");
	lng("Exit Assessed Credit");
	lng("Exit Paid");
	lng("Modify Pre-lodged");
	lng("Modify Registered");
	lng("Modify Stored");
	lng("Register Stored");
	lng("Registered direct to assessed");
	lng("Registered direct to prepaid");
	lng("Assessed direct to prepaid");
	lng("Assess Stored");
	lng("Assess Registered");
	lng("Assess Registered (direct)");
	lng("Register Pre-lodged");
	lng("Store");
	lng("Validate");
	// Re-route targets are the four colours red, yellow, green and blue plus query, each written
	// out as its own literal.
	lng("Re-route to red");
	lng("Re-route to yellow");
	lng("Re-route to green");
	lng("Re-route to blue");
	lng("Re-route to query");
	lng("Assess from selected standby");
	lng("Clear");

	// Search labels for each colour channel with its standby or assessed variant, then searches
	// for controlled, outstanding and written-off declarations and the audit lists per colour.
	lng("Find Selected Red");
	lng("Find Selected Yellow");
	lng("Find Selected Green Standby");
	lng("Find Selected Blue Standby");
	lng("Find Selected Blue Assessed");
	lng("Find Selected Query");
	lng("Find Controlled");
	lng("Find Outstanding");
	lng("Find Written-off");
	lng("Find Audit Green");
	lng("Find Audit Red");
	lng("Find Audit Yellow");
	lng("Find Audit Blue");
	lng("Find Audit Query");

	// Payment, refund, history and search action labels; History, Payment, Cancel and Export
	// release come up again in the next groups and are passed once more each time.
	lng("Payment");
	lng("Refund");
	lng("History");
	lng("View Criteria");
	lng("Find broker declarations");
	lng("Find by reg. nber");
	lng("Export release");
	lng("Full History");
	lng("Cancel");

	// A second run of finder and document actions; from Assess Registered (direct) down to Open
	// full it repeats texts already passed above, ending with the new Open Consultation Tariff.
	lng("Find Stored");
	lng("Find Registered");
	lng("Open full");
	lng("Open Consultation");
	lng("XML to T1");
	lng("Export release");
	lng("Delete");
	lng("New");
	lng("Retrieve");
	lng("History");
	lng("Payment");
	lng("Cancel");
	lng("Assess Registered (direct)");
	lng("Re-route to red");
	lng("Re-route to yellow");
	lng("Re-route to green");
	lng("Re-route to blue");
	lng("Re-route to query");
	lng("Assess from selected standby");
	lng("Clear");
	lng("Open full");
	lng("Open Consultation Tariff");

	// Declaration-level command names such as cancel, delete, modify, exit and the lodging steps,
	// mostly worded more briefly than the state-specific actions above.
	lng("Cancel declaration");
	lng("Delete declaration");
	lng("Modify");
	lng("Exit");
	lng("Pre-lodge");
	lng("Register");
	lng("Store");
	lng("Validate");
	lng("Validate and assess");
	lng("History");
	lng("View Criteria");
	lng("Payment");
	lng("Refund");
	lng("Export release");
	lng("Full History");

	// This text equals the value of C_Common.USR_AUTHORIZED_CUOS, so that constant's label is
	// registered here; the two warnings after it cover work in an office the user is not
	// authorized for.
	lng("User authorized customs offices");
	lng("Warning - You are not authorized to process declarations in this office");
	lng("You are not authorized to perform this operation in this office");

	// XTEXTDATA ET SIMILAIRES

	lng("Declarant broker");

	lng("Owner declarant");

	lng("");

	// NOMENCLATURE
	lng("Customs office code inexistent");
	// Reference data lookup failures: office and declarant codes, then identical not found calls
	// that carry no field name of their own.
	lng("Declarant code inexistent");
	lng("not found");
	lng("not found");
	lng("not found");

	lng("not found");

	// CLASS ADDRESS
	lng("Terms of delivery code inexistent");
	// Missing code messages for delivery terms, currency, transaction nature, loading place, bank,
	// payment terms and the other coded fields; each names its field, so the text stands alone.
	lng("Currency code inexistent");
	lng("Nature of transaction code inexistent");
	lng("not found");
	lng("Place of loading code inexistent");
	lng("Bank code inexistent");
	lng("Terms of payment code inexistent");
	lng("Bank branch code inexistent");
	lng("Transit shed location code inexistent");
	lng("Credit account holder code inexistent");
	lng("Warehouse code inexistent");
	lng("Prepayment account holder code inexistent");
	lng("Packages type code inexistent");
	lng("Preference code inexistent");
	lng("Extended customs procedure code inexistent");
	lng("National customs procedure code inexistent");

	// Cross-field consistency failures where two codes do not fit together, such as transport mode
	// against office or warehouse against exporter or consignee.
	lng("Mode of transport incompatible with country code of destination");
	lng("Inland mode of transport code and customs office code incompatible");
	lng("Border mode of transport code and customs office code incompatible");
	lng("Transit shed location code and declarant code incompatible");
	lng("Warehouse and exporter incompatible");
	lng("Warehouse and consignee incompatible");
	lng("Preference code and country of origin incompatible");
	lng("Extended customs procedure and customs office incompatible");
	lng("or name (or both) must exist");
	// Total and value checks: item and package totals, reference-country rules, the container flag
	// limited to 0 or 1, and values required to exceed 0.
	lng("Incorrect total number of items");
	lng("Incorrect total number of packages");
	lng("Value must be different from reference country");
	lng("Country must be equal to reference country");
	lng("Container flag must be equal to 0 or 1");
	lng("No terms of delivery entered, therefore description inappropriate");
	// Rules where one field forbids or requires another, such as a branch code needing a bank
	// code, or net weight capped by gross weight.
	lng("No exchange rate found for currency code");
	lng("No bank code entered, therefore branch code inappropriate");
	lng("Customs office entered is not a border office");
	lng("Declarant or importer not authorized for this account");
	lng("Declarant or exporter not authorized for this account");
	lng("Inconsistency between container reference and container flag");
	lng("Value must be empty when preceding container reference is empty");
	lng("Value must be greater than 0");
	lng("Extended cust. procedure and general cust. procedure incompatible");
	lng("Net weight greater than gross weight");
	lng("Value/quantity deducted must be empty when no licence number");
	// Warehousing regime rules in both directions: a code and a delay are required under such a
	// regime and inappropriate otherwise, giving four texts.
	lng("Non warehousing regime, therefore warehouse code is inappropriate");
	lng("Warehousing regime, therefore warehouse code is mandatory");
	lng("Non warehousing regime, therefore warehouse delay is inappropriate");
	lng("Warehousing regime, therefore warehouse delay is mandatory");
	// Temporary export and temporary import each require their own party code, the exporter for
	// one and the consignee for the other.
	lng("Temporary export: exporter code is mandatory");
	lng("Company is not occasional on declaration");
	lng("Temporary import: consignee code is mandatory");
	lng("Supplementary unit is mandatory");
	lng("Supplementary unit should be empty");
	lng("Field should be empty");
	lng("Declarant is not occasional in declaration");

	lng("Model of declaration inexistent");

	// Procedure and warehouse movement failures, ending with a remaining quantity too low to cover
	// what is declared.
	lng("Requested procedure incompatible with first item");
	lng("Preceding procedure incompatible with first item");
	lng("Warehouse entry. cannot be inserted into warehouse database");
	lng("Warehouse exit cannot be inserted into warehouse database");
	lng("Product not present in the warehouse");
	lng("Remaining quantity/supp.units insufficient");

	lng("Engine error:");

	lng("Fatal error: unable to initiate suspense controls");

	// Missing procedure and commodity codes, followed by a reference-database fault for the model
	// of declaration.
	lng("Requested procedure inexistent");
	lng("Preceding procedure inexistent");
	lng("HS commodity code inexistent");

	lng("Data in model of declaration reference database is invalid");

	// Temporary procedure rules: a warehouse delay may not exceed the authorised one, and a
	// previous document is required exactly when the regime is temporary.
	lng("Warehouse delay is greater than the authorised one");
	lng("Previous document is mandatory when regime is a temporary procedure");

	lng("Previous document should be empty when regime is not a temporary procedure");

	// Tax and invoice total failures; the same texts recur here and further down, each repeat
	// being a separate call.
	lng("Error in taxation calculation");

	lng("Error in taxation calculation");

	lng("Total amount for items invoice value is incorrect");
	lng("Total amount for items invoice value is incorrect");
	lng("Error in taxation calculation");

	lng("Error in taxation calculation");
	lng("National customs procedure code inexistent");
	lng("General note not found on that nomenclature");
	// Temporary export messages share the Temp Exp prefix and cover entry, reference format,
	// matching product and country, company, expiry, remaining quantity and database update
	// failures.
	lng("Temp Exp Entry. cannot be processed into suspense procedure database");
	lng("Temp Exp Delivery. declaration reference format error");

	lng("Temp Exp Delivery. inexistant Declaration");
	lng("Temp Exp Delivery. cannot be processed into suspense procedure database");
	lng("Temp Exp Delivery. product does not match any prev doc item");

	// A general temporary procedure failure that asks the user to contact an administrator rather
	// than naming a field.
	lng("Temp Procedure system error. Contact your administrator");

	lng("Temp Exp Delivery. No matching Product/Country in prev doc");
	lng("Temp Exp. Prev procedure should match requested procedure of prev doc");
	lng("Temp Exp Delivery. Company incompatible with that of the prev doc");
	lng("Temp Exp Delivery. Previous document has already expired");
	lng("Temp Exp Delivery. Remaining quantity insufficient in prev doc");
	lng("Temp Exp Delivery. cannot be updated into the database");
	lng("Same occurrence of product/country in one previous item");
	// Temporary admission messages mirror the export ones under the Temp Adm prefix, covering the
	// same checks on the previous document.
	lng("Temp Adm Entry. cannot be processed in suspense procedure database");
	lng("Temp Adm Delivery. cannot be processed in suspense procedure database");
	lng("Temp Adm Delivery. Declaration reference format error");

	lng("Temp Adm Delivery. Inexistant Declaration");
	lng("Temp Adm Delivery. Company incompatible with the one of prev doc");
	lng("Temp Adm Delivery. Previous document has already expired");
	lng("Temp Adm Delivery. Product does not match any prev doc item");

	lng("Temp Adm Delivery. No matching Product/Country in prev doc");

	lng("Temp Adm. Prev procedure should match requested procedure of prev doc");

	lng("Temp Adm Delivery. Remaining quantity insufficient in prev doc");

	lng("Temp Adm Delivery. cannot update suspense procedure database");
	// Write-off failures for suspense procedures: the written-off quantity cannot be read, or the
	// previous document is already closed, for export and for admission.
	lng("Temp Procedure. Cannot get written off quantity");
	lng("Temp Exp Delivery. Prev doc already written off (closed)");
	lng("Temp Adm Delivery. Prev doc already written off (closed)");

	// Warehouse transfer rules: a previous warehouse is allowed only in a transfer regime, and
	// within one, writing off the warehouse is required.
	lng("Not a warehouse transfer regime, previous warehouse is forbidden");
	lng("When in a warehouse transfer regime, writing off of warehouse is mandatory");
	lng("Total amount for items invoice value is incorrect");
	lng("Total amount for items invoice value is incorrect");
	lng("Company (or product) and national additional code incompatible");

	// Currency and exchange-rate failures, each text passed twice in this run; an out-of-date rate
	// asks the user to update the reference database.
	lng("Currency code inexistent");
	lng("Exchange rate is out of date - please update your reference database");

	lng("Currency code inexistent");
	lng("Exchange rate is out of date - please update your reference database");

	lng("No exchange rate found for currency code");

	lng("No exchange rate found for currency code");

	// Gross mass total, then supplementary values 2 and 3, each either mandatory or required to be
	// empty.
	lng("Incorrect total gross mass");
	lng("Error in taxation calculation");

	lng("Supplementary value 2 is mandatory");
	lng("Supplementary value 2 should be empty");
	lng("Supplementary value 3 is mandatory");
	lng("Supplementary value 3 should be empty");
	// Account checks: invalid, inactive, short of balance, over the overdraft limit, and an
	// account number that must be empty when the assessed amount is null.
	lng("Account not valid");
	lng("Account not active");
	lng("Insufficient balance in account");
	lng("Maximum authorized overdraft exceeded");
	lng("Maximum authorized overdraft exceeded");
	lng("Assessed amount is null: account number must be empty");
	lng("Container reference is mandatory");
	lng("Declarant or importer not authorized");
	// Manifest and bill of lading checks: existence, presence, remaining mass and packages,
	// write-off and reservation state, bulk packaging, house bill and import type.
	lng("Manifest does not exist");
	lng("Bill of lading does not exist");
	lng("Bill of lading is mandatory");
	lng("Bill of lading field should be empty");
	lng("Insufficient gross mass remaining");
	lng("Insufficient number of packages remaining");
	lng("Bill of lading already written off");
	lng("Package type incompatible - should not be bulk");
	lng("Bill of lading has been reserved by a previous declaration");
	lng("B/L is not a house bill");
	lng("B/L type should be import");
	// Reference number and date rules: customs references must not change, numbers must be unique,
	// and registration and assessment dates are ordered against each other and the declaration
	// date.
	lng("Customs reference number has changed");
	lng("Assessment number already exist");
	lng("Declarant reference number is mandatory");
	lng("Customs reference number is mandatory");
	lng("Customs reference number should be empty");
	lng("Declaration reference number already exists");
	lng("Customs reference date has changed");
	lng("Registration date should not be greater than declaration date");
	lng("Assessment date should not be greater than declaration date");
	lng("Assessment date should be greater or equal to registration date");
	lng("Previous declaration payment delay expired");

	// Hard-coded failure text used when an agreement rule cannot be read, pointing the user to an
	// administrator.
	lng("Error while getting agreement rule - contact your administrator");

	// Write-off requirements: a package type for bill of lading write-off, and an item price when
	// re-exporting after temporary admission.
	lng("Type of package is compulsory when writing-off the bill of lading");
	lng("Item Price mandatory when re-exporting after temporary admission");
	lng("Country of destination region code not found");
	lng("Country of export region code not found");
	lng("Declarant and exporter incompatible");
	lng("Declarant and consignee incompatible");
	lng("");
	// Compensation failures for items and products, by weight or by quantity; each item text is
	// passed twice.
	lng("Item has already been written off, not enough weight for compensation");
	lng("Item has already been written off, not enough weight for compensation");
	lng("Item has already been written off, not enough quantity for compensation");
	lng("Item has already been written off, not enough quantity for compensation");
	lng("");
	lng("Product has already been written off, not enough weight for compensation");
	lng("Product has already been written off, not enough quantity for compensation");
	lng("Product has already been written off, no declaration available to adjust warehouse");
	lng("Change of product invalid in warehouse");
	// Texts with %s, here and in the bill of lading messages just below, are passed with the
	// placeholder unchanged as part of the text.
	lng("Error in taxation rule ( %s )");
	lng("Error in taxation calculation");
	lng("Manifest does not exist in database");
	lng("");
	lng("not found");
	lng("Bill of lading %s has a package total which is in decimal format");
	lng("B/L %s must be totally discharged");
	// Covers exceeding a configured maximum number of items; the limit itself is not part of the
	// text.
	lng("You have exceeded the maximum number of items configured");
	lng("Type of package on SAD and B/L are different");
	lng("Insufficient gross mass remaining");
	lng("Insufficient number of packages remaining");
	// Ownership change rules: the change may be impossible, and when the company stays the same
	// the commodity must differ from the previous one.
	lng("Change of ownership impossible");
	lng("Commodity must be different from previous one as company remained the same");
	lng("Total amount for items invoice value is incorrect");
	lng("Total amount for items invoice value is incorrect");
	lng("");
	lng("");
	lng("");
	// Suspension of declarant or company, then preference code against country of destination.
	lng("Declarant is suspended");
	lng("Company is suspended");
	lng("Preference code and country of destination incompatible");

	lng("");
	// Texts for the first tariff additional code, a mandatory licence code and offices not
	// authorised for CAP goods.
	lng("First tariff additional code");
	lng("Licence code is mandatory");
	lng("Office is not authorised for CAP goods");

	// END OF HARD-CODED ERROR MESSAGES

	// BEGIN OF STATUS

	/*
	 * The declaration has been narrated.
	 */
	lng("NEW DECLARATION");
	/*
	 * The declaration has been corrected. Entry date status.
	 */
	lng("STORED");
	/*
	 * The declaration has been pre lodged.
	 */
	lng("PRE-LODGED");
	/*
	 * The declaration is fully exists in the system : all data fields have been validated. Registered date status.
	 */
	lng("REGISTERED");
	/*
	 * The declaration has been stood by.
	 */
	lng("STAND-BY");
	/* declaration which has not passed the tracking rules processing status is RSV */
	lng("RESERVED");
	/*
	 * declaration which has been routed by customs officer is in re-routed status.
	 */
	lng("RE-ROUTED");
	/*
	 * declaration which has been assessed and stand-by to selectivity.
	 */
	// constant used in Customs REF File
	lng("REGISTERED");
	/*
	 * Delete
	 */
	lng("DELETED");
	/*
	 * Declaration Assessed
	 */
	lng("ASSESSED");
	/*
	 * Declaration selected
	 */
	lng("SELECTED");
	/*
	 * Declaration Paid
	 */
	lng("PAID");
	/*
	 * Declaration corrected
	 */
	lng("CORRECTED");
	/*
	 * Declaration cancelled
	 */
	lng("CANCELLED");
	/*
	 * When a declaration has fixed payment and has selected green channel with the payment
	 */
	lng("RESTORED");
	/*
	 * Clear
	 */
	lng("CLEARED");
	/*
	 * Declaration's payment is null and goods is permitted to exit.
	 */
	lng("NOTHING TO PAY");
	/*
	 * Credit failure
	 */
	lng("CREDIT FAILURE");
	/*
	 * Validated
	 */
	lng("VALIDATED");
	/*
	 * Prorogation of Stored or Pre-lodged declaration
	 */
	lng("EXTENDED");
	/*
	 * Declaration refunded
	 */
	lng("REFUNDED");
	/*
	 * Declaration prepaid
	 */
	lng("PREPAID");
	/*
	 * Assessed without manifest
	 */
	lng("ASSESSED NO MANIFEST");
	/*
	 * Registered without manifest
	 */
	lng("REGISTERED MAN. FAILED");
	/*
	 * Export release
	 */
	lng("RELEASED");
	/*
	 * Release of goods
	 */
	lng("EXITED");
	// END OF STATUS

	// BEGIN OF VAL COMPONENTS
	/**** POSSIBLE SESSION APPLICATION SHARED *****/

	/** TRACING COMPONENT SHARED **/
	lng("Check on server");
	// Tracing labels shared across components; Print is passed again at the end of the lodging
	// group.
	lng("Print");

	/** TRACING COMPONENT - TRACING TYPES **/
	lng("");

	/*
	 * DECLARING COMPONENT Constants
	 */
	lng("");

	/*
	 * PRELODGING COMPONENT Constants
	 */
	lng("");

	/*
	 * LODGING COMPONENT Constants
	 */
	/** INFORMATION SENT TO SERVER WHEN PROCESSING **/
	lng("Storage on server");
	// Processing step names, from registration and assessment through re-routing, cancellation,
	// archiving, post-entry changes, staff re-assignment, T1 generation, payment by statement,
	// release, exit and inspection.
	lng("Registration");
	lng("Assessment");

	lng("Registration/Modification");

	lng("Re-routing");
	lng("Cancellation");
	lng("Archiving");
	lng("Clear");
	lng("Validation");
	lng("Prorogation");
	lng("Dec. Post-Ent. Modif");
	lng("Dec. Post-Ent. Cancel");
	lng("Section re-assignment");
	lng("Examiner re-assignment");
	lng("Chief re-assignment");
	lng("Examiner auto assignment");
	lng("T1 generated");
	lng("Paid by statement");
	lng("Export release");
	lng("Release");
	lng("Exit");
	lng("Inspected");

	// Bill of lading write-off checks in the short BL form; several match longer Bill of lading
	// texts above in meaning but are distinct literals.
	lng("Not enough quantities remaining on BL");
	lng("BL does not exist");
	lng("Cannot write off master BL");
	lng("The BL must be totally written-off");
	lng("The declaration must be a transit declaration (BL nat. & decl. type incompatible)");
	lng("The declaration cannot be a transit declaration (BL nat. & decl. type incompatible)");
	lng("The BL is not of import type");
	lng("Declaration location not compatible with BL location");
	lng("Package code on S.A.D. must be equal to package code on BL");
	lng("Write-off type are not compatible (bulk-pacakge)");
	lng("BL already reserved");
	lng("Declaration must be import since BL is import");
	lng("Declaration must be export since BL is export");
	lng("Package code is mandatory when using the manifest");
	lng("BL already written-off");

	// Write-off completeness rules: principal and secondary quantities, packages and gross mass
	// must be fully covered; the secondary packages text is passed twice.
	lng("BL not validated");
	lng("Principal and secondary quantities must be totally written-off");
	lng("Not enough packages avaliable on BL");
	lng("Not enough gross mass avaliable on BL");
	lng("BL must be totally written-off (not enough gross mass declared)");
	lng("BL must be totally written-off (not enough packages declared)");
	lng("Secondary quantities must also be totally written-off (not enough packages declared)");
	lng("Secondary quantities must also be totally written-off (not enough packages declared)");
	// Post-entry, release order, clearing, system re-route and examiner assignment labels,
	// followed by exit and validation labels.
	lng("Post-Entry");
	lng("Find Post-Entry modified");
	lng("Release Order (selectivity)");
	lng("Print Release Order");
	lng("Clear declaration");
	lng("System re-route to green");
	lng("Commodity and national additional code incompatible");
	lng("Manual Examiner Assignment");
	lng("Exit goods");
	lng("Validated");
	lng("Goods Exited");
	lng("Validate");
	lng("Exit of goods");
	lng("Print");

	/**************************************************************************
	 * VALIDATION ELEMENTS
	 */
	/************ BEGINNING : Static reference data elements. ***************/
	/******* ASY_CommodityCodeVE ****************/
	lng("Create");
	// Commodity code operations and the states they leave records in (created, deleted, suspended,
	// active); Create and Modify also have system and forced variants.
	lng("System Create");
	lng("Modify");
	lng("Forced Modify");
	lng("Validate");
	lng("Created");
	lng("Selectivity Retrieve");
	lng("Selectivity Modify");
	lng("Unauthorized customs office");
	lng("Deleted");
	lng("Suspended");
	lng("Active");

	lng("Direct Delete");

	/******* ASY_CommodityBoundValuesVE ****************/

	lng("Create");
	// Bound value operations: create, activate, suspend and update.
	lng("Activate");
	lng("Suspend");
	lng("Update");

	// The two following are used in VE_TraceConsult to build the tracing.
	lng("Find full");

	// Weight changes by a user and by the system are separate texts.
	lng("Modify Weight");
	lng("System Modify Weight");

	/******* ASY_ItemCodeVE ****************/

	lng("Validate");

	// Item code states and operations; Validate and Validated each occur twice in this block.
	lng("Validated");
	lng("Deleted");
	lng("Direct Delete");
	lng("Update");
	lng("Create");

	lng("Validate");

	lng("Validated");
	lng("Deleted");

	lng("New");

	/******* EXT_Item_NationalCodeVE ****************/

	lng("Create");
	// National code operations on items: create, direct delete, update, validate and delete.
	lng("Direct Delete");
	lng("Update");
	lng("Validate");

	lng("Delete");

	/******* EXT_SAD_MOP ****************/

	lng("Created");
	lng("New");
	lng("Modify");
	lng("Create");
	lng("Modify");

	lng("Validate");

	/******* ASY_OfficeExchangeCodeVE ****************/

	lng("User authorized customs offices");

	// Office exchange code states and operations, including hidden variants of New and Create and
	// an expiry action; the authorized offices label is passed both before and after them.
	lng("Created");
	lng("Expired");
	lng("Deleted");
	lng("New");
	lng("Modify");
	lng("Create");

	lng("Hidden New");

	lng("Expire");

	lng("Direct Delete");

	lng("Hidden Create");

	lng("Validate");
	lng("User authorized customs offices");

	/*******
	 * Revision UI Core
	 ***********/

	lng("Import from ASYCUDA XML file");
	// XML import and export labels, separating kernel variants from the format-specific ones and
	// adding a clipboard export.
	lng("Kernel import from XML file");

	lng("Export to ASYCUDA XML file");
	lng("Export to clipboard in ASYCUDA XML format");
	lng("Kernel export to XML file");
	/**************************************************************************
	 * Declaration definition - Item Weight allocation elements
	 */
	lng("Principal and secondary quantities must be totally written-off (not enough packages declared)");
	lng("Principal and secondary quantities must be totally written-off (not enough mass declared)");
	// End Declaration definition - Item Weight allocation elements

    }

    /**
     * Only apply calls this private helper, and apply ignores the String it returns.
     */
    private static String lng(String property) {
	// The bundle name is fixed here, so every text passed to lng shares it; changing the bundle
	// means changing this single line.
	return IntlObj.createMessage("un.asybrk", property);
    }
}

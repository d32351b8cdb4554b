/*
 * Checks that each container entered on an item appears on the bill of lading in the manifest.
 * apply first runs checkPrvCtn, which requires CT1 to CT4 to be filled without gaps. It then
 * honours the CheckContainerSADCAR switch and, for retrieved documents, skips declarations
 * registered before the migration date. Only when TPT.CTF is "true" and PTY.FLW is "I" does it
 * query the bill of lading through middle event 2042 and pass each filled container to
 * checkContainer.
 */
package un.broker.asysad;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.util.DebugOutput;
import so.util.calendar.DateValue;

import un.globalConfig.util.GlobalConfigUtilities;
import un.kernel.util.AWUtil;

public class R_ChkContManifest extends Rule {

    private static R_ChkContManifest sharedInstance = null;

    private R_ChkContManifest() {

    }

    /**
     * Built on the first call and reused afterwards, so one instance serves every field the rule
     * is attached to.
     */
    public final static R_ChkContManifest sharedInstance() {
	if (null == sharedInstance) {
	    sharedInstance = new R_ChkContManifest();
	}
	return sharedInstance;
    }

    public void apply(KernelEvent e) {
	if (!checkPrvCtn(e)) {
	    return;
	}
	// Only an explicit "N" turns the check off; a missing property leaves it on.
	if ("N".equals(GlobalConfigUtilities.getProperty(".AW.ManStd.CheckContainerSADCAR"))) {
	    return;
	}
	DataField df = e.getDataField();

	if (!df.isEnabled()) {
	    return;
	}
	if ((df == null) || (df.getContent() == null) || ("".equals(df.getContent()))) {
	    return;
	}

	D_asysad doc = (D_asysad) df.getDocument();
	String migrateDateString = GlobalConfigUtilities.getProperty("Client.AW.MIGRATE_DATE");
	// Formatting today's date as dd/MM/yyyy and parsing it back drops the time of day, so the
	// later comparison works on whole days.
	DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	String regDateString = formatter.format(new DateValue(new Date().getTime()));
	Date regDate;
	Date migrateDate;
	// A missing or unparseable migration date ends the check here, so nothing is verified until
	// that property holds a dd/MM/yyyy value.
	try {
	    regDate = formatter.parse(regDateString);
	    migrateDate = formatter.parse(migrateDateString);
	} catch (Exception ex) {
	    return;
	}
	// For a retrieved document, the stored registration date replaces today. If parsing fails,
	// only a debug line is printed and the earlier values stay in use. Declarations registered
	// before the migration day are left unchecked.
	if (doc.getOperationClassName().equals("Retrieve") && (doc.ds("IDE").ds("REG") != null) && (doc.ds("IDE").ds("REG").de("DAT").getContent() != null)) {
	    regDateString = formatter.format(new DateValue(((Date) doc.ds("IDE").ds("REG").de("DAT").getContent()).getTime()));
	    try {
		migrateDate = formatter.parse(migrateDateString);
		regDate = formatter.parse(regDateString);
	    } catch (Exception ex) {
		DebugOutput.print("Err parsing migrate date");
	    }
	    if (regDate.before(migrateDate)) {
		return;
	    }
	}
	if ("true".equals(doc.ds("TPT").de("CTF").getString("").trim()) && "I".equals(doc.ds("PTY").de("FLW").getString("").trim())) {
	    // The item row is reached by going up to the GDS ancestor and then to its parent, whose
	    // LNK.TPT holds the previous document reference added to the query.
	    DataSet itm = df.getAncestor("GDS").getParent();
	    DataField ide_man = doc.ds("IDE").de("MAN");
	    DataField prv_doc = itm.ds("LNK").de("TPT");
	    DataField cuo_cod = doc.ds("IDE").ds("CUO").de("COD");
	    if (isEmpty(prv_doc) || isEmpty(ide_man) || isEmpty(cuo_cod)) {
		return;
	    }

	    String man_ref = ide_man.getString("").trim();
	    // The manifest reference and customs office code become query criteria; without an IDE
	    // segment there is nothing to search, so the check stops.
	    DataSet criteria = AWUtil.decodeManifest(man_ref, cuo_cod.getString(""));

	    if (criteria.ds("IDE") == null) {
		return;
	    }
	    criteria.ds("IDE").add("REF").tryToSetContent(prv_doc.getContent());
	    TransactionEvent te = doc.applyMiddleEvent(2042, criteria);
	    DataSet dest = te.getResult();
	    if (dest == null) {
		return;
	    }
	    DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
	    // A missing item, or one of type 3, ends the check without an error.
	    if ((item == null) || (item.getType() == 3)) {
		return;
	    }
	    SubDataSet res = (SubDataSet) (item.getDataSet());
	    // The slots CT1 to CT4 share the changed field's parent. Empty slots are skipped, and j is
	    // passed so that the error names the slot.
	    for (int j = 1; j <= 4; j++) {
		DataField ct = df.getParent().de("CT" + j);
		if (!isEmpty(ct)) {
		    checkContainer(ct, res, j);
		}
	    }
	}
    }

    /**
     * Every container of each bill-of-lading line is compared, with an exact string match. If none
     * matches, the error names the container by its position, 1 to 4.
     */
    public void checkContainer(DataField df_ctn, SubDataSet res, int index) {
	int unique = 0;
	String dec_ctn = df_ctn.getContentString();

	for (int i = 0; i < res.countAll(); i++) {

	    DataSet bol_lin = (DataSet) res.getAllAt(i);
	    SubDataSet bol_ctns = (SubDataSet) bol_lin.ds("normal").ds("CTN");
	    for (int k = 0; k < bol_ctns.countAll(); k++) {
	    DataSet bol_ctn = (DataSet) bol_ctns.getAllAt(k);
	    String bol_ctn_content = bol_ctn.ds("normal").de("IDT").getContentString();

	    if (dec_ctn.equals(bol_ctn_content)) {
		return;
	    }
	    }

	}
	// With index 3 the text reads "Container Number 3 does not exist on the bill of lading.", with
	// each half translated separately.
	setError(df_ctn, lng("Container Number") + " " + index + " " + lng("does not exist on the bill of lading."));
    }

    /**
     * A null field, null content, or content equal to "" counts as empty; a value made of spaces
     * does not.
     */
    public boolean isEmpty(DataField d) {
	if ((d != null) && (d.getContent() != null) && !("".equals(d.getContent()))) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Returns false when a filled slot follows an empty one, for example CT1 empty and CT2 set.
     * Each such gap sets the same error on the list of all four slots.
     */
    private boolean checkPrvCtn(KernelEvent e) {
	boolean ret = true;
	DataField df = e.getDataField();
	DS_Itm itm = (DS_Itm) df.getSubDocument();
	MessageDestination mdBefore = null;

	boolean ct1Empty = itm.ds("GDS").ds("CTN").de("CT1").getString("").equals("");
	boolean ct2Empty = itm.ds("GDS").ds("CTN").de("CT2").getString("").equals("");
	boolean ct3Empty = itm.ds("GDS").ds("CTN").de("CT3").getString("").equals("");
	boolean ct4Empty = itm.ds("GDS").ds("CTN").de("CT4").getString("").equals("");

	mdBefore = getList(new MessageDestination[] {
	    itm.ds("GDS").ds("CTN").de("CT4"),
	    itm.ds("GDS").ds("CTN").de("CT3"),
	    itm.ds("GDS").ds("CTN").de("CT2"),
	    itm.ds("GDS").ds("CTN").de("CT1")});

	if (!ct2Empty && ct1Empty) {
	    setError(mdBefore, lng("Container reference must be removed since previous container is empty"), mdBefore);
	    ret = false;
	}

	if (!ct3Empty && ct2Empty) {
	    setError(mdBefore, lng("Container reference must be removed since previous container is empty"), mdBefore);
	    ret = false;
	}

	if (!ct4Empty && ct3Empty) {
	    setError(mdBefore, lng("Container reference must be removed since previous container is empty"), mdBefore);
	    ret = false;
	}
	return ret;
    }

    private static String lng(String property) {
	return IntlObj.createMessage("un.asybrk", property);
    }

}

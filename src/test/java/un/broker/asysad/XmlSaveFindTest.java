/*
 * Drives an asysad declaration through a ShellSession with text commands and checks three
 * outcomes: the XML it exports, a save and reopen round trip, and the find command. Every test
 * starts a fresh session and builds a document with TWO_ITEMS or DeclarationTest.OPEN. It then
 * reads results either as printed command output or through s.field and s.doc. The XML test parses
 * the export with the JDK DOM parser and compares element text, while the other two compare
 * printed field dumps and result tables as strings.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import host.ShellSession;
import so.kernel.core.KNumberedSubDataSet;

public class XmlSaveFindTest {

	/**
	 * Opens a declaration, fills item 1, fires event 1026 on the document root and only then fills
	 * ITM.2; the XML test's count of two Item elements rests on this order.
	 */
	private static final String[] TWO_ITEMS = { DeclarationTest.OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4",
			"set ITM.1.TAR.HSC.NB1 870321", "set ITM.1.PCK.NBR 5", "set ITM.1.VIT.INV.AMT.FCX 1000", "fire . 1026",
			"set ITM.2.TAR.HSC.NB1 090111", "set ITM.2.PCK.NBR 12", "set ITM.2.VIT.INV.AMT.FCX 250" };

	/**
	 * Returns the text of the first descendant with that tag at any depth below item; with none,
	 * item(0) is null and the call throws a NullPointerException, so a missing element fails as an
	 * error rather than an assertion.
	 */
	private static String text(Element item, String tag) {
		return item.getElementsByTagName(tag).item(0).getTextContent();
	}

	@Test
	public void theXmlOfADeclarationCarriesItsItems() throws Exception {
		ShellSession s = new ShellSession();
		s.run(TWO_ITEMS);
		// Taxation lines are written straight into the data model rather than through set
		// commands; the cast assumes ITM.1.TAX.LIN is a numbered sub data set, and at(1) addresses
		// its first line.
		KNumberedSubDataSet lines = (KNumberedSubDataSet) s.doc().findData("ITM.1.TAX.LIN");
		lines.at(1).de("COD").tryToSetContent("DTY");
		lines.at(1).de("AMT").tryToSetContent(100.0);
		// The expected XML text below is the field's content formatted in the default locale's
		// short date style, so it does not depend on how the shell parsed this input.
		s.run("set INT.1.IDE.REG.DAT 15/06/2020");

		String xml = s.run("xml");
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Element root = d.getDocumentElement();
		assertTrue(root.hasAttribute("id"));
		assertEquals("CUO01", text(root, "Customs_clearance_office_code"));
		assertEquals("IM", text(root, "Type_of_declaration"));
		assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(s.field("INT.1.IDE.REG.DAT").getContent()),
				text(root, "Prev_reg_dat"));
		NodeList items = root.getElementsByTagName("Item");
		assertEquals(2, items.getLength());
		Element first = (Element) items.item(0);
		assertEquals("870321", text(first, "Commodity_code"));
		// Numeric fields are exported from their Double value, so 5 packages appears as 5.0 and
		// the amount 1000 as 1000.0.
		assertEquals("5.0", text(first, "Number_of_packages"));
		// The amount is looked up inside the first Item_Invoice only, so an element with the same
		// tag elsewhere in the item cannot match.
		assertEquals("1000.0", text((Element) first.getElementsByTagName("Item_Invoice").item(0), "Amount_foreign_currency"));
		assertEquals("DTY", text(first, "Duty_tax_code"));
		assertEquals("100.0", text(first, "Duty_tax_amount"));
		assertEquals("090111", text((Element) items.item(1), "Commodity_code"));
		// Item 2 got no taxation line, so its Item element must hold no Taxation_line at all
		// rather than an empty one.
		assertEquals(0, ((Element) items.item(1)).getElementsByTagName("Taxation_line").getLength());
	}

	@Test
	public void aSavedDeclarationReopensWithItsItems() throws Exception {
		ShellSession s = new ShellSession();
		File file = File.createTempFile("sad", ".doc");
		file.deleteOnExit();
		s.run(TWO_ITEMS);
		// The year is set before the save so that the reopened document can be checked for having
		// it disabled, and the description on item 2 carries second-item content through the file.
		s.run("set DEC.REF.YER 2026", "set ITM.2.GDS.DSC Rice", "save " + file);
		// The content of every field, without the work date the init sets, the enabled marks and the messages.
		String content = "PTY.WDE = .*\n|    ! .*\n| \\[off\\]";
		// Each alternative of the regex removes one varying part: the PTY.WDE line, any line
		// starting with four spaces and an exclamation mark, and each [off] mark; what remains
		// must match after reopening.
		String before = s.run("show").replaceAll(content, "");

		// Retrieve Modify replaces the session's document with the one loaded from the file.
		s.run("open un.broker.asysad.D_asysad Retrieve Modify " + file);
		assertEquals(before, s.run("show").replaceAll(content, ""));
		assertFalse(s.field("DEC.REF.YER").isEnabled());
	}

	@Test
	public void findListsTheStoredDeclarationsOfAnOfficeRegisteredInARange() throws Exception {
		ShellSession s = new ShellSession();
		// Stores three declarations: 101 and 102 at CUO01, then 103 at CUO02. Later sets change
		// only the fields they name, so the serial and office carry over into the next store.
		s.run(DeclarationTest.OPEN, "set IDE.REG.SER C", "set IDE.REG.NBR 101", "set IDE.REG.DAT 01/12/2026",
				"store", "set IDE.REG.NBR 102", "set IDE.REG.DAT 10/12/2026", "store", "set IDE.CUO.COD CUO02",
				"set IDE.REG.NBR 103", "set IDE.REG.DAT 05/12/2026", "store");
		// With criteria, find prints one block per finder; splitting on the F_asysad header leaves
		// the F_DecByDate block first and the F_asysad block second.
		String[] finders = s.run("find IDE.CUO.COD=CUO01 IDE.REG.DAT>=01/12/2026 IDE.REG.DAT<=05/12/2026")
				.split("criteria of F_asysad:\n");
		// Only 101 falls in the range: 102 is dated after the upper bound, and 103 belongs to
		// CUO02.
		String row = "CUO01 |  |  |  | C | 101 | 01/12/2026 |  |  |  |  | \n1 found\n";
		assertTrue(finders[0], finders[0].startsWith("criteria of F_DecByDate:\n"));
		assertTrue(finders[0], finders[0].endsWith("Registration date | Assessment serial | Assessment number | "
				+ "Assessment date | Model of declaration | General procedure code\n" + row));
		assertTrue(finders[1], finders[1].endsWith(row));
		// With only a lower bound, both later declarations match, 103 exactly on the inclusive
		// bound; 101 is earlier. Rows come by office.
		assertTrue(s.run("find IDE.REG.DAT>=05/12/2026").endsWith("CUO01 |  |  |  | C | 102 | 10/12/2026 |  |  |  |  | \nCUO02 |  |  |  | C | 103 | 05/12/2026 |  |  |  |  | \n2 found\n"));
	}
}

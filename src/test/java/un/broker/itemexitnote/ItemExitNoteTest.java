/*
 * Tests the item exit note document D_ItemExitNote: the first office and item on opening, which
 * fields each operation enables, and adding and deleting items by firing events. It also covers
 * verify filling names and reporting mandatory fields, the language sent with server requests, and
 * the declarant and note finders. Most tests drive a ShellSession with text commands; one passes a
 * Server subclass that records each middle event request before answering it as usual.
 */
package un.broker.itemexitnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import host.Server;
import host.ShellSession;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.TransactionEvent;

public class ItemExitNoteTest {

	private static final String OPEN = "open un.broker.itemexitnote.D_ItemExitNote New Validate";

	/**
	 * Counts items by casting ITM to a numbered sub data set; if ITM is not one, the test fails
	 * with a ClassCastException.
	 */
	private static int items(ShellSession s) {
		return ((KNumberedSubDataSet) s.doc().ds("ITM")).countDocuments();
	}

	@Test
	public void aNewNoteTakesTheFirstOfficeAndOpensADisabledFirstItem() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		assertEquals("CUO01", s.field("IDE.CUO.COD").getContent());
		assertFalse(s.field("EXT.PLC").isEnabled());
		assertFalse(s.field("DEC.NAM").isEnabled());
		assertEquals(1, items(s));
		// The first item exists from the start but its fields are disabled, while the declarant
		// code is open.
		assertFalse(s.field("ITM.1.PCK.TYP.COD").isEnabled());
		assertTrue(s.field("DEC.COD").isEnabled());
	}

	@Test
	public void exitOfGoodsLeavesOnlyTheExitPlaceOpen() throws Exception {
		ShellSession s = new ShellSession();
		// Operation and mode names that contain spaces are quoted so that the shell reads each as
		// one argument.
		s.run("open un.broker.itemexitnote.D_ItemExitNote \"Exit goods\" \"Exit of goods\"");
		assertTrue(s.field("EXT.PLC").isEnabled());
		assertFalse(s.field("IDE.CUO.COD").isEnabled());
		// The value after the path is taken whole, space included.
		assertEquals("EXT.PLC = Gate 3\n", s.run("set EXT.PLC Gate 3"));

		// Retrieve View locks the exit place again, and the declarant code too.
		s.run("open un.broker.itemexitnote.D_ItemExitNote Retrieve View");
		assertFalse(s.field("EXT.PLC").isEnabled());
		assertFalse(s.field("DEC.COD").isEnabled());
	}

	@Test
	public void itemsAreAddedAndDeletedByTheirEvents() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "fire . 1026");
		assertEquals(2, items(s));
		// ITM.2 is marked so the test can see which item remains.
		s.field("ITM.2.NBR").tryToSetContent("second");
		// Firing 1028 on ITM.1 deletes it; the other item moves to index 1 and its rank RNK
		// becomes 1.
		s.run("fire ITM.1 1028");
		assertEquals(1, items(s));
		assertEquals("second", s.field("ITM.1.NBR").getContent());
		assertEquals(1, s.field("ITM.1.RNK").getInt());
	}

	@Test
	public void verifyFillsTheNamesAndReportsTheMandatoryFields() throws Exception {
		ShellSession s = new ShellSession();
		// Emptying the office with - adds it to the mandatory report.
		s.run(OPEN, "set IDE.CUO.COD -");
		assertEquals("IDE.CUO.COD: COD mandatory\nDEC.COD: COD mandatory\nDEC.REF.YEA: YEA mandatory\n"
				+ "DEC.REF.NBR: NBR mandatory\nTPT.IDE: IDE mandatory\nTPT.INF: INF mandatory\n"
				+ "TPT.NAT.COD: COD mandatory\n", s.run("verify"));

		// Items come filled from the declaration; the user cannot type into them.
		s.field("ITM.1.PCK.TYP.COD").tryToSetContent("BG");
		s.field("IDE.CUO.COD").tryToSetContent("CUO02");
		s.field("TPT.NAT.COD").tryToSetContent("DE");
		s.field("SHD.COD").tryToSetContent("SH01");
		// The names are checked only after verify, which fills them from the codes set directly
		// above.
		s.run("verify");
		assertEquals("Bag", s.field("ITM.1.PCK.TYP.NAM").getContent());
		assertEquals("Airport office", s.field("IDE.CUO.NAM").getContent());
		assertEquals("Germany", s.field("TPT.NAT.NAM").getContent());
		assertEquals("North quay shed", s.field("SHD.NAM").getContent());
	}

	@Test
	public void theLanguageGoesWithEveryServerRequest() throws Exception {
		// Collects each request data set that the document sends to the server.
		List<DataSet> requests = new ArrayList<>();
		ShellSession s = new ShellSession(new Server(ShellSession.store()) {
			@Override
			public TransactionEvent applyMiddleEvent(Document doc, int id, DataSet data) {
				requests.add(data);
				// The request is only recorded; the answer still comes from Server, so the open
				// runs as in the other tests.
				return super.applyMiddleEvent(doc, id, data);
			}
		});
		s.run(OPEN);
		// Opening a note sends exactly two requests, each carrying the language and a non-null
		// LCT.
		assertEquals(2, requests.size());
		for (DataSet request : requests) {
			assertEquals(s.field("LNG").getContent(), request.de("LNG").getContent());
			assertNotNull(request.de("LCT").getContent());
		}
	}

	@Test
	public void theDeclarantFinderAndTheNoteFinderWork() throws Exception {
		ShellSession s = new ShellSession();
		// At this work date all three declarants are valid.
		s.run(OPEN, "set WDE 01/06/2012");
		assertEquals("[D001, D002, D003]", ShellSession.codes(s.run("pick DEC.COD"), "DEC_COD"));
		// Two notes are stored for 2026, one with D003 picked as the third row and one with D001,
		// so the find by D003 must skip the second.
		s.run("pick DEC.COD 3", "set IDE.YEA 2026", "store", "set DEC.COD D001", "store");
		String found = s.run("find DEC.COD=D003 IDE.YEA=2026");
		assertTrue(found, found.endsWith("\nCUO01 |  | D003 |  |  |  | 2026 |  |  |  |  | \n1 found\n"));
	}
}

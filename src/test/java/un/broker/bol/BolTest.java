/*
 * Exercises the bill of lading document D_Bol through ShellSession commands. The tests cover what
 * opening sets and disables, how code fields fill their descriptions from reference tables at the
 * work date, and the mandatory checks of verify. They also cover find over stored documents, date
 * parsing and a save and reopen round trip. Each test builds its own session and reads results
 * from the printed text or from field contents through s.field.
 */
package un.broker.bol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import host.ShellSession;

public class BolTest {

	/**
	 * Each test starts by running this open command, which creates a new document.
	 */
	private static final String OPEN = "open un.broker.bol.D_Bol New Create";

	@Test
	public void openSetsTheServerDateWithoutTimeAndDisablesTheOfficeName() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		// The work date must equal today at midnight: formatting now as day/month/year and parsing
		// it back drops the time, so a WDE holding the clock time would fail.
		assertEquals(day.parse(day.format(new Date())), s.field("WDE").getContent());
		assertFalse(s.field("CUO.DSC").isEnabled());
		// A set on a disabled field prints this refusal instead of the new value.
		assertEquals("CUO.DSC is disabled\n", s.run("set CUO.DSC Port"));

		// With an empty operation, the open leaves the work date unfilled.
		s.run("open un.broker.bol.D_Bol \"\"");
		assertNull(s.field("WDE").getContent());
	}

	@Test
	public void connectorsFillDescriptionsAndReportUnknownOrEndedCodes() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set GEN.TRP.NAT.COD FR");
		assertEquals("France", s.field("GEN.TRP.NAT.DSC").getContent());
		// YU's row ended in 2002, before WDE.
		assertTrue(s.run("set GEN.TRP.NAT.COD YU").contains("YU not found"));
		// A code that is not found clears the description instead of keeping France.
		assertNull(s.field("GEN.TRP.NAT.DSC").getContent());
		// Setting the code to - empties it; the description is cleared with it, and no not-found
		// message is left on the code.
		s.run("set GEN.TRP.NAT.COD FR", "set GEN.TRP.NAT.COD -");
		assertNull(s.field("GEN.TRP.NAT.DSC").getContent());
		assertTrue(s.field("GEN.TRP.NAT.COD").getMessages().isEmpty());

		s.run("set CUO.COD CUO01", "set BOL.OPE.ONW.TRS.COD CUO02", "set BOL.OPE.LOC.COD SH01",
				"set BOL.TYP.COD 23", "set BOL.SEA.COD CS", "set BOL.PKG.COD CT", "set GEN.TRP.MOT.COD 1",
				"set BOL.LOD.COD FRLEH", "set BOL.UNL.COD DEHAM");
		assertEquals("Port office", s.field("CUO.DSC").getContent());
		assertEquals("Airport office", s.field("BOL.OPE.ONW.TRS.DSC").getContent());
		assertEquals("North quay shed", s.field("BOL.OPE.LOC.DSC").getContent());
		assertEquals("Master B/L", s.field("BOL.TYP.DSC").getContent());
		assertEquals("Customs seal", s.field("BOL.SEA.DSC").getContent());
		assertEquals("Carton", s.field("BOL.PKG.DSC").getContent());
		assertEquals("Sea transport", s.field("GEN.TRP.MOT.DSC").getContent());
		assertEquals("Le Havre", s.field("BOL.LOD.DSC").getContent());
		assertEquals("Hamburg", s.field("BOL.UNL.DSC").getContent());

		// At a work date before 2010 the ended shed is valid again.
		s.run("set WDE 01/06/2005", "set BOL.OPE.LOC.COD SH09");
		// SH09 is found only because WDE was moved back first; swapping the two sets would report
		// it as not found.
		assertEquals("Old pier shed", s.field("BOL.OPE.LOC.DSC").getContent());
	}

	@Test
	public void verifyReportsTheMandatoryFieldsUntilTheyAreFilled() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// Verify lists only the four mandatory fields, in this order, each as its path and a
		// message naming its last segment.
		assertEquals("CUO.COD: COD mandatory\nVOY: VOY mandatory\nDAT: DAT mandatory\nREF: REF mandatory\n",
				s.run("verify"));
		s.run("set CUO.COD CUO01", "set VOY V1", "set DAT 12/12/2026", "set REF R1");
		// Once all four hold a value verify prints no messages, so no other field of a new
		// document is mandatory.
		assertEquals("no messages\n", s.run("verify"));
	}

	@Test
	public void findListsTheStoredBillsOfLadingOfAVoyage() throws Exception {
		ShellSession s = new ShellSession();
		// Two bills are stored, R1 on voyage V1 and R2 on V2; office and date carry over, since
		// only VOY and REF change between the stores.
		s.run(OPEN, "set CUO.COD CUO01", "set VOY V1", "set DAT 12/12/2026", "set REF R1", "store",
				"set VOY V2", "set REF R2", "store");
		String found = s.run("find VOY=V2");
		assertTrue(found, found.endsWith("Office code | Voyage number | Date departure | B/L reference\n"
				+ "CUO01 | V2 | 12/12/2026 | R2\n1 found\n"));
		// Without criteria, find prints the finder's criteria, each as path, label and type, and
		// then lists every stored bill.
		String criteria = s.run("find");
		assertTrue(criteria, criteria.startsWith("criteria of F_Bol:\n  CUO.COD \"Office code\" String\n"
				+ "  VOY \"Voyage number\" String\n  DAT \"Date departure\" Date\n  REF \"B/L reference\" String\n"));
		assertTrue(criteria.endsWith("2 found\n"));
	}

	@Test
	public void aDayThatDoesNotExistIsRefusedAndADateCriterionIsReadAsTheFieldReadsIt() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set DAT 2/11/2026", "store");
		// 31 February does not exist, so the set is refused and DAT keeps the stored value,
		// printed with a two-digit day.
		assertEquals("DAT = 02/11/2026\n", s.run("set DAT 31/02/2026"));
		// The criterion with a one-digit day is parsed as the field parses input, so it matches
		// the stored date.
		assertTrue(s.run("find DAT=2/11/2026").endsWith("1 found\n"));
	}

	@Test
	public void aSavedBillOfLadingReopensWithTheSameContent() throws Exception {
		ShellSession s = new ShellSession();
		File file = File.createTempFile("bol", ".doc");
		file.deleteOnExit();
		s.run(OPEN, "set CUO.COD CUO01", "set VOY V1", "set DAT 01/12/2026", "set BOL.PKG.COD CT",
				"set BOL.MRK.M01 MARK");
		// No part of the show output is filtered here, so the reopened document must print exactly
		// as before, work date included.
		String before = s.run("show");
		s.run("save " + file, "open un.broker.bol.D_Bol Retrieve View " + file);
		assertEquals(before, s.run("show"));
	}
}

/*
 * End-to-end tests of the declaration document. Each test starts its own ShellSession, sends text
 * commands, and then checks field contents, enabled states, item counts and printed output. Within
 * a test each command builds on the state left by the ones before it. Tests that need other
 * settings point the broker.data property at a modified copy of the stub data before the session
 * is built, and clear the property afterwards.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import host.ShellSession;
import so.kernel.core.KNumberedSubDataSet;

public class DeclarationTest {

	static final String OPEN = "open un.broker.asysad.D_asysad New Create";

	/**
	 * Counts the sub-documents of a numbered list such as ITM or SUPL; the cast fails for any
	 * other kind of path.
	 */
	private static int count(ShellSession s, String list) {
		return ((KNumberedSubDataSet) s.doc().findData(list)).countDocuments();
	}

	@Test
	public void aNewDeclarationRunsItsInitChain() throws Exception {
		ShellSession s = new ShellSession();
		// The work date must fall between one second before opening and the moment of the check.
		long before = System.currentTimeMillis();
		assertEquals("opened SAD New Create\n", s.run(OPEN));
		long wde = ((Date) s.field("PTY.WDE").getContent()).getTime();
		assertTrue(wde >= before - 1000 && wde <= System.currentTimeMillis());
		assertEquals("GMT+00:00", s.field("PTY.TMZ").getContent());
		assertEquals("CUO01", s.field("IDE.CUO.COD").getContent());
		assertEquals(Locale.getDefault().getLanguage(), s.field("PTY.LNG").getContent());
		assertEquals("fr", s.field("PTY.LN2").getContent());
		assertFalse(s.field("GEN.CTY.ORG").isEnabled());
		assertFalse(s.field("FIN.AMT.MNL").isEnabled());
		// A new declaration starts with exactly one item.
		assertEquals(1, count(s, "ITM"));
	}

	@Test
	public void aRetrievedDeclarationLocksItsKeysAndViewLocksEverything() throws Exception {
		ShellSession s = new ShellSession();
		File file = File.createTempFile("sad", ".doc");
		file.deleteOnExit();
		// Saves a declaration with exporter, declarant and reference filled in, so that retrieving
		// it can be checked below.
		s.run(OPEN, "set CMP.EXP.COD C100", "set DEC.COD D001", "set DEC.REF.YER 2026", "set DEC.REF.NBR 15",
				"save " + file);

		// In Modify mode the office and reference number are locked while the declarant code stays
		// editable, and the company names come back filled from the stub tables.
		s.run("open un.broker.asysad.D_asysad Retrieve Modify " + file);
		assertFalse(s.field("IDE.CUO.COD").isEnabled());
		assertFalse(s.field("DEC.REF.NBR").isEnabled());
		assertTrue(s.field("DEC.COD").isEnabled());
		assertTrue(s.field("CMP.EXP.NAM").getString().startsWith("Northern Traders\n5 Market Square"));
		assertTrue(s.field("DEC.NAM").getString().startsWith("Atlantic Brokers"));

		// View mode disables even item fields, and a set on a disabled field is refused with a
		// message instead of a change.
		s.run("open un.broker.asysad.D_asysad Retrieve View " + file);
		assertFalse(s.field("DEC.COD").isEnabled());
		assertFalse(s.field("ITM.1.TAR.HSC.NB1").isEnabled());
		assertEquals("IDE.TYP.SAD is disabled\n", s.run("set IDE.TYP.SAD IM"));
	}

	@Test
	public void itemsAndSupplierDocumentsAreAddedAndDeleted() throws Exception {
		ShellSession s = new ShellSession();
		// Event 1026 on the root adds an item and 1028 on an item deletes it; 9027 and 9026 do the
		// same for supplier documents.
		s.run(OPEN, "fire . 1026");
		assertEquals(2, count(s, "ITM"));
		assertFalse(s.field("ITM.2.VIT.CST").isEnabled());
		assertFalse(s.field("ITM.2.VIT.CIF").isEnabled());
		s.run("fire ITM.2 1028");
		assertEquals(1, count(s, "ITM"));
		s.run("fire . 9027");
		assertEquals(1, count(s, "SUPL"));
		s.run("fire SUPL.1 9026");
		assertEquals(0, count(s, "SUPL"));
	}

	@Test
	public void theModelOfDeclarationSetsTheFlow() throws Exception {
		ShellSession s = new ShellSession();
		// IM with procedure 4 and EX with procedure 1 are models in the stub UN_MOD_TAB, and R_Typ
		// derives the flow from them.
		s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4");
		assertEquals("I", s.field("PTY.FLW").getContent());
		s.run("set IDE.TYP.SAD EX", "set IDE.TYP.PRC 1");
		assertEquals("E", s.field("PTY.FLW").getContent());
		// EX has no row with procedure 4, so R_Typ reports the model as inexistent.
		assertTrue(s.run("set IDE.TYP.PRC 4").contains("Model of declaration inexistent"));
		// The regime ended before the work date.
		assertTrue(s.run("set IDE.TYP.PRC 9").contains("Model of declaration inexistent"));
		s.run("set IDE.TYP.PRC 3");
		assertTrue(s.field("IDE.TYP.SAD").getMessages().isEmpty());
		assertTrue(s.field("IDE.TYP.PRC").getMessages().isEmpty());
	}

	@Test
	public void theOfficeMustExistAndBeAuthorized() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// An unknown office prints its error and leaves the name empty, while a known one fills
		// the name in.
		assertEquals("IDE.CUO.COD = ZZZ\n    ! Customs office code inexistent\n", s.run("set IDE.CUO.COD ZZZ"));
		assertNull(s.field("IDE.CUO.NAM").getContent());
		assertEquals("IDE.CUO.COD = CUO02\n", s.run("set IDE.CUO.COD CUO02"));
		assertEquals("Airport office", s.field("IDE.CUO.NAM").getContent());
		// CUO04 exists but gives only a warning, because it is not an office the user may process.
		assertTrue(s.run("set IDE.CUO.COD CUO04").contains("Warning - You are not authorized to process declarations in this office"));
		// The transit office needs no authorization.
		assertEquals("TRS.DES.CUO = CUO04\n", s.run("set TRS.DES.CUO CUO04"));
		assertEquals("Inland clearance depot", s.field("TRS.DES.NAM").getContent());
	}

	@Test
	public void verifyReportsTheFixedAndTheFlowMandatoryFields() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set IDE.CUO.COD -");
		String empty = s.run("verify");
		for (String m : new String[] { "IDE.CUO.COD: COD mandatory", "IDE.CUO.NAM: NAM mandatory",
				"IDE.TYP.SAD: SAD mandatory", "IDE.TYP.PRC: PRC mandatory", "PTY.NBR.ITM: ITM mandatory" }) {
			assertTrue(m, empty.contains(m + "\n"));
		}
		// With no flow set yet, neither company code is mandatory; each flow below requires only
		// its own company.
		assertFalse(empty.contains("CMP.CON.COD"));

		String imp = s.run("set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4", "verify");
		assertTrue(imp.contains("CMP.CON.COD: COD mandatory\n"));
		assertTrue(imp.contains("ITM.1.PCK.NBR: NBR mandatory\n"));
		assertFalse(imp.contains("CMP.EXP.COD"));

		String exp = s.run("set IDE.TYP.SAD EX", "set IDE.TYP.PRC 1", "verify");
		assertTrue(exp.contains("CMP.EXP.COD: COD mandatory\n"));
		assertTrue(exp.contains("ITM.1.VIT.WGT.NET: NET mandatory\n"));
		assertFalse(exp.contains("CMP.CON.COD"));
	}

	@Test
	public void anEmptyTrailingItemIsNotCheckedWithThreeItemsAPage() throws Exception {
		// The three-items-a-page setting makes verify skip an empty trailing item. It is set
		// before the session is created.
		System.setProperty("broker.data", ShellSession.dataWith("Client.AW.DecStd.3ItemsPerPage=Y").getPath());
		try {
			ShellSession s = new ShellSession();
			s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4", "set ITM.1.TAR.HSC.NB1 870321", "fire . 1026",
					"set ITM.2.PCK.NBR 5", "fire . 1026");
			String verified = s.run("verify");
			assertTrue(verified.contains("ITM.1.PCK.NBR: NBR mandatory\n"));
			assertTrue(verified.contains("ITM.2.TAR.HSC.NB1: NB1 mandatory\n"));
			// The third item, added empty at the end, is not checked; once it has a tariff code,
			// it is.
			assertFalse(verified.contains("ITM.3."));

			s.run("set ITM.3.TAR.HSC.NB1 09011100");
			assertTrue(s.run("verify").contains("ITM.3.PCK.NBR: NBR mandatory\n"));
		} finally {
			System.clearProperty("broker.data");
		}
	}

	@Test
	public void referenceCodesMustExistAndNothingToPayTakesNoAccount() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// B09 and XXX are not in the stub tables; a valid code prints only the assignment line.
		assertTrue(s.run("set FIN.BNK.COD B09").contains("Bank code inexistent"));
		assertTrue(s.run("set FIN.BNK.COD B01").endsWith("B01\n"));
		assertTrue(s.run("set TPT.TOD.COD XXX").contains("Terms of delivery code inexistent"));
		assertTrue(s.run("set TPT.TOD.COD FOB").endsWith("FOB\n"));

		s.run("set FIN.ACC 123");
		// Once an account number is entered, a zero assessed amount is an error and a positive
		// amount is not.
		assertTrue(s.run("set FIN.AMT.DTY 0").contains("Assessed amount is null: account number must be empty"));
		assertFalse(s.run("set FIN.AMT.DTY 150").contains("!"));
	}
}

/*
 * Tests the container, bill of lading, payment account and duplicate-key controls of the
 * declaration through a ShellSession. Tests check the echo of run or the summary printed by
 * messages and verify as path: message lines. withSettings runs a test on data carrying extra
 * client settings and clears broker.data afterwards, so the property never reaches other tests.
 * One test first stores bill of lading data, then links the declaration to it by manifest year and
 * number.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import host.Server;
import host.ShellSession;

public class ManifestPaymentTest {

	static final String OPEN = DeclarationTest.OPEN;

	/** A session on a copy of stubs/data with the settings appended, run by the test. */
	private interface Run {
		void with(ShellSession s) throws Exception;
	}

	/**
	 * The session is built only after the property is set, and the finally block clears it even
	 * when an assertion in the test fails.
	 */
	private static void withSettings(Run test, String... settings) throws Exception {
		System.setProperty("broker.data", ShellSession.dataWith(settings).getPath());
		try {
			test.with(new ShellSession());
		} finally {
			System.clearProperty("broker.data");
		}
	}

	@Test
	public void containerReferencesFollowTheContainerFlagWithoutGaps() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// Before TPT.CTF is true, both an item's container reference and the transport one are
		// reported with this message.
		String flag = "Inconsistency between container reference and container flag";
		assertTrue(s.run("set ITM.1.GDS.CTN.CT1 ABCU1234567").contains(flag));
		assertTrue(s.run("set TEM.CTN.IDT ABCU1234567").contains(flag));
		s.run("set TPT.CTF true");
		assertEquals("TEM.CTN.IDT = ABCU1234567\n", s.run("set TEM.CTN.IDT ABCU1234567"));
		// With the flag on, CT1 is mandatory and CT2 may not follow an empty CT1; filling CT1
		// leaves no message anywhere in the document.
		assertTrue(s.run("set ITM.1.GDS.CTN.CT1 -").contains("Container reference is mandatory"));
		s.run("set ITM.1.GDS.CTN.CT2 MSCU7654321");
		assertTrue(s.field("ITM.1.GDS.CTN.CT2").getMessages()
				.contains("Value must be empty when preceding container reference is empty"));
		s.run("set ITM.1.GDS.CTN.CT1 ABCU1234567");
		assertEquals("no messages\n", s.run("messages"));
	}

	@Test
	public void aContainerTypeMustExist() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		assertEquals("TEM.CTN.TYP = 40HC\n", s.run("set TEM.CTN.TYP 40HC"));
		assertEquals("TEM.CTN.TYP = ZZ\n    ! ZZ not found\n", s.run("set TEM.CTN.TYP ZZ"));
		assertEquals("TEM.CTN.TYP = \n", s.run("set TEM.CTN.TYP -"));
	}

	@Test
	public void aContainerMissingFromTheBillOfLadingOfTheManifestIsReportedUntilTheManifestChanges() throws Exception {
		ShellSession s = new ShellSession();
		// Stores bill of lading data under registration 2026 15 with the containers ABCU1234567
		// and MSCU7654321.
		s.run("open un.broker.bol.D_Bol New Create", "set CUO.COD CUO01", "set GEN.REG.YEA 2026", "set GEN.REG.NBR 15",
				"set REF BL1", "set BOL.CTN ABCU1234567", "store", "set BOL.SLI 2", "set BOL.CTN MSCU7654321", "store");
		s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4", "set TPT.CTF true", "set IDE.MAN 2026 15",
				"set ITM.1.LNK.TPT BL1", "set ITM.1.GDS.CTN.CT1 ABCU1234567", "set ITM.1.GDS.CTN.CT2 MSCU7654321");
		String missing = "ITM.1.GDS.CTN.CT3: Container Number 3 does not exist on the bill of lading.\n";
		s.run("set ITM.1.GDS.CTN.CT3 XYZU0000003");
		assertEquals(missing, s.run("messages"));
		// Another manifest number withdraws the missing-container message and the old one brings
		// it back; linking to BL2 withdraws it as well.
		s.run("set IDE.MAN 2026 16");
		assertEquals("no messages\n", s.run("messages"));
		s.run("set IDE.MAN 2026 15");
		assertEquals(missing, s.run("messages"));
		s.run("set ITM.1.LNK.TPT BL2");
		assertEquals("no messages\n", s.run("messages"));
	}

	@Test
	public void aSingleBillOfLadingIsCopiedFromItemOneToEveryItem() throws Exception {
		withSettings(s -> {
			s.run(OPEN, "set ITM.1.LNK.TPT BL1", "fire . 1026");
			// With SingleBol=Y item 2's link is disabled and the value is refused, yet setting
			// another item 2 field fills it with BL1.
			assertEquals("ITM.2.LNK.TPT is disabled\n", s.run("set ITM.2.LNK.TPT BL9"));
			s.run("set ITM.2.TAR.HSC.NB1 610910");
			assertEquals("BL1", s.field("ITM.2.LNK.TPT").getContent());
			// A change of item 1's reference is passed on at once; after verify item 1 still copies it.
			s.run("set ITM.1.LNK.TPT BL2", "verify", "fire . 1026", "fire ITM.1.LNK.TPT 12");
			assertEquals("BL2", s.field("ITM.3.LNK.TPT").getContent());
			s.run("fire . 1026", "fire ITM.1.LNK.TPT 19");
			assertEquals("BL2", s.field("ITM.4.LNK.TPT").getContent());
		}, "Client.AW.ManStd.SingleBol=Y");
	}

	@Test
	public void verifyGivesItemOneNoCopyRuleWhenTheBillOfLadingIsNotSingle() throws Exception {
		ShellSession s = new ShellSession();
		// Without the setting, setting item 1 after verify leaves item 2's link empty.
		s.run(OPEN, "fire . 1026", "verify", "set ITM.1.LNK.TPT BL1");
		assertNull(s.field("ITM.2.LNK.TPT").getContent());
	}

	@Test
	public void thePaymentAccountIsCheckedAgainstTheAccountsTable() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4", "set FIN.AMT.DTY 150");
		// Each row is an account and its expected message, null meaning a bare echo; all run on
		// one session with duty 150, each account replacing the last.
		String[][] cases = { { "ZZZ", "Invalid deferred payment reference" }, { "A200", "Account is suspended" },
				{ "A300", "Max overdraft exceeded" }, { "P200", "Account has insufficient credit" }, { "P100", null },
				{ "A100", null } };
		for (String[] c : cases) {
			assertEquals("FIN.ACC = " + c[0] + "\n" + (c[1] == null ? "" : "    ! " + c[1] + "\n"),
					s.run("set FIN.ACC " + c[0]));
		}
		s.run("set CMP.CON.COD C200");
		assertTrue(s.run("set FIN.ACC A100").contains("Account company code incompatible with consignee code"));

		String nothing = "Nothing to be paid for this declaration, please remove the account code";
		s.run("set CMP.CON.COD C100", "set FIN.AMT.DTY -");
		// With the duty emptied, verify reports the account; emptying the account withdraws the
		// message.
		assertTrue(s.run("verify").contains("FIN.ACC: " + nothing + "\n"));
		s.run("set FIN.ACC -");
		assertFalse(s.field("FIN.ACC").getMessages().contains(nothing));
	}

	@Test
	public void theSecureBrokerChecksThePinOfAPrepaymentAccount() throws Exception {
		withSettings(s -> {
			s.run(OPEN, "set FIN.AMT.DTY 150", "set FIN.PIN 1111");
			assertTrue(s.run("set FIN.ACC P100").contains("Invalid prepay account PIN entered"));
			s.run("set FIN.PIN 1234");
			assertEquals("FIN.ACC = P100\n", s.run("set FIN.ACC P100"));
		}, "Client.AW.DecStd.SecrBrk=Y");
	}

	@Test
	public void aNewDeclarationWithTheKeyOfAStoredOneAlreadyExists() throws Exception {
		// The server keeps stored documents in this directory, so the stored declaration can be
		// reopened from its file further down.
		File store = ShellSession.store();
		ShellSession s = new ShellSession(new Server(store));
		String[] key = { "set DEC.COD D001", "set DEC.REF.YER 2026", "set DEC.REF.NBR 15" };
		s.run(OPEN);
		s.run(key);
		s.run("store");
		// Retyping the number on the document that holds the key raises no message; only a new
		// declaration with that key is reported.
		assertFalse(s.run("set DEC.REF.NBR 15").contains("!"));

		s.run(OPEN);
		assertTrue(s.run(key).contains("This declaration already exists"));
		assertFalse(s.run("set DEC.REF.NBR 16").contains("!"));

		// Reopening the stored file for modification, verify does not report it as a duplicate of
		// itself.
		s.run("open un.broker.asysad.D_asysad Retrieve Modify " + new File(store, "un.broker.asysad.D_asysad/1.doc"));
		assertFalse(s.run("verify").contains("already exists"));
	}
}

/*
 * Tests the inspection act document D_InspAct: defaults on opening, the locking driven by the
 * conform flag CFM, and code name lookups with verify. It also covers enabling after a reopen by
 * operation, the declarant picker at a work date, and find with its ordering and allowed
 * operations. Tests drive a ShellSession with text commands and check field contents, enabled
 * state and printed output. One test points the broker.data system property at a data folder with
 * no offices, then clears it in a finally block.
 */
package un.broker.inspact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import host.ShellSession;

public class InspActTest {

	private static final String OPEN = "open un.broker.inspact.D_InspAct New Create";
	/**
	 * The fields that a conform act disables and empties: the six fraud codes, the penalty and
	 * discharge fields, and the three criminal fields.
	 */
	private static final String[] INSPECTION = { "FRD.FR1.COD", "FRD.FR2.COD", "FRD.FR3.COD", "FRD.FR4.COD",
			"FRD.FR5.COD", "FRD.FR6.COD", "PEN.AMT", "PEN.REF", "PEN.DAT", "DIS.REF", "DIS.DAT", "CRI.CR1", "CRI.CR2",
			"CRI.CR3" };

	@Test
	public void aNewActTakesTheFirstAuthorizedOfficeAndItsDefaults() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// CUO01 is the first office the user is authorized for in the default data.
		assertEquals("CUO01", s.field("IDE.CUO.COD").getContent());
		assertEquals(Boolean.FALSE, s.field("CFM").getContent());
		// The refund defaults to the Double 0.0 and the lock to the string 0, so these assertions
		// also check each content's type.
		assertEquals(0.0, s.field("SAD.AMT.RFD").getContent());
		assertEquals("0", s.field("SAD.LCK").getContent());
		SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
		// WDE is compared as its printed day/month/year string, so only the day counts and not the
		// time.
		assertEquals(day.format(new Date()), s.field("WDE").getString());

		// With an empty user.offices, the act gets no office; the property must be cleared
		// afterwards, or every later session would read this folder.
		System.setProperty("broker.data", ShellSession.dataWith("user.offices=").getPath());
		try {
			// Running OPEN again on the same session rebuilds the document under the new data.
			s.run(OPEN);
			assertNull(s.field("IDE.CUO.COD").getContent());
		} finally {
			System.clearProperty("broker.data");
		}
	}

	@Test
	public void aConformActLocksAndEmptiesTheInspectionFields() throws Exception {
		ShellSession s = new ShellSession();
		// Values are set before CFM, so the test checks that a conform act also empties fields
		// that held content, not just disables them.
		s.run(OPEN, "set FRD.FR1.COD F01", "set PEN.AMT 150", "set CRI.CR1 court", "set CFM true");
		for (String path : INSPECTION) {
			assertFalse(path, s.field(path).isEnabled());
			assertNull(path, s.field(path).getContent());
		}
		assertEquals("FRD.FR1.COD is disabled\n", s.run("set FRD.FR1.COD F01"));
		// Setting CFM back to false enables the fields again; their content is not checked since
		// it was cleared.
		s.run("set CFM false");
		for (String path : INSPECTION) {
			assertTrue(path, s.field(path).isEnabled());
		}
	}

	@Test
	public void codesFillTheirNamesAndVerifyReportsTheMandatoryFields() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set FRD.FR3.COD F03", "set IDE.CUO.COD CUO02");
		assertEquals("False origin", s.field("FRD.FR3.NAM").getContent());
		assertEquals("Airport office", s.field("IDE.CUO.NAM").getContent());
		// An unknown code prints a not found message and keeps it on the field, and verify reports
		// it after the mandatory fields.
		assertTrue(s.run("set FRD.FR4.COD F09").contains("F09 not found"));

		// Emptying the office makes it mandatory again; the three SAD.REG fields were never set.
		s.run("set IDE.CUO.COD -");
		assertEquals("IDE.CUO.COD: COD mandatory\nSAD.REG.SER: SER mandatory\nSAD.REG.NBR: NBR mandatory\n"
				+ "SAD.REG.DAT: DAT mandatory\nFRD.FR4.COD: F09 not found\n", s.run("verify"));
	}

	@Test
	public void aSavedActReopensLockedByItsOperationClass() throws Exception {
		ShellSession s = new ShellSession();
		File conform = File.createTempFile("act", ".doc");
		File open = File.createTempFile("act", ".doc");
		conform.deleteOnExit();
		open.deleteOnExit();
		// Each save writes the current state, so open holds the act with CFM false and conform
		// holds the same act after CFM was set true.
		s.run(OPEN, "set SAD.REG.SER C", "set SAD.REG.NBR 12", "save " + open, "set CFM true", "save " + conform);

		// Retrieved for modification, a conform act locks its identity fields and penalty, yet the
		// declarant code stays editable.
		s.run("open un.broker.inspact.D_InspAct Retrieve Modify " + conform);
		for (String path : new String[] { "IDE.CUO.COD", "SAD.REG.SER", "SAD.REG.NBR", "SAD.REG.DAT", "PEN.AMT" }) {
			assertFalse(path, s.field(path).isEnabled());
		}
		assertTrue(s.field("SAD.DEC.COD").isEnabled());

		// A non-conform act still locks its registration but leaves the penalty open.
		s.run("open un.broker.inspact.D_InspAct Retrieve Modify " + open);
		assertFalse(s.field("SAD.REG.SER").isEnabled());
		assertTrue(s.field("PEN.AMT").isEnabled());

		// In View mode even the declarant and the conform flag are locked, while the content read
		// from the file is still there.
		s.run("open un.broker.inspact.D_InspAct View View " + open);
		assertFalse(s.field("SAD.DEC.COD").isEnabled());
		assertFalse(s.field("CFM").isEnabled());
		assertEquals("12", s.field("SAD.REG.NBR").getContent());
	}

	@Test
	public void theDeclarantFinderOffersTheDeclarantsValidAtTheWorkDate() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// ShellSession.codes extracts the DEC_COD column of the printed pick list, which holds the
		// declarants valid at the work date.
		assertEquals("[D001, D002]", ShellSession.codes(s.run("pick SAD.DEC.COD"), "DEC_COD"));
		s.run("set WDE 01/06/2005");
		// At the earlier work date D002 is not valid and D003 is, so the list changes.
		assertEquals("[D001, D003]", ShellSession.codes(s.run("pick SAD.DEC.COD"), "DEC_COD"));
		// Picking row 2 of that list sets D003, so the row number follows the list at the current
		// work date.
		s.run("pick SAD.DEC.COD 2");
		assertEquals("D003", s.field("SAD.DEC.COD").getContent());
	}

	@Test
	public void findListsTheStoredActsOfAnOffice() throws Exception {
		ShellSession s = new ShellSession();
		// Three acts: 12 at CUO01, then 13 and 9 at CUO02, all with serial C and the same date,
		// since only office and number change.
		s.run(OPEN, "set SAD.REG.SER C", "set SAD.REG.NBR 12", "set SAD.REG.DAT 10/12/2026", "store",
				"set IDE.CUO.COD CUO02", "set SAD.REG.NBR 13", "store", "set SAD.REG.NBR 9", "store");
		String found = s.run("find IDE.CUO.COD=CUO02");
		// The header lists each criterion with its allowed operations; the office allows only
		// none, >=, <, = and <=.
		assertTrue(found, found.startsWith("criteria of F_InspAct:\n"
				+ "  IDE.CUO.COD \"Office code\" String operations none >= < = <=\n"));
		// By office, then by number as a number.
		assertTrue(found, found.endsWith("CUO02 | C | 9 | 10/12/2026\nCUO02 | C | 13 | 10/12/2026\n2 found\n"));
		// Number 9 comes before 13 because the number is compared as a number; as text, 13 would
		// sort first.
		assertTrue(s.run("find SAD.REG.DAT>=01/12/2026").endsWith("CUO01 | C | 12 | 10/12/2026\nCUO02 | C | 9 | 10/12/2026\n"
				+ "CUO02 | C | 13 | 10/12/2026\n3 found\n"));
		// A > criterion on the office is refused with an error instead of a result list.
		assertEquals("error: operation 4 not allowed on IDE.CUO.COD\n", s.run("find IDE.CUO.COD>CUO01"));
	}
}

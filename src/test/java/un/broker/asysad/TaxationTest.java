/*
 * Checks the tax command on the two-item declaration of TWO_ITEMS: the tax lines written per item
 * and for the declaration, the totals carried into the financial and assessment fields, and how
 * later edits move them. line joins a line's code, base, rate, amount and mode of payment so one
 * string covers a line; amount reads a number as -1 when missing. Other tests change the work date
 * or rewrite the rules table to pick other rules and quotas.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import host.ShellSession;

public class TaxationTest {

	/** Item 1: chapter 87, 5 packages, value 1000; item 2: chapter 09, 2 packages, value 400. */
	static final String[] TWO_ITEMS = { DeclarationTest.OPEN, "set PTY.NBR.ITM 2", "set ITM.1.TAR.HSC.NB1 870321",
			"set ITM.1.PCK.NBR 5", "set ITM.1.VIT.STV 1000", "fire . 1026", "set ITM.2.TAR.HSC.NB1 090111",
			"set ITM.2.PCK.NBR 2", "set ITM.2.VIT.STV 400" };

	/**
	 * Missing parts append an empty string, and trim removes only the trailing space, so a full
	 * line reads like "DTY 1000.0 10.0 100.0 1".
	 */
	private static String line(ShellSession s, String list) {
		StringBuilder b = new StringBuilder();
		for (String f : new String[] { "COD", "BSE", "RAT", "AMT", "MOP" }) {
			b.append(s.field(list + "." + f).getString("")).append(' ');
		}
		return b.toString().trim();
	}

	private static double amount(ShellSession s, String path) {
		return s.field(path).getDouble(-1);
	}

	@Test
	public void taxFillsTheItemAndGlobalTaxesAndItsTotals() throws Exception {
		ShellSession s = new ShellSession();
		s.run(TWO_ITEMS);
		// Running tax twice must give the same lines and totals, not added copies.
		for (int run = 1; run <= 2; run++) {
			s.run("tax");
			assertEquals("DTY 1000.0 10.0 100.0 1", line(s, "ITM.1.TAX.LIN.1"));
			assertEquals("EXC 1000.0 20.0 200.0 1", line(s, "ITM.1.TAX.LIN.2"));
			assertEquals("STA 5.0 100.0 5.0 1", line(s, "ITM.1.TAX.LIN.3"));
			assertEquals("VAT 400.0 5.0 20.0 0", line(s, "ITM.2.TAX.LIN.2"));
			assertEquals(305.0, amount(s, "ITM.1.TAX.AMT"), 0);
			assertEquals("1", s.field("ITM.1.TAX.MOP").getContent());
			// Item 1 pays 100 + 200 + 5 = 305; item 2's 42 leaves out its VAT line of 20, whose
			// mode of payment is 0.
			assertEquals(42.0, amount(s, "ITM.2.TAX.AMT"), 0);
			assertEquals("FEE 1400.0 1.0 14.0 1", line(s, "GTX.GLT.1"));
			assertEquals("FRM 2.0 50.0 1.0 1", line(s, "GTX.GLT.2"));
			// 305 + 42 + fees 14 + 1 gives 362; the fees alone give 15, and the VAT of 20 goes to
			// the guarantee.
			assertEquals(362.0, amount(s, "FIN.AMT.DTY"), 0);
			assertEquals(15.0, amount(s, "FIN.AMT.FEE"), 0);
			assertEquals(20.0, amount(s, "FIN.GTY.AMT"), 0);
			assertEquals("DTY 140.0", s.field("AST.ITX.1.COD").getString() + " " + s.field("AST.ITX.1.AMT").getString());
			assertEquals("STA 7.0", s.field("AST.ITX.3.COD").getString() + " " + s.field("AST.ITX.3.AMT").getString());
		}
	}

	@Test
	public void aRuleIsAppliedOnlyAtTheDatesItIsValid() throws Exception {
		ShellSession s = new ShellSession();
		s.run(TWO_ITEMS);
		s.run("tax");
		// At 01/06/2005 a rule with rate 3 gives 30 as the third line of item 1.
		assertNull(s.doc().findData("ITM.1.TAX.LIN.4"));
		s.run("set PTY.WDE 01/06/2005", "tax");
		assertEquals("OLD 1000.0 3.0 30.0 1", line(s, "ITM.1.TAX.LIN.3"));
	}

	@Test
	public void changedItemAmountsMoveTheDeclarationTotals() throws Exception {
		ShellSession s = new ShellSession();
		s.run(TWO_ITEMS);
		s.run("tax", "set ITM.1.TAX.AMT 350");
		// Item 1's new amount 350 raises the total by 45, from 362 to 407.
		assertEquals(407.0, amount(s, "FIN.AMT.DTY"), 0);
		// The item's guaranteed VAT line is its guarantee, until one is typed.
		assertEquals(20.0, amount(s, "ITM.2.TAX.GTY"), 0);
		s.run("set ITM.2.TAX.GTY 30");
		assertEquals(30.0, amount(s, "FIN.GTY.AMT"), 0);
		assertEquals("42.0", s.field("ITM.2.TAX.DTY").getString());
		s.run("set ITM.2.TAX.MOP 0");
		// With mode 0 the item's TAX.DTY shows its guarantee 30 instead of its amount 42.
		assertEquals("30.0", s.field("ITM.2.TAX.DTY").getString());
		// A changed tax base makes the computed taxes of the item go.
		s.run("set ITM.1.VIT.STV 2000");
		assertNull(s.field("ITM.1.TAX.LIN.1.AMT").getContent());
		// Only item 2's 42 and the fees 15 remain: 57.
		assertEquals(57.0, amount(s, "FIN.AMT.DTY"), 0);
	}

	@Test
	public void anItemWithGuaranteedTaxesOnlyLeavesThePayableTotal() throws Exception {
		File data = ShellSession.dataWith();
		Files.writeString(new File(data, "tables/TAXATION_RULES.csv").toPath(),
				"TAX_COD;TAX_MOP;TAX_SCP;BAS_VAR;TAX_RAT;RAT_VAR;CND_VAR;CND_VAL\nDTY;1;I;611;10;;706;87\nVAT;0;I;611;5;;706;09\n");
		System.setProperty("broker.data", data.getPath());
		try {
			ShellSession s = new ShellSession();
			s.run(TWO_ITEMS);
			s.run("tax");
			assertEquals("0 20.0", s.field("ITM.2.TAX.MOP").getString() + " " + s.field("ITM.2.TAX.GTY").getString());
			assertEquals(100.0, amount(s, "FIN.AMT.DTY"), 0);
			assertEquals(20.0, amount(s, "FIN.GTY.AMT"), 0);
			s.run("set ITM.2.TAX.AMT 50");
			// Item 2 pays nothing, so changing its amount leaves the payable total at item 1's
			// 100.
			assertEquals(100.0, amount(s, "FIN.AMT.DTY"), 0);
		} finally {
			System.clearProperty("broker.data");
		}
	}

	@Test
	public void aPickedQuotaIsImportedTaxedAndChecked() throws Exception {
		ShellSession s = new ShellSession();
		s.run(TWO_ITEMS);
		assertEquals("[RICE26, RICE26]", ShellSession.codes(s.run("pick ITM.1.TAR.QTA.COD"), "QUO_COD"));
		s.run("pick ITM.1.TAR.QTA.COD 2");
		assertEquals("101", s.field("ITM.1.TAR.QTA.instanceId").getContent());
		assertEquals("2", s.field("ITM.1.TAR.QTA.ITM.NBR").getContent());
		assertEquals(4.0, amount(s, "ITM.1.TAR.QTA.QITM.2.DTX.RAT"), 0);

		s.run("tax");
		assertEquals("QTD 1000.0 4.0 40.0 1", line(s, "ITM.1.TAX.LIN.3"));

		assertFalse(s.run("verify").contains("Quota"));
		// Net weight 600 exhausts the quota, and a work date in 2027 falls outside it.
		assertTrue(s.run("set ITM.1.VIT.WGT.NET 600", "verify").contains("ITM.1.TAR.QTA.COD: Quota exhausted\n"));
		assertTrue(s.run("set PTY.WDE 01/01/2027", "verify").contains("ITM.1.TAR.QTA.COD: Quota not valid at the date of the declaration\n"));

		// A quota of 2020 on a declaration of 2020 is read at that date.
		s = new ShellSession();
		s.run(TWO_ITEMS);
		s.run("set PTY.WDE 15/06/2020", "pick ITM.1.TAR.QTA.COD 1", "tax");
		assertEquals("CARS20 8.0", s.field("ITM.1.TAR.QTA.COD").getString() + " " + s.field("ITM.1.TAR.QTA.QITM.1.DTX.RAT").getString());
		assertEquals("QTD 1000.0 8.0 80.0 1", line(s, "ITM.1.TAX.LIN.3"));
		assertTrue(s.run("set ITM.1.VIT.WGT.NET 20000", "verify").contains("ITM.1.TAR.QTA.COD: Quota exhausted\n"));
	}
}

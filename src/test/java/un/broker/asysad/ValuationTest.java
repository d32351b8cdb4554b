/*
 * Exercises the valuation note of a new declaration: currency lookup at the work date, conversion
 * of foreign amounts to national ones, totals over the items, spreading of header costs by the
 * VGS.WRK mode, and the checks verify reports. Each test starts from twoItems, which opens a
 * declaration, runs the fire command and then the given commands. assertNums compares numbers,
 * each path=value string doubling as the failure message.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ShellSession;

/** The valuation note: currencies, national amounts, totals, apportionment and checks. */
public class ValuationTest {

	/** A new declaration with two items, after the commands. */
	private static ShellSession twoItems(String... commands) throws Exception {
		ShellSession s = new ShellSession();
		s.run("open un.broker.asysad.D_asysad New Create", "fire . 1026");
		s.run(commands);
		return s;
	}

	/** Asserts the numbers of the fields, each given as path=value. */
	private static void assertNums(ShellSession s, String... expected) {
		for (String e : expected) {
			// A missing field reads as -1 and so fails; the 1e-9 tolerance absorbs rounding in
			// values such as 0.6 or 75.9.
			String[] pv = e.split("=");
			assertEquals(e, Double.parseDouble(pv[1]), s.field(pv[0]).getDouble(-1), 1e-9);
		}
	}

	@Test
	public void aListedCurrencySetsNameAndRateAndIsCopiedToTheItems() throws Exception {
		ShellSession s = twoItems("set VGS.INV.CUR.COD EUR");
		assertEquals("Euro", s.field("VGS.INV.CUR.NAM").getContent());
		assertEquals("Euro", s.field("ITM.2.VIT.INV.CUR.NAM").getContent());
		s.run("fire . 1026");
		// The 1.4 row ended in 2020.
		assertNums(s, "VGS.INV.CUR.RAT=1.5", "ITM.2.VIT.INV.CUR.RAT=1.5", "ITM.3.VIT.INV.CUR.RAT=1.5");

		assertEquals("VGS.EFR.CUR.COD = XXX\n    ! Invalid currency code\n    ! Currency exchange rate not found\n",
				s.run("set VGS.EFR.CUR.COD XXX"));
		assertEquals("VGS.EFR.CUR.COD = \n", s.run("set VGS.EFR.CUR.COD -"));
		// After - the code is empty, the name reads No foreign currency and the rate is 0; typing
		// an amount then sets rate 1, so 8 stays 8 nationally.
		assertEquals("No foreign currency", s.field("VGS.EFR.CUR.NAM").getContent());
		assertNums(s, "VGS.EFR.CUR.RAT=0");
		s.run("set VGS.EFR.AMT.FCX 8");
		assertNums(s, "VGS.EFR.CUR.RAT=1", "VGS.EFR.AMT.NMU=8");
	}

	@Test
	public void aCurrencyWithoutRateOrEndedIsReportedUntilAValidOne() throws Exception {
		ShellSession s = twoItems();
		// JPY is listed without a rate, DEM is rejected as a code, and GBP passes with a bare
		// echo.
		assertEquals("VGS.INV.CUR.COD = JPY\n    ! Currency exchange rate not found\n", s.run("set VGS.INV.CUR.COD JPY"));
		assertTrue(s.run("set VGS.INV.CUR.COD DEM").contains("! Invalid currency code\n"));
		assertEquals("VGS.INV.CUR.COD = GBP\n", s.run("set VGS.INV.CUR.COD GBP"));
		assertEquals("Pound sterling", s.field("VGS.INV.CUR.NAM").getContent());
	}

	@Test
	public void amountsAreConvertedAndTheTotalsFollowTheItems() throws Exception {
		ShellSession s = twoItems("set VGS.INV.CUR.COD USD", "set VGS.INV.AMT.FCX 100", "set ITM.1.VIT.INV.AMT.FCX 60",
				"set ITM.2.VIT.INV.AMT.FCX 40", "set ITM.1.VIT.WGT.GRS 30", "set ITM.2.VIT.WGT.GRS 90");
		// USD at 1.25 turns 100 into 125 and 60 into 75; the totals add the items: 75 + 50, 60 +
		// 40 and gross 30 + 90.
		assertNums(s, "VGS.INV.AMT.NMU=125", "ITM.1.VIT.INV.AMT.NMU=75", "VGS.TOT.NMU=125", "VGS.TOT.FCX=100",
				"VGS.TOT.GRS=120");

		s.run("set ITM.2.VIT.INV.AMT.FCX 20");
		// Item 2 at 20 USD adds 25, so the total is 100.
		assertNums(s, "VGS.TOT.NMU=100");
		s.run("fire ITM.2 1028");
		// After the fire command on ITM.2 the totals are item 1's alone.
		assertNums(s, "VGS.TOT.NMU=75", "VGS.TOT.FCX=60", "VGS.TOT.GRS=30");

		// On an import the item's amount is also its tariff price, zero included.
		s.run("set IDE.TYP.SAD IM", "set ITM.1.VIT.INV.AMT.FCX 50");
		assertNums(s, "ITM.1.TAR.PRI=50");
		s.run("set ITM.1.VIT.INV.AMT.FCX 0");
		assertNums(s, "ITM.1.TAR.PRI=0");
	}

	@Test
	public void aCurrencyChangedAfterTheAmountsConvertsThemAgain() throws Exception {
		ShellSession s = twoItems("set VGS.INV.AMT.FCX 100", "set ITM.1.VIT.INV.AMT.FCX 60");
		// No code: the national currency.
		assertNums(s, "VGS.INV.AMT.NMU=100", "ITM.1.VIT.INV.AMT.NMU=60");
		s.run("set VGS.INV.CUR.COD GBP");
		// GBP at 2 converts the typed amounts again: 200 and 120.
		assertNums(s, "VGS.INV.AMT.NMU=200", "ITM.1.VIT.INV.AMT.NMU=120", "VGS.TOT.NMU=120");
	}

	@Test
	public void byValueTheCostsAreSpreadByInvoiceShare() throws Exception {
		ShellSession s = twoItems("set VGS.WRK 0", "set VGS.INV.AMT.FCX 100", "set ITM.1.VIT.INV.AMT.FCX 60",
				"set ITM.2.VIT.INV.AMT.FCX 40", "set VGS.EFR.CUR.COD USD", "set VGS.EFR.AMT.FCX 20",
				"set VGS.DED.AMT.FCX 10");
		// Shares are 60/100 and 40/100; freight 20 USD gives 12 and 8, item 2's 8 at 1.25 is 10
		// nationally; the deduction 10 gives item 1 6.
		assertNums(s, "ITM.1.VIT.ALP=0.6", "ITM.2.VIT.ALP=0.4", "ITM.1.VIT.EFR.AMT.FCX=12", "ITM.2.VIT.EFR.AMT.NMU=10",
				"ITM.1.VIT.DED.AMT.FCX=6");
		assertFalse(s.field("ITM.1.VIT.EFR.AMT.FCX").isEnabled());
		// Costs 15 - 6, CIF 60 + 9.
		assertNums(s, "ITM.1.VIT.CST=9", "ITM.1.VIT.STV=69", "VGS.CST=15", "VGS.CIF=115");
		s.run("set ITM.1.VIT.ADJ 1.1");
		// The adjustment 1.1 scales 69 to 75.9.
		assertNums(s, "ITM.1.VIT.STV=75.9");
	}

	@Test
	public void byWeightFreightFollowsTheWeightAndInsuranceTheValue() throws Exception {
		ShellSession s = twoItems("set VGS.WRK 1", "set ITM.1.VIT.WGT.GRS 30", "set ITM.2.VIT.WGT.GRS 90",
				"set VGS.WGT.GRS 120", "set VGS.INV.AMT.FCX 100", "set VGS.EFR.AMT.FCX 20", "set VGS.INS.AMT.FCX 10",
				"set ITM.1.VIT.INV.AMT.FCX 60", "set ITM.2.VIT.INV.AMT.FCX 40");
		// Shares are 30/120 and 90/120, so freight 20 splits 5 and 15, while insurance 10 follows
		// the invoice shares 0.6 and 0.4: 6 and 4.
		assertNums(s, "ITM.1.VIT.ALP=0.25", "ITM.2.VIT.ALP=0.75", "ITM.1.VIT.EFR.AMT.FCX=5", "ITM.2.VIT.EFR.AMT.NMU=15",
				"ITM.1.VIT.INS.AMT.FCX=6", "ITM.2.VIT.INS.AMT.NMU=4");
	}

	@Test
	public void byItemTheItemsLinesAreSummedIntoTheHeader() throws Exception {
		ShellSession s = twoItems("set VGS.WRK 2", "set ITM.1.VIT.EFR.CUR.COD USD", "set ITM.1.VIT.EFR.AMT.FCX 12",
				"set ITM.2.VIT.EFR.AMT.FCX 5");
		assertFalse(s.field("VGS.EFR.AMT.FCX").isEnabled());
		// Item 1's 12 USD is 15, plus item 2's 5, giving 20; in this mode no share is set.
		assertNums(s, "VGS.EFR.AMT.NMU=20", "VGS.CST=20", "ITM.1.VIT.ALP=0");
		s.run("set VGS.WRK 0");
		assertFalse(s.field("ITM.1.VIT.EFR.AMT.FCX").isEnabled());
	}

	@Test
	public void totalsThatDifferFromTheItemsAreReportedUntilMended() throws Exception {
		ShellSession s = twoItems("set VGS.INV.AMT.FCX 100", "set ITM.1.VIT.INV.AMT.FCX 70",
				"set ITM.2.VIT.INV.AMT.FCX 50");
		String verified = s.run("verify");
		// Items total 120 against the declared 100, so the excess of 20 is reported and item 2's
		// share is flagged; 30 brings the sum to 100.
		assertTrue(verified.contains(
				"VGS.INV.AMT.FCX: Invoice value: Total of Items is greater than declared total by 20.0\n"));
		assertTrue(verified.contains("ITM.2.VIT.ALP: Total amount for items invoice value is incorrect\n"));
		verified = s.run("set ITM.2.VIT.INV.AMT.FCX 30", "verify");
		assertFalse(verified.contains("VIT.ALP"));
		assertFalse(verified.contains("Invoice value"));

		s.run("set VGS.WRK 1", "set ITM.1.VIT.WGT.GRS 30", "set VGS.WGT.GRS 20");
		verified = s.run("verify");
		// Item 1's gross 30 exceeds the declared 20 by 10; declaring 30 withdraws both messages.
		assertTrue(verified.contains("VGS.TOT.GRS: Gross mass: Total of Items is greater than declared total by 10.0\n"));
		assertTrue(verified.contains(
				"ITM.1.VIT.WGT.GRS: Item gross weight cannot be greater than total declaration gross weight\n"));
		s.run("set VGS.WGT.GRS 30");
		verified = s.run("verify");
		assertFalse(verified.contains("Gross mass"));
		assertFalse(verified.contains("gross weight"));
	}

	@Test
	public void theModeAsksForTheInvoiceOrTheWeight() throws Exception {
		ShellSession s = twoItems("set VGS.WRK 0");
		assertEquals("[FCX mandatory]", s.field("VGS.INV.AMT.FCX").getMessages().toString());
		assertFalse(s.run("set VGS.INV.AMT.FCX 100").contains("FCX mandatory"));
		s.run("set VGS.WRK 1");
		assertEquals("[GRS mandatory]", s.field("VGS.WGT.GRS").getMessages().toString());
		assertFalse(s.run("set VGS.WGT.GRS 20").contains("GRS mandatory"));
	}

	@Test
	public void aZeroInvoiceValueIsReported() throws Exception {
		ShellSession s = twoItems();
		// Zero is rejected on the header and item amounts and reported on the item's STV; 10 on
		// both withdraws every such message.
		assertEquals("VGS.INV.AMT.FCX = 0\n    ! Value must be greater than 0\n", s.run("set VGS.INV.AMT.FCX 0"));
		assertEquals("ITM.1.VIT.INV.AMT.FCX = 0\n    ! Value must be greater than 0\n", s.run("set ITM.1.VIT.INV.AMT.FCX 0"));
		assertEquals("[Value must be greater than 0]", s.field("ITM.1.VIT.STV").getMessages().toString());
		s.run("set VGS.INV.AMT.FCX 10", "set ITM.1.VIT.INV.AMT.FCX 10");
		assertFalse(s.run("messages").contains("greater than 0"));
	}
}

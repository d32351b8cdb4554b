/*
 * Drives a ShellSession through the item controls of the declaration opened by
 * DeclarationTest.OPEN: tariff, specification, procedure, origin, preference, CAP and weight
 * checks, the pick lists and the black book of vehicles. Each test types commands with run, then
 * asserts on the returned echo, where "!" lines carry a field's messages, or on a field's content
 * and messages. Tests needing another data setting set broker.data only around their own session.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ShellSession;

public class ItemControlsTest {

	static final String OPEN = DeclarationTest.OPEN;

	/**
	 * True when the field holds no messages; used to prove that a message raised earlier was
	 * withdrawn by a later change, which one command's echo cannot show.
	 */
	private static boolean clean(ShellSession s, String path) {
		return s.field(path).getMessages().isEmpty();
	}

	@Test
	public void theTariffIsCheckedAndCompletedAndGivesTheMarketValue() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// A vehicle heading without NB2 is checked once NB2 is typed.
		assertEquals("vehicle tab shown (10029)\nITM.1.TAR.HSC.NB1 = 87039999\n", s.run("set ITM.1.TAR.HSC.NB1 87039999"));
		assertTrue(s.run("set ITM.1.TAR.HSC.NB2 00").contains("HS commodity code inexistent"));
		// Replacing NB1 re-checks the whole code: 09011100 with the kept NB2 00 exists, so NB2's
		// message goes and the description is filled from the tariff.
		assertEquals("vehicle tab hidden (10030)\nITM.1.TAR.HSC.NB1 = 09011100\n", s.run("set ITM.1.TAR.HSC.NB1 09011100"));
		assertEquals("00", s.field("ITM.1.TAR.HSC.NB2").getContent());
		assertTrue(clean(s, "ITM.1.TAR.HSC.NB2"));
		assertEquals("Coffee, not roasted", s.field("ITM.1.GDS.DSC").getContent());
		// The base amount follows the net weight, 100, not the gross 120; the market amount 250 is
		// 2.5 times that base in the test data.
		s.run("set ITM.1.VIT.WGT.GRS 120", "set ITM.1.VIT.WGT.NET 100");
		assertEquals(100.0, s.field("ITM.1.VIT.MKT.BSE.AMT").getContent());
		assertEquals(250.0, s.field("ITM.1.VIT.MKT.AMT").getContent());
		// The line ended before the work date.
		assertTrue(s.run("set ITM.1.TAR.HSC.NB1 09012100").contains("HS commodity code inexistent"));
		// A failing code also clears the values derived from the last good one, so no stale
		// description or market amount is left.
		assertNull(s.field("ITM.1.VIT.MKT.AMT").getContent());
		assertNull(s.field("ITM.1.GDS.DSC").getContent());
	}

	@Test
	public void theServerAnswersTheTariffSpecificationCodes() throws Exception {
		// The setting is added to this test's data only; the finally block clears the property so
		// later sessions read the default data.
		System.setProperty("broker.data", ShellSession.dataWith("Client.useAsyvalDataBase=yes").getPath());
		try {
			ShellSession s = new ShellSession();
			s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4", "set ITM.1.TAR.PRC.EXT 4000");
			assertTrue(s.run("set ITM.1.TAR.HSC.NB1 09011100").contains("Tariff specification code , input required"));
			// The code ended before the work date.
			assertTrue(s.run("set ITM.1.TAR.HSC.NB5 Z9").contains("Tariff specification code incorrect"));
			// B2 is accepted with a bare echo, fills TSC.MRG with 5 and withdraws the
			// input-required message on NB1.
			assertEquals("ITM.1.TAR.HSC.NB5 = B2\n", s.run("set ITM.1.TAR.HSC.NB5 B2"));
			assertEquals("5", s.field("ITM.1.TAR.HSC.TSC.MRG").getContent());
			assertTrue(clean(s, "ITM.1.TAR.HSC.NB1"));
			// A partly typed extended procedure code is checked too.
			s.run("set ITM.1.TAR.PRC.EXT 40");
			assertTrue(s.run("set ITM.1.TAR.HSC.NB5 Z9").contains("Tariff specification code incorrect"));
		} finally {
			System.clearProperty("broker.data");
		}
	}

	@Test
	public void aVehicleTariffShowsTheVehicleTabAndMustMatchItsLines() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN);
		// The vehicle tab's next line adds the row.
		s.run("set VEHI.1.ITM 1", "set VEHI.1.TAR 8703231090", "set ITM.1.TAR.HSC.NB2 00");
		// The item's digits, 87032310 with NB2 00, differ from the vehicle row's 8703231090, so
		// the warning follows the echo; with NB2 90 they match.
		assertEquals("vehicle tab shown (10029)\nITM.1.TAR.HSC.NB1 = 87032310\n"
				+ "    ! Tariff for item 1 is different to tariff on vehicle tab, Please update\n", s.run("set ITM.1.TAR.HSC.NB1 87032310"));
		s.run("set ITM.1.TAR.HSC.NB2 90", "set ITM.1.TAR.HSC.NB1 87032310");
		assertTrue(clean(s, "ITM.1.TAR.HSC.NB1"));
	}

	@Test
	public void theProceduresMustFitTheModelTheWarehouseAndTheCompanies() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4");
		assertTrue(s.run("set ITM.1.TAR.PRC.EXT 1000").contains("Extended procedure and model of declaration incompatible"));
		assertTrue(s.run("set ITM.1.TAR.PRC.EXT 4071").contains("Warehouse code mandatory"));
		s.run("set WHS.COD W001");
		assertEquals("SIR/INT form hidden (2053)\nITM.1.TAR.PRC.EXT = 4071\n", s.run("set ITM.1.TAR.PRC.EXT 4071"));
		// National code 401 is reported under 4071, and switching to 4000 withdraws it, so the
		// national code is re-checked when the extended one changes.
		assertTrue(s.run("set ITM.1.TAR.PRC.NAT 401").contains("National customs procedure code inexistent"));
		s.run("set ITM.1.TAR.PRC.EXT 4000");
		assertTrue(clean(s, "ITM.1.TAR.PRC.NAT"));

		s.run("set IDE.TYP.PRC 5", "set ITM.1.TAR.PRC.NAT 000");
		assertTrue(s.run("set ITM.1.TAR.PRC.EXT 5300").contains("Temporary import: consignee code is mandatory"));
		s.run("set CMP.CON.COD C100");
		assertEquals("SIR/INT form hidden (2053)\nITM.1.TAR.PRC.EXT = 5300\n", s.run("set ITM.1.TAR.PRC.EXT 5300"));
		s.run("set IDE.TYP.SAD EX", "set IDE.TYP.PRC 2");
		assertTrue(s.run("set ITM.1.TAR.PRC.EXT 2300").contains("Temporary export: exporter code is mandatory"));
	}

	@Test
	public void theOriginIsCheckedByFlowAndNamedOnTheDeclaration() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4");
		assertTrue(s.run("set ITM.1.GDS.ORG.CTY GH").contains("Value must be different from reference country"));
		// Items of two origins name the declaration's origin Various; once both are FR it carries
		// the country name.
		s.run("set ITM.1.GDS.ORG.CTY FR", "fire . 1026", "set ITM.2.GDS.ORG.CTY DE");
		assertEquals("Various", s.field("GEN.CTY.ORG").getContent());
		s.run("set ITM.2.GDS.ORG.CTY FR");
		assertEquals("France", s.field("GEN.CTY.ORG").getContent());

		// Region DE-HH is not found while the origin is FR; switching the origin to DE withdraws
		// that message and leaves preference EU1 clean.
		assertTrue(s.run("set ITM.1.GDS.ORG.CRG DE-HH").contains("Country of origin region code not found"));
		s.run("set ITM.1.TAR.PRF EU1", "set ITM.1.GDS.ORG.CTY DE");
		assertTrue(clean(s, "ITM.1.GDS.ORG.CRG") && clean(s, "ITM.1.TAR.PRF"));
		// The preference was granted to that country until 2002.
		s.run("set ITM.1.GDS.ORG.CTY YU");
		assertEquals("[Preference code and country of origin incompatible]", s.field("ITM.1.TAR.PRF").getMessages().toString());
		assertTrue(s.run("set ITM.1.TAR.PRF EC9").contains("Preference code inexistent"));

		s.run("set IDE.TYP.SAD EX", "set IDE.TYP.PRC 1", "set GEN.CTY.FLT GH");
		// On an export the origin must equal the reference country, and the preference is checked
		// against the destination instead.
		assertTrue(s.run("set ITM.2.GDS.ORG.CTY FR").contains("Country must be equal to reference country"));
		assertTrue(s.run("set ITM.2.TAR.PRF EU1").contains("Preference code and country of destination incompatible"));
	}

	@Test
	public void capGoodsNeedTheAdditionalCodeAndTheLicenceAndTheWeightsAndValueMustHold() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set IDE.TYP.SAD EX", "set IDE.TYP.PRC 1", "set GEN.CAP CAP1");
		// Typing - empties a field; with CAP goods declared, an empty first additional code and an
		// empty licence code are each reported.
		assertTrue(s.run("set ITM.1.TAR.HSC.NB3 -").contains("First tariff additional code mandatory"));
		assertTrue(s.run("set ITM.1.LIC.COD -").contains("Licence code is mandatory"));
		assertEquals("ITM.1.LIC.COD = L1\n", s.run("set ITM.1.LIC.COD L1"));
		assertTrue(s.field("ITM.1.LIC.AMT.VAL").isEnabled());

		s.run("set ITM.1.VIT.WGT.GRS 120");
		// Net 130 over gross 120 is reported on the net weight and withdrawn once the gross is
		// raised to 150.
		assertTrue(s.run("set ITM.1.VIT.WGT.NET 130").contains("Net weight greater than gross weight"));
		s.run("set ITM.1.VIT.WGT.GRS 150");
		assertTrue(clean(s, "ITM.1.VIT.WGT.NET"));
	}

	@Test
	public void theAttachedFindersListTheRowsValidAtTheWorkDate() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set GEN.CTY.EPT.COD FR");
		assertEquals("[C100, C200]", ShellSession.codes(s.run("pick CMP.EXP.COD"), "CMP_COD"));
		assertEquals("[G-1001, G-1002]", ShellSession.codes(s.run("pick FIN.GTY.NAM"), "GTY_NAM"));
		assertEquals("[IDF, FR-NOR, FR-BRE]", ShellSession.codes(s.run("pick GEN.CTY.EPT.CRG"), "REG_COD"));
		// Picking row 2 of the tariff finder sets NB1 and NB2 together, giving 8703231090.
		assertEquals("vehicle tab shown (10029)\nvehicle tab shown (10029)\nITM.1.TAR.HSC.NB1 = 87032310\n", s.run("pick ITM.1.TAR.HSC.NB1 2"));
		assertEquals("90", s.field("ITM.1.TAR.HSC.NB2").getContent());
	}

	@Test
	public void theBlackBookPricesTheVehicleOfTheItem() throws Exception {
		ShellSession s = new ShellSession();
		s.run(OPEN, "set ITM.1.TAR.HSC.NB1 87032310");
		assertEquals("[WVWZZZ1JZXW000001, JT2BF22K1X0000002]", ShellSession.codes(s.run("pick ITM.1.BLK.VIN"), "BLK_VIN"));
		// Picking row 2 copies that vehicle's SRP and FOB; an unknown VIN is reported and clears
		// them.
		s.run("pick ITM.1.BLK.VIN 2");
		assertEquals("15000", s.field("ITM.1.BLK.SRP").getContent());
		assertEquals("12800", s.field("ITM.1.BLK.FOB").getContent());
		assertTrue(s.run("set ITM.1.BLK.VIN VF1BB0A0512345678").contains("VF1BB0A0512345678 not found"));
		assertNull(s.field("ITM.1.BLK.SRP").getContent());
		s.run("set ITM.1.TAR.HSC.NB1 09011100");
		assertNull(s.field("ITM.1.BLK.VIN").getContent());
		assertTrue(clean(s, "ITM.1.BLK.VIN"));
	}
}

/*
 * Scenario tests of the declaration's cross-field controls: countries against the reference
 * country, regions and preferences, transport modes and border offices, places, terms of delivery,
 * bank data, warehousing and CAP goods. Each test uses a fresh session and compares the exact list
 * of messages left on a field. IMPORT contains only the type commands, so it can switch the flow
 * of an already open declaration. Several tests do this to show that the change of flow verifies
 * the dependent fields again.
 */
package un.broker.asysad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import host.ShellSession;

public class GeneralControlsTest {

	/**
	 * EX with procedure 1 and IM with procedure 4 match models in the stub UN_MOD_TAB.
	 */
	static final String[] EXPORT = { DeclarationTest.OPEN, "set IDE.TYP.SAD EX", "set IDE.TYP.PRC 1" };
	static final String[] IMPORT = { "set IDE.TYP.SAD IM", "set IDE.TYP.PRC 4" };
	static final String DIFFERENT = "Value must be different from reference country";
	static final String EQUAL = "Country must be equal to reference country";

	/**
	 * assertEquals against list() compares both the content and the order of the messages.
	 */
	private static List<String> messages(ShellSession s, String path) {
		return s.field(path).getMessages();
	}

	private static List<String> list(String... texts) {
		return Arrays.asList(texts);
	}

	@Test
	public void countriesStandAgainstTheReferenceCountryByFlow() throws Exception {
		ShellSession s = new ShellSession();
		s.run(EXPORT);
		// GH acts as the reference country here: on an export DES and FLT must differ from it and
		// EPT must equal it, while XX is an unknown code.
		s.run("set GEN.CTY.DES.COD GH", "set GEN.CTY.EPT.COD FR", "set GEN.CTY.FLT GH", "set GEN.CTY.TRD XX");
		assertEquals(list(DIFFERENT), messages(s, "GEN.CTY.DES.COD"));
		assertEquals(list(EQUAL), messages(s, "GEN.CTY.EPT.COD"));
		assertEquals("France", s.field("GEN.CTY.EPT.NAM").getContent());
		assertEquals(list(DIFFERENT), messages(s, "GEN.CTY.FLT"));
		assertEquals(list("XX not found"), messages(s, "GEN.CTY.TRD"));

		// The change of flow verifies the countries again: right on an import.
		s.run(IMPORT);
		assertEquals(list(), messages(s, "GEN.CTY.DES.COD"));
		assertEquals(list(), messages(s, "GEN.CTY.EPT.COD"));
		// On an import the roles swap: the destination must equal the reference country, and the
		// country of export must differ from it.
		s.run("set GEN.CTY.DES.COD FR", "set GEN.CTY.EPT.COD GH");
		assertEquals(list(EQUAL), messages(s, "GEN.CTY.DES.COD"));
		assertEquals(list(DIFFERENT), messages(s, "GEN.CTY.EPT.COD"));
		s.run("set GEN.CTY.DES.COD YU", "set GEN.CTY.EPT.COD -");
		// An unknown destination gets both messages and no name; clearing EPT with "-" removes its
		// messages.
		assertEquals(list("YU not found", EQUAL), messages(s, "GEN.CTY.DES.COD"));
		assertNull(s.field("GEN.CTY.DES.NAM").getContent());
		assertEquals(list(), messages(s, "GEN.CTY.EPT.COD"));
	}

	@Test
	public void theDestinationControlSwitchedOffLeavesAnImportToAnyCountry() throws Exception {
		// With CtlCtyDes switched OFF in a copy of the stub config, an import to FR prints no
		// message at all.
		System.setProperty("broker.data", ShellSession.dataWith("Client.AW.GenCtyDesCod.CtlCtyDes=OFF").getPath());
		try {
			ShellSession s = new ShellSession();
			s.run(DeclarationTest.OPEN);
			s.run(IMPORT);
			assertEquals("GEN.CTY.DES.COD = FR\n", s.run("set GEN.CTY.DES.COD FR"));
		} finally {
			System.clearProperty("broker.data");
		}
	}

	@Test
	public void regionsBelongToTheirCountryAndPreferencesToTheDestination() throws Exception {
		ShellSession s = new ShellSession();
		s.run(EXPORT);
		// Neither region belongs to its country. GA clears once the destination becomes GH,
		// because changing the country verifies its region again.
		s.run("set GEN.CTY.DES.COD FR", "set GEN.CTY.DES.CRG GA", "set GEN.CTY.EPT.COD GH", "set GEN.CTY.EPT.CRG NR");
		assertEquals(list("Country of destination region code not found"), messages(s, "GEN.CTY.DES.CRG"));
		assertEquals(list("Country of export region code not found"), messages(s, "GEN.CTY.EPT.CRG"));
		s.run("set GEN.CTY.DES.COD GH");
		assertEquals(list(), messages(s, "GEN.CTY.DES.CRG"));

		String incompatible = "Preference code and country of destination incompatible";
		// Preference 200 on the second item makes FR on GEN.CTY.FLT incompatible, while DE is
		// accepted; switching to an import lifts the check.
		s.run("fire . 1026", "set ITM.2.TAR.PRF 200", "set GEN.CTY.FLT FR");
		assertEquals(list(incompatible), messages(s, "GEN.CTY.FLT"));
		assertEquals("GEN.CTY.FLT = DE\n", s.run("set GEN.CTY.FLT DE"));
		s.run("set GEN.CTY.FLT FR");
		s.run(IMPORT);
		assertEquals(list(), messages(s, "GEN.CTY.FLT"));
	}

	@Test
	public void transportModesAndBorderOfficesOnceForEitherFlow() throws Exception {
		ShellSession s = new ShellSession();
		s.run(EXPORT);
		// Setting the border mode copies the departure name and country into the empty border
		// fields, even though code 9 itself is unknown.
		s.run("set TPT.MOT.DPA.CTY FR", "set TPT.MOT.DPA.NAM VESSEL ONE", "set TPT.MOT.BRD.COD 9");
		assertEquals("VESSEL ONE", s.field("TPT.MOT.BRD.NAM").getContent());
		assertEquals("FR", s.field("TPT.MOT.BRD.CTY").getContent());
		assertEquals(list("9 not found"), messages(s, "TPT.MOT.BRD.COD"));
		// Only the border fields still empty are filled.
		s.run("set TPT.MOT.BRD.NAM -", "set TPT.MOT.BRD.CTY GH", "set TPT.MOT.DPA.NAM Atlas Carrier");
		assertEquals("Atlas Carrier", s.field("TPT.MOT.BRD.NAM").getContent());
		assertEquals("GH", s.field("TPT.MOT.BRD.CTY").getContent());

		String cty = "Mode of transport incompatible with country code of destination";
		String cuo = "Border mode of transport code and customs office code incompatible";
		String border = "Customs office entered is not a border office";
		// Border mode 3 clashes with FR and with CUO04, which is also not a border office. The
		// same messages remain after the switch to import.
		s.run("set TPT.MOT.BRD.COD 3", "set GEN.CTY.FLT FR", "set TPT.CUO.COD CUO04", "set TPT.MOT.INL 1");
		assertEquals(list(cty, cuo), messages(s, "TPT.MOT.BRD.COD"));
		assertEquals(list(cuo, border), messages(s, "TPT.CUO.COD"));
		assertTrue(messages(s, "TPT.MOT.INL").contains("Inland mode of transport code and customs office code incompatible"));

		s.run(IMPORT);
		assertEquals(list(cty, cuo), messages(s, "TPT.MOT.BRD.COD"));
		assertEquals(list(cuo, border), messages(s, "TPT.CUO.COD"));
		s.run("set TPT.CUO.COD ZZ");
		assertEquals(list(cuo, "Customs office code inexistent"), messages(s, "TPT.CUO.COD"));
		// Border mode 1 with CUO01 and inland mode 3 forms a consistent set that clears every
		// message.
		s.run("set TPT.MOT.BRD.COD 1", "set TPT.CUO.COD CUO01", "set TPT.MOT.INL 3");
		assertEquals(list(), messages(s, "TPT.MOT.BRD.COD"));
		assertEquals(list(), messages(s, "TPT.CUO.COD"));
		assertEquals(list(), messages(s, "TPT.MOT.INL"));
	}

	@Test
	public void placesOfGoodsAndTermsOfDelivery() throws Exception {
		ShellSession s = new ShellSession();
		s.run(DeclarationTest.OPEN);
		s.run(IMPORT);
		// SH09 is unknown. SH02 is accepted only with declarant D001, and changing the declarant
		// verifies the location again.
		assertEquals("TPT.LOC = SH09\n    ! Transit shed location code inexistent\n", s.run("set TPT.LOC SH09"));
		s.run("set TPT.LOC SH02", "set DEC.COD D003");
		assertEquals(list("Transit shed location code and declarant code incompatible"), messages(s, "TPT.LOC"));
		s.run("set DEC.COD D001");
		assertEquals(list(), messages(s, "TPT.LOC"));

		// On this import R_TodExiI flags a situation entered without a terms of delivery code; the
		// message goes once FOB is entered.
		s.run("set TPT.TOD.SIT Port");
		assertEquals(list("No terms of delivery entered, therefore description inappropriate"), messages(s, "TPT.TOD.SIT"));
		s.run("set TPT.TOD.COD FOB");
		assertEquals(list(), messages(s, "TPT.TOD.SIT"));
	}

	@Test
	public void bankBranchReferenceAndNatureOfTransaction() throws Exception {
		ShellSession s = new ShellSession();
		// A branch or a free reference without a bank code is flagged. B01 clears both, but branch
		// 009 does not exist for it.
		s.run(DeclarationTest.OPEN, "set FIN.BNK.BRA 001", "set FIN.BNK.FRE R1");
		assertEquals(list("No bank code entered, therefore branch code inappropriate"), messages(s, "FIN.BNK.BRA"));
		assertEquals(list("Field should be empty"), messages(s, "FIN.BNK.FRE"));
		s.run("set FIN.BNK.COD B01");
		assertEquals(list(), messages(s, "FIN.BNK.BRA"));
		assertEquals(list(), messages(s, "FIN.BNK.FRE"));
		s.run("set FIN.BNK.BRA 009");
		assertEquals(list("Bank branch code inexistent"), messages(s, "FIN.BNK.BRA"));

		String inexistent = "Nature of transaction code inexistent";
		// The two transaction digits are checked as a pair: 9 with 1 flags both fields, and 1 with
		// 1 clears NA2.
		s.run("set FIN.TRA.NA2 1", "set FIN.TRA.NA1 9");
		assertEquals(list(inexistent), messages(s, "FIN.TRA.NA1"));
		assertEquals(list(inexistent), messages(s, "FIN.TRA.NA2"));
		s.run("set FIN.TRA.NA1 1");
		assertEquals(list(), messages(s, "FIN.TRA.NA2"));
	}

	@Test
	public void aWarehousingRegimeNeedsItsWarehouseAndDelay() throws Exception {
		ShellSession s = new ShellSession();
		s.run(DeclarationTest.OPEN);
		s.run(IMPORT);
		// R_WhsTim reads 40 as the requested procedure and 71 as the previous one. Here they make
		// a warehousing regime, so the warehouse code and delay become mandatory.
		s.run("set ITM.1.TAR.PRC.EXT 4071");
		assertEquals(list("Warehouse code mandatory"), messages(s, "WHS.COD"));
		assertEquals(list("Warehousing regime, therefore warehouse delay is mandatory"), messages(s, "WHS.TIM"));

		// W02 is not linked to consignee C100 in UN_WHS_CMP, but W01 is linked to C200; a delay of
		// 120 exceeds the one authorised for W01.
		s.run("set CMP.CON.COD C100", "set WHS.COD W02");
		assertEquals(list("Warehouse and consignee incompatible"), messages(s, "WHS.COD"));
		s.run("set CMP.CON.COD C200", "set WHS.COD W01", "set WHS.TIM 120");
		assertEquals(list(), messages(s, "WHS.COD"));
		assertEquals(list("Warehouse delay is greater than the authorised one"), messages(s, "WHS.TIM"));
		// 4000 is not a warehousing procedure, so any delay is inappropriate until it is cleared.
		s.run("set ITM.1.TAR.PRC.EXT 4000");
		assertEquals(list("Non warehousing regime, therefore warehouse delay is inappropriate"), messages(s, "WHS.TIM"));
		s.run("set WHS.TIM -");
		assertEquals(list(), messages(s, "WHS.TIM"));
	}

	@Test
	public void capGoodsOnExportNeedAuthorisedPlacesCodesAndLicences() throws Exception {
		ShellSession s = new ShellSession();
		s.run(EXPORT);
		// CAP goods on an export need the item's NB3 code and a licence, and CUO02 and SH02 are
		// flagged as not authorised.
		s.run("set IDE.CUO.COD CUO02", "set TPT.LOC SH02", "set GEN.CAP R");
		assertEquals(list("First tariff additional code mandatory", "Licence code is mandatory"), messages(s, "GEN.CAP"));
		assertEquals(list("Office is not authorised for CAP goods"), messages(s, "IDE.CUO.COD"));
		assertEquals(list("Location of goods is not authorised for CAP goods"), messages(s, "TPT.LOC"));

		// GEN.CAP is set again after the item fields so that it is verified with them filled.
		s.run("set ITM.1.TAR.HSC.NB3 1234", "set ITM.1.LIC.COD L1", "set GEN.CAP R", "set IDE.CUO.COD CUO01", "set TPT.LOC SH01");
		assertEquals(list(), messages(s, "GEN.CAP"));
		assertEquals(list(), messages(s, "IDE.CUO.COD"));
		assertEquals(list(), messages(s, "TPT.LOC"));

		// On an import none of the CAP controls apply, even with the licence removed and the
		// unauthorised office back.
		s.run("set ITM.1.LIC.COD -", "set IDE.CUO.COD CUO02", IMPORT[0], IMPORT[1], "verify");
		for (String path : new String[] { "GEN.CAP", "IDE.CUO.COD", "TPT.LOC", "ITM.1.LIC.COD" }) {
			assertEquals(path, list(), messages(s, path));
		}
	}
}

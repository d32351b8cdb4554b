/*
 * Checks that a historic write-off document, created and filled through ShellSession commands,
 * prints the same show output after being saved and reopened in View mode.
 */
package un.broker.writeoff.historic;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import host.ShellSession;

public class HisWriteOffTest {

	@Test
	public void aSavedHistoryReopensWithTheSameContent() throws Exception {
		ShellSession s = new ShellSession();
		File file = File.createTempFile("hwo", ".doc");
		file.deleteOnExit();
		s.run("open un.broker.writeoff.historic.D_HisWriteOff Create", "set keys.IDE.TYP ExitNote",
				"set keys.IDE.REF R1", "set keys.IDE.INS 3", "set CUO.COD CUO01", "set SAD.DAT 01/12/2026",
				"set EXT.WGT 120");
		String before = s.run("show");
		s.run("save " + file, "open un.broker.writeoff.historic.D_HisWriteOff View View " + file);
		assertEquals(before, s.run("show"));
		// The reference key is also read back directly from its field.
		assertEquals("R1", s.field("keys.IDE.REF").getContent());
	}
}

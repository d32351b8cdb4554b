package un.broker.asysad;

import java.util.Locale;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Runs on DOCUMENT_INIT: the language fields of PTY take the client's language (LNG), its name
 * (LNN) and locale (CLN), and the second and third languages of the configuration
 * (".AW.Lng.LN2", ".AW.Lng.LN3").
 */
public class R_GetLngProperties extends Rule {

	public void apply(KernelEvent e) {
		D_asysad doc = (D_asysad) e.getSource();
		DataSet pty = doc.ds("PTY");
		String lng = doc.de("LNG").getString("");
		// Set as original content, so that later edits can be told from these values.
		pty.de("LNG").tryToSetOriginalContent(lng);
		// The language name is in English, so "fr" gives "French". An empty LNG gives an empty
		// name.
		pty.de("LNN").tryToSetOriginalContent(new Locale(lng).getDisplayLanguage(Locale.ENGLISH));
		pty.de("CLN").tryToSetOriginalContent(doc.de("LCT").getContent());
		pty.de("LN2").tryToSetOriginalContent(GlobalConfigUtilities.getProperty(".AW.Lng.LN2"));
		pty.de("LN3").tryToSetOriginalContent(GlobalConfigUtilities.getProperty(".AW.Lng.LN3"));
	}
}

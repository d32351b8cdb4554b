// Stand-in for the client's translator (the real one is not available): adds the client's language
// (LNG) and locale (LCT) to a document that lacks them, and names its fields from the un.asybrk bundle.
package un.kernel.util;

import java.util.Locale;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

public class AWClientTranslator {

	public static void setLocale(KDocument doc) {
		if (doc.de("LNG") == null) {
			doc.add("LNG").tryToSetContent(Locale.getDefault().getLanguage());
		}
		if (doc.de("LCT") == null) {
			doc.add("LCT").tryToSetContent(Locale.getDefault().toString());
		}
		name(doc);
	}

	private static void name(DataSet set) {
		for (Data d : set.getChildren()) {
			if (d instanceof DataSet) {
				name((DataSet) d);
			} else {
				String key = ((DataField) d).getLongName().substring("un.asybrk ".length());
				String text = IntlObj.createMessage("un.asybrk", key);
				if (!text.equals(key)) {
					((DataField) d).setHumanName(text);
				}
			}
		}
	}
}

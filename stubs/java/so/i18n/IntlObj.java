// Stand-in for the framework's translated text (the real one is not available): a key of a message
// bundle, read from <bundle>.properties on the class path when there is one, else the key itself.
package so.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IntlObj {

	private final String bundle;
	private final String key;

	public IntlObj(String bundle, String key) {
		this.bundle = bundle;
		this.key = key;
	}

	public static String createMessage(String bundle, String key) {
		try {
			return ResourceBundle.getBundle(bundle).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	@Override
	public String toString() {
		return createMessage(bundle, key);
	}
}

package un.broker.asysad;

import un.globalConfig.util.GlobalConfigUtilities;

/**
 * The client application properties, the same "Client.*" keys as GlobalConfigUtilities reads.
 */
public class SG_Properties {

	private static SG_Properties instance;

	private SG_Properties() {
	}

	public static SG_Properties getInstance() {
		if (instance == null) {
			instance = new SG_Properties();
		}
		return instance;
	}

	/**
	 * The property, or null when it is missing.
	 */
	public String getProperty(String key) {
		// This class keeps no copy, so every call goes to GlobalConfigUtilities.
		return GlobalConfigUtilities.getProperty(key);
	}
}

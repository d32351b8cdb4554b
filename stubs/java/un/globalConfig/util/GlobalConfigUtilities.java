// Stand-in for the global configuration (the real one is not available): properties read from
// config.properties in the data folder, which is stubs/data unless the system property broker.data
// names another; a key that starts with "." is read as "Client" + key.
package un.globalConfig.util;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class GlobalConfigUtilities {

	public static File dataFolder() {
		return new File(System.getProperty("broker.data", "stubs/data"));
	}

	/** The property, or null when it is missing; read at each call. */
	public static String getProperty(String key) {
		Properties p = new Properties();
		File file = new File(dataFolder(), "config.properties");
		if (file.isFile()) {
			try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				p.load(r);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + file, e);
			}
		}
		return p.getProperty(key.startsWith(".") ? "Client" + key : key);
	}
}

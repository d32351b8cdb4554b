// Stand-in for the global configuration (the real one is not available): properties read from
// config.properties in the data folder, which is stubs/data unless the system property broker.data
// names another; a key that starts with "." is read as "Client" + key. The fields a document or its
// items must fill for import or export are listed under "<document>[.<list>].mandatory.import" and
// ".mandatory.export".
package un.globalConfig.util;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

public class GlobalConfigUtilities {

	public static File dataFolder() {
		return new File(System.getProperty("broker.data", "stubs/data"));
	}

	/** config.properties, read at each call. */
	private static Properties load() {
		Properties p = new Properties();
		File file = new File(dataFolder(), "config.properties");
		if (file.isFile()) {
			try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				p.load(r);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + file, e);
			}
		}
		return p;
	}

	/** The property, or null when it is missing. */
	public static String getProperty(String key) {
		return load().getProperty(key.startsWith(".") ? "Client" + key : key);
	}

	/** A document's property: the stand-in keeps one set of properties for every document. */
	public static String getProperty(KDocument doc, String key) {
		return getProperty(key);
	}

	/** The fields the document must fill: "import" and "export", each a comma-separated list of paths. */
	public static Properties getProperties(KDocument doc) {
		return mandatory(doc.getName());
	}

	/** The same for an item of the document's numbered list. */
	public static Properties getProperties(KNumberedSubDocument item, String prefix, KDocument parent) {
		return mandatory(parent.getName() + "." + item.getName());
	}

	private static Properties mandatory(String owner) {
		Properties all = load();
		Properties p = new Properties();
		for (String flow : new String[] { "import", "export" }) {
			p.setProperty(flow, all.getProperty(owner + ".mandatory." + flow, ""));
		}
		return p;
	}

	/** Attaches the import rule to the fields listed for import and the export rule to those listed for export. */
	public static void applyConfig(Properties props, DataSet target, Rule importRule, Rule exportRule, boolean item) {
		for (String flow : new String[] { "import", "export" }) {
			for (String path : props.getProperty(flow, "").split(",")) {
				if (path.isBlank()) {
					continue;
				}
				Data d = target.findData(path.trim());
				if (d == null) {
					throw new IllegalStateException("no field " + path + " for the mandatory " + flow + " setting");
				}
				d.addRule(flow.equals("import") ? importRule : exportRule, KernelEventConstants.DATA_VERIFY);
			}
		}
	}
}

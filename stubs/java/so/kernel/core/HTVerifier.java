// Stand-in for the document framework's historized table reader (the real one is not available): reads
// <data folder>/tables/<TABLE>.csv, ';'-separated with the column names first; optional BEG/END
// columns (dd/MM/yyyy, empty = open) bound the dates at which a row is valid.
package so.kernel.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import un.globalConfig.util.GlobalConfigUtilities;

public class HTVerifier {

	public static class HTVerifierFactory {
		private static final HTVerifierFactory CURRENT = new HTVerifierFactory();
		private final HTVerifier verifier = new HTVerifier();

		public static HTVerifierFactory getCurrentFactory() {
			return CURRENT;
		}

		public HTVerifier getVerifier(KDocument doc) {
			return verifier;
		}
	}

	/** Every row of the table, column name to trimmed value; no rows when there is no file. */
	List<Map<String, String>> rows(String table) {
		List<Map<String, String>> rows = new ArrayList<>();
		File file = new File(GlobalConfigUtilities.dataFolder(), "tables/" + table + ".csv");
		if (!file.isFile()) {
			return rows;
		}
		try {
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			String[] columns = lines.get(0).split(";", -1);
			for (String line : lines.subList(1, lines.size())) {
				if (line.isBlank()) {
					continue;
				}
				String[] values = line.split(";", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i].trim(), i < values.length ? values[i].trim() : "");
				}
				rows.add(row);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
		return rows;
	}

	/** True when the row's BEG/END bounds hold the date. */
	static boolean validAt(Map<String, String> row, Date date) {
		String beg = row.getOrDefault("BEG", "");
		String end = row.getOrDefault("END", "");
		return (beg.isEmpty() || FindItemStructure.compare(beg, date) <= 0)
				&& (end.isEmpty() || FindItemStructure.compare(end, date) >= 0);
	}

	public void closeIterator(Iterator it) {
	}

	public boolean contains(String table, Date date, String keyColumn, String value) {
		return find(table, date, keyColumn, keyColumn, value).hasNext();
	}

	/** The resultColumn values of the rows valid at the date (no date: today) whose keyColumn equals the value. */
	public Iterator find(String table, Date date, String resultColumn, String keyColumn, String value) {
		List<String> found = new ArrayList<>();
		date = date != null ? date : new Date();
		String key = value == null ? "" : value.trim();
		for (Map<String, String> row : rows(table)) {
			if (key.equals(row.get(keyColumn)) && validAt(row, date)) {
				found.add(row.get(resultColumn));
			}
		}
		return found.iterator();
	}
}

// Stand-in for the document framework's finder (the real one is not available): the criteria and view
// columns that define_FinderModel declares (built on first use), matched against stored documents; an
// attached finder lists the rows of the reference table that config.properties names for its base
// ("finder.<base>=<TABLE> <key column>"), with the search fields DAT.BEG and DAT.END for validity and one
// for each other column of the table, and hands the row a user chooses to its rules.
package so.kernel.core;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import so.i18n.IntlObj;
import so.kernel.core.events.PrepareAttachedFinderEvent;
import un.globalConfig.util.GlobalConfigUtilities;

public abstract class FinderInfo {

	public static class SearchableInfo {
		private final Data path;
		private final IntlObj label;
		private final String type;
		private final FindItemStructure fis = new FindItemStructure();

		SearchableInfo(Data path, IntlObj label, String type) {
			this.path = path;
			this.label = label;
			this.type = type;
		}

		public FindItemStructure getFindItemStructure() {
			return fis;
		}
	}

	/** A path node whose ds/de create the children they name. */
	private static final class Path extends DataSet {
		Path(String name) {
			super(name);
		}

		@Override
		public DataSet seg(String name) {
			Path p = new Path(name);
			addData(p);
			return p;
		}

		@Override
		public DataSet ds(String name) {
			DataSet d = super.ds(name);
			return d != null ? d : seg(name);
		}

		@Override
		public DataField de(String name) {
			DataField f = super.de(name);
			return f != null ? f : add(name);
		}
	}

	private static final Path ROOT = new Path("");
	private static final String[] OPERATIONS = { "none", "=", "<=", "<", ">=", ">", "", "", "empty" };
	private final List<SearchableInfo> search = new ArrayList<>();
	private final List<Data> view = new ArrayList<>();
	private final List<IntlObj> viewLabels = new ArrayList<>();
	private final List<Data> sort = new ArrayList<>();
	private final List<RuleInterface> rules = new ArrayList<>();
	private boolean built;

	public static DataSet ds(String name) {
		return ROOT.ds(name);
	}

	public static DataField de(String name) {
		return ROOT.de(name);
	}

	protected abstract void define_FinderModel();

	private void build() {
		if (!built) {
			built = true;
			define_FinderModel();
		}
	}

	// The stand-in's finder has no window: sizes, grid and colours are accepted and not drawn.
	public void setDefaultSize(int w, int h) {
	}

	public void setDefaultCriteriaSize(int w, int h) {
	}

	public void setStatusSearching(boolean b) {
	}

	public void finderResultSetColor(String status, Color bg, Color fg) {
	}

	public void finderResultSelectedSetColor(String status, Color bg, Color fg) {
	}

	public void setResultBackground(Color c) {
	}

	public void setResultGridColor(Color c) {
	}

	public void setShowGrid(boolean b) {
	}

	public void setShowHorizontalLines(boolean b) {
	}

	public void setShowVerticalLines(boolean b) {
	}

	public void setRowMargin(int m) {
	}

	public void addFinder_SearchFld(Data path, IntlObj label, String typeClassName) {
		search.add(new SearchableInfo(path, label, typeClassName.substring(typeClassName.lastIndexOf('.') + 1)));
	}

	public void addFinder_SearchFld(Data path, IntlObj label, String typeClassName, String format) {
		addFinder_SearchFld(path, label, typeClassName);
	}

	public void addFinder_SearchFld(Data path, IntlObj label, String typeClassName, int x) {
		addFinder_SearchFld(path, label, typeClassName);
	}

	public void addFinder_ViewFld(Data path, IntlObj label) {
		view.add(path);
		viewLabels.add(label);
	}

	public void addFinder_ViewFld(Data path, IntlObj label, String format) {
		addFinder_ViewFld(path, label);
	}

	public void addFinder_ViewFld(Data path, IntlObj label, int a, int b, int c) {
		addFinder_ViewFld(path, label);
	}

	public Data[] getList(Data a, Data b) {
		return new Data[] { a, b };
	}

	/** Results sort by these fields, ascending. */
	public void setDefaultSort(Data[] fields, int n) {
		sort.addAll(Arrays.asList(fields));
	}

	public void setDefaultSort(Data field, int n) {
		sort.add(field);
	}

	public SearchableInfo getSearchFldInfo(String dottedPath) {
		build();
		for (SearchableInfo s : search) {
			if (s.path.getPath().equals(dottedPath)) {
				return s;
			}
		}
		return null;
	}

	public SearchableInfo getSearchFldInfo(Data path) {
		return getSearchFldInfo(path.getPath());
	}

	public void addRule(RuleInterface rule) {
		rules.add(rule);
	}

	/** Clears every criterion's value and operation. */
	public void reset() {
		build();
		for (SearchableInfo s : search) {
			s.fis.clear();
		}
	}

	/** Sets a criterion as a user does (a second one on the same path must hold too); an operation the criterion does not allow is refused. */
	public void setCriterion(String path, int operation, Object value) {
		SearchableInfo s = getSearchFldInfo(path);
		if (s == null) {
			throw new IllegalArgumentException("no criterion " + path);
		}
		int[] allowed = s.fis.getAllowed();
		if (allowed != null && Arrays.stream(allowed).noneMatch(o -> o == operation)) {
			throw new IllegalArgumentException("operation " + operation + " not allowed on " + path);
		}
		s.fis.add(value, operation);
	}

	/** One line a criterion: path, label, type and the operations allowed. */
	public List<String> describeCriteria() {
		build();
		List<String> lines = new ArrayList<>();
		for (SearchableInfo s : search) {
			int[] allowed = s.fis.getAllowed();
			StringBuilder line = new StringBuilder(s.path.getPath() + " \"" + s.label + "\" " + s.type);
			if (allowed != null) {
				line.append(" operations");
				Arrays.stream(allowed).forEach(o -> line.append(' ').append(OPERATIONS[o + 1]));
			}
			lines.add(line.toString());
		}
		return lines;
	}

	public List<String> viewLabels() {
		build();
		List<String> labels = new ArrayList<>();
		viewLabels.forEach(l -> labels.add(l.toString()));
		return labels;
	}

	private static String text(DataSet d, Data path) {
		Data f = d.findData(path.getPath());
		return f instanceof DataField ? ((DataField) f).getString("") : "";
	}

	private static Object content(DataSet d, Data path) {
		Data f = d.findData(path.getPath());
		return f instanceof DataField && ((DataField) f).getContent() != null ? ((DataField) f).getContent() : "";
	}

	/** The view columns of a matching data set. */
	public String[] view(DataSet d) {
		build();
		return view.stream().map(p -> text(d, p)).toArray(String[]::new);
	}

	/** The data sets that meet every criterion, in the default sort order (numbers by value, dates by day). */
	public <T extends DataSet> List<T> select(List<T> candidates) {
		build();
		List<T> found = new ArrayList<>();
		for (T d : candidates) {
			if (search.stream().allMatch(s -> {
				Data f = d.findData(s.path.getPath());
				return s.fis.accepts(f instanceof DataField ? ((DataField) f).getContent() : null);
			})) {
				found.add(d);
			}
		}
		for (int i = sort.size() - 1; i >= 0; i--) {
			Data p = sort.get(i);
			found.sort((a, b) -> FindItemStructure.compare(content(a, p), content(b, p)));
		}
		return found;
	}

	/** The finder a field gets from setAttachedFinder. */
	public static final class Attached extends FinderInfo {
		private final String base;
		private String keyColumn;

		Attached(String base) {
			this.base = base;
		}

		@Override
		protected void define_FinderModel() {
			addFinder_SearchFld(ds("DAT").de("BEG"), new IntlObj("un.asybrk", "Valid from"), "so.kernel.core.types.Date");
			addFinder_SearchFld(ds("DAT").de("END"), new IntlObj("un.asybrk", "Valid to"), "so.kernel.core.types.Date");
			List<Map<String, String>> rows = new HTVerifier().rows(tableAndKey()[0]);
			for (String column : rows.isEmpty() ? List.<String>of() : rows.get(0).keySet()) {
				if (!column.equals("BEG") && !column.equals("END")) {
					addFinder_SearchFld(de(column), new IntlObj("un.asybrk", column), "so.kernel.core.types.String");
				}
			}
		}

		private String[] tableAndKey() {
			String setting = GlobalConfigUtilities.getProperty("finder." + base);
			if (setting == null) {
				throw new IllegalStateException("no finder." + base + " in config.properties");
			}
			return setting.trim().split("\\s+");
		}

		public String getKeyColumn() {
			return keyColumn;
		}

		/** The rows offered: the rules get a PrepareAttachedFinderEvent, then the rows meeting the criteria. */
		public List<DataSet> offer() {
			String[] tableAndKey = tableAndKey();
			keyColumn = tableAndKey[1];
			reset();
			PrepareAttachedFinderEvent e = new PrepareAttachedFinderEvent(this);
			for (RuleInterface r : super.rules) {
				r.execute(e);
			}
			List<DataSet> rows = new ArrayList<>();
			for (Map<String, String> row : new HTVerifier().rows(tableAndKey[0])) {
				DataSet d = new DataSet();
				DataSet dat = new DataSet("DAT");
				row.forEach((column, value) -> (column.equals("BEG") || column.equals("END") ? dat : d).add(column).content = value);
				d.addData(dat);
				rows.add(d);
			}
			return select(rows);
		}

		/** The row a user chose goes to the rules as the source of an event. */
		public void choose(DataSet row) {
			KernelEvent e = new KernelEvent(row, 31);
			for (RuleInterface r : super.rules) {
				r.execute(e);
			}
		}
	}
}

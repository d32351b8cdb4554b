// Stand-in for the taxation rule language's token classes (the real ones are not available): a rule
// variable has a code and a mode ("0": read only); tokens sort by code.
package un.kernel.util;

import java.util.Comparator;

public interface RuleSyntaxClasses {

	class RuleVariable {
		private final String code;
		private final String mode;

		public RuleVariable(String code, String mode) {
			this.code = code;
			this.mode = mode;
		}

		public String getCode() {
			return code;
		}

		public String getMode() {
			return mode;
		}
	}

	/** Compares tokens and codes by code. */
	class sortByCode implements Comparator<Object> {
		private static String code(Object o) {
			return o instanceof RuleVariable ? ((RuleVariable) o).getCode() : String.valueOf(o);
		}

		public int compare(Object a, Object b) {
			return code(a).compareTo(code(b));
		}
	}
}

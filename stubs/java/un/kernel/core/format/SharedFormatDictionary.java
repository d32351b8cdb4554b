// Stand-in for the kernel's shared number formats (the real ones are not available): every named
// format ("NMU", "Taxes") has two decimals.
package un.kernel.core.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SharedFormatDictionary {

	private static final SharedFormatDictionary INSTANCE = new SharedFormatDictionary();

	public static SharedFormatDictionary getInstance() {
		return INSTANCE;
	}

	public DecimalFormat getNumericFormat(String name) {
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
	}
}

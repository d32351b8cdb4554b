// Stand-in for the kernel's helpers (the real ones are not available): manifest references, amounts
// written with thousands commas, and truncation to a number format.
package un.kernel.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import so.kernel.core.DataSet;

public class AWUtil {

	/** Criteria for the manifest "<year> <number>" of an office: IDE.CUO.COD, IDE.YEA, IDE.NBR; no IDE when the reference is not of that form. */
	public static DataSet decodeManifest(String manifestRef, String officeCode) {
		DataSet criteria = new DataSet();
		String[] parts = manifestRef.trim().split("\\s+");
		if (parts.length == 2 && parts[0].matches("\\d{4}")) {
			DataSet ide = criteria.seg("IDE");
			ide.seg("CUO").add("COD").tryToSetContent(officeCode.trim());
			ide.add("YEA").tryToSetContent(parts[0]);
			ide.add("NBR").tryToSetContent(parts[1]);
		}
		return criteria;
	}

	public static String removeCommas(String s) {
		return s.replace(",", "");
	}

	/** The value cut (not rounded) to the format's decimals. */
	public static double formatDoubleAndTruncate(double value, DecimalFormat format) {
		return BigDecimal.valueOf(value).setScale(format.getMaximumFractionDigits(), RoundingMode.DOWN).doubleValue();
	}
}

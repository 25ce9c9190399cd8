package com.norvoria.std;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtils {

	/**
	 * Only the leading digits and dots are used; "12.1-SP2" yields the parts 12 and 1.
	 */
	private static Pattern NUMBERS = Pattern.compile("^\\d+(\\.\\d+)*");

	/**
	 * Compares the numeric parts one by one ("12.10" is newer than "12.9"); text after the numbers
	 * is ignored. A null version means no server was reached, and nothing is refused then.
	 */
	public static boolean isCompatible(String aeVersion, String minVersion) {
		if (aeVersion == null) { return true; }
		String[] ae = getNumbers(aeVersion);
		String[] min = getNumbers(minVersion);
		for (int i = 0; i < Math.max(ae.length, min.length); i++) {
			// Missing parts count as 0, so "12" equals "12.0.0". A version with no leading digits
			// has no parts and compares like "0". A part too large for an int makes parseInt
			// throw.
			int a = i < ae.length ? Integer.parseInt(ae[i]) : 0;
			int m = i < min.length ? Integer.parseInt(min[i]) : 0;
			if (a != m) { return a > m; }
		}
		return true;
	}

	private static String[] getNumbers(String version) {
		Matcher matcher = NUMBERS.matcher(version.trim());
		return matcher.find() ? matcher.group().split("\\.") : new String[0];
	}

}

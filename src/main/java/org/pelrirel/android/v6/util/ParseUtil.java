package org.pelrirel.android.v6.util;

/**
 * Parsing that answers null instead of throwing.
 */
public class ParseUtil {

	private ParseUtil() {
	}

	/**
	 * The whole number the text holds, or null when it holds none.
	 */
	public static Long tryParse(String text) {
		Long value;
		try {
			// Trimmed, so " 7 " gives 7. Null text, and decimals such as "7.5", give null.
			value = Long.valueOf(text.trim());
		} catch (NumberFormatException | NullPointerException e) {
			value = null;
		}
		return value;
	}
}

package org.pelrirel.android.v6.util;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

/**
 * Formats the numbers the game shows: digits grouped by spaces, as in "1 234 567".
 */
public class NumberUtils {

	private static final long MILLION = 1000000L;
	private static final Random RANDOM = new Random();

	private NumberUtils() {
	}

	/**
	 * A new formatter each call, grouping by spaces; it also parses the text it formats.
	 */
	public static NumberFormat getFormatterForResource() {
		// English symbols keep "." as the decimal point whatever the device locale.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		symbols.setGroupingSeparator(' ');
		// Up to two decimals, so 1234567.891 shows as "1 234 567.89" and whole numbers show none.
		return new DecimalFormat("#,##0.##", symbols);
	}

	public static String formatResource(long value) {
		return getFormatterForResource().format(value);
	}

	public static String formatResource(String value) {
		return formatNumberWithSpaces(value);
	}

	/**
	 * Numbers and numeric strings are grouped; any other value is shown as it is.
	 */
	public static String formatNumberWithSpaces(Object value) {
		if (value instanceof Number) {
			return getFormatterForResource().format(value);
		}
		// A null value comes back as the text "null".
		String text = String.valueOf(value);
		try {
			// Trimmed, so " 42 " formats as "42". Text such as "N/A" is returned unchanged.
			return getFormatterForResource().format(Double.parseDouble(text.trim()));
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/**
	 * From a million upwards the value is shown in millions, e.g. 2 500 000 as "2.5M".
	 */
	public static String formatMillions(long value) {
		String formatted;
		// The absolute value is tested, so -2 500 000 also shortens, to "-2.5M".
		if (Math.abs(value) >= MILLION) {
			// At most one decimal and no trailing zero, so 1 000 000 shows as "1M".
			DecimalFormat format = new DecimalFormat("0.#", new DecimalFormatSymbols(Locale.ENGLISH));
			formatted = format.format((double) value / MILLION) + "M";
		} else {
			formatted = formatResource(value);
		}
		return formatted;
	}

	public static void setFormattedValue(TextView textView, Object value) {
		textView.setText(formatNumberWithSpaces(value));
	}

	/**
	 * A duration in seconds as a timer string, with days named.
	 */
	public static String formatTimeSeconds(long seconds, Context context) {
		// Converted to milliseconds for DateUtils.
		return DateUtils.getTimerString(seconds * DateUtils.MILLIS_PER_SECOND, false);
	}

	/**
	 * A random number from 0 up to, but not including, the bound.
	 */
	public static int getRandomNumber(int bound) {
		// The bound must be positive, or Random throws IllegalArgumentException.
		return RANDOM.nextInt(bound);
	}
}

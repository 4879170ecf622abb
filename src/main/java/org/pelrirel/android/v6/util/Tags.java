/*
 * Returns an object's or class's simple name, or the text "null" for null input.
 */
package org.pelrirel.android.v6.util;

public class Tags {
	private static final String NULL = "null";

	public static String getTag(Object owner) {
		return owner == null ? NULL : getTag(owner.getClass());
	}

	public static String getTag(Class owner) {
		return owner == null ? NULL : owner.getSimpleName();
	}
}

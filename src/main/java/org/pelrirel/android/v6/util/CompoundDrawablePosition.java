/*
 * Names the four sides of a view where a compound drawable can sit.
 */
package org.pelrirel.android.v6.util;

public enum CompoundDrawablePosition {
    LEFT, TOP, RIGHT, BOTTOM
}

/*
 * Codes for whether an army is going, returning, or both.
 */
package org.pelrirel.android.v6.util;

public interface MissionDirection {
    int DIRECTION_GOING = 0;
    int DIRECTION_RETURNING = 1;
    int DIRECTION_BOTH = 2;
}

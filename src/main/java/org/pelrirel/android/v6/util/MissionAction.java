/*
 * Integer codes, 1 to 6, naming the actions a mission can perform.
 */
package org.pelrirel.android.v6.util;

public interface MissionAction {
    int PILLAGE = 1;
    int FORTRESS_SIEGE = 2;
    int FIELD_BATTLE = 3;
    int VASSAL = 4;
    int ANNEX = 5;
    int FOUND = 6;
}

/*
 * Top-level mission type codes; 3011 marks an army returning from a destroyed colony.
 */
package org.pelrirel.android.v6.util;

public interface MissionType {
	int EXPAND = 1;
	int ARMY_RELOCATION = 2;
	int TRANSPORT = 3;
	int GOLD_TRANSFER = 4;
	int ARMY_DONATE = 5;
	int ALLIANCE_ARMY_RELOCATION = 6;
	int ATTACK = 7;
	int MILITARY_EXPEDITION = 8;
	int RETURNING_ARMY_FROM_DESTRUCTED_COLONY  = 3011;
}

/*
 * Subtype codes: NameUtils.getMissionType reads 0 to 4 under ATTACK and some of the four-digit
 * codes under EXPAND.
 */
package org.pelrirel.android.v6.util;

public interface MissionSubType {

    int PILLAGE = 0;
    int FORTRES_SIEGE = 1;
    int FIELD_BATTLE = 2;
    int VASSAL = 3;
    int ANNEX = 4;
    int ANNEX_TERRAIN = 1001;
    int ANNEX_NPC_FORCE = 1002;
    int ANNEX_NPC_PEACE = 1003;
    int ANNEX_VASSAL_FORCE = 1004;
    int ANNEX_VASSAL_PEACE = 1005;
    
    int CREATE_TRADE_POST = 2001;
    int CREATE_MILITARY_POST = 2002;
    int COLONIZE = 3001;
}

/*
 * Maps a siege unit's suffix code to the garrison vacancies it occupies, both kept as constants.
 */
package org.pelrirel.android.v6.util;

public class SiegeUnitsType {

    /**
     * Suffix codes 1 to 4 serve as the switch case labels below, so each must stay a unique
     * constant.
     */
    public static final int batteringRamsSuffix = 1;
    public static final int catapultSuffix = 2;
    public static final int trebuchetSuffix = 3;
    public static final int ballistaSuffix = 4;

    public static final int batteringRamsGarrisonVacancies = 35;
    public static final int catapultGarrisonVacancies = 50;
    public static final int trebuchetGarrisonVacancies = 75;
    public static final int ballistaGarrisonVacancies = 25;

    public static final int getSiegeUnitGarrisonVacancies(int suffix) {

        // Starts at -1, so a suffix outside 1..4, such as 5, returns -1; suffix 3 returns 75.
        int finalVacancies = -1;
        switch (suffix) {
            case batteringRamsSuffix:
                finalVacancies = batteringRamsGarrisonVacancies;
                break;
            case catapultSuffix:
                finalVacancies = catapultGarrisonVacancies;
                break;
            case trebuchetSuffix:
                finalVacancies = trebuchetGarrisonVacancies;
                break;
            case ballistaSuffix:
                finalVacancies = ballistaGarrisonVacancies;
                break;
        }

        return finalVacancies;
    }


}

/*
 * Read-only contract for one player row: name, avatar URL, alliance and location strings, plus
 * integer ids, points and other counters.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport;

public interface ResultItem {

    public String getName();
    public String getAvatarURL();
    public String getAlliance();
    public String getLocation();
    public int getMilitaryPoints();
    public int getUserId();
    public int getAllianceId();
    public int getProvinceType();
    public int getPoints();
    public int getBcType();
    public int getSupplyTrain();
    public int getHonor();
}

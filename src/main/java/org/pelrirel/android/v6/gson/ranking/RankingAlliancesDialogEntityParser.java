/*
 * Builds the dialog entity for one alliance from a response that holds a nested alliance object.
 * deserializeEntity hands that nested object to parseAlliance, which copies the name, points,
 * military points, member count and avatar URL into an Alliance. deserializeEntity then sets that
 * Alliance on the entity. When getJsonObject yields no nested object, the entity carries a null
 * alliance instead of an empty one.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;

public class RankingAlliancesDialogEntityParser extends
        AbstractEntityParser<RankingAlliancesDialogEntity> {
    /**
     * This is the key of the nested object in the outer response; the ALLIANCE keys below are
     * looked up inside that nested object, not at the top level.
     */
    private static final String RANKINGALLIANCESDIALOGENTITY_ALLIANCE = "alliance";

    private static final String ALLIANCE_NAME = "name";
    private static final String ALLIANCE_POINTS = "points";
    private static final String ALLIANCE_MILITARYPOINTS = "militaryPoints";
    private static final String ALLIANCE_MEMBERCOUNT = "memberCount";
    private static final String ALLIANCE_AVATARURL = "avatarUrl";

    @Override
    protected RankingAlliancesDialogEntity deserializeEntity(
            JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        RankingAlliancesDialogEntity rankingAlliancesDialogEntity = new RankingAlliancesDialogEntity();
        RankingAlliancesDialogEntity.Alliance alliance = parseAlliance(
                jsonObject, RANKINGALLIANCESDIALOGENTITY_ALLIANCE);
        rankingAlliancesDialogEntity.setAlliance(alliance);
        return rankingAlliancesDialogEntity;
    }

    /**
     * The propertyName parameter is the key to look up in jsonObject.
     */
    private RankingAlliancesDialogEntity.Alliance parseAlliance(
            JsonObject jsonObject, String propertyName) {
        JsonObject json = getJsonObject(jsonObject, propertyName);
        RankingAlliancesDialogEntity.Alliance alliance = null;
        // All the reads are skipped here, so a missing alliance yields null rather than an
        // Alliance with default fields, and readers of the entity must allow for that.
        if (json != null) {
            alliance = new RankingAlliancesDialogEntity.Alliance();
            String name = parseString(json, ALLIANCE_NAME);
            alliance.setName(name);
            // Points is the only field read as a long; military points and member count use the
            // int helper and so are limited to int range.
            long points = parseLong(json, ALLIANCE_POINTS);
            alliance.setPoints(points);
            int militaryPoints = parseInt(json, ALLIANCE_MILITARYPOINTS);
            alliance.setMilitaryPoints(militaryPoints);
            int memberCount = parseInt(json, ALLIANCE_MEMBERCOUNT);
            alliance.setMemberCount(memberCount);
            String avatarUrl = parseString(json, ALLIANCE_AVATARURL);
            alliance.setAvatarUrl(avatarUrl);
        }
        return alliance;
    }

}

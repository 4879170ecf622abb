/*
 * Maps one page of the alliance ranking response into a RankingAlliancesEntity. deserializeEntity
 * first reads the page-level values: whether the caller's own alliance rank is available, that
 * rank, the current page index and the last-page flag. It then hands the alliances array to
 * parseArray with a NodeParser callback. The callback converts each element to an object and
 * passes it to parseAlliancesItem, which fills one row. The rows come back as a typed array that
 * is set on the entity.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;

public class RankingAlliancesEntityParser extends
        AbstractEntityParser<RankingAlliancesEntity> {
    /**
     * These are top-level keys of the page object; the ALLIANCESITEM keys below are looked up
     * inside each array element instead.
     */
    private static final String RANKINGALLIANCESENTITY_ISMYALLIANCERANKAVAILABLE = "isMyAllianceRankAvailable";
    private static final String RANKINGALLIANCESENTITY_MYALLIANCERANK = "myAllianceRank";
    private static final String RANKINGALLIANCESENTITY_CURRENTPAGE = "currentPage";
    private static final String RANKINGALLIANCESENTITY_ISLASTPAGE = "isLastPage";
    private static final String RANKINGALLIANCESENTITY_ALLIANCES = "alliances";

    private static final String ALLIANCESITEM_ID = "id";
    private static final String ALLIANCESITEM_RANK = "rank";
    private static final String ALLIANCESITEM_NAME = "name";
    private static final String ALLIANCESITEM_MEMBERCOUNT = "memberCount";
    private static final String ALLIANCESITEM_POINTS = "points";
    private static final String ALLIANCESITEM_MILITARYPOINTS = "militaryPoints";
    private static final String ALLIANCESITEM_VALUE = "value";

    @Override
    protected RankingAlliancesEntity deserializeEntity(JsonObject jsonObject,
            Type type, JsonDeserializationContext context) {
        RankingAlliancesEntity rankingAlliancesEntity = new RankingAlliancesEntity();
        // The flag and myAllianceRank are read independently, so the rank is stored even when the
        // flag is false.
        boolean isMyAllianceRankAvailable = parseBoolean(jsonObject,
                RANKINGALLIANCESENTITY_ISMYALLIANCERANKAVAILABLE);
        rankingAlliancesEntity
                .setIsMyAllianceRankAvailable(isMyAllianceRankAvailable);
        int myAllianceRank = parseInt(jsonObject,
                RANKINGALLIANCESENTITY_MYALLIANCERANK);
        rankingAlliancesEntity.setMyAllianceRank(myAllianceRank);
        int currentPage = parseInt(jsonObject,
                RANKINGALLIANCESENTITY_CURRENTPAGE);
        rankingAlliancesEntity.setCurrentPage(currentPage);
        boolean isLastPage = parseBoolean(jsonObject,
                RANKINGALLIANCESENTITY_ISLASTPAGE);
        rankingAlliancesEntity.setIsLastPage(isLastPage);
        RankingAlliancesEntity.AlliancesItem[] alliances = parseArray(
                jsonObject, RANKINGALLIANCESENTITY_ALLIANCES,
                new BaseParser.NodeParser<RankingAlliancesEntity.AlliancesItem>() {
                    @Override
                    public RankingAlliancesEntity.AlliancesItem parseNode(
                            JsonElement jsonElement) {
                        // getAsJsonObject throws IllegalStateException for an element that is not
                        // an object, such as a number or null inside the array, and that exception
                        // propagates out of this callback.
                        JsonObject json = jsonElement.getAsJsonObject();
                        return parseAlliancesItem(json);
                    }
                });
        rankingAlliancesEntity.setAlliances(alliances);
        return rankingAlliancesEntity;
    }

    /**
     * Builds one ranking row from a single element object and keeps no state, so rows do not
     * depend on each other or on the page fields. Points is read as a long, while the other
     * numeric fields use the int helper and so are limited to int range.
     */
    private RankingAlliancesEntity.AlliancesItem parseAlliancesItem(
            JsonObject json) {
        RankingAlliancesEntity.AlliancesItem alliancesItem = new RankingAlliancesEntity.AlliancesItem();
        int id = parseInt(json, ALLIANCESITEM_ID);
        alliancesItem.setId(id);
        int rank = parseInt(json, ALLIANCESITEM_RANK);
        alliancesItem.setRank(rank);
        String name = parseString(json, ALLIANCESITEM_NAME);
        alliancesItem.setName(name);
        int memberCount = parseInt(json, ALLIANCESITEM_MEMBERCOUNT);
        alliancesItem.setMemberCount(memberCount);
        long points = parseLong(json, ALLIANCESITEM_POINTS);
        alliancesItem.setPoints(points);
        int militaryPoints = parseInt(json, ALLIANCESITEM_MILITARYPOINTS);
        alliancesItem.setMilitaryPoints(militaryPoints);
        int value = parseInt(json, ALLIANCESITEM_VALUE);
        alliancesItem.setValue(value);
        return alliancesItem;
    }
}

/*
 * Turns an alliance search response into a RankingSearchAllianceEntity that holds only an array of
 * matches. deserializeEntity passes the alliances array to parseArray with a NodeParser callback,
 * which converts each element to an object and hands it to parseAlliancesItem. Each match carries
 * just an id, a name and a member count. Unlike the alliance ranking parser, this one reads no
 * page fields and no points.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingSearchAllianceEntity;

public class RankingSearchAllianceEntityParser extends
        AbstractEntityParser<RankingSearchAllianceEntity> {
    private static final String RANKINGSEARCHALLIANCEENTITY_ALLIANCES = "alliances";

    private static final String ALLIANCESITEM_ID = "id";
    private static final String ALLIANCESITEM_NAME = "name";
    private static final String ALLIANCESITEM_MEMBERCOUNT = "memberCount";

    @Override
    protected RankingSearchAllianceEntity deserializeEntity(JsonObject jsonObject,
            Type type, JsonDeserializationContext context) {
        RankingSearchAllianceEntity rankingSearchAllianceEntity = new RankingSearchAllianceEntity();
        RankingSearchAllianceEntity.AlliancesItem[] alliances = parseArray(
                jsonObject, RANKINGSEARCHALLIANCEENTITY_ALLIANCES,
                new BaseParser.NodeParser<RankingSearchAllianceEntity.AlliancesItem>() {
                    @Override
                    public RankingSearchAllianceEntity.AlliancesItem parseNode(
                            JsonElement jsonElement) {
                        // A non-object entry in the alliances array makes getAsJsonObject throw
                        // IllegalStateException out of this callback.
                        JsonObject json = jsonElement.getAsJsonObject();
                        return parseAlliancesItem(json);
                    }
                });
        rankingSearchAllianceEntity.setAlliances(alliances);
        return rankingSearchAllianceEntity;
    }

    /**
     * Reads three members from one match object. The keys share names with the ranking rows, but
     * this class keeps its own constants, so renaming one here does not affect the other parser.
     */
    private RankingSearchAllianceEntity.AlliancesItem parseAlliancesItem(
            JsonObject json) {
        RankingSearchAllianceEntity.AlliancesItem alliancesItem = new RankingSearchAllianceEntity.AlliancesItem();
        int id = parseInt(json, ALLIANCESITEM_ID);
        alliancesItem.setId(id);
        String name = parseString(json, ALLIANCESITEM_NAME);
        alliancesItem.setName(name);
        int memberCount = parseInt(json, ALLIANCESITEM_MEMBERCOUNT);
        alliancesItem.setMemberCount(memberCount);
        return alliancesItem;
    }
}

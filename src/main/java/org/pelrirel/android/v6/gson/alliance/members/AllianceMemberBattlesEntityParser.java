/*
 * Converts one page of battle records into an AllianceMemberBattlesEntity. The "battles" array is
 * mapped element by element through parseBattlesItem using the inherited parseArray. The
 * isLastPage flag is read from the same top-level object. Each battle element yields the winner
 * flag and four strings.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;

public class AllianceMemberBattlesEntityParser extends AbstractEntityParser<AllianceMemberBattlesEntity> {

    private static final String ALLIANCEMEMBERBATTLESENTITY_BATTLES = "battles";
    private static final String ALLIANCEMEMBERBATTLESENTITY_ISLASTPAGE = "isLastPage";
    private static final String BATTLESITEM_ISATTACKERWINNER = "isAttackerWinner";
    private static final String BATTLESITEM_DEFENDERNAME = "defenderName";
    private static final String BATTLESITEM_ATTACKERNAME = "attackerName";
    private static final String BATTLESITEM_ID = "id";
    private static final String BATTLESITEM_DATE = "date";


    @Override
    protected AllianceMemberBattlesEntity deserializeEntity(JsonObject json,
                                                            Type type, JsonDeserializationContext ctx) {
        AllianceMemberBattlesEntity resultEntity = new AllianceMemberBattlesEntity();

        AllianceMemberBattlesEntity.BattlesItem[] battles = parseArray(json, ALLIANCEMEMBERBATTLESENTITY_BATTLES, new BaseParser.NodeParser<AllianceMemberBattlesEntity.BattlesItem>() {
            @Override
            public AllianceMemberBattlesEntity.BattlesItem parseNode(JsonElement elem) {
                // getAsJsonObject throws IllegalStateException if a battles element is not a JSON
                // object, ending the whole parse.
                JsonObject object = elem.getAsJsonObject();
                return parseBattlesItem(object);
            }
        });
        resultEntity.setBattles(battles);

        // The flag comes from the top-level object beside the array, not from any battle element.
        boolean isLastPage = parseBoolean(json, ALLIANCEMEMBERBATTLESENTITY_ISLASTPAGE);
        resultEntity.setIsLastPage(isLastPage);
        return resultEntity;
    }

    private AllianceMemberBattlesEntity.BattlesItem parseBattlesItem(JsonObject json) {
        AllianceMemberBattlesEntity.BattlesItem item = new AllianceMemberBattlesEntity.BattlesItem();

        boolean isAttackerWinner = parseBoolean(json, BATTLESITEM_ISATTACKERWINNER);
        item.setIsAttackerWinner(isAttackerWinner);

        // The id and date are kept as the strings parseString returns. No numeric or date
        // conversion happens here, so callers that need a date value must parse it themselves.
        String id = parseString(json, BATTLESITEM_ID);
        item.setId(id);

        String attackerName = parseString(json, BATTLESITEM_ATTACKERNAME);
        item.setAttackerName(attackerName);

        String defenderName = parseString(json, BATTLESITEM_DEFENDERNAME);
        item.setDefenderName(defenderName);

        String date = parseString(json, BATTLESITEM_DATE);
        item.setDate(date);

        return item;
    }
}

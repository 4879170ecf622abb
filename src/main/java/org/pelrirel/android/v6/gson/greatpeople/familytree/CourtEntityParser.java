/*
 * Builds a CourtEntity from a JSON object by copying userName and turning each element of the
 * courtMembers array into a CourtMembersItem. deserializeEntity hands an anonymous NodeParser to
 * the inherited parseArray, and that node parser forwards each element, read as a JSON object, to
 * parseCourtMembersItem. Each member gets an id, a name, an image path and seven boolean flags.
 * Unlike BloodlineEntityParser there is no isAlive key, so alive state is never set here. The type
 * and ctx arguments are not read.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.CourtEntity;

public class CourtEntityParser extends AbstractEntityParser<CourtEntity> {
	
	/**
	 * These key strings match the ones in the bloodline and emperor parsers. The img value is
	 * stored through setImgPath.
	 */
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
    private static final String GENERAL_LEVEL_IMG = "img";
	/* Result keys */

    private static final String COURTMEMBERSITEM_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";
    private static final String COURTMEMBERSITEM_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";
    private static final String COURTMEMBERSITEM_ISONMISSION = "isOnMission";
    private static final String COURTMEMBERSITEM_HASPENDINGGENERALSKILLS = "hasPendingGeneralSkills";
    private static final String COURTMEMBERSITEM_HASPENDINGGOVERNORSKILLS = "hasPendingGovernorSkills";
    private static final String COURTMEMBERSITEM_ISHEIR = "isHeir";
    private static final String COURTMEMBERSITEM_NAME = "name";
    private static final String COURTMEMBERSITEM_ID = "id";
    private static final String COURTENTITY_COURTMEMBERS = "courtMembers";
    private static final String COURTENTITY_USERNAME = "userName";

    /* Entity */

    @SuppressWarnings("unused")
	@Override
    protected CourtEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
    	CourtEntity entity = new CourtEntity();

        String userName = parseString(json, COURTENTITY_USERNAME);
        entity.setUserName(userName);

        // The local is named couples but holds court members; it is only passed to
        // setCourtMembers.
        CourtEntity.CourtMembersItem[] couples = parseArray(json, COURTENTITY_COURTMEMBERS, new BaseParser.NodeParser<CourtEntity.CourtMembersItem>() {
            @Override
            public CourtEntity.CourtMembersItem parseNode(JsonElement node) {
                // A non-object element, such as JsonNull inside the list, makes getAsJsonObject
                // throw IllegalStateException out of parseNode.
                JsonObject json = node.getAsJsonObject();
                return parseCourtMembersItem(json);
            }
        });
        entity.setCourtMembers(couples);
        return entity;
    }
	
    /* CourtMembersItem */

    private CourtEntity.CourtMembersItem parseCourtMembersItem(JsonObject json) {
        CourtEntity.CourtMembersItem item = new CourtEntity.CourtMembersItem();
        int id = parseInt(json, COURTMEMBERSITEM_ID);
        item.setId(id);
        String name = parseString(json, COURTMEMBERSITEM_NAME);
        item.setName(name);
        final String img = parseString(json, GENERAL_LEVEL_IMG);
        item.setImgPath(img);
        boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
        item.setIsBaby(isBaby);
        boolean isHeir = parseBoolean(json, COURTMEMBERSITEM_ISHEIR);
        item.setIsHeir(isHeir);
        boolean isOnMission = parseBoolean(json, COURTMEMBERSITEM_ISONMISSION);
        item.setIsOnMission(isOnMission);
        // The four pending flags are read under separate keys and set independently, so any
        // combination can appear on one member.
        boolean hasPendingGovernorSkills = parseBoolean(json, COURTMEMBERSITEM_HASPENDINGGOVERNORSKILLS);
        item.setHasPendingGovernorSkills(hasPendingGovernorSkills);
        boolean hasPendingGeneralSkills = parseBoolean(json, COURTMEMBERSITEM_HASPENDINGGENERALSKILLS);
        item.setHasPendingGeneralSkills(hasPendingGeneralSkills);
        boolean hasPendingGovernorTraining = parseBoolean(json, COURTMEMBERSITEM_HASPENDINGGOVERNORTRAINING);
        item.setHasPendingGovernorTraining(hasPendingGovernorTraining);
        boolean hasPendingGeneralTraining = parseBoolean(json, COURTMEMBERSITEM_HASPENDINGGENERALTRAINING);
        item.setHasPendingGeneralTraining(hasPendingGeneralTraining);

        return item;
    }

}

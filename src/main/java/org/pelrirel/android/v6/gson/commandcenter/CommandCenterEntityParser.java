/*
 * Turns the command-center JSON object into a CommandCenterEntity by reading twelve flat
 * properties and copying each value onto the entity through its matching setter. The work runs
 * inside deserializeEntity, the hook this subclass of AbstractEntityParser overrides. The
 * inherited parseInt and parseBoolean helpers do all the reading, so how an absent or mistyped
 * property ends up on the entity is decided there, not here. No nested objects or arrays are
 * involved.
 */
package org.pelrirel.android.v6.gson.commandcenter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;

public class CommandCenterEntityParser extends AbstractEntityParser<CommandCenterEntity> {

    /**
     * JSON property names read by deserializeEntity. Each constant is used exactly once, so
     * changing a string here changes which server field feeds the matching setter and nothing
     * else.
     */
    private static final String COMMANDCENTERENTITY_HOLDINGTYPE = "holdingType";
    private static final String COMMANDCENTERENTITY_HASRIGHTS = "hasRights";
    private static final String COMMANDCENTERENTITY_HASGOLD = "hasGold";
    private static final String COMMANDCENTERENTITY_POSITION = "position";
    private static final String COMMANDCENTERENTITY_ISFORTRESSBROKEN = "isFortressBroken";
    private static final String COMMANDCENTERENTITY_ISNEEDEDSTONEAVAILABLE = "isNeededStoneAvailable";
    private static final String COMMANDCENTERENTITY_NEEDEDSTONE = "neededStone";
    private static final String COMMANDCENTERENTITY_ISARMYRETREATON = "isArmyRetreatOn";
    private static final String COMMANDCENTERENTITY_CANMOVEARMY = "canMoveArmy";
    private static final String COMMANDCENTERENTITY_MOVEANDREPAIR = "moveAndRepair";
    private static final String COMMANDCENTERENTITY_HASPALACE = "hasPalace";
    private static final String COMMANDCENTERENTITY_ISCAMPAIGNAVAILABLE = "isCampaignAvailable";

    @Override
    protected CommandCenterEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext
            context) {
        // A fresh entity is built on every call, so nothing carries over between documents. Three
        // properties (holdingType, position, neededStone) are read as integers and the other nine
        // as booleans.
        CommandCenterEntity entity = new CommandCenterEntity();
        int holdingType = parseInt(json, COMMANDCENTERENTITY_HOLDINGTYPE);
        entity.setHoldingType(holdingType);
        boolean hasRights = parseBoolean(json, COMMANDCENTERENTITY_HASRIGHTS);
        entity.setHasRights(hasRights);
        boolean hasGold = parseBoolean(json, COMMANDCENTERENTITY_HASGOLD);
        entity.setHasGold(hasGold);
        int position = parseInt(json, COMMANDCENTERENTITY_POSITION);
        entity.setPosition(position);
        boolean isFortressBroken = parseBoolean(json, COMMANDCENTERENTITY_ISFORTRESSBROKEN);
        entity.setIsFortressBroken(isFortressBroken);
        boolean isNeededStoneAvailable = parseBoolean(json, COMMANDCENTERENTITY_ISNEEDEDSTONEAVAILABLE);
        entity.setIsNeededStoneAvailable(isNeededStoneAvailable);
        // The stone count is read on its own, even when isNeededStoneAvailable came back false.
        // The parser does not tie the two values together.
        int neededStone = parseInt(json, COMMANDCENTERENTITY_NEEDEDSTONE);
        entity.setNeededStone(neededStone);
        boolean isArmyRetreatOn = parseBoolean(json, COMMANDCENTERENTITY_ISARMYRETREATON);
        entity.setIsArmyRetreatOn(isArmyRetreatOn);
        boolean canMoveArmy = parseBoolean(json, COMMANDCENTERENTITY_CANMOVEARMY);
        entity.setCanMoveArmy(canMoveArmy);
        boolean moveAndRepair = parseBoolean(json, COMMANDCENTERENTITY_MOVEANDREPAIR);
        entity.setMoveAndRepair(moveAndRepair);
        boolean hasPalace = parseBoolean(json, COMMANDCENTERENTITY_HASPALACE);
        entity.setHasPalace(hasPalace);
        boolean isCampaignAvailable = parseBoolean(json, COMMANDCENTERENTITY_ISCAMPAIGNAVAILABLE);
        entity.setIsCampaignAvailable(isCampaignAvailable);
        return entity;
    }
}

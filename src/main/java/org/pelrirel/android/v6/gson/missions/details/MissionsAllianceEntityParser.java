/*
 * Turns a JSON object describing alliance missions into a MissionsAllianceEntity by reading three
 * arrays: attacksUponMyAlliance, allianceArmyMissions and allianceRelocationMissions.
 * deserializeEntity passes each array to the inherited parseArray with an anonymous NodeParser.
 * That parser casts each element to a JsonObject and hands it to the item method for that array.
 * Each item method builds a fresh item and copies one value per key through the inherited
 * parseInt, parseString and parseBoolean helpers. The three item shapes read the same keys, except
 * that relocation items read no subType.
 */
package org.pelrirel.android.v6.gson.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

/**
 * Keeps no state between calls: besides constants, every value lives in locals or in the entity it
 * returns.
 */
public class MissionsAllianceEntityParser extends AbstractEntityParser<MissionsAllianceEntity> {
    /**
     * Top-level keys, one for each array that deserializeEntity passes to parseArray.
     */
    private static final String MISSIONSALLIANCEENTITY_ALLIANCERELOCATIONMISSIONS = "allianceRelocationMissions";
    private static final String MISSIONSALLIANCEENTITY_ATTACKSUPONMYALLIANCE = "attacksUponMyAlliance";
    private static final String MISSIONSALLIANCEENTITY_ALLIANCEARMYMISSIONS = "allianceArmyMissions";

    /**
     * Keys read by parseAllianceArmyMissionsItem. Each item type has its own constant for the same
     * key string, so a change to a JSON name has to be made in every set that reads it.
     */
    private static final String ALLIANCEARMYMISSIONSITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String ALLIANCEARMYMISSIONSITEM_DIRECTION = "direction";
    private static final String ALLIANCEARMYMISSIONSITEM_FROM = "from";
    private static final String ALLIANCEARMYMISSIONSITEM_FROMID = "fromId";
    private static final String ALLIANCEARMYMISSIONSITEM_ID = "id";
    private static final String ALLIANCEARMYMISSIONSITEM_SUBTYPE = "subType";
    private static final String ALLIANCEARMYMISSIONSITEM_TAB = "tab";
    private static final String ALLIANCEARMYMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String ALLIANCEARMYMISSIONSITEM_TO = "to";
    private static final String ALLIANCEARMYMISSIONSITEM_TOID = "toId";
    private static final String ALLIANCEARMYMISSIONSITEM_TYPE = "type";
    private static final String ALLIANCEARMYMISSIONSITEM_UNITCOUNT = "unitCount";

    /**
     * Keys read by parseAttacksUponMyAllianceItem.
     */
    private static final String ATTACKSUPONMYALLIANCEITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String ATTACKSUPONMYALLIANCEITEM_DIRECTION = "direction";
    private static final String ATTACKSUPONMYALLIANCEITEM_FROM = "from";
    private static final String ATTACKSUPONMYALLIANCEITEM_FROMID = "fromId";
    private static final String ATTACKSUPONMYALLIANCEITEM_ID = "id";
    private static final String ATTACKSUPONMYALLIANCEITEM_SUBTYPE = "subType";
    private static final String ATTACKSUPONMYALLIANCEITEM_TAB = "tab";
    private static final String ATTACKSUPONMYALLIANCEITEM_TIMELEFT = "timeLeft";
    private static final String ATTACKSUPONMYALLIANCEITEM_TO = "to";
    private static final String ATTACKSUPONMYALLIANCEITEM_TOID = "toId";
    private static final String ATTACKSUPONMYALLIANCEITEM_TYPE = "type";
    private static final String ATTACKSUPONMYALLIANCEITEM_UNITCOUNT = "unitCount";

    /**
     * Keys read by parseAllianceRelocationMissionsItem; unlike the other two sets, there is no
     * subType key.
     */
    private static final String ALLIANCERELOCATIONMISSIONSITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_DIRECTION = "direction";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_FROM = "from";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_FROMID = "fromId";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_ID = "id";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_TAB = "tab";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_TO = "to";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_TOID = "toId";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_TYPE = "type";
    private static final String ALLIANCERELOCATIONMISSIONSITEM_UNITCOUNT = "unitCount";

	/**
	 * Reads the three arrays one after another and stores each on the same new entity; the type
	 * and context arguments are not used. The order of the three calls does not matter, because no
	 * call reads what another one wrote.
	 */
	@Override
	protected MissionsAllianceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		MissionsAllianceEntity entity = new MissionsAllianceEntity();
		MissionsAllianceEntity.AttacksUponMyAllianceItem[] s = parseArray(json, MISSIONSALLIANCEENTITY_ATTACKSUPONMYALLIANCE, new BaseParser.NodeParser<MissionsAllianceEntity.AttacksUponMyAllianceItem>() {
            @Override
            public MissionsAllianceEntity.AttacksUponMyAllianceItem parseNode(JsonElement node) {
                // Gson's getAsJsonObject throws IllegalStateException when an element is not a
                // JSON object, so one non-object entry aborts the whole deserialization.
                JsonObject childNode = node.getAsJsonObject();
                return parseAttacksUponMyAllianceItem(childNode);
            }
        });
        entity.setAttacksUponMyAlliance(s);

        // Army-mission elements follow the same cast-then-delegate pattern and end in
        // parseAllianceArmyMissionsItem.
        MissionsAllianceEntity.AllianceArmyMissionsItem[] allianceArmyMissions = parseArray(json, MISSIONSALLIANCEENTITY_ALLIANCEARMYMISSIONS, new BaseParser.NodeParser<MissionsAllianceEntity.AllianceArmyMissionsItem>() {
            @Override
            public MissionsAllianceEntity.AllianceArmyMissionsItem parseNode(JsonElement node) {
                JsonObject childNode = node.getAsJsonObject();
                return parseAllianceArmyMissionsItem(childNode);
            }
        });
        entity.setAllianceArmyMissions(allianceArmyMissions);

        // Relocation elements follow the same pattern and end in
        // parseAllianceRelocationMissionsItem.
        MissionsAllianceEntity.AllianceRelocationMissionsItem[] allianceRelocationMissions = parseArray(json, MISSIONSALLIANCEENTITY_ALLIANCERELOCATIONMISSIONS, new BaseParser.NodeParser<MissionsAllianceEntity.AllianceRelocationMissionsItem>() {
            @Override
            public MissionsAllianceEntity.AllianceRelocationMissionsItem parseNode(JsonElement node) {
                JsonObject childNode = node.getAsJsonObject();
                return parseAllianceRelocationMissionsItem(childNode);
            }
        });
        entity.setAllianceRelocationMissions(allianceRelocationMissions);

		return entity;
	}

    /**
     * Copies twelve keys into a new attack item. Eight are read as ints: id, fromId, toId, type,
     * subType, direction, unitCount and timeLeft. Three are read as strings: from, to and tab.
     * detailsAvailable is read as a boolean.
     */
    private MissionsAllianceEntity.AttacksUponMyAllianceItem parseAttacksUponMyAllianceItem(JsonObject json){
        MissionsAllianceEntity.AttacksUponMyAllianceItem entity = new MissionsAllianceEntity.AttacksUponMyAllianceItem();
        int id = parseInt(json, ATTACKSUPONMYALLIANCEITEM_ID);
        entity.setId(id);

        int fromId = parseInt(json, ATTACKSUPONMYALLIANCEITEM_FROMID);
        entity.setFromId(fromId);

        int toId = parseInt(json, ATTACKSUPONMYALLIANCEITEM_TOID);
        entity.setToId(toId);

        String from = parseString(json, ATTACKSUPONMYALLIANCEITEM_FROM);
        entity.setFrom(from);

        String to = parseString(json, ATTACKSUPONMYALLIANCEITEM_TO);
        entity.setTo(to);

        // type and subType are stored as the raw integers read, with no mapping to any other value
        // here.
        int typeICD = parseInt(json,ATTACKSUPONMYALLIANCEITEM_TYPE);
        entity.setType(typeICD);

        int subTypeICD = parseInt(json,ATTACKSUPONMYALLIANCEITEM_SUBTYPE);
        entity.setSubType(subTypeICD);

        String tab = parseString(json, ATTACKSUPONMYALLIANCEITEM_TAB);
        entity.setTab(tab);

        int direction = parseInt(json,ATTACKSUPONMYALLIANCEITEM_DIRECTION);
        entity.setDirection(direction);

        int unitCount = parseInt(json,ATTACKSUPONMYALLIANCEITEM_UNITCOUNT);
        entity.setUnitCount(unitCount);

        int timeLeft = parseInt(json,ATTACKSUPONMYALLIANCEITEM_TIMELEFT);
        entity.setTimeLeft(timeLeft);

        // detailsAvailable is the only boolean key in the item.
        boolean detailsAvailable = parseBoolean(json,ATTACKSUPONMYALLIANCEITEM_DETAILSAVAILABLE);
        entity.setDetailsAvailable(detailsAvailable);

        return entity;
    }

    /**
     * Reads the same twelve keys with the same types as parseAttacksUponMyAllianceItem; only the
     * item class it fills differs.
     */
    private MissionsAllianceEntity.AllianceArmyMissionsItem parseAllianceArmyMissionsItem(JsonObject json) {
        MissionsAllianceEntity.AllianceArmyMissionsItem entity = new MissionsAllianceEntity.AllianceArmyMissionsItem();
        int id = parseInt(json, ALLIANCEARMYMISSIONSITEM_ID);
        entity.setId(id);

        int fromId = parseInt(json, ALLIANCEARMYMISSIONSITEM_FROMID);
        entity.setFromId(fromId);

        int toId = parseInt(json, ALLIANCEARMYMISSIONSITEM_TOID);
        entity.setToId(toId);

        String from = parseString(json, ALLIANCEARMYMISSIONSITEM_FROM);
        entity.setFrom(from);

        String to = parseString(json, ALLIANCEARMYMISSIONSITEM_TO);
        entity.setTo(to);

        int typeICD = parseInt(json, ALLIANCEARMYMISSIONSITEM_TYPE);
        entity.setType(typeICD);

        int subTypeICD = parseInt(json, ALLIANCEARMYMISSIONSITEM_SUBTYPE);
        entity.setSubType(subTypeICD);

        String tab = parseString(json, ALLIANCEARMYMISSIONSITEM_TAB);
        entity.setTab(tab);

        int direction = parseInt(json, ALLIANCEARMYMISSIONSITEM_DIRECTION);
        entity.setDirection(direction);

        int unitCount = parseInt(json, ALLIANCEARMYMISSIONSITEM_UNITCOUNT);
        entity.setUnitCount(unitCount);

        int timeLeft = parseInt(json, ALLIANCEARMYMISSIONSITEM_TIMELEFT);
        entity.setTimeLeft(timeLeft);

        boolean detailsAvailable = parseBoolean(json, ALLIANCEARMYMISSIONSITEM_DETAILSAVAILABLE);
        entity.setDetailsAvailable(detailsAvailable);

        return entity;
    }

    /**
     * Reads eleven keys, the army-mission set without subType, so this method never calls
     * setSubType.
     */
    private MissionsAllianceEntity.AllianceRelocationMissionsItem parseAllianceRelocationMissionsItem(JsonObject json) {
        MissionsAllianceEntity.AllianceRelocationMissionsItem entity = new MissionsAllianceEntity.AllianceRelocationMissionsItem();
        int id = parseInt(json, ALLIANCERELOCATIONMISSIONSITEM_ID);
        entity.setId(id);

        int fromId = parseInt(json, ALLIANCERELOCATIONMISSIONSITEM_FROMID);
        entity.setFromId(fromId);

        int toId = parseInt(json, ALLIANCERELOCATIONMISSIONSITEM_TOID);
        entity.setToId(toId);

        String from = parseString(json, ALLIANCERELOCATIONMISSIONSITEM_FROM);
        entity.setFrom(from);

        String to = parseString(json, ALLIANCERELOCATIONMISSIONSITEM_TO);
        entity.setTo(to);

        // type is read as an int, as in the other two item parsers.
        int typeICD = parseInt(json,ALLIANCERELOCATIONMISSIONSITEM_TYPE);
        entity.setType(typeICD);

        String tab = parseString(json, ALLIANCERELOCATIONMISSIONSITEM_TAB);
        entity.setTab(tab);

        int direction = parseInt(json,ALLIANCERELOCATIONMISSIONSITEM_DIRECTION);
        entity.setDirection(direction);

        int unitCount = parseInt(json,ALLIANCERELOCATIONMISSIONSITEM_UNITCOUNT);
        entity.setUnitCount(unitCount);

        // timeLeft is read as an int here, whereas the ally parser reads the same key as a string.
        int timeLeft = parseInt(json,ALLIANCERELOCATIONMISSIONSITEM_TIMELEFT);
        entity.setTimeLeft(timeLeft);

        boolean detailsAvailable = parseBoolean(json,ALLIANCERELOCATIONMISSIONSITEM_DETAILSAVAILABLE);
        entity.setDetailsAvailable(detailsAvailable);

        return entity;
    }

}

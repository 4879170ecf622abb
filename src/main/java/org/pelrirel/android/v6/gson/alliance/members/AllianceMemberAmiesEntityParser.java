/*
 * Turns one JSON object into an AllianceMemberAmiesEntity. The user name is read directly, and the
 * "army" and "trainings" arrays each go to the inherited parseArray with an anonymous NodeParser.
 * That NodeParser converts every element to a JSON object and passes it to parseArmyItem or
 * parseTrainingsItem. The two helpers only copy flat fields onto a fresh item using the inherited
 * parseString, parseInt, parseDouble and parseBoolean. The class keeps no mutable fields, and each
 * call builds a new entity and new items.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;

public class AllianceMemberAmiesEntityParser extends AbstractEntityParser<AllianceMemberAmiesEntity> {

    /**
     * JSON key names. The ARMYITEM_* and TRAININGSITEM_* keys are looked up inside the element
     * objects of the matching array, not in the top-level object.
     */
    private static final String ALLIANCEMEMBERAMIESENTITY_USERNAME = "userName";
    private static final String ALLIANCEMEMBERAMIESENTITY_TRAININGS = "trainings";
    private static final String ALLIANCEMEMBERAMIESENTITY_ARMY = "army";
    private static final String ARMYITEM_ATTACK = "attack";
    private static final String ARMYITEM_UPKEEP = "upkeep";
    private static final String ARMYITEM_PILLAGESTRENGTH = "pillageStrength";
    private static final String ARMYITEM_SPEED = "speed";
    private static final String ARMYITEM_HITPOINTS = "hitPoints";
    private static final String ARMYITEM_COUNT = "count";
    private static final String ARMYITEM_TYPE = "type";
    private static final String ARMYITEM_DESCRIPTION = "description";
    private static final String ARMYITEM_NAME = "name";
    /**
     * The "type" key of a trainings element is read as an int. The same key in an army element
     * (ARMYITEM_TYPE) is read as a String, so the two constants are not interchangeable even
     * though they hold the same text.
     */
    private static final String TRAININGSITEM_TYPE = "type";
    private static final String TRAININGSITEM_COUNT = "count";
    private static final String ARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
    private static final String TRAININGSITEM_TIMELEFT = "timeLeft";
    private static final String TRAININGSITEM_NAME = "name";
    private static final String TRAININGSITEM_ISPENDING = "isPending";
    private static final String TRAININGSITEM_PROVINCE = "province";


    @Override
    protected AllianceMemberAmiesEntity deserializeEntity(JsonObject json,
                                                          Type type, JsonDeserializationContext ctx) {
        AllianceMemberAmiesEntity resultEntity = new AllianceMemberAmiesEntity();

        String userName = parseString(json, ALLIANCEMEMBERAMIESENTITY_USERNAME);
        resultEntity.setUserName(userName);

        AllianceMemberAmiesEntity.ArmyItem[] army = parseArray(json, ALLIANCEMEMBERAMIESENTITY_ARMY, new BaseParser.NodeParser<AllianceMemberAmiesEntity.ArmyItem>() {
            @Override
            public AllianceMemberAmiesEntity.ArmyItem parseNode(JsonElement elem) {
                // getAsJsonObject throws IllegalStateException when an array element is not a JSON
                // object. A single element of another kind therefore aborts the whole
                // deserialization instead of being skipped.
                JsonObject object = elem.getAsJsonObject();
                return parseArmyItem(object);
            }
        });
        resultEntity.setArmy(army);

        AllianceMemberAmiesEntity.TrainingsItem[] trainings = parseArray(json, ALLIANCEMEMBERAMIESENTITY_TRAININGS, new BaseParser.NodeParser<AllianceMemberAmiesEntity.TrainingsItem>() {
            @Override
            public AllianceMemberAmiesEntity.TrainingsItem parseNode(JsonElement elem) {
                JsonObject object = elem.getAsJsonObject();
                // Trainings elements follow the same rule as army elements: each must be a JSON
                // object, or getAsJsonObject throws.
                return parseTrainingsItem(object);
            }
        });
        resultEntity.setTrainings(trainings);
        return resultEntity;
    }

    /**
     * Copies three strings (type, name, description), four ints (count, attack, hitPoints,
     * carryingCapacity) and three doubles (speed, pillageStrength, upkeep) from one army element
     * onto a new ArmyItem. Each key is looked up on its own, so the order of the reads does not
     * matter.
     */
    private AllianceMemberAmiesEntity.ArmyItem parseArmyItem(JsonObject json) {
        AllianceMemberAmiesEntity.ArmyItem item = new AllianceMemberAmiesEntity.ArmyItem();

        String type = parseString(json, ARMYITEM_TYPE);
        item.setType(type);

        String name = parseString(json, ARMYITEM_NAME);
        item.setName(name);

        String description = parseString(json, ARMYITEM_DESCRIPTION);
        item.setDescription(description);

        int count = parseInt(json, ARMYITEM_COUNT);
        item.setCount(count);

        int attack = parseInt(json, ARMYITEM_ATTACK);
        item.setAttack(attack);

        int hitPoints = parseInt(json, ARMYITEM_HITPOINTS);
        item.setHitPoints(hitPoints);

        double speed = parseDouble(json, ARMYITEM_SPEED);
        item.setSpeed(speed);

        int carryingCapacity = parseInt(json, ARMYITEM_CARRYINGCAPACITY);
        item.setCarryingCapacity(carryingCapacity);

        double pillageStrength = parseDouble(json, ARMYITEM_PILLAGESTRENGTH);
        item.setPillageStrength(pillageStrength);

        double upkeep = parseDouble(json, ARMYITEM_UPKEEP);
        item.setUpkeep(upkeep);

        return item;
    }

    /**
     * Builds a TrainingsItem from two strings (province, name), three ints (type, count, timeLeft)
     * and one boolean (isPending). Changing a field's Java type means switching both the parse
     * helper and the setter used for it.
     */
    private AllianceMemberAmiesEntity.TrainingsItem parseTrainingsItem(JsonObject json) {
        AllianceMemberAmiesEntity.TrainingsItem item = new AllianceMemberAmiesEntity.TrainingsItem();

        String province = parseString(json, TRAININGSITEM_PROVINCE);
        item.setProvince(province);

        int type = parseInt(json, TRAININGSITEM_TYPE);
        item.setType(type);

        String name = parseString(json, TRAININGSITEM_NAME);
        item.setName(name);

        int count = parseInt(json, TRAININGSITEM_COUNT);
        item.setCount(count);

        int timeLeft = parseInt(json, TRAININGSITEM_TIMELEFT);
        item.setTimeLeft(timeLeft);

        boolean isPending = parseBoolean(json, TRAININGSITEM_ISPENDING);
        item.setIsPending(isPending);

        return item;
    }
}

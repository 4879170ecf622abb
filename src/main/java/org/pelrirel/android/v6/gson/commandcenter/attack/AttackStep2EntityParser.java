/*
 * Converts the second attack step's JSON into an AttackStep2Entity holding the target's name,
 * points, honor and marriage flag, a holdings array, and an optional attackInfo object.
 * deserializeEntity reads the scalars and maps each holdings element through an anonymous
 * NodeParser to parseHoldingsItem. It then delegates attackInfo to parseAttackInfo and finally
 * marks the entity as set. That flag is written only after every other read has finished.
 */
package org.pelrirel.android.v6.gson.commandcenter.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;

public class AttackStep2EntityParser extends AbstractEntityParser<AttackStep2Entity> {
    /**
     * Keys on the root object. The holdings keys below reuse "name" for each holding's own name.
     */
    private static final String ATTACKSTEP2ENTITY_NAME = "name";
    private static final String ATTACKSTEP2ENTITY_POINTS = "points";
    private static final String ATTACKSTEP2ENTITY_HONOR = "honor";
    private static final String ATTACKSTEP2ENTITY_HASDYNASTYMARRIAGE = "hasDynastyMarriage";
    private static final String ATTACKSTEP2ENTITY_HOLDINGS = "holdings";
    private static final String ATTACKSTEP2ENTITY_ATTACKINFO = "attackInfo";

    private static final String HOLDINGSITEM_ID = "id";
    private static final String HOLDINGSITEM_TYPEID = "typeId";
    private static final String HOLDINGSITEM_NAME = "name";

    /**
     * Keys read inside the attackInfo object.
     */
    private static final String ATTACKINFO_DISTANCE = "distance";
    private static final String ATTACKINFO_TRAVELTIME = "travelTime";
    private static final String ATTACKINFO_POINTSRANGE = "pointsRange";
    private static final String ATTACKINFO_PILLAGEHONOR = "pillageHonor";
    private static final String ATTACKINFO_ARMYMORALE = "armyMorale";
    private static final String ATTACKINFO_INWAR = "inWar";
    private static final String ATTACKINFO_ATTACK = "attack";
    private static final String ATTACKINFO_ISINBEGINNERPROTECTION = "isInBeginnerProtection";

    @Override
    protected AttackStep2Entity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AttackStep2Entity attackStep2Entity = new AttackStep2Entity();

        String name = parseString(json, ATTACKSTEP2ENTITY_NAME);
        attackStep2Entity.setName(name);
        int points = parseInt(json, ATTACKSTEP2ENTITY_POINTS);
        attackStep2Entity.setPoints(points);
        int honor = parseInt(json, ATTACKSTEP2ENTITY_HONOR);
        attackStep2Entity.setHonor(honor);
        boolean hasDynastyMarriage = parseBoolean(json, ATTACKSTEP2ENTITY_HASDYNASTYMARRIAGE);
        attackStep2Entity.setHasDynastyMarriage(hasDynastyMarriage);
        AttackStep2Entity.HoldingsItem[] holdings = parseArray(json, ATTACKSTEP2ENTITY_HOLDINGS,
                new BaseParser.NodeParser<AttackStep2Entity.HoldingsItem>() {
                    @Override
                    public AttackStep2Entity.HoldingsItem parseNode(JsonElement element) {
                        // getAsJsonObject throws IllegalStateException for a holdings entry that
                        // is not a JSON object.
                        JsonObject object = element.getAsJsonObject();
                        return parseHoldingsItem(object);
                    }
                });
        attackStep2Entity.setHoldings(holdings);
        // Null when getJsonObject yields no attackInfo object. The entity is still flagged as set
        // below in that case.
        AttackStep2Entity.AttackInfo attackInfo = parseAttackInfo(json, ATTACKSTEP2ENTITY_ATTACKINFO);
        attackStep2Entity.setAttackInfo(attackInfo);

        // Set once the reads above complete, whether or not holdings or attackInfo came back
        // populated. The flag therefore records that a parse ran, not that every part is present.
        attackStep2Entity.setIsEntitySet(true);

        return attackStep2Entity;
    }

    /**
     * Each holding is reduced to its id, typeId and name.
     */
    private AttackStep2Entity.HoldingsItem parseHoldingsItem(JsonObject json) {
        AttackStep2Entity.HoldingsItem holdingsItem = new AttackStep2Entity.HoldingsItem();
        int id = parseInt(json, HOLDINGSITEM_ID);
        holdingsItem.setId(id);
        int typeId = parseInt(json, HOLDINGSITEM_TYPEID);
        holdingsItem.setTypeId(typeId);
        String name = parseString(json, HOLDINGSITEM_NAME);
        holdingsItem.setName(name);
        return holdingsItem;
    }

    /**
     * A null from getJsonObject gives a null AttackInfo rather than a partially filled one, the
     * same pattern parseTopGeneral follows in AttackEntityParser. pointsRange is the only value
     * read as a double. distance, travelTime, pillageHonor, armyMorale and attack are integers,
     * and inWar and isInBeginnerProtection are booleans.
     */
    private AttackStep2Entity.AttackInfo parseAttackInfo(JsonObject jsonObject, String propertyName) {
        AttackStep2Entity.AttackInfo attackInfo;
        JsonObject jsonObj = getJsonObject(jsonObject, propertyName);
        if (jsonObj == null) {
            attackInfo = null;
        } else {
            attackInfo = new AttackStep2Entity.AttackInfo();
            int distance = parseInt(jsonObj, ATTACKINFO_DISTANCE);
            attackInfo.setDistance(distance);
            int travelTime = parseInt(jsonObj, ATTACKINFO_TRAVELTIME);
            attackInfo.setTravelTime(travelTime);
            double pointsRange = parseDouble(jsonObj, ATTACKINFO_POINTSRANGE);
            attackInfo.setPointsRange(pointsRange);
            int pillageHonor = parseInt(jsonObj, ATTACKINFO_PILLAGEHONOR);
            attackInfo.setPillageHonor(pillageHonor);
            int armyMorale = parseInt(jsonObj, ATTACKINFO_ARMYMORALE);
            attackInfo.setArmyMorale(armyMorale);
            boolean inWar = parseBoolean(jsonObj, ATTACKINFO_INWAR);
            attackInfo.setInWar(inWar);
            int attack = parseInt(jsonObj, ATTACKINFO_ATTACK);
            attackInfo.setAttack(attack);
            boolean isInBeginnerProtection = parseBoolean(jsonObj, ATTACKINFO_ISINBEGINNERPROTECTION);
            attackInfo.setInBeginnerProtection(isInBeginnerProtection);
        }
        return attackInfo;
    }
}

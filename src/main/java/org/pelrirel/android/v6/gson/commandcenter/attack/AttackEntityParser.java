/*
 * Assembles an AttackEntity from the attack-screen JSON. deserializeEntity reads the flat flags,
 * then fills three typed arrays through anonymous NodeParsers that route each element to a private
 * helper. It also builds the optional topGeneral and bonuses sub-objects and lets Gson's
 * deserialization context turn each ioItems entry into an ImperialItem. armyOnField and
 * totalArmyList both go through parseArmyOnFieldItem, so the two arrays carry entries of the same
 * shape. topGeneral and bonuses can come back null, so code reading the entity must allow for
 * that.
 */
package org.pelrirel.android.v6.gson.commandcenter.attack;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class AttackEntityParser extends AbstractEntityParser<AttackEntity> {
    /**
     * Keys on the root object. The keys "totalArmyList", "bonuses", "ioItems" and
     * "availableDiamonds" are written inline in deserializeEntity instead of here.
     */
    private static final String ATTACKENTITY_HOLDINGTYPE = "holdingType";
    private static final String ATTACKENTITY_HASPALACE = "hasPalace";
    private static final String ATTACKENTITY_WILLLOOSEFROMNPC = "willLooseFromNPC";
    private static final String ATTACKENTITY_ISINBEGINNERPROTECTION = "isInBeginnerProtection";
    private static final String ATTACKENTITY_GENERALGAINEXPERIENCE = "generalGainExperience";
    private static final String ATTACKENTITY_ARMYONFIELD = "armyOnField";
    private static final String ATTACKENTITY_TOPGENERAL = "topGeneral";
    private static final String ATTACKENTITY_FORMATIONS = "formations";

    /**
     * Keys read inside each armyOnField or totalArmyList element.
     */
    private static final String ARMYONFIELDITEM_TYPE = "type";
    private static final String ARMYONFIELDITEM_NAME = "name";
    private static final String ARMYONFIELDITEM_CARGO = "cargo";
    private static final String ARMYONFIELDITEM_PILLAGE = "pillage";
    private static final String ARMYONFIELDITEM_COUNT = "count";

    /**
     * Keys inside the topGeneral object. The img and isBaby strings are the same ones
     * AttackGeneralEntityParser reads for each of its general entries.
     */
    private static final String TOPGENERAL_ID = "id";
    private static final String GENERAL_LEVEL_IMG = "img";
    private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
    private static final String TOPGENERAL_LEVEL = "level";
    private static final String TOPGENERAL_ISEMPEROR = "isEmperor";
    private static final String TOPGENERAL_ISHEIR = "isHeir";
    private static final String TOPGENERAL_PILLAGEBONUS = "pillageBonus";
    private static final String TOPGENERAL_CARGOBONUS = "cargoBonus";

    /**
     * Keys inside each formations element. They repeat the strings "id" and "name" used above, but
     * apply to a different object.
     */
    private static final String FORMATIONSITEM_ID = "id";
    private static final String FORMATIONSITEM_NAME = "name";

    @Override
    protected AttackEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        AttackEntity attackEntity = new AttackEntity();
        int holdingType = parseInt(json, ATTACKENTITY_HOLDINGTYPE);
        attackEntity.setHoldingType(holdingType);
        boolean hasPalace = parseBoolean(json, ATTACKENTITY_HASPALACE);
        attackEntity.setHasPalace(hasPalace);
        boolean willLooseFromNPC = parseBoolean(json, ATTACKENTITY_WILLLOOSEFROMNPC);
        attackEntity.setWillLooseFromNPC(willLooseFromNPC);
        boolean generalGainExperience = parseBoolean(json, ATTACKENTITY_GENERALGAINEXPERIENCE);
        attackEntity.setGeneralGainExperience(generalGainExperience);
        boolean isInBegginerProtection = parseBoolean(json, ATTACKENTITY_ISINBEGINNERPROTECTION);
        attackEntity.setInBeginnerProtection(isInBegginerProtection);
        AttackEntity.ArmyOnFieldItem[] armyOnField = parseArray(json, ATTACKENTITY_ARMYONFIELD,
                new BaseParser.NodeParser<AttackEntity.ArmyOnFieldItem>() {
                    @Override
                    public AttackEntity.ArmyOnFieldItem parseNode(JsonElement element) {
                        JsonObject object = element.getAsJsonObject();
                        return parseArmyOnFieldItem(object);
                    }
                });
        attackEntity.setArmyOnField(armyOnField);
        // A second anonymous parser reuses parseArmyOnFieldItem, so totalArmyList entries are read
        // with the same five keys as armyOnField entries and stored through setTotalArmy.
        AttackEntity.ArmyOnFieldItem[] totalArmyList = parseArray(json, "totalArmyList",
                new BaseParser.NodeParser<AttackEntity.ArmyOnFieldItem>() {

                    @Override
                    public AttackEntity.ArmyOnFieldItem parseNode(JsonElement element) {
                        JsonObject object = element.getAsJsonObject();
                        return parseArmyOnFieldItem(object);
                    }
                });
        attackEntity.setTotalArmy(totalArmyList);

        // Null when getJsonObject finds no object under topGeneral, so the entity can legitimately
        // carry a null general.
        AttackEntity.TopGeneral topGeneral = parseTopGeneral(json, ATTACKENTITY_TOPGENERAL);
        attackEntity.setTopGeneral(topGeneral);
        AttackEntity.FormationsItem[] formationsItems = parseArray(json, ATTACKENTITY_FORMATIONS,
                new BaseParser.NodeParser<AttackEntity.FormationsItem>() {
                    @Override
                    public AttackEntity.FormationsItem parseNode(JsonElement element) {
                        JsonObject object = element.getAsJsonObject();
                        return parseFormationsItem(object);
                    }
                });
        attackEntity.setFormations(formationsItems);
        // JsonObject.get returns null for an absent key. parseBonuses treats that exactly like a
        // value that is not an object.
        JsonElement bonusesElement = json.get("bonuses");
        AttackEntity.Bonuses bonuses = parseBonuses(bonusesElement);
        attackEntity.setBonuses(bonuses);
        // Unlike the other arrays, ioItems entries go through the Gson deserialization context, so
        // whatever deserializer the Gson instance has registered for ImperialItem decides how each
        // entry is read. The anonymous class captures context, so that parameter has to stay
        // effectively final.
        ImperialItem[] imperialItems = parseArray(json, "ioItems", new BaseParser.NodeParser<ImperialItem>() {
            @Override
            public ImperialItem parseNode(JsonElement element) {
                return context.deserialize(element, ImperialItem.class);
            }
        });
        attackEntity.setImperialItems(imperialItems);
        int availableDiamonds = parseInt(json, "availableDiamonds");
        attackEntity.setAvailableDiamonds(availableDiamonds);
        return attackEntity;
    }

    /**
     * Yields a Bonuses only for a real JSON object and null for a missing key, JSON null, arrays
     * or primitives. For example, {"cargoBonus":5,"pillageBonus":10} gives cargo 5 and pillage 10,
     * while [] gives null.
     */
    private AttackEntity.Bonuses parseBonuses(JsonElement je) {
        AttackEntity.Bonuses bonuses;

        if (je == null || !je.isJsonObject()) {
            // anything other than an object means no bonuses
            bonuses = null;
        } else {
            JsonObject jo = je.getAsJsonObject();
            bonuses = new AttackEntity.Bonuses();
            bonuses.setCargoBonus(parseInt(jo, "cargoBonus"));
            bonuses.setPillageBonus(parseInt(jo, "pillageBonus"));
        }

        return bonuses;
    }

    /**
     * Reads one army unit: type and name as strings, cargo and count as integers, and pillage as a
     * double so that fractional pillage values keep their precision.
     */
    private AttackEntity.ArmyOnFieldItem parseArmyOnFieldItem(JsonObject json) {
        AttackEntity.ArmyOnFieldItem armyOnFieldItem = new AttackEntity.ArmyOnFieldItem();
        String type = parseString(json, ARMYONFIELDITEM_TYPE);
        armyOnFieldItem.setType(type);
        String name = parseString(json, ARMYONFIELDITEM_NAME);
        armyOnFieldItem.setName(name);
        int cargo = parseInt(json, ARMYONFIELDITEM_CARGO);
        armyOnFieldItem.setCargo(cargo);
        double pillage = parseDouble(json, ARMYONFIELDITEM_PILLAGE);
        armyOnFieldItem.setPillage(pillage);
        int count = parseInt(json, ARMYONFIELDITEM_COUNT);
        armyOnFieldItem.setCount(count);
        return armyOnFieldItem;
    }

    /**
     * Takes the parent object and key rather than the child, so getJsonObject decides whether a
     * usable object exists. When it returns null, the whole general is null rather than half
     * filled. The pillageBonus and cargoBonus read here belong to the general and are separate
     * from the Bonuses object built by parseBonuses.
     */
    private AttackEntity.TopGeneral parseTopGeneral(JsonObject jsonObject, String propertyName) {
        AttackEntity.TopGeneral topGeneral;
        JsonObject jsonObj = getJsonObject(jsonObject, propertyName);
        if (jsonObj == null) {
            topGeneral = null;
        } else {
            topGeneral = new AttackEntity.TopGeneral();
            int id = parseInt(jsonObj, TOPGENERAL_ID);
            topGeneral.setId(id);
            String imgPath = parseString(jsonObj, GENERAL_LEVEL_IMG);
            topGeneral.setImgPath(imgPath);
            boolean isBaby = parseBoolean(jsonObj, GENERAL_LEVEL_IS_BABY);
            topGeneral.setIsBaby(isBaby);
            int level = parseInt(jsonObj, TOPGENERAL_LEVEL);
            topGeneral.setLevel(level);
            boolean isEmperor = parseBoolean(jsonObj, TOPGENERAL_ISEMPEROR);
            topGeneral.setIsEmperor(isEmperor);
            boolean isHeir = parseBoolean(jsonObj, TOPGENERAL_ISHEIR);
            topGeneral.setIsHeir(isHeir);
            int pillageBonus = parseInt(jsonObj, TOPGENERAL_PILLAGEBONUS);
            topGeneral.setPillageBonus(pillageBonus);
            int cargoBonus = parseInt(jsonObj, TOPGENERAL_CARGOBONUS);
            topGeneral.setCargoBonus(cargoBonus);
        }
        return topGeneral;
    }

    /**
     * Each formation keeps only its id and name.
     */
    private AttackEntity.FormationsItem parseFormationsItem(JsonObject json) {
        AttackEntity.FormationsItem formationsItem = new AttackEntity.FormationsItem();
        int id = parseInt(json, FORMATIONSITEM_ID);
        formationsItem.setId(id);
        String name = parseString(json, FORMATIONSITEM_NAME);
        formationsItem.setName(name);
        return formationsItem;
    }
}

/*
 * Turns the JSON object of a player's missions into a MissionsPersonalEntity. deserializeEntity
 * reads three top-level scalars: the diamond count and the alliance and under-attack flags. It
 * then reads six arrays, handing each element through an anonymous NodeParser to a private method
 * that builds the matching nested item type. Transport items also carry a nested resources object,
 * which parseResources builds. No mutable state is shared between calls; the key-name constants
 * are the only shared data, so the fields can be read in any order.
 */
package org.pelrirel.android.v6.gson.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;

/**
 * Each field is pulled out through the inherited parseInt, parseBoolean, parseString, parseArray
 * and getJsonObject helpers. Whatever those helpers return for a missing or mistyped key is what
 * lands in the entity, because none of the methods here check values themselves.
 */
public class MissionsPersonalEntityParser extends AbstractEntityParser<MissionsPersonalEntity> {
    /**
     * Keys read directly from the root response object. The six array keys each select one mission
     * list, and each list is decoded by its own item method further down.
     */
    private static final String MISSIONSPERSONALENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
    private static final String MISSIONSPERSONALENTITY_TRANSPORTMISSIONS = "transportMissions";
    private static final String MISSIONSPERSONALENTITY_ATTACKSUPONME = "attacksUponMe";
    private static final String MISSIONSPERSONALENTITY_ISUNDERATTACK = "isUnderAttack";
    private static final String MISSIONSPERSONALENTITY_CONQUESTMISSIONS = "conquestMissions";
    private static final String MISSIONSPERSONALENTITY_GOLDTRANSFERMISSIONS = "goldTransferMissions";
    private static final String MISSIONSPERSONALENTITY_ARMYMISSIONS = "armyMissions";
    private static final String MISSIONSPERSONALENTITY_RELOCATIONMISSIONS = "relocationMissions";
    private static final String MISSIONSPERSONALENTITY_ISINALLIANCE = "isInAlliance";
    /**
     * Keys inside one element of the transportMissions array; "resources" names a nested object
     * rather than a scalar.
     */
    private static final String TRANSPORTMISSIONSITEM_CANFASTEND = "canFastEnd";
    private static final String TRANSPORTMISSIONSITEM_DIRECTION = "direction";
    private static final String TRANSPORTMISSIONSITEM_FROM = "from";
    private static final String TRANSPORTMISSIONSITEM_FROMID = "fromId";
    private static final String TRANSPORTMISSIONSITEM_ID = "id";
    private static final String TRANSPORTMISSIONSITEM_RESOURCES = "resources";
    private static final String TRANSPORTMISSIONSITEM_TAB = "tab";
    private static final String TRANSPORTMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String TRANSPORTMISSIONSITEM_TO = "to";
    private static final String TRANSPORTMISSIONSITEM_TOID = "toId";
    /**
     * Keys inside one element of the attacksUponMe array. Several key strings repeat across item
     * groups, but each group has its own constants, so renaming a key for one item type leaves the
     * others untouched.
     */
    private static final String ATTACKSUPONMEITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String ATTACKSUPONMEITEM_DIRECTION = "direction";
    private static final String ATTACKSUPONMEITEM_FROM = "from";
    private static final String ATTACKSUPONMEITEM_FROMID = "fromId";
    private static final String ATTACKSUPONMEITEM_ID = "id";
    private static final String ATTACKSUPONMEITEM_SUBTYPE = "subType";
    private static final String ATTACKSUPONMEITEM_TAB = "tab";
    private static final String ATTACKSUPONMEITEM_TIMELEFT = "timeLeft";
    private static final String ATTACKSUPONMEITEM_TO = "to";
    private static final String ATTACKSUPONMEITEM_TOID = "toId";
    private static final String ATTACKSUPONMEITEM_TYPE = "type";
    private static final String ATTACKSUPONMEITEM_UNITCOUNT = "unitCount";
    /**
     * Keys inside one conquestMissions element; enemyHoldingType is read by no other item parser.
     */
    private static final String CONQUESTMISSIONSITEM_CANFASTEND = "canFastEnd";
    private static final String CONQUESTMISSIONSITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String CONQUESTMISSIONSITEM_DIAMONDPRICE = "diamondPrice";
    private static final String CONQUESTMISSIONSITEM_DIRECTION = "direction";
    private static final String CONQUESTMISSIONSITEM_FROM = "from";
    private static final String CONQUESTMISSIONSITEM_FROMID = "fromId";
    private static final String CONQUESTMISSIONSITEM_ID = "id";
    private static final String CONQUESTMISSIONSITEM_SUBTYPE = "subType";
    private static final String CONQUESTMISSIONSITEM_TAB = "tab";
    private static final String CONQUESTMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String CONQUESTMISSIONSITEM_TO = "to";
    private static final String CONQUESTMISSIONSITEM_TOID = "toId";
    private static final String CONQUESTMISSIONSITEM_TYPE = "type";
    private static final String CONQUESTMISSIONSITEM_UNITCOUNT = "unitCount";
    private static final String CONQUESTMISSIONSITEM_ENEMYHOLDINGTYPE = "enemyHoldingType";
    /**
     * Keys inside one goldTransferMissions element; gold and isOwnMission appear only in this
     * group.
     */
    private static final String GOLDTRANSFERMISSIONSITEM_FROM = "from";
    private static final String GOLDTRANSFERMISSIONSITEM_FROMID = "fromId";
    private static final String GOLDTRANSFERMISSIONSITEM_ID = "id";
    private static final String GOLDTRANSFERMISSIONSITEM_GOLD = "gold";
    private static final String GOLDTRANSFERMISSIONSITEM_TAB = "tab";
    private static final String GOLDTRANSFERMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String GOLDTRANSFERMISSIONSITEM_TO = "to";
    private static final String GOLDTRANSFERMISSIONSITEM_TOID = "toId";
    private static final String GOLDTRANSFERMISSIONSITEM_UNITCOUNT = "unitCount";
    private static final String GOLDTRANSFERMISSIONSITEM_DIRECTION = "direction";
    private static final String GOLDTRANSFERMISSIONSITEM_ISOWNMISSION = "isOwnMission";
    /**
     * Keys inside one armyMissions element, including the return-trip pair canFastReturn and
     * diamondPriceReturn that only this group has.
     */
    private static final String ARMYMISSIONSITEM_CANFASTEND = "canFastEnd";
    private static final String ARMYMISSIONSITEM_FROM = "from";
    private static final String ARMYMISSIONSITEM_FROMID = "fromId";
    private static final String ARMYMISSIONSITEM_ID = "id";
    private static final String ARMYMISSIONSITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String ARMYMISSIONSITEM_SUBTYPE = "subType";
    private static final String ARMYMISSIONSITEM_TAB = "tab";
    private static final String ARMYMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String ARMYMISSIONSITEM_TO = "to";
    private static final String ARMYMISSIONSITEM_TOID = "toId";
    private static final String ARMYMISSIONSITEM_TYPE = "type";
    private static final String ARMYMISSIONSITEM_DIAMONDPRICE = "diamondPrice";
    private static final String ARMYMISSIONSITEM_DIRECTION = "direction";
    private static final String ARMYMISSIONSITEM_UNITCOUNT = "unitCount";
    private static final String ARMYMISSIONSITEM_CANFASTRETURN = "canFastReturn";
    private static final String ARMYMISSIONSITEM_DIAMONDPRICERETURN = "diamondPriceReturn";
    /**
     * Keys inside one relocationMissions element; isHoldingDestroyed appears only here.
     */
    private static final String RELOCATIONMISSIONSITEM_CANFASTEND = "canFastEnd";
    private static final String RELOCATIONMISSIONSITEM_FROM = "from";
    private static final String RELOCATIONMISSIONSITEM_FROMID = "fromId";
    private static final String RELOCATIONMISSIONSITEM_ID = "id";
    private static final String RELOCATIONMISSIONSITEM_DETAILSAVAILABLE = "detailsAvailable";
    private static final String RELOCATIONMISSIONSITEM_TAB = "tab";
    private static final String RELOCATIONMISSIONSITEM_TIMELEFT = "timeLeft";
    private static final String RELOCATIONMISSIONSITEM_TO = "to";
    private static final String RELOCATIONMISSIONSITEM_TOID = "toId";
    private static final String RELOCATIONMISSIONSITEM_TYPE = "type";
    private static final String RELOCATIONMISSIONSITEM_UNITCOUNT = "unitCount";
    private static final String RELOCATIONMISSIONSITEM_DIAMONDPRICE = "diamondPrice";
    private static final String RELOCATIONMISSIONSITEM_ISHOLDINGDESTROYED = "isHoldingDestroyed";
    private static final String RELOCATIONMISSIONSITEM_DIRECTION = "direction";
    /**
     * Keys of the nested resources object inside a transport item, read by parseResources.
     */
    private static final String RESOURCES_WOOD = "wood";
    private static final String RESOURCES_IRON = "iron";
    private static final String RESOURCES_STONE = "stone";

    /**
     * Fills a fresh entity from the root object: three scalars first, then the six arrays. Each
     * array is built by parseArray with an anonymous NodeParser, whose parseNode casts the element
     * to an object and delegates to the matching private item method. Because every array is
     * requested by its own key, a missing or empty array affects only its own setter, and the
     * order of the blocks does not matter.
     */
    @Override
    protected MissionsPersonalEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext ctx) {
        // A new entity is created on every call, so results from separate responses never share
        // objects.
        MissionsPersonalEntity missionsPersonalEntity = new MissionsPersonalEntity();
        // availableDiamonds is stored as an int, so a fractional or out-of-range JSON number
        // depends on how the inherited parseInt converts it.
        int availableDiamonds = parseInt(json, MISSIONSPERSONALENTITY_AVAILABLEDIAMONDS);
        missionsPersonalEntity.setAvailableDiamonds(availableDiamonds);
        boolean isInAlliance = parseBoolean(json, MISSIONSPERSONALENTITY_ISINALLIANCE);
        missionsPersonalEntity.setIsInAlliance(isInAlliance);
        boolean isUnderAttack = parseBoolean(json, MISSIONSPERSONALENTITY_ISUNDERATTACK);
        missionsPersonalEntity.setIsUnderAttack(isUnderAttack);
        // The element type of the returned array comes from the NodeParser's type argument. Each
        // element that parseArray hands to parseNode becomes one AttacksUponMeItem, in the order
        // parseArray visits them.
        MissionsPersonalEntity.AttacksUponMeItem[] attacksUponMe =
                parseArray(json, MISSIONSPERSONALENTITY_ATTACKSUPONME,
                new BaseParser.NodeParser<MissionsPersonalEntity.AttacksUponMeItem>() {
                    @Override
                    public MissionsPersonalEntity.AttacksUponMeItem parseNode(JsonElement node) {
                        // This local json shadows the method parameter and holds only the array
                        // element. If an element is not a JSON object, Gson's getAsJsonObject
                        // throws IllegalStateException, which aborts the whole entity rather than
                        // skipping the element.
                        JsonObject json = node.getAsJsonObject();
                        return parseAttacksUponMeItem(json);
                    }
                });
        missionsPersonalEntity.setAttacksUponMe(attacksUponMe);
        // Army missions are parsed the same way. Each object element goes to parseArmyMissionsItem
        // through the anonymous class's implicit reference to this parser instance.
        MissionsPersonalEntity.ArmyMissionsItem[] armyMissions =
                parseArray(json, MISSIONSPERSONALENTITY_ARMYMISSIONS,
                new BaseParser.NodeParser<MissionsPersonalEntity.ArmyMissionsItem>() {
                    @Override
                    public MissionsPersonalEntity.ArmyMissionsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseArmyMissionsItem(json);
                    }
                });
        missionsPersonalEntity.setArmyMissions(armyMissions);
        // Relocation missions: each element is cast to an object and passed to
        // parseRelocationMissionsItem.
        MissionsPersonalEntity.RelocationMissionsItem[] relocationMissions =
                parseArray(json, MISSIONSPERSONALENTITY_RELOCATIONMISSIONS,
                new BaseParser.NodeParser<MissionsPersonalEntity.RelocationMissionsItem>() {
                    @Override
                    public MissionsPersonalEntity.RelocationMissionsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseRelocationMissionsItem(json);
                    }
                });
        missionsPersonalEntity.setRelocationMissions(relocationMissions);
        // Conquest missions: each element is cast to an object and passed to
        // parseConquestMissionsItem.
        MissionsPersonalEntity.ConquestMissionsItem[] conquestMissions =
                parseArray(json, MISSIONSPERSONALENTITY_CONQUESTMISSIONS,
                new BaseParser.NodeParser<MissionsPersonalEntity.ConquestMissionsItem>() {
                    @Override
                    public MissionsPersonalEntity.ConquestMissionsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseConquestMissionsItem(json);
                    }
                });
        missionsPersonalEntity.setConquestMissions(conquestMissions);
        // Transport missions: each element goes to parseTransportMissionsItem, which also builds
        // the nested resources object.
        MissionsPersonalEntity.TransportMissionsItem[] transportMissions =
                parseArray(json, MISSIONSPERSONALENTITY_TRANSPORTMISSIONS,
                new BaseParser.NodeParser<MissionsPersonalEntity.TransportMissionsItem>() {
                    @Override
                    public MissionsPersonalEntity.TransportMissionsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseTransportMissionsItem(json);
                    }
                });
        missionsPersonalEntity.setTransportMissions(transportMissions);
        // Gold transfer missions come last; each element is cast to an object and passed to
        // parseGoldTransferMissionsItem.
        MissionsPersonalEntity.GoldTransferMissionsItem[] goldTransferMissions =
                parseArray(json, MISSIONSPERSONALENTITY_GOLDTRANSFERMISSIONS,
                new BaseParser.NodeParser<MissionsPersonalEntity.GoldTransferMissionsItem>() {
                    @Override
                    public MissionsPersonalEntity.GoldTransferMissionsItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseGoldTransferMissionsItem(json);
                    }
                });
        missionsPersonalEntity.setGoldTransferMissions(goldTransferMissions);

        // The entity is returned with every setter called once, whatever each helper produced for
        // absent keys.
        return missionsPersonalEntity;
    }

    /**
     * Copies one incoming-attack record field by field. It reads the ids, names, type codes, tab,
     * direction, unit count, remaining time and the details flag, but no price or fast-end fields,
     * since those keys are not listed for this item.
     */
    private MissionsPersonalEntity.AttacksUponMeItem parseAttacksUponMeItem(JsonObject json) {
        MissionsPersonalEntity.AttacksUponMeItem attacksUponMeItem = new MissionsPersonalEntity.AttacksUponMeItem();
        // id, fromId and toId are all read as ints, while from and to below are read as strings,
        // so the numeric ids and the display names stay separate fields.
        int id = parseInt(json, ATTACKSUPONMEITEM_ID);
        attacksUponMeItem.setId(id);
        int fromId = parseInt(json, ATTACKSUPONMEITEM_FROMID);
        attacksUponMeItem.setFromId(fromId);
        int toId = parseInt(json, ATTACKSUPONMEITEM_TOID);
        attacksUponMeItem.setToId(toId);
        // from and to use parseString, so their null or empty handling follows the inherited
        // helper.
        String from = parseString(json, ATTACKSUPONMEITEM_FROM);
        attacksUponMeItem.setFrom(from);
        String to = parseString(json, ATTACKSUPONMEITEM_TO);
        attacksUponMeItem.setTo(to);
        int type = parseInt(json, ATTACKSUPONMEITEM_TYPE);
        attacksUponMeItem.setType(type);
        int subType = parseInt(json, ATTACKSUPONMEITEM_SUBTYPE);
        attacksUponMeItem.setSubType(subType);
        // tab is a string, unlike direction just after it, which is an int code.
        String tab = parseString(json, ATTACKSUPONMEITEM_TAB);
        attacksUponMeItem.setTab(tab);
        int direction = parseInt(json, ATTACKSUPONMEITEM_DIRECTION);
        attacksUponMeItem.setDirection(direction);
        int unitCount = parseInt(json, ATTACKSUPONMEITEM_UNITCOUNT);
        attacksUponMeItem.setUnitCount(unitCount);
        int timeLeft = parseInt(json, ATTACKSUPONMEITEM_TIMELEFT);
        attacksUponMeItem.setTimeLeft(timeLeft);
        // detailsAvailable is the only boolean this item reads.
        boolean detailsAvailable = parseBoolean(json, ATTACKSUPONMEITEM_DETAILSAVAILABLE);
        attacksUponMeItem.setDetailsAvailable(detailsAvailable);
        return attacksUponMeItem;
    }

    /**
     * Builds one army mission. It reads the same core fields as an attack plus fast-end data, and
     * it is the only item parser that also reads a separate return price and a canFastReturn flag.
     */
    private MissionsPersonalEntity.ArmyMissionsItem parseArmyMissionsItem(JsonObject json) {
        MissionsPersonalEntity.ArmyMissionsItem armyMissionsItem = new MissionsPersonalEntity.ArmyMissionsItem();
        int id = parseInt(json, ARMYMISSIONSITEM_ID);
        armyMissionsItem.setId(id);
        int fromId = parseInt(json, ARMYMISSIONSITEM_FROMID);
        armyMissionsItem.setFromId(fromId);
        int toId = parseInt(json, ARMYMISSIONSITEM_TOID);
        armyMissionsItem.setToId(toId);
        String from = parseString(json, ARMYMISSIONSITEM_FROM);
        armyMissionsItem.setFrom(from);
        String to = parseString(json, ARMYMISSIONSITEM_TO);
        armyMissionsItem.setTo(to);
        int type = parseInt(json, ARMYMISSIONSITEM_TYPE);
        armyMissionsItem.setType(type);
        int subType = parseInt(json, ARMYMISSIONSITEM_SUBTYPE);
        armyMissionsItem.setSubType(subType);
        String tab = parseString(json, ARMYMISSIONSITEM_TAB);
        armyMissionsItem.setTab(tab);
        int direction = parseInt(json, ARMYMISSIONSITEM_DIRECTION);
        armyMissionsItem.setDirection(direction);
        int unitCount = parseInt(json, ARMYMISSIONSITEM_UNITCOUNT);
        armyMissionsItem.setUnitCount(unitCount);
        int timeLeft = parseInt(json, ARMYMISSIONSITEM_TIMELEFT);
        armyMissionsItem.setTimeLeft(timeLeft);
        // canFastEnd and diamondPrice are read independently, so a response may hold a price even
        // when the flag is false; no check ties the two together here.
        boolean canFastEnd = parseBoolean(json, ARMYMISSIONSITEM_CANFASTEND);
        armyMissionsItem.setCanFastEnd(canFastEnd);
        int diamondPrice = parseInt(json, ARMYMISSIONSITEM_DIAMONDPRICE);
        armyMissionsItem.setDiamondPrice(diamondPrice);
        boolean detailsAvailable = parseBoolean(json, ARMYMISSIONSITEM_DETAILSAVAILABLE);
        armyMissionsItem.setDetailsAvailable(detailsAvailable);
        // The return pair mirrors the fast-end pair above but uses its own keys. For example,
        // diamondPrice 30 and diamondPriceReturn 10 end up as two separate fields with no link
        // between them.
        boolean canFastReturn = parseBoolean(json, ARMYMISSIONSITEM_CANFASTRETURN);
        armyMissionsItem.setCanFastReturn(canFastReturn);
        int diamondPriceReturn = parseInt(json, ARMYMISSIONSITEM_DIAMONDPRICERETURN);
        armyMissionsItem.setDiamondPriceReturn(diamondPriceReturn);
        return armyMissionsItem;
    }

    /**
     * Builds one relocation mission. It reads type but no subType, and adds the isHoldingDestroyed
     * flag that no other item type has.
     */
    private MissionsPersonalEntity.RelocationMissionsItem parseRelocationMissionsItem(JsonObject json) {
        MissionsPersonalEntity.RelocationMissionsItem relocationMissionsItem = new MissionsPersonalEntity.RelocationMissionsItem();
        int id = parseInt(json, RELOCATIONMISSIONSITEM_ID);
        relocationMissionsItem.setId(id);
        int fromId = parseInt(json, RELOCATIONMISSIONSITEM_FROMID);
        relocationMissionsItem.setFromId(fromId);
        int toId = parseInt(json, RELOCATIONMISSIONSITEM_TOID);
        relocationMissionsItem.setToId(toId);
        String from = parseString(json, RELOCATIONMISSIONSITEM_FROM);
        relocationMissionsItem.setFrom(from);
        String to = parseString(json, RELOCATIONMISSIONSITEM_TO);
        relocationMissionsItem.setTo(to);
        int type = parseInt(json, RELOCATIONMISSIONSITEM_TYPE);
        relocationMissionsItem.setType(type);
        int direction = parseInt(json, RELOCATIONMISSIONSITEM_DIRECTION);
        relocationMissionsItem.setDirection(direction);
        String tab = parseString(json, RELOCATIONMISSIONSITEM_TAB);
        relocationMissionsItem.setTab(tab);
        int unitCount = parseInt(json, RELOCATIONMISSIONSITEM_UNITCOUNT);
        relocationMissionsItem.setUnitCount(unitCount);
        int timeLeft = parseInt(json, RELOCATIONMISSIONSITEM_TIMELEFT);
        relocationMissionsItem.setTimeLeft(timeLeft);
        boolean canFastEnd = parseBoolean(json, RELOCATIONMISSIONSITEM_CANFASTEND);
        relocationMissionsItem.setCanFastEnd(canFastEnd);
        int diamondPrice = parseInt(json, RELOCATIONMISSIONSITEM_DIAMONDPRICE);
        relocationMissionsItem.setDiamondPrice(diamondPrice);
        boolean detailsAvailable = parseBoolean(json, RELOCATIONMISSIONSITEM_DETAILSAVAILABLE);
        relocationMissionsItem.setDetailsAvailable(detailsAvailable);
        // isHoldingDestroyed is read last; moving it would not change the result because every
        // read is independent of the others.
        boolean isHoldingDestroyed = parseBoolean(json, RELOCATIONMISSIONSITEM_ISHOLDINGDESTROYED);
        relocationMissionsItem.setIsHoldingDestroyed(isHoldingDestroyed);
        return relocationMissionsItem;
    }

    /**
     * Builds one conquest mission. It has the army-style fields without the return pair, plus
     * enemyHoldingType, an int read next to type and subType.
     */
    private MissionsPersonalEntity.ConquestMissionsItem parseConquestMissionsItem(JsonObject json) {
        MissionsPersonalEntity.ConquestMissionsItem conquestMissionsItem = new MissionsPersonalEntity.ConquestMissionsItem();
        int id = parseInt(json, CONQUESTMISSIONSITEM_ID);
        conquestMissionsItem.setId(id);
        int fromId = parseInt(json, CONQUESTMISSIONSITEM_FROMID);
        conquestMissionsItem.setFromId(fromId);
        int toId = parseInt(json, CONQUESTMISSIONSITEM_TOID);
        conquestMissionsItem.setToId(toId);
        String from = parseString(json, CONQUESTMISSIONSITEM_FROM);
        conquestMissionsItem.setFrom(from);
        String to = parseString(json, CONQUESTMISSIONSITEM_TO);
        conquestMissionsItem.setTo(to);
        int type = parseInt(json, CONQUESTMISSIONSITEM_TYPE);
        conquestMissionsItem.setType(type);
        int subType = parseInt(json, CONQUESTMISSIONSITEM_SUBTYPE);
        conquestMissionsItem.setSubType(subType);
        // enemyHoldingType is stored as a raw int, and this method does not map it to any named
        // value.
        int enemyHoldingType = parseInt(json, CONQUESTMISSIONSITEM_ENEMYHOLDINGTYPE);
        conquestMissionsItem.setEnemyHoldingType(enemyHoldingType);
        String tab = parseString(json, CONQUESTMISSIONSITEM_TAB);
        conquestMissionsItem.setTab(tab);
        int direction = parseInt(json, CONQUESTMISSIONSITEM_DIRECTION);
        conquestMissionsItem.setDirection(direction);
        int unitCount = parseInt(json, CONQUESTMISSIONSITEM_UNITCOUNT);
        conquestMissionsItem.setUnitCount(unitCount);
        int timeLeft = parseInt(json, CONQUESTMISSIONSITEM_TIMELEFT);
        conquestMissionsItem.setTimeLeft(timeLeft);
        boolean canFastEnd = parseBoolean(json, CONQUESTMISSIONSITEM_CANFASTEND);
        conquestMissionsItem.setCanFastEnd(canFastEnd);
        int diamondPrice = parseInt(json, CONQUESTMISSIONSITEM_DIAMONDPRICE);
        conquestMissionsItem.setDiamondPrice(diamondPrice);
        boolean detailsAvailable = parseBoolean(json, CONQUESTMISSIONSITEM_DETAILSAVAILABLE);
        conquestMissionsItem.setDetailsAvailable(detailsAvailable);
        return conquestMissionsItem;
    }

    /**
     * Builds one transport mission. It has no type, subType or unitCount. Instead it holds a
     * nested Resources object and a canFastEnd flag, but no diamond price.
     */
    private MissionsPersonalEntity.TransportMissionsItem parseTransportMissionsItem(JsonObject json) {
        MissionsPersonalEntity.TransportMissionsItem transportMissionsItem = new MissionsPersonalEntity.TransportMissionsItem();
        int id = parseInt(json, TRANSPORTMISSIONSITEM_ID);
        transportMissionsItem.setId(id);
        int fromId = parseInt(json, TRANSPORTMISSIONSITEM_FROMID);
        transportMissionsItem.setFromId(fromId);
        int toId = parseInt(json, TRANSPORTMISSIONSITEM_TOID);
        transportMissionsItem.setToId(toId);
        String from = parseString(json, TRANSPORTMISSIONSITEM_FROM);
        transportMissionsItem.setFrom(from);
        String to = parseString(json, TRANSPORTMISSIONSITEM_TO);
        transportMissionsItem.setTo(to);
        int direction = parseInt(json, TRANSPORTMISSIONSITEM_DIRECTION);
        transportMissionsItem.setDirection(direction);
        String tab = parseString(json, TRANSPORTMISSIONSITEM_TAB);
        transportMissionsItem.setTab(tab);
        int timeLeft = parseInt(json, TRANSPORTMISSIONSITEM_TIMELEFT);
        transportMissionsItem.setTimeLeft(timeLeft);
        // resources is passed the item object plus its key, and parseResources looks the key up
        // itself; the value may be null, see parseResources.
        MissionsPersonalEntity.TransportMissionsItem.Resources resources =
                parseResources(json, TRANSPORTMISSIONSITEM_RESOURCES);
        transportMissionsItem.setResources(resources);
        boolean canFastEnd = parseBoolean(json, TRANSPORTMISSIONSITEM_CANFASTEND);
        transportMissionsItem.setCanFastEnd(canFastEnd);
        return transportMissionsItem;
    }

    /**
     * Looks up the nested object under key and reads wood, iron and stone as ints. It returns null
     * instead of an empty Resources when getJsonObject yields null, so callers of getResources
     * must handle null.
     */
    private MissionsPersonalEntity.TransportMissionsItem.Resources parseResources(JsonObject json, String key) {
        // The parameter is reassigned to the nested object, so after this line json no longer
        // refers to the transport item.
        json = getJsonObject(json, key);
        // resources starts as null so the absent case falls straight through to the return.
        MissionsPersonalEntity.TransportMissionsItem.Resources resources = null;
        // Example: {"resources":{"wood":100,"iron":50,"stone":0}} gives a Resources with wood 100,
        // iron 50 and stone 0. Any stone value of 0 is stored as 0 here, not as null.
        if (json != null) {
            MissionsPersonalEntity.TransportMissionsItem.Resources value = new MissionsPersonalEntity.TransportMissionsItem.Resources();
            int wood = parseInt(json, RESOURCES_WOOD);
            value.setWood(wood);
            int iron = parseInt(json, RESOURCES_IRON);
            value.setIron(iron);
            int stone = parseInt(json, RESOURCES_STONE);
            value.setStone(stone);
            resources = value;
        }
        return resources;
    }

    /**
     * Builds one gold transfer. It reads unitCount and gold as ints and an isOwnMission flag, but
     * no canFastEnd or price fields.
     */
    private MissionsPersonalEntity.GoldTransferMissionsItem parseGoldTransferMissionsItem(JsonObject json) {
        MissionsPersonalEntity.GoldTransferMissionsItem goldTransferMissionsItem = new MissionsPersonalEntity.GoldTransferMissionsItem();
        int id = parseInt(json, GOLDTRANSFERMISSIONSITEM_ID);
        goldTransferMissionsItem.setId(id);
        int fromId = parseInt(json, GOLDTRANSFERMISSIONSITEM_FROMID);
        goldTransferMissionsItem.setFromId(fromId);
        int toId = parseInt(json, GOLDTRANSFERMISSIONSITEM_TOID);
        goldTransferMissionsItem.setToId(toId);
        String from = parseString(json, GOLDTRANSFERMISSIONSITEM_FROM);
        goldTransferMissionsItem.setFrom(from);
        String to = parseString(json, GOLDTRANSFERMISSIONSITEM_TO);
        goldTransferMissionsItem.setTo(to);
        int direction = parseInt(json, GOLDTRANSFERMISSIONSITEM_DIRECTION);
        goldTransferMissionsItem.setDirection(direction);
        String tab = parseString(json, GOLDTRANSFERMISSIONSITEM_TAB);
        goldTransferMissionsItem.setTab(tab);
        int timeLeft = parseInt(json, GOLDTRANSFERMISSIONSITEM_TIMELEFT);
        goldTransferMissionsItem.setTimeLeft(timeLeft);
        int unitCount = parseInt(json, GOLDTRANSFERMISSIONSITEM_UNITCOUNT);
        goldTransferMissionsItem.setUnitCount(unitCount);
        int gold = parseInt(json, GOLDTRANSFERMISSIONSITEM_GOLD);
        goldTransferMissionsItem.setGold(gold);
        // isOwnMission is the only boolean this item reads, and it is stored exactly as the
        // inherited parseBoolean returns it.
        boolean isOwnMission = parseBoolean(json, GOLDTRANSFERMISSIONSITEM_ISOWNMISSION);
        goldTransferMissionsItem.setIsOwnMission(isOwnMission);
        return goldTransferMissionsItem;
    }
}

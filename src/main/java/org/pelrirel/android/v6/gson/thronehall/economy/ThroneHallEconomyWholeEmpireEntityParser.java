/*
 * Turns the whole-empire economy JSON object into a ThroneHallEconomyWholeEmpireEntity, one
 * nesting level per private helper. deserializeEntity reads efficiency itself and hands the
 * resources, population and happinessInfo sections to their helpers. parseResources passes wood,
 * iron, stone and gold to their own helpers, and parseGold passes its additional object to
 * parseAdditional. Each helper takes the parent object and its child's key, looks the child up,
 * and returns null without building anything when that lookup yields null. A null section
 * therefore becomes a null sub-object instead of ending the parse. Each call builds fresh objects
 * and no state is shared between calls.
 */
package org.pelrirel.android.v6.gson.thronehall.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;

public class ThroneHallEconomyWholeEmpireEntityParser extends AbstractEntityParser<ThroneHallEconomyWholeEmpireEntity> {

    /**
     * Keys of the root object. The RESOURCES_, POPULATION_ and HAPPINESSINFO_ keys below are
     * looked up only inside the children that these keys name.
     */
    private static final String THRONEHALLECONOMYWHOLEEMPIREENTITY_EFFICIENCY = "efficiency";
    private static final String THRONEHALLECONOMYWHOLEEMPIREENTITY_RESOURCES = "resources";
    private static final String THRONEHALLECONOMYWHOLEEMPIREENTITY_POPULATION = "population";
    private static final String THRONEHALLECONOMYWHOLEEMPIREENTITY_HAPPINESSINFO = "happinessInfo";
    private static final String RESOURCES_WOOD = "wood";
    private static final String RESOURCES_IRON = "iron";
    private static final String RESOURCES_STONE = "stone";
    private static final String RESOURCES_GOLD = "gold";
    /**
     * Wood, iron and stone use the same four key strings. Each set is read only inside its own
     * resource's helper, so changing one set leaves the other resources' keys unchanged.
     */
    private static final String WOOD_AVAILABLE = "available";
    private static final String WOOD_ALLIANCETAX = "allianceTax";
    private static final String WOOD_TOTALINCOME = "totalIncome";
    private static final String WOOD_SPECIALRESOURCEBONUS = "specialResourceBonus";
    private static final String IRON_AVAILABLE = "available";
    private static final String IRON_ALLIANCETAX = "allianceTax";
    private static final String IRON_TOTALINCOME = "totalIncome";
    private static final String IRON_SPECIALRESOURCEBONUS = "specialResourceBonus";
    private static final String STONE_AVAILABLE = "available";
    private static final String STONE_ALLIANCETAX = "allianceTax";
    private static final String STONE_TOTALINCOME = "totalIncome";
    private static final String STONE_SPECIALRESOURCEBONUS = "specialResourceBonus";
    /**
     * Gold's keys differ from the other three resources. It has capacity and taxIncome instead of
     * allianceTax and specialResourceBonus, plus a nested additional object.
     */
    private static final String GOLD_AVAILABLE = "available";
    private static final String GOLD_CAPACITY= "capacity";
    private static final String GOLD_TAXINCOME = "taxIncome";
    private static final String GOLD_TOTALINCOME ="totalIncome";
    private static final String GOLD_ADDITIONAL = "additional";
    /**
     * These are read from the object under gold's "additional" key, not from gold itself.
     * ADDITIONAL_ALLIANCETAX is the same string as the per-resource allianceTax, but it is read
     * one level deeper.
     */
    private static final String ADDITIONAL_SPECIALRESOURCEGOLD = "specialResourceGold";
    private static final String ADDITIONAL_SPECIALRESOURCEFORTRADE = "specialResourceForTrade";
    private static final String ADDITIONAL_TRADEINCOME = "tradeIncome";
    private static final String ADDITIONAL_ALLIANCETAX = "allianceTax";
    private static final String ADDITIONAL_LOANPAYMENT = "loanPayment";
    private static final String ADDITIONAL_MILITARYECONOMISTSKILL = "militaryEconomistSkill";
    private static final String ADDITIONAL_ARMYUPKEEP = "armyUpkeep";
    private static final String ADDITIONAL_ARMYONMISSIONUPKEEP = "armyOnMissionUpkeep";
    /**
     * These keys are read from the "population" child. The HAPPINESSINFO_ keys below are read from
     * the "happinessInfo" child.
     */
    private static final String POPULATION_COUNT = "count";
    private static final String POPULATION_GROWTH = "growth";
    private static final String POPULATION_LIMIT = "limit";
    private static final String POPULATION_HOMELESS = "homeless";
    private static final String POPULATION_LOSTFROMFARMS = "lostFromFarms";
    private static final String HAPPINESSINFO_CURRENT = "current";
    private static final String HAPPINESSINFO_MAX = "max";


    /**
     * Efficiency is read directly from the root, and each section comes from its helper. A
     * helper's null result is passed to the setter unchanged, so code using the entity has to
     * expect null resources, population or happinessInfo.
     */
    @Override
    protected ThroneHallEconomyWholeEmpireEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        ThroneHallEconomyWholeEmpireEntity throneHallEconomyWholeEmpireEntity = new ThroneHallEconomyWholeEmpireEntity();

        int efficiency = parseInt(json, THRONEHALLECONOMYWHOLEEMPIREENTITY_EFFICIENCY);
        throneHallEconomyWholeEmpireEntity.setEfficiency(efficiency);

        // The root object and the key are passed instead of the child object. The helper does its
        // own lookup, and every helper below follows the same pattern.
        ThroneHallEconomyWholeEmpireEntity.Resources resources = parseResources(json, THRONEHALLECONOMYWHOLEEMPIREENTITY_RESOURCES);
        throneHallEconomyWholeEmpireEntity.setResources(resources);

        ThroneHallEconomyWholeEmpireEntity.Population population = parsePopulation(json, THRONEHALLECONOMYWHOLEEMPIREENTITY_POPULATION);
        throneHallEconomyWholeEmpireEntity.setPopulation(population);

        ThroneHallEconomyWholeEmpireEntity.HappinessInfo happinessInfo = parseHappinessInfo(json, THRONEHALLECONOMYWHOLEEMPIREENTITY_HAPPINESSINFO);
        throneHallEconomyWholeEmpireEntity.setHappinessInfo(happinessInfo);

        return throneHallEconomyWholeEmpireEntity;
    }

    /**
     * Returns null when the "resources" lookup yields null. Otherwise it returns a Resources whose
     * four parts are each null or filled on their own. For example, if the "gold" lookup yields
     * null, only gold is null and wood, iron and stone are still filled.
     */
    private ThroneHallEconomyWholeEmpireEntity.Resources parseResources (JsonObject jsonObject,String propertyName) {
        ThroneHallEconomyWholeEmpireEntity.Resources resources = null;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        // Returning before construction means a null section never produces an empty Resources.
        if (null == json)return null;

        resources = new ThroneHallEconomyWholeEmpireEntity.Resources();
        ThroneHallEconomyWholeEmpireEntity.Resources.Wood wood = parseWood(json, RESOURCES_WOOD);
        resources.setWood(wood);

        ThroneHallEconomyWholeEmpireEntity.Resources.Iron iron = parseIron(json, RESOURCES_IRON);
        resources.setIron(iron);

        ThroneHallEconomyWholeEmpireEntity.Resources.Stone stone = parseStone(json, RESOURCES_STONE);
        resources.setStone(stone);

        ThroneHallEconomyWholeEmpireEntity.Resources.Gold gold = parseGold(json, RESOURCES_GOLD);
        resources.setGold(gold);

        return resources;
    }

    /**
     * Reads the four int fields of the wood child into a new Wood. Returns null, with nothing set,
     * when the child lookup yields null.
     */
    private ThroneHallEconomyWholeEmpireEntity.Resources.Wood parseWood (JsonObject jsonObject,String propertyName){
        ThroneHallEconomyWholeEmpireEntity.Resources.Wood wood = null;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        wood = new ThroneHallEconomyWholeEmpireEntity.Resources.Wood();

        int available = parseInt(json, WOOD_AVAILABLE);
        wood.setAvailable(available);

        int allianceTax = parseInt(json, WOOD_ALLIANCETAX);
        wood.setAllianceTax(allianceTax);

        int totalIncome = parseInt(json, WOOD_TOTALINCOME);
        wood.setTotalIncome(totalIncome);

        int specialResourceBonus = parseInt(json, WOOD_SPECIALRESOURCEBONUS);
        wood.setSpecialResourceBonus(specialResourceBonus);

        return wood;

    }
    /**
     * Takes the same lookup-then-fill steps as parseWood, using the IRON_ key constants.
     */
    private ThroneHallEconomyWholeEmpireEntity.Resources.Iron parseIron (JsonObject jsonObject,String propertyName){
        ThroneHallEconomyWholeEmpireEntity.Resources.Iron iron = null;

        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        iron = new ThroneHallEconomyWholeEmpireEntity.Resources.Iron();

        int available = parseInt(json, IRON_AVAILABLE);
        iron.setAvailable(available);

        int allianceTax = parseInt(json, IRON_ALLIANCETAX);
        iron.setAllianceTax(allianceTax);

        int totalIncome = parseInt(json, IRON_TOTALINCOME);
        iron.setTotalIncome(totalIncome);

        int specialResourceBonus = parseInt(json, IRON_SPECIALRESOURCEBONUS);
        iron.setSpecialResourceBonus(specialResourceBonus);

        return iron;
    }

    /**
     * Takes the same lookup-then-fill steps as parseWood, using the STONE_ key constants.
     */
    private ThroneHallEconomyWholeEmpireEntity.Resources.Stone parseStone (JsonObject jsonObject,String propertyName) {
        ThroneHallEconomyWholeEmpireEntity.Resources.Stone stone = null;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        stone = new ThroneHallEconomyWholeEmpireEntity.Resources.Stone();

        int available = parseInt(json, STONE_AVAILABLE);
        stone.setAvailable(available);

        int allianceTax = parseInt(json, STONE_ALLIANCETAX);
        stone.setAllianceTax(allianceTax);

        int totalIncome = parseInt(json, STONE_TOTALINCOME);
        stone.setTotalIncome(totalIncome);

        int specialResourceBonus = parseInt(json, STONE_SPECIALRESOURCEBONUS);
        stone.setSpecialResourceBonus(specialResourceBonus);

        return stone;
    }

    /**
     * Fills gold's four flat ints and then delegates the nested additional object. Gold is still
     * returned when parseAdditional gives null, and in that case only its additional field is
     * null.
     */
    private ThroneHallEconomyWholeEmpireEntity.Resources.Gold parseGold (JsonObject jsonObject,String propertyName){
        ThroneHallEconomyWholeEmpireEntity.Resources.Gold gold = null;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        gold = new ThroneHallEconomyWholeEmpireEntity.Resources.Gold();

        int available = parseInt(json, GOLD_AVAILABLE);
        gold.setAvailable(available);

        int capacity = parseInt(json, GOLD_CAPACITY);
        gold.setCapacity(capacity);

        int taxIncome = parseInt(json, GOLD_TAXINCOME);
        gold.setTaxIncome(taxIncome);

        int totalIncome = parseInt(json, GOLD_TOTALINCOME);
        gold.setTotalIncome(totalIncome);

        // The lookup runs against gold's own object (json here), not against resources.
        // "additional" therefore has to sit inside "gold".
        ThroneHallEconomyWholeEmpireEntity.Resources.Gold.Additional additional = parseAdditional(json, GOLD_ADDITIONAL);
        gold.setAdditional(additional);

        return gold;

    }
    /**
     * Reads eight ints from gold's additional child into a new Additional. Its allianceTax is
     * separate from the allianceTax values on wood, iron and stone.
     */
    private ThroneHallEconomyWholeEmpireEntity.Resources.Gold.Additional parseAdditional (JsonObject jsonObject,String propertyName) {
        ThroneHallEconomyWholeEmpireEntity.Resources.Gold.Additional additional = null;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        additional = new ThroneHallEconomyWholeEmpireEntity.Resources.Gold.Additional();
        int specialResourceGold = parseInt(json, ADDITIONAL_SPECIALRESOURCEGOLD);
        additional.setSpecialResourceGold(specialResourceGold);

        int specialResourceForTrade = parseInt(json, ADDITIONAL_SPECIALRESOURCEFORTRADE);
        additional.setSpecialResourceForTrade(specialResourceForTrade);

        int tradeIncome = parseInt(json, ADDITIONAL_TRADEINCOME);
        additional.setTradeIncome(tradeIncome);

        int allianceTax = parseInt(json, ADDITIONAL_ALLIANCETAX);
        additional.setAllianceTax(allianceTax);

        int loanPayment = parseInt(json, ADDITIONAL_LOANPAYMENT);
        additional.setLoanPayment(loanPayment);

        int militaryEconomistSkill = parseInt(json, ADDITIONAL_MILITARYECONOMISTSKILL);
        additional.setMilitaryEconomistSkill(militaryEconomistSkill);

        int armyUpkeep = parseInt(json, ADDITIONAL_ARMYUPKEEP);
        additional.setArmyUpkeep(armyUpkeep);

        int armyOnMissionUpkeep = parseInt(json, ADDITIONAL_ARMYONMISSIONUPKEEP);
        additional.setArmyOnMissionUpkeep(armyOnMissionUpkeep);

        return additional;
    }

    /**
     * Reads the five int fields of the population child. Returns null when that child lookup
     * yields null.
     */
    private ThroneHallEconomyWholeEmpireEntity.Population parsePopulation (JsonObject jsonObject,String propertyName){
        ThroneHallEconomyWholeEmpireEntity.Population population = null;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        population = new ThroneHallEconomyWholeEmpireEntity.Population();

        int count = parseInt(json, POPULATION_COUNT);
        population.setCount(count);

        int growth = parseInt(json, POPULATION_GROWTH);
        population.setGrowth(growth);

        int limit = parseInt(json, POPULATION_LIMIT);
        population.setLimit(limit);

        int homeless = parseInt(json, POPULATION_HOMELESS);
        population.setHomeless(homeless);

        int lostFromFarms = parseInt(json, POPULATION_LOSTFROMFARMS);
        population.setLostFromFarms(lostFromFarms);

        return  population;
    }

    /**
     * current is read with parseDouble and max with parseInt. For example, {"current": 72.5,
     * "max": 100} gives a current that can keep its fraction and a whole-number max.
     */
    private ThroneHallEconomyWholeEmpireEntity.HappinessInfo parseHappinessInfo (JsonObject jsonObject,String propertyName){
        ThroneHallEconomyWholeEmpireEntity.HappinessInfo happinessInfo = null ;
        JsonObject json = getJsonObject(jsonObject, propertyName);
        if (null == json)return null;

        happinessInfo = new ThroneHallEconomyWholeEmpireEntity.HappinessInfo();

        // This is the only value in this parser that is read through parseDouble.
        double current = parseDouble(json, HAPPINESSINFO_CURRENT);
        happinessInfo.setCurrent(current);

        int max = parseInt(json, HAPPINESSINFO_MAX);
        happinessInfo.setMax(max);

        return happinessInfo;
    }

}

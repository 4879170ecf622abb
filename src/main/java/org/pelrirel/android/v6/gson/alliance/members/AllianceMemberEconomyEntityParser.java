/*
 * Maps an economy snapshot JSON object onto an AllianceMemberEconomyEntity. deserializeEntity
 * reads the scalar counts and the user name directly. Four nested objects (current resources,
 * hourly income, happiness, tax) go to private helpers that each take the parent object and a key.
 * Each helper fetches the child with getJsonObject and returns null when that call yields null.
 * Otherwise it fills a fresh nested instance from the child's own keys. No arrays are involved,
 * and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;

public class AllianceMemberEconomyEntityParser extends AbstractEntityParser<AllianceMemberEconomyEntity> {

    /**
     * Keys prefixed ALLIANCEMEMBERECONOMYENTITY_ are looked up in the top-level object. The
     * HAPPINESS_, TAX_, CURRENTRESOURCES_ and INCOMEPERHOUR_ keys are looked up only inside the
     * matching child object. That is why wood, iron, stone and gold each appear twice with
     * identical text.
     */
    private static final String ALLIANCEMEMBERECONOMYENTITY_TOTALINCOME = "totalIncome";
    private static final String ALLIANCEMEMBERECONOMYENTITY_POPULATIONLOSTFROMFARMS = "populationLostFromFarms";
    private static final String ALLIANCEMEMBERECONOMYENTITY_USERNAME = "userName";
    private static final String ALLIANCEMEMBERECONOMYENTITY_CURRENTRESOURCES = "currentResources";
    private static final String ALLIANCEMEMBERECONOMYENTITY_INCOMEPERHOUR = "incomePerHour";
    private static final String ALLIANCEMEMBERECONOMYENTITY_EMPIREUPKEEP = "empireUpkeep";
    private static final String ALLIANCEMEMBERECONOMYENTITY_FREEPOPULATION = "freePopulation";
    private static final String ALLIANCEMEMBERECONOMYENTITY_WORKERS = "workers";
    private static final String ALLIANCEMEMBERECONOMYENTITY_HOMELESSPOPULATION = "homelessPopulation";
    private static final String ALLIANCEMEMBERECONOMYENTITY_POPULATION = "population";
    private static final String ALLIANCEMEMBERECONOMYENTITY_POPULATIONLIMIT = "populationLimit";
    private static final String ALLIANCEMEMBERECONOMYENTITY_POPULATIONGROWTH = "populationGrowth";
    private static final String ALLIANCEMEMBERECONOMYENTITY_HAPPINESS = "happiness";
    private static final String HAPPINESS_CURRENT = "current";
    private static final String HAPPINESS_MAXIMUM = "maximum";
    private static final String ALLIANCEMEMBERECONOMYENTITY_TAX = "tax";
    private static final String TAX_NAME = "name";
    private static final String TAX_VALUE = "value";
    private static final String ALLIANCEMEMBERECONOMYENTITY_COLLECTABILITY = "collectability";
    private static final String ALLIANCEMEMBERECONOMYENTITY_UNIVERSITYLEVEL = "universityLevel";
    private static final String ALLIANCEMEMBERECONOMYENTITY_ARCHITECTURELEVEL = "architectureLevel";
    private static final String CURRENTRESOURCES_WOOD = "wood";
    private static final String CURRENTRESOURCES_IRON = "iron";
    private static final String CURRENTRESOURCES_STONE = "stone";
    private static final String CURRENTRESOURCES_GOLD = "gold";
    private static final String INCOMEPERHOUR_WOOD = "wood";
    private static final String INCOMEPERHOUR_IRON = "iron";
    private static final String INCOMEPERHOUR_STONE = "stone";
    private static final String INCOMEPERHOUR_GOLD = "gold";


    /**
     * Fields are read in a fixed sequence, but each lookup is independent, so reordering them
     * changes nothing. A helper that returns null leaves only that nested property null on the
     * entity; the scalar fields around it are still filled.
     */
    @Override
    protected AllianceMemberEconomyEntity deserializeEntity(JsonObject json,
                                                            Type type, JsonDeserializationContext ctx) {
        AllianceMemberEconomyEntity resultEntity = new AllianceMemberEconomyEntity();

        int totalIncome = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_TOTALINCOME);
        resultEntity.setTotalIncome(totalIncome);

        int populationLostFromFarms = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_POPULATIONLOSTFROMFARMS);
        resultEntity.setPopulationLostFromFarms(populationLostFromFarms);

        String userName = parseString(json, ALLIANCEMEMBERECONOMYENTITY_USERNAME);
        resultEntity.setUserName(userName);

        // The key is passed to the helper rather than fixed inside it. This lets
        // parseCurrentResources and parseIncomePerHour share the same shape while reading the same
        // four resource keys from different child objects.
        AllianceMemberEconomyEntity.CurrentResources currentResources = parseCurrentResources(json, ALLIANCEMEMBERECONOMYENTITY_CURRENTRESOURCES);
        resultEntity.setCurrentResources(currentResources);

        AllianceMemberEconomyEntity.IncomePerHour incomePerHour = parseIncomePerHour(json, ALLIANCEMEMBERECONOMYENTITY_INCOMEPERHOUR);
        resultEntity.setIncomePerHour(incomePerHour);

        int empireUpkeep = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_EMPIREUPKEEP);
        resultEntity.setEmpireUpkeep(empireUpkeep);

        int freePopulation = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_FREEPOPULATION);
        resultEntity.setFreePopulation(freePopulation);

        int workers = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_WORKERS);
        resultEntity.setWorkers(workers);

        int homelessPopulation = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_HOMELESSPOPULATION);
        resultEntity.setHomelessPopulation(homelessPopulation);

        int population = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_POPULATION);
        resultEntity.setPopulation(population);

        int populationLimit = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_POPULATIONLIMIT);
        resultEntity.setPopulationLimit(populationLimit);

        int populationGrowth = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_POPULATIONGROWTH);
        resultEntity.setPopulationGrowth(populationGrowth);

        // Happiness and tax, like the two resource objects, may come back null from their helpers,
        // so the entity can carry null nested values next to filled integer fields.
        AllianceMemberEconomyEntity.Happiness happiness = parseHappiness(json, ALLIANCEMEMBERECONOMYENTITY_HAPPINESS);
        resultEntity.setHappiness(happiness);

        AllianceMemberEconomyEntity.Tax tax = parseTax(json, ALLIANCEMEMBERECONOMYENTITY_TAX);
        resultEntity.setTax(tax);

        // collectability, universityLevel and architectureLevel are stored as ints via parseInt,
        // like the population figures above them.
        int collectability = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_COLLECTABILITY);
        resultEntity.setCollectability(collectability);

        int universityLevel = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_UNIVERSITYLEVEL);
        resultEntity.setUniversityLevel(universityLevel);

        int architectureLevel = parseInt(json, ALLIANCEMEMBERECONOMYENTITY_ARCHITECTURELEVEL);
        resultEntity.setArchitectureLevel(architectureLevel);

        return resultEntity;
    }

    /**
     * Returns null rather than an empty CurrentResources when getJsonObject returns null for
     * memberName, so callers must check before reading wood, iron, stone or gold. Otherwise all
     * four ints come from the child object. For example,
     * {"currentResources":{"wood":120,"iron":40,"stone":75,"gold":9}} gives wood 120, iron 40,
     * stone 75 and gold 9.
     */
    private AllianceMemberEconomyEntity.CurrentResources parseCurrentResources(JsonObject json, String memberName) {
        JsonObject currentResourcesJson = getJsonObject(json, memberName);
        if (currentResourcesJson == null) {
            return null;
        }

        AllianceMemberEconomyEntity.CurrentResources currentResources = new AllianceMemberEconomyEntity.CurrentResources();
        int wood = parseInt(currentResourcesJson, CURRENTRESOURCES_WOOD);
        currentResources.setWood(wood);

        int iron = parseInt(currentResourcesJson, CURRENTRESOURCES_IRON);
        currentResources.setIron(iron);

        int stone = parseInt(currentResourcesJson, CURRENTRESOURCES_STONE);
        currentResources.setStone(stone);

        int gold = parseInt(currentResourcesJson, CURRENTRESOURCES_GOLD);
        currentResources.setGold(gold);

        return currentResources;
    }

    /**
     * Follows the same null rule and reads the same four keys as parseCurrentResources, but from
     * the child named by memberName, which is "incomePerHour" at its only call site.
     * {"incomePerHour":{"wood":30,"iron":5,"stone":12,"gold":2}} fills an IncomePerHour with those
     * four numbers.
     */
    private AllianceMemberEconomyEntity.IncomePerHour parseIncomePerHour(JsonObject json, String memberName) {
        JsonObject incomePerHourJson = getJsonObject(json, memberName);
        if (incomePerHourJson == null) {
            return null;
        }

        AllianceMemberEconomyEntity.IncomePerHour incomePerHour = new AllianceMemberEconomyEntity.IncomePerHour();
        int wood = parseInt(incomePerHourJson, INCOMEPERHOUR_WOOD);
        incomePerHour.setWood(wood);

        int iron = parseInt(incomePerHourJson, INCOMEPERHOUR_IRON);
        incomePerHour.setIron(iron);

        int stone = parseInt(incomePerHourJson, INCOMEPERHOUR_STONE);
        incomePerHour.setStone(stone);

        int gold = parseInt(incomePerHourJson, INCOMEPERHOUR_GOLD);
        incomePerHour.setGold(gold);

        return incomePerHour;
    }

    /**
     * current is read as a double but maximum as an int, so
     * {"happiness":{"current":62.5,"maximum":100}} yields current 62.5 and maximum 100. A null
     * result means getJsonObject returned null for the happiness key.
     */
    private AllianceMemberEconomyEntity.Happiness parseHappiness(JsonObject json, String memberName) {
        JsonObject happinessJson = getJsonObject(json, memberName);
        if (happinessJson == null) {
            return null;
        }

        AllianceMemberEconomyEntity.Happiness happiness = new AllianceMemberEconomyEntity.Happiness();
        double current = parseDouble(happinessJson, HAPPINESS_CURRENT);
        happiness.setCurrent(current);

        int maximum = parseInt(happinessJson, HAPPINESS_MAXIMUM);
        happiness.setMaximum(maximum);

        return happiness;
    }

    /**
     * Tax pairs a string name with an int value. Like the other helpers, it returns null rather
     * than a default Tax when getJsonObject returns null for the key.
     */
    private AllianceMemberEconomyEntity.Tax parseTax(JsonObject json, String memberName) {
        JsonObject taxJson = getJsonObject(json, memberName);
        if (taxJson == null) {
            return null;
        }

        AllianceMemberEconomyEntity.Tax tax = new AllianceMemberEconomyEntity.Tax();
        String name = parseString(taxJson, TAX_NAME);
        tax.setName(name);

        int value = parseInt(taxJson, TAX_VALUE);
        tax.setValue(value);

        return tax;
    }
}

/*
 * Turns one Gson JsonObject describing a single holding's economy into a
 * ThroneHallEconomyCurrentHoldingEntity tree that mirrors the JSON nesting. deserializeEntity
 * reads the top-level scalars itself and hands each nested object to a private helper. Each helper
 * looks up its sub-object by key and returns null when there is none, so absent branches stay null
 * instead of holding empty objects. Resources is split further into wood, iron, stone and gold,
 * and gold into an additional breakdown. The two arrays go through parseArray with anonymous
 * NodeParser callbacks that turn each element into an item. The class holds only static key
 * constants and no instance fields, so nothing carries over between calls.
 */
package org.pelrirel.android.v6.gson.thronehall.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;

/**
 * Only the entity-specific mapping lives here; the primitive readers (parseInt, parseString,
 * parseBoolean, parseDouble), getJsonObject and parseArray all come from the inherited parser
 * hierarchy.
 */
public class ThroneHallEconomyCurrentHoldingEntityParser extends AbstractEntityParser<ThroneHallEconomyCurrentHoldingEntity> {

	/**
	 * JSON keys read directly on the top-level holding object by deserializeEntity.
	 */
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_EFFICIENCY = "efficiency";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_RESOURCES = "resources";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_POPULATION = "population";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_HAPPINESSINFO = "happinessInfo";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_TERRAINTYPE = "terrainType";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_SPECIALRESBONUS = "specialResBonus";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_SPECIALRESNAME = "specialResName";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_TERRAINMODIFIERS = "terrainModifiers";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_HOLDINGSKILLBONUSES = "holdingSkillBonuses";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_INCOLONY = "inColony";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_INDESTRUCTIBLECOLONYIN = "indestructibleColonyIn";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_HASBOXEDBONUS = "hasBoxedBonus";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_BOXEDBONUSVALUE = "boxedBonusValue";
	private static final String THRONEHALLECONOMYCURRENTHOLDINGENTITY_ISINDESTRUCTIBLECOLONY = "isIndestructibleColony";

	/**
	 * Keys of the four sub-objects inside the resources object; each goes to its own helper.
	 */
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_GOLD = "gold";

	/**
	 * The wood, iron and stone key sets repeat the same strings, which works because each set is
	 * looked up only inside its own resource sub-object. For example, "available" under wood and
	 * "available" under iron never collide.
	 */
	private static final String WOOD_AVAILABLE = "available";
	private static final String WOOD_CAPACITY = "capacity";
	private static final String WOOD_ALLIANCETAX = "allianceTax";
	private static final String WOOD_TOTALINCOME = "totalIncome";
	private static final String WOOD_PRODUCTIONBONUS = "productionBonus";

	private static final String IRON_AVAILABLE = "available";
	private static final String IRON_CAPACITY = "capacity";
	private static final String IRON_ALLIANCETAX = "allianceTax";
	private static final String IRON_TOTALINCOME = "totalIncome";
	private static final String IRON_PRODUCTIONBONUS = "productionBonus";

	private static final String STONE_AVAILABLE = "available";
	private static final String STONE_CAPACITY = "capacity";
	private static final String STONE_ALLIANCETAX = "allianceTax";
	private static final String STONE_TOTALINCOME = "totalIncome";
	private static final String STONE_PRODUCTIONBONUS = "productionBonus";

	/**
	 * Gold has a different shape from the other resources: it carries taxIncome plus a nested
	 * additional object instead of allianceTax, totalIncome and productionBonus.
	 */
	private static final String GOLD_AVAILABLE = "available";
	private static final String GOLD_CAPACITY = "capacity";
	private static final String GOLD_TAXINCOME = "taxIncome";
	private static final String GOLD_ADDITIONAL = "additional";
	/**
	 * Keys inside gold.additional. Its allianceTax is separate from the per-resource allianceTax
	 * values because it is read from this deeper object.
	 */
	private static final String ADDITIONAL_TAXCOLLECTORSKILL = "taxCollectorSkill";
	private static final String ADDITIONAL_TRADEPOTENTIAL = "tradePotential";
	private static final String ADDITIONAL_SPECIALRESOURCEFORTRADE = "specialResourceForTrade";
	private static final String ADDITIONAL_MASTEROFTRADESKILL = "masterOfTradeSkill";
	private static final String ADDITIONAL_ALLIANCETAX = "allianceTax";
	private static final String ADDITIONAL_MILITARYECONOMISTSKILL = "militaryEconomistSkill";
	private static final String ADDITIONAL_ARMYUPKEEP = "armyUpkeep";
	private static final String ADDITIONAL_ARMYONMISSIONUPKEEP = "armyOnMissionUpkeep";

	private static final String POPULATION_COUNT = "count";
	private static final String POPULATION_GROWTH = "growth";
	private static final String POPULATION_LIMIT = "limit";
	private static final String POPULATION_HOMELESS = "homeless";
	private static final String POPULATION_LOSTFROMFARMS = "lostFromFarms";

	private static final String HAPPINESSINFO_CURRENT = "current";
	private static final String HAPPINESSINFO_MAX = "max";

	/**
	 * Keys read on each element of the terrainModifiers array; label and value are read as
	 * strings, not numbers.
	 */
	private static final String TERRAINMODIFIERSITEM_LABEL = "label";
	private static final String TERRAINMODIFIERSITEM_VALUE = "value";
	private static final String TERRAINMODIFIERSITEM_ISPOSITIVE = "isPositive";

	private static final String HOLDINGSKILLBONUSESITEM_LABEL = "label";
	private static final String HOLDINGSKILLBONUSESITEM_VALUE = "value";

	@Override
	protected ThroneHallEconomyCurrentHoldingEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		// The entity is created before any field is read and filled one setter at a time, and
		// every read below uses the same top-level object. Reordering these steps does not change
		// the result.
		ThroneHallEconomyCurrentHoldingEntity throneHallEconomyCurrentHoldingEntity = new ThroneHallEconomyCurrentHoldingEntity();
		int efficiency = parseInt(json, THRONEHALLECONOMYCURRENTHOLDINGENTITY_EFFICIENCY);
		throneHallEconomyCurrentHoldingEntity.setEfficiency(efficiency);
		// May set null when the JSON has no resources object; the helper returns null rather than
		// an empty Resources in that case.
		ThroneHallEconomyCurrentHoldingEntity.Resources resources = parseResources(
				json, THRONEHALLECONOMYCURRENTHOLDINGENTITY_RESOURCES);
		throneHallEconomyCurrentHoldingEntity.setResources(resources);
		ThroneHallEconomyCurrentHoldingEntity.Population population = parsePopulation(
				json, THRONEHALLECONOMYCURRENTHOLDINGENTITY_POPULATION);
		throneHallEconomyCurrentHoldingEntity.setPopulation(population);
		ThroneHallEconomyCurrentHoldingEntity.HappinessInfo happinessInfo = parseHappinessInfo(
				json, THRONEHALLECONOMYCURRENTHOLDINGENTITY_HAPPINESSINFO);
		throneHallEconomyCurrentHoldingEntity.setHappinessInfo(happinessInfo);
		String terrainType = parseString(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_TERRAINTYPE);
		throneHallEconomyCurrentHoldingEntity.setTerrainType(terrainType);
		String specialResBonus = parseString(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_SPECIALRESBONUS);
		throneHallEconomyCurrentHoldingEntity
				.setSpecialResBonus(specialResBonus);
		String specialResName = parseString(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_SPECIALRESNAME);
		throneHallEconomyCurrentHoldingEntity.setSpecialResName(specialResName);
		// parseArray receives a callback instead of an item type, so the conversion of each
		// element stays in this class; the callback is called once per element to build the array.
		ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem[] terrainModifiers = parseArray(
				json, THRONEHALLECONOMYCURRENTHOLDINGENTITY_TERRAINMODIFIERS,
				new BaseParser.NodeParser<ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem>() {
					@Override
					public ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem parseNode(
							JsonElement node) {
						// This local json is the array element and shadows the enclosing method's
						// parameter. Gson's getAsJsonObject throws IllegalStateException when the
						// element is not an object, so a bare string or number in the array stops
						// the whole deserialization.
						JsonObject json = node.getAsJsonObject();
						return parseTerrainModifiersItem(json);
					}
				});
		throneHallEconomyCurrentHoldingEntity
				.setTerrainModifiers(terrainModifiers);
		// Same callback pattern as terrainModifiers, but the elements become label/value pairs
		// with no flag.
		ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem[] holdingSkillBonuses = parseArray(
				json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_HOLDINGSKILLBONUSES,
				new BaseParser.NodeParser<ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem>() {
					@Override
					public ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseHoldingSkillBonusesItem(json);
					}
				});
		throneHallEconomyCurrentHoldingEntity
				.setHoldingSkillBonuses(holdingSkillBonuses);
		boolean inColony = parseBoolean(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_INCOLONY);
		throneHallEconomyCurrentHoldingEntity.setInColony(inColony);
		// An int count read with the same parseInt as efficiency; it is distinct from the
		// isIndestructibleColony flag read further down.
		int indestructibleColonyIn = parseInt(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_INDESTRUCTIBLECOLONYIN);
		throneHallEconomyCurrentHoldingEntity
				.setIndestructibleColonyIn(indestructibleColonyIn);
		boolean hasBoxedBonus = parseBoolean(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_HASBOXEDBONUS);
		throneHallEconomyCurrentHoldingEntity.setHasBoxedBonus(hasBoxedBonus);
		String boxedBonusValue = parseString(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_BOXEDBONUSVALUE);
		throneHallEconomyCurrentHoldingEntity
				.setBoxedBonusValue(boxedBonusValue);
		// The JSON key has an "is" prefix, but the setter drops it; renaming either side means
		// updating this mapping by hand.
		boolean isIndestructibleColony = parseBoolean(json,
				THRONEHALLECONOMYCURRENTHOLDINGENTITY_ISINDESTRUCTIBLECOLONY);
		throneHallEconomyCurrentHoldingEntity
				.setIndestructibleColony(isIndestructibleColony);

		return throneHallEconomyCurrentHoldingEntity;
	}

	/**
	 * Builds Resources from the named sub-object and fills each of its four slots through a
	 * dedicated helper. Any slot can end up null independently, e.g. {"wood":{...}} with no gold
	 * gives a Resources whose gold is null.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Resources parseResources(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Resources resources = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Resources();
		// Tests resources rather than json, which is equivalent because resources is null exactly
		// when json is.
		if (resources != null) {
			ThroneHallEconomyCurrentHoldingEntity.Resources.Wood wood = parseWood(
					json, RESOURCES_WOOD);
			resources.setWood(wood);
			ThroneHallEconomyCurrentHoldingEntity.Resources.Iron iron = parseIron(
					json, RESOURCES_IRON);
			resources.setIron(iron);
			ThroneHallEconomyCurrentHoldingEntity.Resources.Stone stone = parseStone(
					json, RESOURCES_STONE);
			resources.setStone(stone);
			ThroneHallEconomyCurrentHoldingEntity.Resources.Gold gold = parseGold(
					json, RESOURCES_GOLD);
			resources.setGold(gold);
		}
		return resources;
	}

	/**
	 * Reads five ints from the wood sub-object. Given
	 * {"wood":{"available":120,"capacity":500,...}} it yields available 120 and capacity 500; with
	 * no wood object it returns null and calls no setter.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Resources.Wood parseWood(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Resources.Wood wood = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Resources.Wood();
		if (json != null) {
			int available = parseInt(json, WOOD_AVAILABLE);
			wood.setAvailable(available);
			int capacity = parseInt(json, WOOD_CAPACITY);
			wood.setCapacity(capacity);
			int allianceTax = parseInt(json, WOOD_ALLIANCETAX);
			wood.setAllianceTax(allianceTax);
			int totalIncome = parseInt(json, WOOD_TOTALINCOME);
			wood.setTotalIncome(totalIncome);
			int productionBonus = parseInt(json, WOOD_PRODUCTIONBONUS);
			wood.setProductionBonus(productionBonus);
		}
		return wood;
	}

	/**
	 * Same five-field shape and null rule as parseWood, applied to the iron sub-object with the
	 * IRON_ keys.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Resources.Iron parseIron(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Resources.Iron iron = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Resources.Iron();
		if (json != null) {
			int available = parseInt(json, IRON_AVAILABLE);
			iron.setAvailable(available);
			int capacity = parseInt(json, IRON_CAPACITY);
			iron.setCapacity(capacity);
			int allianceTax = parseInt(json, IRON_ALLIANCETAX);
			iron.setAllianceTax(allianceTax);
			int totalIncome = parseInt(json, IRON_TOTALINCOME);
			iron.setTotalIncome(totalIncome);
			int productionBonus = parseInt(json, IRON_PRODUCTIONBONUS);
			iron.setProductionBonus(productionBonus);
		}
		return iron;
	}

	/**
	 * Same five-field shape and null rule as parseWood, applied to the stone sub-object with the
	 * STONE_ keys.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Resources.Stone parseStone(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Resources.Stone stone = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Resources.Stone();
		if (json != null) {
			int available = parseInt(json, STONE_AVAILABLE);
			stone.setAvailable(available);
			int capacity = parseInt(json, STONE_CAPACITY);
			stone.setCapacity(capacity);
			int allianceTax = parseInt(json, STONE_ALLIANCETAX);
			stone.setAllianceTax(allianceTax);
			int totalIncome = parseInt(json, STONE_TOTALINCOME);
			stone.setTotalIncome(totalIncome);
			int productionBonus = parseInt(json, STONE_PRODUCTIONBONUS);
			stone.setProductionBonus(productionBonus);
		}
		return stone;
	}

	/**
	 * Reads gold's three ints, then descends one more level for additional. A gold object without
	 * additional still returns a Gold, with its additional left null.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Resources.Gold parseGold(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Resources.Gold gold = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Resources.Gold();
		if (json != null) {
			int available = parseInt(json, GOLD_AVAILABLE);
			gold.setAvailable(available);
			int capacity = parseInt(json, GOLD_CAPACITY);
			gold.setCapacity(capacity);
			int taxIncome = parseInt(json, GOLD_TAXINCOME);
			gold.setTaxIncome(taxIncome);
			// Receives gold's own sub-object, not the top-level one, so "additional" is looked up
			// under resources.gold.
			ThroneHallEconomyCurrentHoldingEntity.Resources.Gold.Additional additional = parseAdditional(
					json, GOLD_ADDITIONAL);
			gold.setAdditional(additional);
		}
		return gold;
	}

	/**
	 * The deepest helper: eight ints from resources.gold.additional. The guard on json keeps the
	 * setters from being called on a null Additional when the object is absent.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Resources.Gold.Additional parseAdditional(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Resources.Gold.Additional additional = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Resources.Gold.Additional();
		if (json != null) {
			int taxCollectorSkill = parseInt(json, ADDITIONAL_TAXCOLLECTORSKILL);
			additional.setTaxCollectorSkill(taxCollectorSkill);
			int tradePotential = parseInt(json, ADDITIONAL_TRADEPOTENTIAL);
			additional.setTradePotential(tradePotential);
			int specialResourceForTrade = parseInt(json,
					ADDITIONAL_SPECIALRESOURCEFORTRADE);
			additional.setSpecialResourceForTrade(specialResourceForTrade);
			int masterOfTradeSkill = parseInt(json,
					ADDITIONAL_MASTEROFTRADESKILL);
			additional.setMasterOfTradeSkill(masterOfTradeSkill);
			int allianceTax = parseInt(json, ADDITIONAL_ALLIANCETAX);
			additional.setAllianceTax(allianceTax);
			int militaryEconomistSkill = parseInt(json,
					ADDITIONAL_MILITARYECONOMISTSKILL);
			additional.setMilitaryEconomistSkill(militaryEconomistSkill);
			int armyUpkeep = parseInt(json, ADDITIONAL_ARMYUPKEEP);
			additional.setArmyUpkeep(armyUpkeep);
			int armyOnMissionUpkeep = parseInt(json,
					ADDITIONAL_ARMYONMISSIONUPKEEP);
			additional.setArmyOnMissionUpkeep(armyOnMissionUpkeep);
		}
		return additional;
	}

	/**
	 * Maps the population sub-object's five ints onto Population, or returns null when that object
	 * is absent.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.Population parsePopulation(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.Population population = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.Population();
		if (json != null) {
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
		}
		return population;
	}

	/**
	 * current is read as a double while max is read as an int, so a payload such as
	 * {"current":87.5,"max":100} keeps the fraction in current. Changing either reader changes the
	 * setter type the entity must accept.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.HappinessInfo parseHappinessInfo(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		ThroneHallEconomyCurrentHoldingEntity.HappinessInfo happinessInfo = json == null ? null
				: new ThroneHallEconomyCurrentHoldingEntity.HappinessInfo();
		if (json != null) {
			double current = parseDouble(json, HAPPINESSINFO_CURRENT);
			happinessInfo.setCurrent(current);
			int max = parseInt(json, HAPPINESSINFO_MAX);
			happinessInfo.setMax(max);
		}
		return happinessInfo;
	}

	/**
	 * Unlike the object helpers, this one always returns a new item, because parseArray hands it
	 * an element that is already present. The isPositive key is stored through setPositive.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem parseTerrainModifiersItem(
			JsonObject json) {
		ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem terrainModifiersItem = new ThroneHallEconomyCurrentHoldingEntity.TerrainModifiersItem();
		String label = parseString(json, TERRAINMODIFIERSITEM_LABEL);
		terrainModifiersItem.setLabel(label);
		String value = parseString(json, TERRAINMODIFIERSITEM_VALUE);
		terrainModifiersItem.setValue(value);
		boolean isPositive = parseBoolean(json, TERRAINMODIFIERSITEM_ISPOSITIVE);
		terrainModifiersItem.setPositive(isPositive);
		return terrainModifiersItem;
	}

	/**
	 * Builds one label/value pair per holdingSkillBonuses element; both values stay strings
	 * exactly as read, with no numeric parsing.
	 */
	private ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem parseHoldingSkillBonusesItem(
			JsonObject json) {
		ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem holdingSkillBonusesItem = new ThroneHallEconomyCurrentHoldingEntity.HoldingSkillBonusesItem();
		String label = parseString(json, HOLDINGSKILLBONUSESITEM_LABEL);
		holdingSkillBonusesItem.setLabel(label);
		String value = parseString(json, HOLDINGSKILLBONUSESITEM_VALUE);
		holdingSkillBonusesItem.setValue(value);
		return holdingSkillBonusesItem;
	}

}

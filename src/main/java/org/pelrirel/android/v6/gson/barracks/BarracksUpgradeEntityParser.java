/*
 * Turns the JSON payload for a barracks upgrade into a BarracksUpgradeEntity tree, using the read
 * helpers inherited from AbstractEntityParser. deserializeEntity fills the top level and hands
 * each element of the groups array to parseGroupsItem. parseGroupsItem hands each of its units to
 * parseUnitsItem, which hands each source unit to parseSourceUnitsItem. Each level builds a fresh
 * object, reads its properties by key and sets them one by one, so the output mirrors the nesting
 * of the input. The parser holds no state between calls beyond its constant keys.
 */
package org.pelrirel.android.v6.gson.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem;

public class BarracksUpgradeEntityParser extends
		AbstractEntityParser<BarracksUpgradeEntity> {
	/**
	 * JSON keys for the root object. Each block of constants below is named after the level of the
	 * tree it is read from.
	 */
	private static final String BARRACKSUPGRADEENTITY_AVAILABLERESOURCES = "availableResources";
	private static final String BARRACKSUPGRADEENTITY_BARRACKTYPE = "barrackType";
	private static final String BARRACKSUPGRADEENTITY_GROUPS = "groups";

	/**
	 * Keys inside the availableResources object. Wood, iron and gold are read as long, and
	 * population is read as int.
	 */
	private static final String AVAILABLERESOURCES_WOOD = "wood";
	private static final String AVAILABLERESOURCES_IRON = "iron";
	private static final String AVAILABLERESOURCES_GOLD = "gold";
	private static final String AVAILABLERESOURCES_POPULATION = "population";

	/**
	 * Keys read from each element of the groups array.
	 */
	private static final String GROUPSITEM_MAXTRAININGS = "maxTrainings";
	private static final String GROUPSITEM_AVAILABLETRAININGS = "availableTrainings";
	private static final String GROUPSITEM_UNITSPERTRAINING = "unitsPerTraining";
	private static final String GROUPSITEM_MAXUNITS = "maxUnits";
	private static final String GROUPSITEM_AVAILABLEUNITS = "availableUnits";
	private static final String GROUPSITEM_UNITS = "units";

	/**
	 * Keys read from each unit. Several share their string values with the source-unit keys but
	 * are separate constants, so renaming a key at one level leaves the other untouched.
	 */
	private static final String UNITSITEM_ID = "id";
	private static final String UNITSITEM_ATTACK = "attack";
	private static final String UNITSITEM_HITPOINTS = "hitPoints";
	private static final String UNITSITEM_SPEED = "speed";
	private static final String UNITSITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String UNITSITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String UNITSITEM_CANUPGRADE = "canUpgrade";
	private static final String UNITSITEM_ISSUFFICIENTRESOURCES = "isSufficientResources";
	private static final String UNITSITEM_INSUFFICIENTRESOURCETYPES = "insufficientResourceTypes";
	private static final String UNITSITEM_MAXTOUPGRADE = "maxToUpgrade";
	private static final String UNITSITEM_MAXFROMPROVINCE = "maxFromProvince";
	private static final String UNITSITEM_TRAININGTIMEPERGROUP = "trainingTimePerGroup";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_DESCRIPTION = "description";
	private static final String UNITSITEM_UPKEEP = "upkeep";
	private static final String UNITSITEM_SOURCEUNITS = "sourceUnits";

	/**
	 * Keys read from each source unit. There is no canUpgrade or sourceUnits key at this level, so
	 * nesting stops here, and wood and iron appear here as per-unit ints.
	 */
	private static final String SOURCEUNITSITEM_ID = "id";
	private static final String SOURCEUNITSITEM_ATTACK = "attack";
	private static final String SOURCEUNITSITEM_HITPOINTS = "hitPoints";
	private static final String SOURCEUNITSITEM_SPEED = "speed";
	private static final String SOURCEUNITSITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String SOURCEUNITSITEM_UPKEEP = "upkeep";
	private static final String SOURCEUNITSITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String SOURCEUNITSITEM_NAME = "name";
	private static final String SOURCEUNITSITEM_DESCRIPTION = "description";
	private static final String SOURCEUNITSITEM_WOOD = "wood";
	private static final String SOURCEUNITSITEM_IRON = "iron";
	private static final String SOURCEUNITSITEM_MAXAVAILABLE = "maxAvailable";

	/**
	 * Builds the root entity from an already-parsed JSON object. The type and context arguments
	 * are not used, because every nested level is read by the private methods below rather than
	 * handed back to Gson.
	 */
	@Override
	protected BarracksUpgradeEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		BarracksUpgradeEntity barracksUpgradeEntity = new BarracksUpgradeEntity();
		// The result may be null, following the null check in parseAvailableResources.
		BarracksUpgradeEntity.AvailableResources availableResources = parseAvailableResources(
				json, BARRACKSUPGRADEENTITY_AVAILABLERESOURCES);
		barracksUpgradeEntity.setAvailableResources(availableResources);
		int barrackType = parseInt(json, BARRACKSUPGRADEENTITY_BARRACKTYPE);
		barracksUpgradeEntity.setBarrackType(barrackType);
		// Each array element goes through the anonymous NodeParser. Gson's getAsJsonObject throws
		// IllegalStateException when an element is not a JSON object, so a groups array that holds
		// bare numbers or strings makes the whole parse fail.
		BarracksUpgradeEntity.GroupsItem[] groups = parseArray(json,
				BARRACKSUPGRADEENTITY_GROUPS,
				new NodeParser<BarracksUpgradeEntity.GroupsItem>() {
					@Override
					public GroupsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseGroupsItem(json);
					}
				});
		barracksUpgradeEntity.setGroups(groups);
		return barracksUpgradeEntity;
	}

	/**
	 * Returns null rather than an empty object when getJsonObject yields null for the property.
	 * Code that reads the entity's available resources must therefore check for null first.
	 */
	private AvailableResources parseAvailableResources(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		AvailableResources availableResources;
		if (json == null) {
			availableResources = null;
		} else {
			availableResources = new AvailableResources();
			// Wood, iron and gold use long while population uses int. A total such as 3000000000
			// wood fits in the long fields here but is beyond the int range used for population.
			long wood = parseLong(json, AVAILABLERESOURCES_WOOD);
			availableResources.setWood(wood);
			long iron = parseLong(json, AVAILABLERESOURCES_IRON);
			availableResources.setIron(iron);
			long gold = parseLong(json, AVAILABLERESOURCES_GOLD);
			availableResources.setGold(gold);
			int population = parseInt(json, AVAILABLERESOURCES_POPULATION);
			availableResources.setPopulation(population);
		}
		return availableResources;
	}

	/**
	 * Reads the five training counters as ints, then the nested units array. Each counter is
	 * looked up by its own key, so the order of the reads does not matter.
	 */
	private GroupsItem parseGroupsItem(JsonObject json) {
		GroupsItem groupsItem = new GroupsItem();
		int maxTrainings = parseInt(json, GROUPSITEM_MAXTRAININGS);
		groupsItem.setMaxTrainings(maxTrainings);
		int availableTrainings = parseInt(json,
				GROUPSITEM_AVAILABLETRAININGS);
		groupsItem.setAvailableTrainings(availableTrainings);
		int unitsPerTraining = parseInt(json, GROUPSITEM_UNITSPERTRAINING);
		groupsItem.setUnitsPerTraining(unitsPerTraining);
		int maxUnits = parseInt(json, GROUPSITEM_MAXUNITS);
		groupsItem.setMaxUnits(maxUnits);
		int availableUnits = parseInt(json, GROUPSITEM_AVAILABLEUNITS);
		groupsItem.setAvailableUnits(availableUnits);
		// Same pattern as the groups array one level up. Each element must be a JSON object, and
		// it is passed to parseUnitsItem.
		GroupsItem.UnitsItem[] units = parseArray(json, GROUPSITEM_UNITS,
				new NodeParser<GroupsItem.UnitsItem>() {
					@Override
					public GroupsItem.UnitsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseUnitsItem(json);
					}
				});
		groupsItem.setUnits(units);
		return groupsItem;
	}

	/**
	 * Reads one unit's stats, upgrade flags and cost details, then the list of units it can be
	 * made from.
	 */
	private UnitsItem parseUnitsItem(JsonObject json) {
		UnitsItem unitsItem = new UnitsItem();
		String id = parseString(json, UNITSITEM_ID);
		unitsItem.setId(id);
		int attack = parseInt(json, UNITSITEM_ATTACK);
		unitsItem.setAttack(attack);
		int hitPoints = parseInt(json, UNITSITEM_HITPOINTS);
		unitsItem.setHitPoints(hitPoints);
		// Speed, pillageStrength and upkeep are read as double, so fractional values such as 1.5
		// keep their fraction. Attack, hitPoints and carryingCapacity are read through parseInt.
		double speed = parseDouble(json, UNITSITEM_SPEED);
		unitsItem.setSpeed(speed);
		int carryingCapacity = parseInt(json, UNITSITEM_CARRYINGCAPACITY);
		unitsItem.setCarryingCapacity(carryingCapacity);
		double pillageStrength = parseDouble(json,
				UNITSITEM_PILLAGESTRENGTH);
		unitsItem.setPillageStrength(pillageStrength);
		boolean canUpgrade = parseBoolean(json, UNITSITEM_CANUPGRADE);
		unitsItem.setCanUpgrade(canUpgrade);
		boolean isSufficientResources = parseBoolean(json,
				UNITSITEM_ISSUFFICIENTRESOURCES);
		unitsItem.setIsSufficientResources(isSufficientResources);
		// insufficientResourceTypes is a plain array of numbers rather than of objects. The shared
		// INT_NODE_PARSER therefore replaces an anonymous parser, and the result is a boxed
		// Integer array.
		Integer[] insufficientResourceTypes = parseArray(json,
				UNITSITEM_INSUFFICIENTRESOURCETYPES, NodeParser.INT_NODE_PARSER);
		unitsItem.setInsufficientResourceTypes(insufficientResourceTypes);
		int maxToUpgrade = parseInt(json, UNITSITEM_MAXTOUPGRADE);
		unitsItem.setMaxToUpgrade(maxToUpgrade);
		int maxFromProvince = parseInt(json, UNITSITEM_MAXFROMPROVINCE);
		unitsItem.setMaxFromProvince(maxFromProvince);
		// trainingTimePerGroup is stored as text, as parseString returns it, not converted to a
		// number.
		String trainingTimePerGroup = parseString(json,
				UNITSITEM_TRAININGTIMEPERGROUP);
		unitsItem.setTrainingTimePerGroup(trainingTimePerGroup);
		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);
		String description = parseString(json, UNITSITEM_DESCRIPTION);
		unitsItem.setDescription(description);
		double upkeep = parseDouble(json, UNITSITEM_UPKEEP);
		unitsItem.setUpkeep(upkeep);
		// This is the last level of nesting: parseSourceUnitsItem reads no arrays, so the tree is
		// at most four levels deep (root, group, unit, source unit).
		UnitsItem.SourceUnitsItem[] sourceUnits = parseArray(json,
				UNITSITEM_SOURCEUNITS,
				new NodeParser<GroupsItem.UnitsItem.SourceUnitsItem>() {
					@Override
					public UnitsItem.SourceUnitsItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseSourceUnitsItem(json);
					}
				});
		unitsItem.setSourceUnits(sourceUnits);
		return unitsItem;
	}

	/**
	 * Fills one source unit from flat fields only, so the returned object has no children.
	 */
	private SourceUnitsItem parseSourceUnitsItem(JsonObject json) {
		SourceUnitsItem sourceUnitsItem = new SourceUnitsItem();
		// Every read looks up its own key in the same object, so reordering these steps does not
		// change the result.
		String id = parseString(json, SOURCEUNITSITEM_ID);
		sourceUnitsItem.setId(id);
		int attack = parseInt(json, SOURCEUNITSITEM_ATTACK);
		sourceUnitsItem.setAttack(attack);
		int hitPoints = parseInt(json, SOURCEUNITSITEM_HITPOINTS);
		sourceUnitsItem.setHitPoints(hitPoints);
		double speed = parseDouble(json, SOURCEUNITSITEM_SPEED);
		sourceUnitsItem.setSpeed(speed);
		int carryingCapacity = parseInt(json,
				SOURCEUNITSITEM_CARRYINGCAPACITY);
		sourceUnitsItem.setCarryingCapacity(carryingCapacity);
		double upkeep = parseDouble(json, SOURCEUNITSITEM_UPKEEP);
		sourceUnitsItem.setUpkeep(upkeep);
		double pillageStrength = parseDouble(json,
				SOURCEUNITSITEM_PILLAGESTRENGTH);
		sourceUnitsItem.setPillageStrength(pillageStrength);
		String name = parseString(json, SOURCEUNITSITEM_NAME);
		sourceUnitsItem.setName(name);
		String description = parseString(json, SOURCEUNITSITEM_DESCRIPTION);
		sourceUnitsItem.setDescription(description);
		// Wood and iron are ints at this level, narrower than the long totals read in
		// parseAvailableResources.
		int wood = parseInt(json, SOURCEUNITSITEM_WOOD);
		sourceUnitsItem.setWood(wood);
		int iron = parseInt(json, SOURCEUNITSITEM_IRON);
		sourceUnitsItem.setIron(iron);
		int maxAvailable = parseInt(json, SOURCEUNITSITEM_MAXAVAILABLE);
		sourceUnitsItem.setMaxAvailable(maxAvailable);
		return sourceUnitsItem;
	}
}

/*
 * Builds a BarracksRecruitEntity from a JSON object by reading each known key through the
 * inherited parse helpers and passing the values to the entity's setters. The data follows a fixed
 * nesting. The top-level object yields a resources block, a barrack type and a groups array; each
 * group yields its limits and a units array; each unit yields its stats, costs and a requirements
 * array. Every array goes to parseArray with a NodeParser callback that turns each element into an
 * object and calls the matching private method, so one chain of calls covers the whole tree. The
 * parser keeps no state between calls, and each method builds and returns a new object.
 */
package org.pelrirel.android.v6.gson.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity.GroupsItem.UnitsItem;

public class BarracksRecruitEntityParser extends AbstractEntityParser<BarracksRecruitEntity> {

	/**
	 * Top-level keys read by deserializeEntity. Each constant is the exact JSON key, so changing
	 * its text changes which field is looked up.
	 */
	private static final String	BARRACKSRECRUITENTITY_AVAILABLERESOURCES	= "availableResources";
	private static final String	BARRACKSRECRUITENTITY_BARRACKTYPE			= "barrackType";
	private static final String	BARRACKSRECRUITENTITY_GROUPS				= "groups";

	/**
	 * Keys inside the availableResources object. Wood, iron and gold are read as long values and
	 * population as an int.
	 */
	private static final String	AVAILABLERESOURCES_GOLD						= "gold";
	private static final String	AVAILABLERESOURCES_IRON						= "iron";
	private static final String	AVAILABLERESOURCES_POPULATION				= "population";
	private static final String	AVAILABLERESOURCES_WOOD						= "wood";

	/**
	 * Keys read from each element of the groups array by parseGroupsItem.
	 */
	private static final String	GROUPSITEM_AVAILABLETRAININGS				= "availableTrainings";
	private static final String	GROUPSITEM_AVAILABLEUNITS					= "availableUnits";
	private static final String	GROUPSITEM_MAXTRAININGS						= "maxTrainings";
	private static final String	GROUPSITEM_MAXUNITS							= "maxUnits";
	private static final String	GROUPSITEM_UNITS							= "units";
	private static final String	GROUPSITEM_UNITSPERTRAINING					= "unitsPerTraining";

	/**
	 * Keys read from each element of a group's units array. Iron, wood and population share names
	 * with the resources keys, but here they are looked up in the unit object.
	 */
	private static final String	UNITSITEM_ATTACK							= "attack";
	private static final String	UNITSITEM_CANTRAIN							= "canTrain";
	private static final String	UNITSITEM_CARRYINGCAPACITY					= "carryingCapacity";
	private static final String	UNITSITEM_DESCRIPTION						= "description";
	private static final String	UNITSITEM_HITPOINTS							= "hitPoints";
	private static final String	UNITSITEM_ID								= "id";
	private static final String	UNITSITEM_INSUFFICIENTRESOURCETYPES			= "insufficientResourceTypes";
	private static final String	UNITSITEM_IRON								= "iron";
	private static final String	UNITSITEM_ISSUFFICIENTRESOURCES				= "isSufficientResources";
	private static final String	UNITSITEM_MAXFROMPROVINCE					= "maxFromProvince";
	private static final String	UNITSITEM_MAXTOTRAIN						= "maxToTrain";
	private static final String	UNITSITEM_NAME								= "name";
	private static final String	UNITSITEM_PILLAGESTRENGTH					= "pillageStrength";
	private static final String	UNITSITEM_POPULATION						= "population";
	private static final String	UNITSITEM_REQUIREMENTS						= "requirements";
	private static final String	UNITSITEM_SPEED								= "speed";
	private static final String	UNITSITEM_TRAININGTIMEPERGROUP				= "trainingTimePerGroup";
	private static final String	UNITSITEM_UPKEEP							= "upkeep";
	private static final String	UNITSITEM_WOOD								= "wood";

	/**
	 * Keys read from each element of a unit's requirements array. This id is read as an int, while
	 * the unit id is read as a string.
	 */
	private static final String	REQUIREMENTSITEM_ID							= "id";
	private static final String	REQUIREMENTSITEM_LEVEL						= "level";
	private static final String	REQUIREMENTSITEM_NAME						= "name";

	/**
	 * Called through the base class with the top-level object. It fills the resources, then the
	 * barrack type, then the groups; none of these steps reads another step's result.
	 */
	@Override
	protected BarracksRecruitEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		BarracksRecruitEntity barracksRecruitEntity = new BarracksRecruitEntity();

		// The resources block is optional. If it is absent, availableResources is set to null and
		// parsing goes on.
		AvailableResources availableResources = parseAvailableResources(json, BARRACKSRECRUITENTITY_AVAILABLERESOURCES);
		barracksRecruitEntity.setAvailableResources(availableResources);

		int barrackType = parseInt(json, BARRACKSRECRUITENTITY_BARRACKTYPE);
		barracksRecruitEntity.setBarrackType(barrackType);
		// Each element of groups must be a JSON object, because Gson's getAsJsonObject throws
		// IllegalStateException otherwise, which ends the whole parse. The anonymous callback
		// calls parseGroupsItem on this same parser instance.
		GroupsItem[] groups = parseArray(json, BARRACKSRECRUITENTITY_GROUPS, new BaseParser.NodeParser<GroupsItem>() {
			@Override
			public GroupsItem parseNode(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				return parseGroupsItem(json);
			}
		});
		barracksRecruitEntity.setGroups(groups);
		return barracksRecruitEntity;
	}

	/**
	 * Returns null when getJsonObject gives nothing for name, so anything that reads these
	 * resources must check for null. Otherwise it builds a new object with all four values.
	 */
	private AvailableResources parseAvailableResources(JsonObject json, String name) {
		AvailableResources object = null;
		JsonObject obj = getJsonObject(json, name);
		if (obj != null) {
			object = new AvailableResources();
			object.setWood(parseLong(obj, AVAILABLERESOURCES_WOOD));
			object.setIron(parseLong(obj, AVAILABLERESOURCES_IRON));
			object.setGold(parseLong(obj, AVAILABLERESOURCES_GOLD));
			object.setPopulation(parseInt(obj, AVAILABLERESOURCES_POPULATION));
		}
		return object;
	}

	/**
	 * Reads the five per-group counters first, then the group's units array, using the same
	 * callback pattern as deserializeEntity uses for groups.
	 */
	private GroupsItem parseGroupsItem(JsonObject json) {
		GroupsItem object = new GroupsItem();

		int maxTrainings = parseInt(json, GROUPSITEM_MAXTRAININGS);
		object.setMaxTrainings(maxTrainings);
		int availableTrainings = parseInt(json, GROUPSITEM_AVAILABLETRAININGS);
		object.setAvailableTrainings(availableTrainings);
		int unitsPerTraining = parseInt(json, GROUPSITEM_UNITSPERTRAINING);
		object.setUnitsPerTraining(unitsPerTraining);
		int maxUnits = parseInt(json, GROUPSITEM_MAXUNITS);
		object.setMaxUnits(maxUnits);
		int availableUnits = parseInt(json, GROUPSITEM_AVAILABLEUNITS);
		object.setAvailableUnits(availableUnits);

		// Units are the second level of nesting, and each element must again be a JSON object.
		UnitsItem[] units = parseArray(json, GROUPSITEM_UNITS, new BaseParser.NodeParser<UnitsItem>() {
			@Override
			public UnitsItem parseNode(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				return parseUnitsItem(json);
			}
		});
		object.setUnits(units);
		return object;
	}

	/**
	 * Copies one unit's combat stats, training flags, limits, costs and texts, then its nested
	 * requirements. Unlike a requirement id, the id is kept as a string.
	 */
	private UnitsItem parseUnitsItem(JsonObject json) {
		UnitsItem object = new UnitsItem();
		String id = parseString(json, UNITSITEM_ID);
		object.setId(id);

		int attack = parseInt(json, UNITSITEM_ATTACK);
		object.setAttack(attack);

		int hitPoints = parseInt(json, UNITSITEM_HITPOINTS);
		object.setHitPoints(hitPoints);

		double speed = parseDouble(json, UNITSITEM_SPEED);
		object.setSpeed(speed);

		int carryingCapacity = parseInt(json, UNITSITEM_CARRYINGCAPACITY);
		object.setCarryingCapacity(carryingCapacity);

		double pillageStrength = parseDouble(json, UNITSITEM_PILLAGESTRENGTH);
		object.setPillageStrength(pillageStrength);

		boolean canTrain = parseBoolean(json, UNITSITEM_CANTRAIN);
		object.setCanTrain(canTrain);

		boolean isSufficientResources = parseBoolean(json, UNITSITEM_ISSUFFICIENTRESOURCES);
		object.setIsSufficientResources(isSufficientResources);

		// The missing resource types come back as boxed Integer values from the shared integer
		// element parser, not from a custom callback.
		Integer[] insufficientResourceTypes = parseArray(json, UNITSITEM_INSUFFICIENTRESOURCETYPES,
				BaseParser.NodeParser.INT_NODE_PARSER);
		object.setInsufficientResourceTypes(insufficientResourceTypes);

		int maxToTrain = parseInt(json, UNITSITEM_MAXTOTRAIN);
		object.setMaxToTrain(maxToTrain);

		int maxFromProvince = parseInt(json, UNITSITEM_MAXFROMPROVINCE);
		object.setMaxFromProvince(maxFromProvince);

		long wood = parseInt(json, UNITSITEM_WOOD);
		object.setWood(wood);

		long iron = parseInt(json, UNITSITEM_IRON);
		object.setIron(iron);

		int population = parseInt(json, UNITSITEM_POPULATION);
		object.setPopulation(population);

		// The training time per group is stored as the raw string and is not converted to a
		// number.
		String trainingTimePerGroup = parseString(json, UNITSITEM_TRAININGTIMEPERGROUP);
		object.setTrainingTimePerGroup(trainingTimePerGroup);

		double upkeep = parseDouble(json, UNITSITEM_UPKEEP);
		object.setUpkeep(upkeep);

		String name = parseString(json, UNITSITEM_NAME);
		object.setName(name);

		String description = parseString(json, UNITSITEM_DESCRIPTION);
		object.setDescription(description);

		// Requirements are the third and deepest level of nesting. Like groups and units, each
		// element must be a JSON object.
		UnitsItem.RequirementsItem[] requirements = parseArray(json, UNITSITEM_REQUIREMENTS,
				new BaseParser.NodeParser<UnitsItem.RequirementsItem>() {
					@Override
					public UnitsItem.RequirementsItem parseNode(JsonElement element) {
						JsonObject json = element.getAsJsonObject();
						return parseRequirementsItem(json);
					}
				});
		object.setRequirements(requirements);
		return object;
	}

	/**
	 * Builds one requirement from its numeric id, its name and its level.
	 */
	private UnitsItem.RequirementsItem parseRequirementsItem(JsonObject json) {
		UnitsItem.RequirementsItem object = new UnitsItem.RequirementsItem();
		int id = parseInt(json, REQUIREMENTSITEM_ID);
		object.setId(id);

		String name = parseString(json, REQUIREMENTSITEM_NAME);
		object.setName(name);

		int level = parseInt(json, REQUIREMENTSITEM_LEVEL);
		object.setLevel(level);
		return object;
	}
}

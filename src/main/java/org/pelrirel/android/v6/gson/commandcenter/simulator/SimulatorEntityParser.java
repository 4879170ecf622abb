/*
 * Builds a SimulatorEntity from a JSON object with attacker and defender sides, a
 * default-parameters block and an optional simulations list. deserializeEntity hands each section
 * to a private helper: side blocks go to parseSideInfo, which calls parseArmy and
 * parseGeneralInfo, and the parameters block goes to parseDefaultParameters, which calls
 * parseRequirements and parseRequiredByFortress. Arrays are turned into typed arrays through the
 * inherited parseArray with one anonymous NodeParser per element type. Flat key/value objects are
 * converted into HashMaps by the shared Gson from GsonFactory, using TypeToken to keep the generic
 * types. parseRequirements changes the JSON it is given by removing "byFortressLevel" keys before
 * that conversion.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.DefaultParameters;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Formation;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralSkill;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Requirements;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.RequirementsByFortess;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.SideInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Simulation;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.Terrain;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitRequirement;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsFullInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;

public class SimulatorEntityParser extends AbstractEntityParser<SimulatorEntity> {

	/**
	 * JSON key names. Several constants hold the same string ("id", "type", "name", "parameters",
	 * "attacker", "defender") so each parsing context has its own name; changing one does not
	 * change the others.
	 */
	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String ATTACKER = "attacker";
	private static final String DEFENDER = "defender";
	private static final String PARAMETERS = "parameters";
	private static final String USER_ID = "userId";
	private static final String USER_NAME = "userName";
	private static final String ALLIANCE_ID = "allianceId";
	private static final String ALLIANCE_NAME = "allianceName";
	private static final String AVATAR_URL = "avatarUrl";
	private static final String ARMY = "army";
	private static final String GENERAL = "general";
	private static final String CARRYING_CAPACITY = "carryingCapacity";
	private static final String GOLD_EQUIVALENT = "goldEquivalent";
	private static final String PILLAGE_STRENGTH = "pillageStrength";
	private static final String UNITS = "units";
	private static final String FIELD_COUNT = "fieldCount";
	private static final String GARRISON_COUNT = "garrisonCount";
	private static final String GENERAL_ID = "id";
	private static final String GENERAL_IS_EMPEROR = "isEmperor";
	private static final String GENERAL_IS_HEIR = "isHeir";
	private static final String GENERAL_IMG = "img";
	private static final String NAME = "name";
	private static final String GENERAL_LEVEL = "level";
	private static final String GENERAL_SKILLS = "skills";
	private static final String GENERAL_TALENTS = "talents";
	private static final String DEFAULT_PARAMETERS = "parameters";
	private static final String DEFAULT_PARAMETERS_ATTACKER = "attacker";
	private static final String DEFAULT_PARAMETERS_DEFENDER = "defender";
	private static final String DEFAULT_PARAMETERS_FORMATIONS = "formations";
	private static final String DEFAULT_PARAMETRS_TERRAINS = "terrains";
	private static final String DEFAULT_PARAMETERS_REQUIREMENTS = "requirements";
	private static final String DEFAULT_PARAMETERS_GENERAL_SKILLS = "generalSkills";
	private static final String GENARAL_SKILLS_DESCRIPTION = "description";
	private static final String GENARAL_SKILLS_IN_PERCENTAGE = "inPercentage";
	private static final String GENARAL_SKILLS_LEVELS = "levels";
	private static final String GENARAL_SKILLS_TALENT_INFO = "talentInfo";
	private static final String GENARAL_SKILLS_UNITS_INFO = "unitsInfo";
	private static final String UNIT_FULL_INFO_TYPE = "type";
	private static final String UNIT_FULL_INFO_ATTACK = "attack";
	private static final String UNIT_FULL_INFO_HIT_POINTS = "hitPoints";
	private static final String UNIT_FULL_INFO_SPEED = "speed";
	private static final String UNIT_FULL_INFO_CARRYING_CAPACITY = "carryingCapacity";
	private static final String UNIT_FULL_INFO_PILLAGE_STRENGTH = "pillageStrength";
	private static final String UNIT_FULL_INFO_UPKEEP = "upkeep";
	private static final String UNIT_FULL_INFO_GOLD_EQUIVALENT = "goldEquivalent";
	private static final String UNIT_FULL_INFO_DESCRIPTION = "description";
	private static final String UNIT_FULL_INFO_REQUIREMENTS = "requirements";
	private static final String UNIT_REQUIREMENTS_ID = "id";
	private static final String UNIT_FULL_INFO_NAME = "name";
	private static final String UNIT_REQUIREMENTS_VALUE = "value";
	/**
	 * The simulation keys are public, unlike the other keys, so code outside this class can refer
	 * to them.
	 */
	public static final String SIMULATIONS = "simulations";
	public static final String SIMULATION_ID = "id";
	public static final String SIMULATION_TYPE = "type";
	public static final String SIMULATION_ATTACKER_GE = "attackerGE";
	public static final String SIMULATION_DEFENDER_GE = "defenderGE";
	public static final String SIMULATION_DATE = "date";
	public static final String SIMULATION_IS_ATTACKER_WINNER = "isAttackerWinner";

	@Override
	protected SimulatorEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		// The entity is filled in a fixed order: attacker, defender, default parameters, then
		// simulations. A missing attacker, defender or parameters key makes getAsJsonObject return
		// null, and the matching helper then returns null, which is stored as is.
		SimulatorEntity simulatorEntity = new SimulatorEntity();
		JsonObject attackerJsObject = json.getAsJsonObject(ATTACKER);
		SideInfo attacker = parseSideInfo(attackerJsObject);
		simulatorEntity.setAttacker(attacker);
		JsonObject defenderJsObject = json.getAsJsonObject(DEFENDER);
		SideInfo defender = parseSideInfo(defenderJsObject);
		simulatorEntity.setDefender(defender);
		JsonObject parametersJsObject = json.getAsJsonObject(PARAMETERS);
		DefaultParameters defaultParameters = parseDefaultParameters(parametersJsObject);
		simulatorEntity.setParameters(defaultParameters);
		JsonArray arraySimulations = json.getAsJsonArray(SIMULATIONS);
		// Gson's getAsJsonArray returns null for an absent key, so without this check parseArray
		// would get null; when the key is absent, setSimulations is never called.
		if (arraySimulations != null) {
			Simulation[] simulations = parseArray(arraySimulations,
					new BaseParser.NodeParser<Simulation>() {
						@Override
						public Simulation parseNode(JsonElement node) {
							// Each simulation element must be a JSON object, because
							// getAsJsonObject throws for any other element type.
							final JsonObject jsonObject = node.getAsJsonObject();
							Simulation simulation = new Simulation();
							int id = parseInt(jsonObject, SIMULATION_ID);
							simulation.setId(id);
							int type = parseInt(jsonObject, SIMULATION_TYPE);
							simulation.setType(type);
							String date = parseString(jsonObject, SIMULATION_DATE);
							simulation.setDate(date);
							boolean isAttackerWinner = parseBoolean(jsonObject, SIMULATION_IS_ATTACKER_WINNER);
							simulation.setIsAttackerWinner(isAttackerWinner);
							// Gold-equivalent totals are read as long, while the simulation id and
							// type are read as int.
							long attackerGE = parseLong(jsonObject, SIMULATION_ATTACKER_GE);
							simulation.setAttackerGE(attackerGE);
							long defenderGE = parseLong(jsonObject, SIMULATION_DEFENDER_GE);
							simulation.setDefenderGE(defenderGE);
							return simulation;
						}
					});
			simulatorEntity.setSimulations(simulations);
		}
		return simulatorEntity;
	}

	/**
	 * Returns null when the response has no parameters block; otherwise every sub-section below is
	 * parsed and set on the new DefaultParameters.
	 */
	private DefaultParameters parseDefaultParameters(JsonObject json) {
		DefaultParameters defaultParameters = null;
		if (json == null) {
			return defaultParameters;
		}

		defaultParameters = new DefaultParameters();

		JsonObject attackerJsObject = json
				.getAsJsonObject(DEFAULT_PARAMETERS_ATTACKER);
		// Default attacker and defender parameters are decoded as String-to-String maps, unlike
		// the per-side parameters in parseSideInfo, which are String-to-Integer.
		@SuppressWarnings("unchecked")
		HashMap<String, String> attacker = GsonFactory.getGson().fromJson(
				attackerJsObject,
				new TypeToken<HashMap<String, String>>() {
				}.getType());
		defaultParameters.setAttacker(attacker);

		JsonObject defenderJsObject = json
				.getAsJsonObject(DEFAULT_PARAMETERS_DEFENDER);

		@SuppressWarnings("unchecked")
		HashMap<String, String> defender = GsonFactory.getGson()
				.fromJson(
						defenderJsObject,
						new TypeToken<HashMap<String, String>>() {
						}.getType());

		defaultParameters.setDefender(defender);

		JsonArray terrainArray = json
				.getAsJsonArray(DEFAULT_PARAMETRS_TERRAINS);

		// Each terrain element becomes a Terrain with an int id and a name.
		Terrain[] terrains = parseArray(terrainArray,
				new NodeParser<Terrain>() {

					@Override
					public Terrain parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						Terrain terrain = new Terrain();
						int id = parseInt(json, ID);
						terrain.setId(id);
						String name = parseString(json, NAME);
						terrain.setName(name);
						return terrain;
					}
				});
		defaultParameters.setTerrains(terrains);

		JsonArray formationsArray = json
				.getAsJsonArray(DEFAULT_PARAMETERS_FORMATIONS);
		// Formations follow the same id/name shape as terrains, read with the same ID and NAME
		// keys.
		Formation[] formations = parseArray(formationsArray,
				new NodeParser<Formation>() {
					@Override
					public Formation parseNode(JsonElement node) {

						JsonObject json = node.getAsJsonObject();
						Formation formation = new Formation();
						int id = parseInt(json, ID);
						formation.setId(id);
						String name = parseString(json, NAME);
						formation.setName(name);
						return formation;
					}
				});

		defaultParameters.setFormations(formations);

		JsonObject requirementsObject = json
				.getAsJsonObject(DEFAULT_PARAMETERS_REQUIREMENTS);
		// Requirements come from a separate method because their "max" and "required" sub-objects
		// mix plain numbers with nested per-level data.
		Requirements requirements = parseRequirements(requirementsObject);
		defaultParameters.setRequirements(requirements);

		JsonArray generalSkillsArray = json
				.getAsJsonArray(DEFAULT_PARAMETERS_GENERAL_SKILLS);
		// Unlike terrains and formations, general skill ids are read as strings.
		GeneralSkill[] generalSkills = parseArray(generalSkillsArray,
				new NodeParser<GeneralSkill>() {
					@Override
					public GeneralSkill parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						GeneralSkill generalSkill = new GeneralSkill();
						String id = parseString(json, ID);
						generalSkill.setId(id);
						String name = parseString(json, NAME);
						generalSkill.setName(name);
						String description = parseString(json, GENARAL_SKILLS_DESCRIPTION);
						generalSkill.setDescription(description);
						boolean inPercentage = parseBoolean(json, GENARAL_SKILLS_IN_PERCENTAGE);
						generalSkill.setInPercentage(inPercentage);

						// The levels and talentInfo objects of each skill are decoded as
						// String-to-Integer maps, so every value in them must be numeric.
						JsonObject levels = json.getAsJsonObject(GENARAL_SKILLS_LEVELS);
						@SuppressWarnings("unchecked")
						HashMap<String, Integer> level = GsonFactory.getGson()
								.fromJson(levels,
										new TypeToken<HashMap<String, Integer>>(){}.getType());
						generalSkill.setLevels(level);

						JsonObject talentInfo = json.getAsJsonObject(GENARAL_SKILLS_TALENT_INFO);
						@SuppressWarnings("unchecked")
						HashMap<String, Integer> talent = GsonFactory.getGson()
								.fromJson(talentInfo,
										new TypeToken<HashMap<String, Integer>>(){}.getType());
						generalSkill.setTalentInfo(talent);

						return generalSkill;
					}
				});
		defaultParameters.setGeneralSkills(generalSkills);

		// The units list is read from the "unitsInfo" key of the parameters object itself, not
		// from inside a general skill, even though its key constant carries a skills prefix.
		JsonArray unitsFullInfoArray = json
				.getAsJsonArray(GENARAL_SKILLS_UNITS_INFO);
		UnitsFullInfo[] unitsFullInfos = parseArray(unitsFullInfoArray,
				new NodeParser<UnitsFullInfo>() {
					@Override
					public UnitsFullInfo parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						UnitsFullInfo unitsFullInfo = new UnitsFullInfo();
						String type = parseString(json, UNIT_FULL_INFO_TYPE);
						unitsFullInfo.setType(type);
						String name = parseString(json, UNIT_FULL_INFO_NAME);
						unitsFullInfo.setName(name);
						String description = parseString(json, UNIT_FULL_INFO_DESCRIPTION);
						unitsFullInfo.setDescription(description);
						int attack = parseInt(json, UNIT_FULL_INFO_ATTACK);
						unitsFullInfo.setAttack(attack);
						int hitPoints = parseInt(json, UNIT_FULL_INFO_HIT_POINTS);
						unitsFullInfo.setHitPoints(hitPoints);
						// Speed, pillage strength and upkeep are read as double. Attack, hit
						// points, carrying capacity and gold equivalent are read as int here,
						// while ArmyInfo stores its totals as long.
						double speed = parseDouble(json, UNIT_FULL_INFO_SPEED);
						unitsFullInfo.setSpeed(speed);
						int carryingCapacity = parseInt(json, UNIT_FULL_INFO_CARRYING_CAPACITY);
						unitsFullInfo.setCarryingCapacity(carryingCapacity);
						double pillageStrength = parseDouble(json, UNIT_FULL_INFO_PILLAGE_STRENGTH);
						unitsFullInfo.setPillageStrength(pillageStrength);
						double upkeep = parseDouble(json, UNIT_FULL_INFO_UPKEEP);
						unitsFullInfo.setUpkeep(upkeep);
						int goldEquivalent = parseInt(json, UNIT_FULL_INFO_GOLD_EQUIVALENT);
						unitsFullInfo.setGoldEquivalent(goldEquivalent);

						JsonArray unitRequirements = json.getAsJsonArray(UNIT_FULL_INFO_REQUIREMENTS);
						// Each unit's requirements array is parsed with a nested NodeParser into
						// UnitRequirement entries that each hold a string id and an int value.
						UnitRequirement[] unitRequirementsArray = parseArray(unitRequirements, new NodeParser<UnitRequirement>() {
									@Override
									public UnitRequirement parseNode(JsonElement node) {
										JsonObject json = node.getAsJsonObject();
										UnitRequirement unitRequirement = new UnitRequirement();
										String id = parseString(json, UNIT_REQUIREMENTS_ID);
										unitRequirement.setId(id);
										int value = parseInt(json, UNIT_REQUIREMENTS_VALUE);
										unitRequirement.setValue(value);
										return unitRequirement;
									}
								});
						unitsFullInfo.setRequirements(unitRequirementsArray);

						return unitsFullInfo;
					}
				});
		defaultParameters.setUnitsInfo(unitsFullInfos);

		return defaultParameters;
	}

	/**
	 * Returns null when there is no requirements block; otherwise both "max" and "required" must
	 * be present, since they are dereferenced with no null check.
	 */
	private Requirements parseRequirements(JsonObject json) {
		if (json == null) {
			return null;
		}

		Requirements requirements = new Requirements();

		JsonObject maxJsObject = json.getAsJsonObject("max");
		// The per-level array is taken out before the key is removed, so the reference stays
		// usable for parseArray below.
		JsonArray maxItemsArray = maxJsObject
				.getAsJsonArray("byFortressLevel");

		// Removing the nested array leaves only numeric entries, which lets the String-to-Integer
		// conversion below succeed. For example, {"a":5,"byFortressLevel":[...]} becomes the map
		// {a=5}. This changes the caller's JSON tree, so "max" no longer holds the key afterwards.
		maxJsObject.remove("byFortressLevel");

		@SuppressWarnings("unchecked")
		HashMap<String, Integer> max = GsonFactory.getGson()
				.fromJson(maxJsObject,
						new TypeToken<HashMap<String, Integer>>() {
						}.getType());
		requirements.setMax(max);

		// Here "byFortressLevel" is an array with one object per level, and each object becomes
		// its own String-to-Integer map in the same order.
		RequirementsByFortess[] maxByFortess = parseArray(maxItemsArray,
				new NodeParser<RequirementsByFortess>() {

					@Override
					public RequirementsByFortess parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						RequirementsByFortess requirementsByFortess = new RequirementsByFortess();
						@SuppressWarnings("unchecked")
						HashMap<String, Integer> max = GsonFactory.getGson()
								.fromJson(
										json,
										new TypeToken<HashMap<String, Integer>>() {
										}.getType());
						requirementsByFortess.setLevelRequirements(max);

						return requirementsByFortess;
					}
				});
		requirements.setMaxByFortess(maxByFortess);

		JsonObject requiredJsObject = json.getAsJsonObject("required");
		// Unlike "max", here "byFortressLevel" is an object of per-unit arrays, not an array of
		// per-level objects, so it goes through parseRequiredByFortress instead of parseArray.
		JsonObject minItemsArray = requiredJsObject
				.getAsJsonObject("byFortressLevel");

		// The same removal as for "max", so the remaining "required" entries convert to Integer
		// values.
		requiredJsObject.remove("byFortressLevel");

		@SuppressWarnings("unchecked")
		HashMap<String, Integer> required = GsonFactory.getGson()
				.fromJson(requiredJsObject,
						new TypeToken<HashMap<String, Integer>>() {
						}.getType());
		requirements.setRequired(required);

		// The per-level "required" data is passed as an object keyed by unit, and
		// parseRequiredByFortress turns it around into per-level maps.
		RequirementsByFortess[] minByFortess = parseRequiredByFortress(minItemsArray);
		requirements.setRequiredByFortess(minByFortess);

		return requirements;
	}

	/**
	 * Turns a map of per-unit arrays (one value per fortress level) into
	 * one requirement map per fortress level.
	 */
	private RequirementsByFortess[] parseRequiredByFortress(JsonObject json) {
		// The object is first decoded as a map from each key to its raw JsonArray, so the values
		// can be indexed by level below.
		@SuppressWarnings("unchecked")
		HashMap<String, JsonArray> required = GsonFactory.getGson()
				.fromJson(json,
						new TypeToken<HashMap<String, JsonArray>>() {
						}.getType());

		// The result always has exactly ten levels, whatever the array lengths. Each array needs
		// at least ten numeric entries, because get(i) on a shorter array throws, and entries past
		// index 9 are ignored. For example, {"spearman":[1,2,...,10]} gives minReq[0] =
		// {spearman=1} and minReq[9] = {spearman=10}.
		RequirementsByFortess[] minReq = new RequirementsByFortess[10];
		for (int i = 0; i < 10; i++) {
			// A new map is made for each level so the levels never share entries.
			HashMap<String, Integer> mapReq = new HashMap<String, Integer>();
			for (Map.Entry<String, JsonArray> entry : required.entrySet()) {
				JsonArray object = entry.getValue();
				// getAsInt requires each entry to be a number or a numeric string.
				mapReq.put(entry.getKey(), object.get(i).getAsInt());
			}
			RequirementsByFortess requirementsByFortess = new RequirementsByFortess();
			requirementsByFortess.setLevelRequirements(mapReq);
			minReq[i] = requirementsByFortess;
		}

		return minReq;
	}

	/**
	 * Returns null for a missing side; otherwise user, alliance and avatar fields are read,
	 * followed by the parameters map, the army and the general.
	 */
	private SideInfo parseSideInfo(JsonObject json) {
		SideInfo sideInfo = null;
		if (json == null) {
			return sideInfo;
		}

		sideInfo = new SideInfo();
		int userId = parseInt(json, USER_ID);
		sideInfo.setUserId(userId);
		String userName = parseString(json, USER_NAME);
		sideInfo.setUserName(userName);
		int allianceId = parseInt(json, ALLIANCE_ID);
		sideInfo.setAllianceId(allianceId);
		String allianceName = parseString(json, ALLIANCE_NAME);
		sideInfo.setAllianceName(allianceName);
		String avatar = parseString(json, AVATAR_URL);
		sideInfo.setAvatarUrl(avatar);

		JsonObject parametersObject = json.getAsJsonObject(PARAMETERS);

		// The side's parameters are decoded as String-to-Integer, so a non-numeric value there
		// makes Gson's conversion fail.
		@SuppressWarnings("unchecked")
		HashMap<String, Integer> parameters = GsonFactory.getGson()
				.fromJson(parametersObject,
						new TypeToken<HashMap<String, Integer>>() {
						}.getType());
		sideInfo.setParameters(parameters);
		JsonObject armyJsObject = json.getAsJsonObject(ARMY);
		// A missing army or general key gives null here, because parseArmy and parseGeneralInfo
		// each return null for null input.
		ArmyInfo army = parseArmy(armyJsObject);
		sideInfo.setArmy(army);
		JsonObject generalJsObject = json.getAsJsonObject(GENERAL);
		GeneralInfo generalInfo = parseGeneralInfo(generalJsObject);
		sideInfo.setGeneral(generalInfo);

		return sideInfo;
	}

	/**
	 * Returns null when the side has no general; otherwise scalar fields are read first, then the
	 * skills and talents maps.
	 */
	private GeneralInfo parseGeneralInfo(JsonObject json) {
		if (json == null) {
			return null;
		}

		GeneralInfo generalInfo = new GeneralInfo();
		int id = parseInt(json, GENERAL_ID);
		generalInfo.setId(id);
		String name = parseString(json, NAME);
		generalInfo.setName(name);
		String img = parseString(json, GENERAL_IMG);
		generalInfo.setImg(img);
		int level = parseInt(json, GENERAL_LEVEL);
		generalInfo.setLevel(level);
		boolean isEmperor = parseBoolean(json, GENERAL_IS_EMPEROR);
		generalInfo.setIsEmperor(isEmperor);
		boolean isHeir = parseBoolean(json, GENERAL_IS_HEIR);
		generalInfo.setIsHeir(isHeir);

		// Skills and talents are kept as String-to-String maps, unlike the numeric levels maps of
		// GeneralSkill in the default parameters.
		JsonObject skillsObject = json.getAsJsonObject(GENERAL_SKILLS);
		@SuppressWarnings("unchecked")
		HashMap<String, String> skills = GsonFactory
				.getGson()
				.fromJson(
						skillsObject,
						new TypeToken<HashMap<String, String>>() {
						}.getType());
		generalInfo.setSkills(skills);

		JsonObject talentsObject = json.getAsJsonObject(GENERAL_TALENTS);
		@SuppressWarnings("unchecked")
		HashMap<String, String> talents = GsonFactory
				.getGson()
				.fromJson(
						talentsObject,
						new TypeToken<HashMap<String, String>>() {
						}.getType());
		generalInfo.setTalents(talents);

		return generalInfo;
	}

	/**
	 * Public, unlike the other helpers, so an army object can be parsed outside deserializeEntity;
	 * it returns null for null input.
	 */
	public ArmyInfo parseArmy(JsonObject json) {

		ArmyInfo armyInfo = null;
		if (json == null) {
			return armyInfo;
		}

		armyInfo = new ArmyInfo();
		// Army totals are read as long, wider than the int fields used for single units in the
		// default parameters.
		long carryingCapacity = parseLong(json, CARRYING_CAPACITY);
		armyInfo.setCarryingCapacity(carryingCapacity);
		long goldEquivalent = parseLong(json, GOLD_EQUIVALENT);
		armyInfo.setGoldEquivalent(goldEquivalent);
		long pillageStrength = parseLong(json, PILLAGE_STRENGTH);
		armyInfo.setPillageStrength(pillageStrength);

		JsonArray unitsArrayJA = json.getAsJsonArray(UNITS);
		// The units array is optional; when it is absent, setUnits is not called.
		if (unitsArrayJA != null) {
			UnitsInfo[] units = parseArray(unitsArrayJA,
					new BaseParser.NodeParser<UnitsInfo>() {
						@Override
						public UnitsInfo parseNode(JsonElement node) {
							final JsonObject json = node.getAsJsonObject();
							UnitsInfo info = new UnitsInfo();
							String type = parseString(json, TYPE);
							info.setType(type);
							// fieldCount and garrisonCount are each set only when their key is
							// present, so a unit with only one of them leaves the other setter
							// uncalled.
							if (json.has(FIELD_COUNT)) {
								int fieldCount = parseInt(json, FIELD_COUNT);
								info.setFieldCount(fieldCount);
							}
							if (json.has(GARRISON_COUNT)) {
								int garrisonCount = parseInt(json,
										GARRISON_COUNT);
								info.setGarrisonCount(garrisonCount);
							}
							return info;
						}
					});
			armyInfo.setUnits(units);
		}
		return armyInfo;
	}

}

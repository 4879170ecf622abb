/*
 * Turns a spy report JSON object into a SpyReportEntity tree through the Gson deserialization hook
 * that AbstractEntityParser exposes as deserializeEntity. deserializeEntity reads the report's
 * top-level scalars, then hands the nested holding object to parseHolding. parseHolding fills the
 * holding's scalars and delegates to parseGeneral, parseResources and parseDefensiveFacilities,
 * plus parseArray with anonymous NodeParser callbacks for the garrison and field army lists;
 * parseGeneral uses the same pattern for talents and skills. Every nested object parser returns
 * null when getJsonObject yields null, and the caller stores that null unchanged. The only fields
 * are static final key constants, so each call builds fresh objects and no state carries over
 * between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy.report;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;

/**
 * Each private method here maps one JSON object level to one nested entity type. The object-level
 * methods take a key and look the object up themselves, while the list-item methods take an
 * already unwrapped element.
 */
public class SpyReportEntityParser extends AbstractEntityParser<SpyReportEntity> {

	/**
	 * Key names, grouped by prefix according to the JSON object they are read from. Several
	 * prefixes share the same string, such as "type", "level", "name" and "id". They do not
	 * collide because each lookup runs against a different JsonObject, for example the report
	 * root, the holding, the general or a list element.
	 */
	private static final String SPYREPORTENTITY_TYPE = "type";
	private static final String SPYREPORTENTITY_LEVEL = "level";
	private static final String SPYREPORTENTITY_MISSIONID = "missionId";
	private static final String SPYREPORTENTITY_USERNAME = "userName";
	private static final String SPYREPORTENTITY_ALLIANCENAME = "allianceName";
	private static final String SPYREPORTENTITY_USERID = "userId";
	private static final String SPYREPORTENTITY_ALLIANCEID = "allianceId";
	private static final String SPYREPORTENTITY_IS_ALLY_REPORT = "isAllyReport";
	private static final String SPYREPORTENTITY_HOLDING = "holding";
	private static final String SPYREPORTENTITY_ISSUCCESSFULL = "isSuccessfull";
	private static final String SPYREPORTENTITY_ISESPIONAGESUCCESSFULL = "isEspionageSuccessfull";
	private static final String SPYREPORTENTITY_ISEXCLUSIVE = "isExclusive";
	private static final String HOLDING_ID = "id";
	private static final String HOLDING_TERRAINTYPE = "terrainType";
	private static final String HOLDING_POPULATION = "population";
	private static final String HOLDING_NAME = "name";
	private static final String HOLDING_TYPE = "type";
	private static final String HOLDING_ISCAPITAL = "isCapital";
	private static final String HOLDING_ISPILLAGED = "isPillaged";
	private static final String HOLDING_FORTESSLEVEL = "fortessLevel";
	private static final String HOLDING_ISCASTLEDESTROYED = "isCastleDestroyed";
	private static final String HOLDING_ISGENERALAVAILABLE = "isGeneralAvailable";
	private static final String HOLDING_ISBOXED = "isBoxed";
	private static final String HOLDING_GENERAL = "general";
	private static final String HOLDING_RESOURCES = "resources";
	private static final String HOLDING_DEFENSIVEFACILITIES = "defensiveFacilities";
	private static final String HOLDING_GARRISON = "garrison";
	private static final String HOLDING_FIELDARMY = "fieldArmy";
	private static final String GENERAL_GENDER = "gender";
	private static final String GENERAL_LEVEL = "level";
	private static final String GENERAL_TYPE = "type";
	private static final String GENERAL_STAGE = "stage";
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_GOLD = "gold";
	private static final String GENERAL_NAME = "name";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
	private static final String GENERAL_LEVEL_IMG = "img";
	private static final String GENERAL_TALENTS = "talents";
	private static final String GENERAL_SKILLS = "skills";
	private static final String TALENTSITEM_ID = "id";
	private static final String TALENTSITEM_NAME = "name";
	private static final String TALENTSITEM_DESCRIPTION = "description";
	private static final String SKILLSITEM_ID = "id";
	private static final String SKILLSITEM_NAME = "name";
	private static final String SKILLSITEM_DESCRIPTION = "description";
	private static final String SKILLSITEM_LEVEL = "level";
	private static final String DEFENSIVEFACILITIES_RAMPARTLEVEL = "rampartLevel";
	private static final String DEFENSIVEFACILITIES_MILITARYCAMPLEVEL = "militaryCampLevel";
	private static final String DEFENSIVEFACILITIES_FIELDFORTIFICATION = "fieldFortificationLevel";
	private static final String DEFENSIVEFACILITIES_CURTAINWALLLEVEL = "curtainWallLevel";
	private static final String DEFENSIVEFACILITIES_MOATLEVEL = "moatLevel";
	private static final String DEFENSIVEFACILITIES_TOWERSLEVEL = "towersLevel";
	private static final String GARRISONITEM_ATTACK = "attack";
	private static final String GARRISONITEM_HITPOINTS = "hitPoints";
	private static final String GARRISONITEM_SPEED = "speed";
	private static final String GARRISONITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String GARRISONITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String GARRISONITEM_UPKEEP = "upkeep";
	private static final String GARRISONITEM_TYPE = "type";
	private static final String GARRISONITEM_COUNT = "count";
	private static final String GARRISONITEM_DESCRIPTION = "description";
	private static final String GARRISONITEM_NAME = "name";
	private static final String FIELDARMYITEM_ATTACK = "attack";
	private static final String FIELDARMYITEM_HITPOINTS = "hitPoints";
	private static final String FIELDARMYITEM_SPEED = "speed";
	private static final String FIELDARMYITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String FIELDARMYITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String FIELDARMYITEM_UPKEEP = "upkeep";
	private static final String FIELDARMYITEM_TYPE = "type";
	private static final String FIELDARMYITEM_COUNT = "count";
	private static final String FIELDARMYITEM_DESCRIPTION = "description";
	private static final String FIELDARMYITEM_NAME = "name";
	/**
	 * Read last in deserializeEntity. The order of reads there carries no dependency, because each
	 * key is read and set independently.
	 */
	private static final String SPYREPORTENTITY_REPORT_ID = "spyReportId";

	@Override
	protected SpyReportEntity deserializeEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		SpyReportEntity entity = new SpyReportEntity();
		// Named iType because the method parameter already uses the name type, here the reflective
		// Type passed in by Gson.
		int iType = parseInt(jsonObject, SPYREPORTENTITY_TYPE);
		entity.setType(iType);

		int level = parseInt(jsonObject, SPYREPORTENTITY_LEVEL);
		entity.setLevel(level);

		boolean isEspionageSuccessfull = parseBoolean(jsonObject, SPYREPORTENTITY_ISESPIONAGESUCCESSFULL);
		entity.setIsEspionageSuccessfull(isEspionageSuccessfull);

		boolean isExclusive = parseBoolean(jsonObject, SPYREPORTENTITY_ISEXCLUSIVE);
		entity.setExclusive(isExclusive);

		int missionId = parseInt(jsonObject, SPYREPORTENTITY_MISSIONID);
		entity.setMissionId(missionId);

		int userId = parseInt(jsonObject, SPYREPORTENTITY_USERID);
		entity.setUserId(userId);

		String userName = parseString(jsonObject, SPYREPORTENTITY_USERNAME);
		entity.setUserName(userName);

		boolean isSuccessfull = parseBoolean(jsonObject, SPYREPORTENTITY_ISSUCCESSFULL);
		entity.setIsSuccessfull(isSuccessfull);

		String allianceName = parseString(jsonObject, SPYREPORTENTITY_ALLIANCENAME);
		entity.setAllianceName(allianceName);

		int allianceId = parseInt(jsonObject, SPYREPORTENTITY_ALLIANCEID);
		entity.setAllianceId(allianceId);

		// The holding is first looked up under "holding". If parseHolding returns null for that
		// key, the lookup is repeated under the key "holidng". If both lookups give null, the
		// entity's holding is set to null, so readers of getHolding must handle that case.
		SpyReportEntity.Holding holding = parseHolding(jsonObject, SPYREPORTENTITY_HOLDING);
		if (holding == null) {
			holding = parseHolding(jsonObject, "holidng");
		}
		entity.setHolding(holding);

		boolean isAllyReport = parseBoolean(jsonObject, SPYREPORTENTITY_IS_ALLY_REPORT);
		entity.setIsAllyReport(isAllyReport);

		int spyReportId = parseInt(jsonObject, SPYREPORTENTITY_REPORT_ID);
		entity.setSpyReportId(spyReportId);

		return entity;
	}

	/**
	 * The key is a parameter rather than the HOLDING constant, which is what lets
	 * deserializeEntity retry the lookup under a second key.
	 */
	private SpyReportEntity.Holding parseHolding(JsonObject jsonObject, String name) {
		SpyReportEntity.Holding holding = null;
		JsonObject holdingJsonObject = getJsonObject(jsonObject, name);
		// A null here makes the whole holding null rather than an empty Holding, and
		// deserializeEntity relies on that null to trigger its fallback lookup.
		if (holdingJsonObject == null) {
			return null;
		}
		holding = new SpyReportEntity.Holding();

		int id = parseInt(holdingJsonObject, HOLDING_ID);
		holding.setId(id);

		int terrainType = parseInt(holdingJsonObject, HOLDING_TERRAINTYPE);
		holding.setTerrainType(terrainType);

		int population = parseInt(holdingJsonObject, HOLDING_POPULATION);
		holding.setPopulation(population);

		String holdingName = parseString(holdingJsonObject, HOLDING_NAME);
		holding.setName(holdingName);

		boolean isCapital = parseBoolean(holdingJsonObject, HOLDING_ISCAPITAL);
		holding.setIsCapital(isCapital);

		boolean isPillaged = parseBoolean(holdingJsonObject, HOLDING_ISPILLAGED);
		holding.setIsPillaged(isPillaged);

		boolean isCastleDestroyed = parseBoolean(holdingJsonObject, HOLDING_ISCASTLEDESTROYED);
		holding.setIsCastleDestroyed(isCastleDestroyed);

		boolean isBoxed = parseBoolean(holdingJsonObject, HOLDING_ISBOXED);
		holding.setIsBoxed(isBoxed);

		int fortessLevel = parseInt(holdingJsonObject, HOLDING_FORTESSLEVEL);
		holding.setFortessLevel(fortessLevel);

		// Parsed separately from the general object below. Its value is not derived from whether a
		// general was found, so the flag and getGeneral may disagree.
		boolean isGeneralAvailable = parseBoolean(holdingJsonObject, HOLDING_ISGENERALAVAILABLE);
		holding.setIsGeneralAvailable(isGeneralAvailable);

		// Like resources and defensive facilities below, this may be null when the nested object
		// is absent. The holding is still returned with its remaining fields set.
		SpyReportEntity.Holding.General general = parseGeneral(holdingJsonObject, HOLDING_GENERAL);
		holding.setGeneral(general);

		SpyReportEntity.Holding.Resources resources = parseResources(holdingJsonObject, HOLDING_RESOURCES);
		holding.setResources(resources);

		SpyReportEntity.Holding.DefensiveFacilities defensiveFacilities = parseDefensiveFacilities(holdingJsonObject,
		        HOLDING_DEFENSIVEFACILITIES);
		holding.setDefensiveFacilities(defensiveFacilities);

		// This type is read from the holding object, not from the report root, even though both
		// keys are "type". The holding type goes to the holding and the report type goes to the
		// entity.
		int type = parseInt(holdingJsonObject, HOLDING_TYPE);
		holding.setType(type);

		// parseArray walks the garrison array and calls parseNode once per element.
		// getAsJsonObject is Gson's cast, and it throws IllegalStateException for an element that
		// is not a JSON object, so one malformed entry aborts the whole report's deserialization
		// instead of skipping that entry.
		SpyReportEntity.Holding.GarrisonItem[] garrison = parseArray(holdingJsonObject, HOLDING_GARRISON,
		        new NodeParser<SpyReportEntity.Holding.GarrisonItem>() {

			        @Override
			        public SpyReportEntity.Holding.GarrisonItem parseNode(JsonElement jsonElement) {
				        JsonObject json = jsonElement.getAsJsonObject();
				        return parseGarrisonItem(json);
			        }
		        });
		holding.setGarrison(garrison);

		// Same element handling as the garrison list, but each element goes to parseFieldArmyItem,
		// which uses its own key constants.
		SpyReportEntity.Holding.FieldArmyItem[] fieldArmy = parseArray(holdingJsonObject, HOLDING_FIELDARMY,
		        new NodeParser<SpyReportEntity.Holding.FieldArmyItem>() {

			        @Override
			        public SpyReportEntity.Holding.FieldArmyItem parseNode(JsonElement jsonElement) {
				        JsonObject json = jsonElement.getAsJsonObject();
				        return parseFieldArmyItem(json);
			        }
		        });
		holding.setFieldArmy(fieldArmy);

		return holding;
	}

	/**
	 * Builds the holding's general, or returns null when the named object is missing. Scalars are
	 * set first, then the talents and skills arrays through the same NodeParser pattern used in
	 * parseHolding.
	 */
	private SpyReportEntity.Holding.General parseGeneral(JsonObject jsonObject, String name) {
		SpyReportEntity.Holding.General general = null;
		JsonObject generalJsonObject = getJsonObject(jsonObject, name);
		if (generalJsonObject == null) {
			return null;
		}
		general = new SpyReportEntity.Holding.General();

		String generalName = parseString(generalJsonObject, GENERAL_NAME);
		general.setName(generalName);

		// The JSON key is "img", but the value is stored through setImgPath.
		String imgPath = parseString(generalJsonObject, GENERAL_LEVEL_IMG);
		general.setImgPath(imgPath);

		boolean isBaby = parseBoolean(generalJsonObject, GENERAL_LEVEL_IS_BABY);
		general.setIsBaby(isBaby);
		int level = parseInt(generalJsonObject, GENERAL_LEVEL);
		general.setLevel(level);
		// Each talent element must be a JSON object; see the getAsJsonObject note in parseHolding.
		SpyReportEntity.Holding.General.TalentsItem[] talents = parseArray(generalJsonObject, GENERAL_TALENTS,
		        new NodeParser<SpyReportEntity.Holding.General.TalentsItem>() {

			        @Override
			        public SpyReportEntity.Holding.General.TalentsItem parseNode(JsonElement jsonElement) {
				        JsonObject json = jsonElement.getAsJsonObject();
				        return parseTalentsItem(json);
			        }
		        });
		general.setTalents(talents);

		// Skills are handled like talents, but each element goes to parseSkillsItem, which also
		// reads a level.
		SpyReportEntity.Holding.General.SkillsItem[] skills = parseArray(generalJsonObject, GENERAL_SKILLS,
		        new NodeParser<SpyReportEntity.Holding.General.SkillsItem>() {

			        @Override
			        public SpyReportEntity.Holding.General.SkillsItem parseNode(JsonElement jsonElement) {
				        JsonObject json = jsonElement.getAsJsonObject();
				        return parseSkillsItem(json);
			        }
		        });
		general.setSkills(skills);

		return general;
	}

	/**
	 * Takes the element object directly and has no null guard of its own. It is reached only from
	 * the talents NodeParser, which passes getAsJsonObject's result.
	 */
	private SpyReportEntity.Holding.General.TalentsItem parseTalentsItem(JsonObject jsonObject) {
		SpyReportEntity.Holding.General.TalentsItem talentsItem = null;
		talentsItem = new SpyReportEntity.Holding.General.TalentsItem();

		int itemId = parseInt(jsonObject, TALENTSITEM_ID);
		talentsItem.setId(itemId);

		String itemName = parseString(jsonObject, TALENTSITEM_NAME);
		talentsItem.setName(itemName);

		String description = parseString(jsonObject, TALENTSITEM_DESCRIPTION);
		talentsItem.setDescription(description);

		return talentsItem;
	}

	/**
	 * Differs from parseTalentsItem only by the extra level key. Both methods read "id", "name"
	 * and "description" from the element they are given.
	 */
	private SpyReportEntity.Holding.General.SkillsItem parseSkillsItem(JsonObject jsonObject) {
		SpyReportEntity.Holding.General.SkillsItem skillsItem = null;
		skillsItem = new SpyReportEntity.Holding.General.SkillsItem();

		int skillItemId = parseInt(jsonObject, SKILLSITEM_ID);
		skillsItem.setId(skillItemId);

		int itemLevel = parseInt(jsonObject, SKILLSITEM_LEVEL);
		skillsItem.setLevel(itemLevel);

		String skillItemName = parseString(jsonObject, SKILLSITEM_NAME);
		skillsItem.setName(skillItemName);

		String skillItemDescription = parseString(jsonObject, SKILLSITEM_DESCRIPTION);
		skillsItem.setDescription(skillItemDescription);

		return skillsItem;
	}

	/**
	 * Returns null when the named object is missing; otherwise it returns a Resources holding four
	 * amounts.
	 */
	private SpyReportEntity.Holding.Resources parseResources(JsonObject jsonObject, String name) {
		SpyReportEntity.Holding.Resources resources = null;
		JsonObject resourcesJsonObject = getJsonObject(jsonObject, name);
		if (resourcesJsonObject == null) {
			return null;
		}
		resources = new SpyReportEntity.Holding.Resources();

		// Amounts are held as long rather than int, so a value such as 3,000,000,000, above int's
		// 2,147,483,647 limit, has room in the field.
		long wood = parseLong(resourcesJsonObject, RESOURCES_WOOD);
		resources.setWood(wood);

		long iron = parseLong(resourcesJsonObject, RESOURCES_IRON);
		resources.setIron(iron);

		long stone = parseLong(resourcesJsonObject, RESOURCES_STONE);
		resources.setStone(stone);

		long gold = parseLong(resourcesJsonObject, RESOURCES_GOLD);
		resources.setGold(gold);

		return resources;
	}

	/**
	 * Returns null when the named object is missing; otherwise each of the six levels is read as
	 * an int from that object.
	 */
	private SpyReportEntity.Holding.DefensiveFacilities parseDefensiveFacilities(JsonObject jsonObject, String name) {
		SpyReportEntity.Holding.DefensiveFacilities defensiveFacilities = null;
		JsonObject defensiveFacilitiesJsonObject = getJsonObject(jsonObject, name);
		if (defensiveFacilitiesJsonObject == null) {
			return null;
		}
		defensiveFacilities = new SpyReportEntity.Holding.DefensiveFacilities();

		int rampartLevel = parseInt(defensiveFacilitiesJsonObject, DEFENSIVEFACILITIES_RAMPARTLEVEL);
		defensiveFacilities.setRampartLevel(rampartLevel);

		int militaryCampLevel = parseInt(defensiveFacilitiesJsonObject, DEFENSIVEFACILITIES_MILITARYCAMPLEVEL);
		defensiveFacilities.setMilitaryCampLevel(militaryCampLevel);

		// The JSON key is "fieldFortificationLevel", but the value is stored through
		// setFieldFortification.
		int fieldFortification = parseInt(defensiveFacilitiesJsonObject, DEFENSIVEFACILITIES_FIELDFORTIFICATION);
		defensiveFacilities.setFieldFortification(fieldFortification);

		int curtainWallLevel = parseInt(defensiveFacilitiesJsonObject, DEFENSIVEFACILITIES_CURTAINWALLLEVEL);
		defensiveFacilities.setCurtainWallLevel(curtainWallLevel);

		int moatLevel = parseInt(defensiveFacilitiesJsonObject, DEFENSIVEFACILITIES_MOATLEVEL);
		defensiveFacilities.setMoatLevel(moatLevel);

		int towersLevel = parseInt(defensiveFacilitiesJsonObject, DEFENSIVEFACILITIES_TOWERSLEVEL);
		defensiveFacilities.setTowersLevel(towersLevel);

		return defensiveFacilities;
	}

	/**
	 * Reads one garrison element. Speed, pillage strength and upkeep are parsed as double, and the
	 * other numbers as int. The unit type here is a String, unlike the int type of the holding and
	 * the report.
	 */
	private SpyReportEntity.Holding.GarrisonItem parseGarrisonItem(JsonObject jsonObject) {
		SpyReportEntity.Holding.GarrisonItem garrisonItem = null;
		garrisonItem = new SpyReportEntity.Holding.GarrisonItem();

		int itemAttack = parseInt(jsonObject, GARRISONITEM_ATTACK);
		garrisonItem.setAttack(itemAttack);

		int itemHitPoints = parseInt(jsonObject, GARRISONITEM_HITPOINTS);
		garrisonItem.setHitPoints(itemHitPoints);

		double itemSpeed = parseDouble(jsonObject, GARRISONITEM_SPEED);
		garrisonItem.setSpeed(itemSpeed);

		int itemCapacity = parseInt(jsonObject, GARRISONITEM_CARRYINGCAPACITY);
		garrisonItem.setCarryingCapacity(itemCapacity);

		double pillageStrength = parseDouble(jsonObject, GARRISONITEM_PILLAGESTRENGTH);
		garrisonItem.setPillageStrength(pillageStrength);

		double upkeep = parseDouble(jsonObject, GARRISONITEM_UPKEEP);
		garrisonItem.setUpkeep(upkeep);

		String itemtype = parseString(jsonObject, GARRISONITEM_TYPE);
		garrisonItem.setType(itemtype);
		
		int count = parseInt(jsonObject, GARRISONITEM_COUNT);
		garrisonItem.setCount(count);
		
		String name = parseString(jsonObject, GARRISONITEM_NAME);
		garrisonItem.setName(name);
		
		String description = parseString(jsonObject, GARRISONITEM_DESCRIPTION);
		garrisonItem.setDescription(description);
		
		return garrisonItem;
	}
	
	/**
	 * Reads the same ten keys as parseGarrisonItem into a FieldArmyItem. It uses the separate
	 * FIELDARMYITEM constants, so changing a GARRISONITEM key string leaves field army parsing
	 * unchanged.
	 */
	private SpyReportEntity.Holding.FieldArmyItem parseFieldArmyItem(JsonObject jsonObject) {
		SpyReportEntity.Holding.FieldArmyItem fieldArmyItem = null;
		fieldArmyItem = new SpyReportEntity.Holding.FieldArmyItem();

		int itemAttack = parseInt(jsonObject, FIELDARMYITEM_ATTACK);
		fieldArmyItem.setAttack(itemAttack);

		int itemHitPoints = parseInt(jsonObject, FIELDARMYITEM_HITPOINTS);
		fieldArmyItem.setHitPoints(itemHitPoints);

		// Parsed as double, as in parseGarrisonItem, so fractional speeds from the JSON are kept.
		double itemSpeed = parseDouble(jsonObject, FIELDARMYITEM_SPEED);
		fieldArmyItem.setSpeed(itemSpeed);

		int itemCapacity = parseInt(jsonObject, FIELDARMYITEM_CARRYINGCAPACITY);
		fieldArmyItem.setCarryingCapacity(itemCapacity);

		double pillageStrength = parseDouble(jsonObject, FIELDARMYITEM_PILLAGESTRENGTH);
		fieldArmyItem.setPillageStrength(pillageStrength);

		double upkeep = parseDouble(jsonObject, FIELDARMYITEM_UPKEEP);
		fieldArmyItem.setUpkeep(upkeep);

		String itemtype = parseString(jsonObject, FIELDARMYITEM_TYPE);
		fieldArmyItem.setType(itemtype);
		
		int count = parseInt(jsonObject, FIELDARMYITEM_COUNT);
		fieldArmyItem.setCount(count);
		
		String name = parseString(jsonObject, FIELDARMYITEM_NAME);
		fieldArmyItem.setName(name);
		
		String description = parseString(jsonObject, FIELDARMYITEM_DESCRIPTION);
		fieldArmyItem.setDescription(description);
		
		return fieldArmyItem;
	}
}

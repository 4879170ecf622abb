/*
 * Deserializes an espionage report into an EspionageLastReportEntity with a nested Holding tree.
 * deserializeEntity reads four flat members, then passes the holding key to parseHolding.
 * parseHolding calls parseGeneral, parseResources and parseDefensiveFacilities for nested objects,
 * and parseArray with anonymous NodeParser callbacks for the garrison and field army lists;
 * parseGeneral does the same for talents and skills. Each nested-object helper fetches its object
 * with getJsonObject and returns null when that yields null, so a missing branch becomes a null
 * field while its sibling branches still parse. All state lives in the entity being built.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;

public class EspionageLastReportEntityParser extends AbstractEntityParser<EspionageLastReportEntity> {
	/**
	 * Constants are grouped by the JSON object they are read from: the top level, holding,
	 * general, talent and skill items, resources, defensive facilities, and the two unit lists.
	 * Key texts such as id, name, level and type repeat across groups, which is harmless because
	 * each is looked up in a different object.
	 */
	private static final String ESPIONAGELASTREPORTENTITY_ISESPIONAGESUCCESSFULL = "isEspionageSuccessfull";
	private static final String ESPIONAGELASTREPORTENTITY_MISSIONID = "missionId";
	private static final String ESPIONAGELASTREPORTENTITY_USERID = "userId";
	private static final String ESPIONAGELASTREPORTENTITY_USERNAME = "userName";
	private static final String ESPIONAGELASTREPORTENTITY_HOLDING = "holding";
	private static final String HOLDING_ID = "id";
	private static final String HOLDING_TERRAINTYPE = "terrainType";
	private static final String HOLDING_POPULATION = "population";
	private static final String HOLDING_NAME = "name";
	private static final String HOLDING_ISCAPITAL = "isCapital";
	private static final String HOLDING_ISPILLAGED = "isPillaged";
	/**
	 * The report holding uses isCastleDestroyed and fortessLevel, while
	 * EspionageHoldingEntityParser reads isFotressBroken. Each key must match its own payload
	 * exactly, so these names are not interchangeable.
	 */
	private static final String HOLDING_ISCASTLEDESTROYED = "isCastleDestroyed";
	private static final String HOLDING_ISBOXED = "isBoxed";
	private static final String HOLDING_FORTESSLEVEL = "fortessLevel";
	private static final String HOLDING_ISGENERALAVAILABLE = "isGeneralAvailable";
	private static final String HOLDING_GENERAL = "general";
	private static final String HOLDING_RESOURCES = "resources";
	private static final String HOLDING_DEFENSIVEFACILITIES = "defensiveFacilities";
	private static final String HOLDING_GARRISON = "garrison";
	private static final String HOLDING_FIELDARMY = "fieldArmy";
	private static final String GENERAL_NAME = "name";
	private static final String GENERAL_GENDER = "gender";
	private static final String GENERAL_TYPE = "type";
	private static final String GENERAL_STAGE = "stage";
	private static final String GENERAL_LEVEL = "level";
	private static final String GENERAL_TALENTS = "talents";
	private static final String GENERAL_SKILLS = "skills";
	private static final String TALENTSITEM_ID = "id";
	private static final String TALENTSITEM_NAME = "name";
	private static final String TALENTSITEM_DESCRIPTION = "description";
	private static final String SKILLSITEM_ID = "id";
	private static final String SKILLSITEM_LEVEL = "level";
	private static final String SKILLSITEM_NAME = "name";
	private static final String SKILLSITEM_DESCRIPTION = "description";
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_GOLD = "gold";
	private static final String DEFENSIVEFACILITIES_CURTAINWALLLEVEL = "curtainWallLevel";
	private static final String DEFENSIVEFACILITIES_MOATLEVEL = "moatLevel";
	private static final String DEFENSIVEFACILITIES_TOWERSLEVEL = "towersLevel";
	private static final String GARRISONITEM_TYPE = "type";
	private static final String GARRISONITEM_COUNT = "count";
	private static final String FIELDARMYITEM_TYPE = "type";
	private static final String FIELDARMYITEM_COUNT = "count";

	/**
	 * type and context go unused. Nested parts are built by hand with the inherited helpers, not
	 * handed to context.deserialize.
	 */
	@Override
	protected EspionageLastReportEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		EspionageLastReportEntity entity = new EspionageLastReportEntity();

		boolean isEspionageSuccessfull = parseBoolean(json, ESPIONAGELASTREPORTENTITY_ISESPIONAGESUCCESSFULL);
		entity.setIsEspionageSuccessfull(isEspionageSuccessfull);
		int missionId = parseInt(json, ESPIONAGELASTREPORTENTITY_MISSIONID);
		entity.setMissionId(missionId);
		int userId = parseInt(json, ESPIONAGELASTREPORTENTITY_USERID);
		entity.setUserId(userId);
		String userName = parseString(json, ESPIONAGELASTREPORTENTITY_USERNAME);
		entity.setUserName(userName);
		// If the holding member is absent, parseHolding returns null and the entity's holding is
		// set to null rather than to an empty Holding.
		EspionageLastReportEntity.Holding holding = parseHolding(json,
				ESPIONAGELASTREPORTENTITY_HOLDING);
		entity.setHolding(holding);

		return entity;
	}

	/**
	 * The parameter name is the key of the holding object inside json. That is why the holding's
	 * own name field is read into _name.
	 */
	private EspionageLastReportEntity.Holding parseHolding(JsonObject json, String name) {
		JsonObject object = getJsonObject(json, name);
		EspionageLastReportEntity.Holding _holding = null;
		// Every read below runs only when the holding object exists. Otherwise none of the nested
		// helpers is called.
		if (object != null) {
			_holding = new EspionageLastReportEntity.Holding();
			int id = parseInt(object, HOLDING_ID);
			_holding.setId(id);
			int terrainType = parseInt(object, HOLDING_TERRAINTYPE);
			_holding.setTerrainType(terrainType);
			int population = parseInt(object, HOLDING_POPULATION);
			_holding.setPopulation(population);
			String _name = parseString(object, HOLDING_NAME);
			_holding.setName(_name);
			boolean isCapital = parseBoolean(object, HOLDING_ISCAPITAL);
			_holding.setIsCapital(isCapital);
			boolean isPillaged = parseBoolean(object, HOLDING_ISPILLAGED);
			_holding.setIsPillaged(isPillaged);
			boolean isCastleDestroyed = parseBoolean(object, HOLDING_ISCASTLEDESTROYED);
			_holding.setIsCastleDestroyed(isCastleDestroyed);
			boolean isBoxed = parseBoolean(object, HOLDING_ISBOXED);
			_holding.setIsBoxed(isBoxed);
			int fortessLevel = parseInt(object, HOLDING_FORTESSLEVEL);
			_holding.setFortessLevel(fortessLevel);
			// This method does not use isGeneralAvailable to decide whether parseGeneral runs. The
			// flag and the general object are both stored just as the payload gives them, so the
			// flag can be true while general is null.
			boolean isGeneralAvailable = parseBoolean(object, HOLDING_ISGENERALAVAILABLE);
			_holding.setIsGeneralAvailable(isGeneralAvailable);
			EspionageLastReportEntity.Holding.General _general = parseGeneral(
					object, HOLDING_GENERAL);
			_holding.setGeneral(_general);
			EspionageLastReportEntity.Holding.Resources _resources = parseResources(
					object, HOLDING_RESOURCES);
			_holding.setResources(_resources);
			EspionageLastReportEntity.Holding.DefensiveFacilities _defensiveFacilities = parseDefensiveFacilities(
					object, HOLDING_DEFENSIVEFACILITIES);
			_holding.setDefensiveFacilities(_defensiveFacilities);
			// parseArray receives a callback that turns each array element into a GarrisonItem.
			// getAsJsonObject throws IllegalStateException if an element is not a JSON object, so
			// the list must hold objects, not bare numbers or strings.
			EspionageLastReportEntity.Holding.GarrisonItem[] _garrison = parseArray(
					object, HOLDING_GARRISON,
					new BaseParser.NodeParser<EspionageLastReportEntity.Holding.GarrisonItem>() {

						@Override
						public EspionageLastReportEntity.Holding.GarrisonItem parseNode(
								JsonElement e) {
							final JsonObject o = e.getAsJsonObject();
							return parseGarrisonItem(o);
						}
					});
			_holding.setGarrison(_garrison);
			// Field army entries have the same type and count shape as garrison entries. They map
			// to FieldArmyItem, so the two lists stay separate arrays of separate types.
			EspionageLastReportEntity.Holding.FieldArmyItem[] _fieldArmy = parseArray(
					object, HOLDING_FIELDARMY,
					new BaseParser.NodeParser<EspionageLastReportEntity.Holding.FieldArmyItem>() {

						@Override
						public EspionageLastReportEntity.Holding.FieldArmyItem parseNode(
								JsonElement e) {
							final JsonObject o = e.getAsJsonObject();
							return parseFieldArmyItem(o);
						}
					});
			_holding.setFieldArmy(_fieldArmy);
		}
		return _holding;
	}

	/**
	 * Works like parseHolding one level down. It returns null when the general object is absent;
	 * otherwise it fills two strings, three ints and two item arrays.
	 */
	private EspionageLastReportEntity.Holding.General parseGeneral(
			JsonObject object, String name) {
		JsonObject o = getJsonObject(object, name);
		EspionageLastReportEntity.Holding.General _General = null;
		if (o != null) {
			_General = new EspionageLastReportEntity.Holding.General();
			String _name = parseString(o, GENERAL_NAME);
			_General.setName(_name);
			String gender = parseString(o, GENERAL_GENDER);
			_General.setGender(gender);
			int type = parseInt(o, GENERAL_TYPE);
			_General.setType(type);
			int stage = parseInt(o, GENERAL_STAGE);
			_General.setStage(stage);
			int level = parseInt(o, GENERAL_LEVEL);
			_General.setLevel(level);
			EspionageLastReportEntity.Holding.General.TalentsItem[] talents = parseArray(
					o, GENERAL_TALENTS,
					new BaseParser.NodeParser<EspionageLastReportEntity.Holding.General.TalentsItem>() {

						@Override
						public EspionageLastReportEntity.Holding.General.TalentsItem parseNode(
								JsonElement e) {
							// Inside the callback, o is the talents array element. It shadows the
							// enclosing method's o, which holds the general object, so this read
							// never sees the general itself.
							final JsonObject o = e.getAsJsonObject();
							return parseTalentsItem(o);
						}
					});
			_General.setTalents(talents);
			EspionageLastReportEntity.Holding.General.SkillsItem[] skills = parseArray(
					o, GENERAL_SKILLS,
					new BaseParser.NodeParser<EspionageLastReportEntity.Holding.General.SkillsItem>() {

						@Override
						public EspionageLastReportEntity.Holding.General.SkillsItem parseNode(
								JsonElement e) {
							final JsonObject o = e.getAsJsonObject();
							return parseSkillsItem(o);
						}
					});
			_General.setSkills(skills);
		}
		return _General;
	}

	/**
	 * Called once for each talents element. Unlike the object helpers it always returns a new
	 * item, because parseArray has already supplied the element.
	 */
	private EspionageLastReportEntity.Holding.General.TalentsItem parseTalentsItem(JsonObject o) {
		EspionageLastReportEntity.Holding.General.TalentsItem _TalentsItem = new EspionageLastReportEntity.Holding.General.TalentsItem();
		int id = parseInt(o, TALENTSITEM_ID);
		_TalentsItem.setId(id);
		String name = parseString(o, TALENTSITEM_NAME);
		_TalentsItem.setName(name);
		String description = parseString(o, TALENTSITEM_DESCRIPTION);
		_TalentsItem.setDescription(description);
		return _TalentsItem;
	}

	/**
	 * Differs from parseTalentsItem only by the extra level int, which is read between id and
	 * name.
	 */
	private EspionageLastReportEntity.Holding.General.SkillsItem parseSkillsItem(JsonObject o) {
		EspionageLastReportEntity.Holding.General.SkillsItem _SkillsItem = new EspionageLastReportEntity.Holding.General.SkillsItem();
		int id = parseInt(o, SKILLSITEM_ID);
		_SkillsItem.setId(id);
		int level = parseInt(o, SKILLSITEM_LEVEL);
		_SkillsItem.setLevel(level);
		String name = parseString(o, SKILLSITEM_NAME);
		_SkillsItem.setName(name);
		String description = parseString(o, SKILLSITEM_DESCRIPTION);
		_SkillsItem.setDescription(description);
		return _SkillsItem;
	}

	/**
	 * Returns null when the resources object is absent, so a non-null Holding can still carry null
	 * resources. The four amounts are stored as given, with no totals or bounds applied.
	 */
	private EspionageLastReportEntity.Holding.Resources parseResources(JsonObject object, String name) {
		JsonObject o = getJsonObject(object, name);
		EspionageLastReportEntity.Holding.Resources _resources = null;
		if (o != null) {
			_resources = new EspionageLastReportEntity.Holding.Resources();
			int wood = parseInt(o, RESOURCES_WOOD);
			_resources.setWood(wood);
			int iron = parseInt(o, RESOURCES_IRON);
			_resources.setIron(iron);
			int stone = parseInt(o, RESOURCES_STONE);
			_resources.setStone(stone);
			int gold = parseInt(o, RESOURCES_GOLD);
			_resources.setGold(gold);
		}
		return _resources;
	}

	/**
	 * Follows the same null rule as parseResources. The three levels are independent ints and are
	 * not checked against each other or against fortessLevel.
	 */
	private EspionageLastReportEntity.Holding.DefensiveFacilities parseDefensiveFacilities(
			JsonObject object, String name) {
		JsonObject o = getJsonObject(object, name);
		EspionageLastReportEntity.Holding.DefensiveFacilities _defensiveFacilities = null;
		if (o != null) {
			_defensiveFacilities = new EspionageLastReportEntity.Holding.DefensiveFacilities();
			int curtainWallLevel = parseInt(o, DEFENSIVEFACILITIES_CURTAINWALLLEVEL);
			_defensiveFacilities.setCurtainWallLevel(curtainWallLevel);
			int moatLevel = parseInt(o, DEFENSIVEFACILITIES_MOATLEVEL);
			_defensiveFacilities.setMoatLevel(moatLevel);
			int towersLevel = parseInt(o, DEFENSIVEFACILITIES_TOWERSLEVEL);
			_defensiveFacilities.setTowersLevel(towersLevel);
		}
		return _defensiveFacilities;
	}

	/**
	 * type is read as a string here, while type in parseGeneral is read as an int. The same key
	 * has a different JSON type in each object, so swapping the helpers would misread it.
	 */
	private EspionageLastReportEntity.Holding.GarrisonItem parseGarrisonItem(JsonObject o) {
		EspionageLastReportEntity.Holding.GarrisonItem _GarrisonItem = new EspionageLastReportEntity.Holding.GarrisonItem();
		String type = parseString(o, GARRISONITEM_TYPE);
		_GarrisonItem.setType(type);
		int count = parseInt(o, GARRISONITEM_COUNT);
		_GarrisonItem.setCount(count);
		return _GarrisonItem;
	}

	/**
	 * Kept separate from parseGarrisonItem even though the reads are identical, because each
	 * builds its own nested item type.
	 */
	private EspionageLastReportEntity.Holding.FieldArmyItem parseFieldArmyItem(JsonObject o) {
		EspionageLastReportEntity.Holding.FieldArmyItem _FieldArmyItem = new EspionageLastReportEntity.Holding.FieldArmyItem();
		String type = parseString(o, FIELDARMYITEM_TYPE);
		_FieldArmyItem.setType(type);
		int count = parseInt(o, FIELDARMYITEM_COUNT);
		_FieldArmyItem.setCount(count);
		return _FieldArmyItem;
	}
}

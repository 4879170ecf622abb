/*
 * Builds a GeneralGovernorTabEntity from one JSON object. Scalar fields are read directly, four
 * nested sections through private helpers, and three arrays through parseArray. Each section
 * helper asks getJsonObject for its property and returns null when that gives null, so an absent
 * section leaves a null field rather than an empty object. Skill arrays are mapped with anonymous
 * NodeParser instances that call the private item methods. The ioItems array is handed back to the
 * Gson context, so ImperialItem uses whatever deserializer Gson has for that type. Every value is
 * set independently, so the order of reads carries no dependency.
 */
package org.pelrirel.android.v6.gson.greatpeople.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity.CurrentTrainingData;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity.ExperiencePoints;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity.GeneralSkillsItem;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity.GovernorSkillsItem;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity.InsufficientResources;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GeneralGovernorTabEntity.TrainingData;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class GeneralGovernorTabEntityParser extends AbstractEntityParser<GeneralGovernorTabEntity> {

	/**
	 * Top-level property names. Nested keys further down are read only inside their own
	 * sub-object, which is why names such as id, gold or wood can repeat without clashing.
	 */
	private static final String GENERALTABENTITY_GOVERNORLEVEL = "governorLevel";

	private static final String GENERALTABENTITY_GENERALLEVEL = "generalLevel";

	private static final String GENERALTABENTITY_ASSIGNMENT = "assignment";

	private static final String GENERALTABENTITY_PENDINGSKILLCOUNT = "pendingSkillCount";

	private static final String GENERALTABENTITY_LEVELUPGOVERNOR = "levelUpGovernor";

	private static final String GENERALTABENTITY_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";

	private static final String GENERALTABENTITY_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";

	private static final String GENERALTABENTITY_HASAVAILABLETRAININGSLOT = "hasAvailableTrainingSlot";

	private static final String GENERALTABENTITY_RESETDIAMONDCOST = "resetDiamondCost";

	private static final String GENERALTABENTITY_INSUFFICIENTRESOURCES = "insufficientResources";

	/**
	 * Keys read by parseInsufficientResources. Each resource under insufficientResources is a
	 * boolean flag, unlike the integer amounts with the same names under trainingData.
	 */
	private String INSUFFICIENTRESOURCES_GOLD = "gold";

	private String INSUFFICIENTRESOURCES_WOOD = "wood";

	private String INSUFFICIENTRESOURCES_STONE = "stone";

	private String INSUFFICIENTRESOURCES_IRON = "iron";

	private static final String GENERALTABENTITY_EXPERIENCEPOINTS = "experiencePoints";

	/**
	 * Both experience values are read as ints and stored as they are; nothing here derives
	 * progress between them.
	 */
	private static final String EXPERIENCEPOINTS_CURRENTLEVEL = "currentLevel";

	private static final String EXPERIENCEPOINTS_NEXTLEVEL = "nextLevel";

	private static final String GENERALTABENTITY_CURRENTTRAININGDATA = "currentTrainingData";

	/**
	 * Keys inside currentTrainingData. The three ints are copied without cross-checks, so for
	 * example timeLeft is never compared against totalTime.
	 */
	private static final String CURRENTTRAININGDATA_TOTALTIME = "totalTime";

	private static final String CURRENTTRAININGDATA_TIMELEFT = "timeLeft";

	private static final String CURRENTTRAININGDATA_DIAMONDCOST = "diamondCost";

	private static final String GENERALTABENTITY_TRAININGDATA = "trainingData";

	/**
	 * Keys inside trainingData, read as integer amounts by parseTrainingData in the order wood,
	 * iron, stone, gold, time.
	 */
	private static final String TRAININGDATA_WOOD = "wood";

	private static final String TRAININGDATA_IRON = "iron";

	private static final String TRAININGDATA_STONE = "stone";

	private static final String TRAININGDATA_GOLD = "gold";

	private static final String TRAININGDATA_TIME = "time";

	private static final String GENERALTABENTITY_GENERALSKILLS = "generalSkills";

	/**
	 * Per-element keys for generalSkills. governorSkills uses the same property names but fills a
	 * separate item type.
	 */
	private static final String GENERALSKILLSITEM_ID = "id";

	private static final String GENERALSKILLSITEM_NAME = "name";

	private static final String GENERALSKILLSITEM_DESCRIPTION = "description";

	private static final String GENERALSKILLSITEM_LEVEL = "level";

	private static final String GENERALTABENTITY_GOVERNORSKILLS = "governorSkills";

	private static final String GOVERNORSKILLSITEM_ID = "id";

	private static final String GOVERNORSKILLSITEM_NAME = "name";

	private static final String GOVERNORSKILLSITEM_DESCRIPTION = "description";

	private static final String GOVERNORSKILLSITEM_LEVEL = "level";

	/**
	 * availableDiamonds is read at top level as an int, and ioItems names the array that is handed
	 * to the Gson context.
	 */
	private static final String GENERALTABENTITY_AVAILABLEADIAMONDS = "availableDiamonds";

	private static final String GENERALTABENTITY_IOITEMS = "ioItems";

	@Override
	protected GeneralGovernorTabEntity deserializeEntity(JsonObject json,
			Type type, final JsonDeserializationContext ctx) {
		GeneralGovernorTabEntity generalGovernorTabEntity = new GeneralGovernorTabEntity();
		int governorLevel = parseInt(json, GENERALTABENTITY_GOVERNORLEVEL);
		generalGovernorTabEntity.setGovernorLevel(governorLevel);

		int generalLevel = parseInt(json, GENERALTABENTITY_GENERALLEVEL);
		generalGovernorTabEntity.setGeneralLevel(generalLevel);

		String assignment = parseString(json, GENERALTABENTITY_ASSIGNMENT);
		generalGovernorTabEntity.setAssignment(assignment);

		int pendingSkillCount = parseInt(json, GENERALTABENTITY_PENDINGSKILLCOUNT);
		generalGovernorTabEntity.setPendingSkillCount(pendingSkillCount);

		boolean levelUpGovernor = parseBoolean(json, GENERALTABENTITY_LEVELUPGOVERNOR);
		generalGovernorTabEntity.setLevelUpGovernor(levelUpGovernor);

		boolean hasPendingGovernorTraining = parseBoolean(json, GENERALTABENTITY_HASPENDINGGOVERNORTRAINING);
		generalGovernorTabEntity.setHasPendingGovernorTraining(hasPendingGovernorTraining);

		boolean hasPendingGeneralTraining = parseBoolean(json, GENERALTABENTITY_HASPENDINGGENERALTRAINING);
		generalGovernorTabEntity.setHasPendingGeneralTraining(hasPendingGeneralTraining);

		boolean hasAvailableTrainingSlot = parseBoolean(json, GENERALTABENTITY_HASAVAILABLETRAININGSLOT);
		generalGovernorTabEntity.setHasAvailableTrainingSlot(hasAvailableTrainingSlot);

		int resetDiamondCost = parseInt(json, GENERALTABENTITY_RESETDIAMONDCOST);
		generalGovernorTabEntity.setResetDiamondCost(resetDiamondCost);

		// Each of the four nested sections below may come back null when its property yields no
		// object. Code using the entity must therefore handle null for insufficientResources,
		// experiencePoints, currentTrainingData and trainingData.
		GeneralGovernorTabEntity.InsufficientResources insufficientResources = parseInsufficientResources(json, GENERALTABENTITY_INSUFFICIENTRESOURCES);
		generalGovernorTabEntity.setInsufficientResources(insufficientResources);

		GeneralGovernorTabEntity.ExperiencePoints experiencePoints = parseExperiencePoints(json, GENERALTABENTITY_EXPERIENCEPOINTS);
		generalGovernorTabEntity.setExperiencePoints(experiencePoints);

		GeneralGovernorTabEntity.CurrentTrainingData currentTrainingData = parseCurrentTrainingData(json, GENERALTABENTITY_CURRENTTRAININGDATA);
		generalGovernorTabEntity.setCurrentTrainingData(currentTrainingData);

		GeneralGovernorTabEntity.TrainingData trainingData = parseTrainingData(json, GENERALTABENTITY_TRAININGDATA);
		generalGovernorTabEntity.setTrainingData(trainingData);

		// getAsJsonObject throws IllegalStateException for any element that is not an object, so
		// one malformed skill stops the whole parse.
		GeneralSkillsItem[] generalSkills = parseArray(json, GENERALTABENTITY_GENERALSKILLS, new BaseParser.NodeParser<GeneralSkillsItem>() {

			@Override
			public GeneralSkillsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseGeneralSkillsItem(json);
			}
		});
		generalGovernorTabEntity.setGeneralSkills(generalSkills);

		// Governor skills have the same shape as general skills but a distinct item type, hence
		// the separate NodeParser and helper.
		GovernorSkillsItem[] governorSkills = parseArray(json, GENERALTABENTITY_GOVERNORSKILLS, new BaseParser.NodeParser<GeneralGovernorTabEntity.GovernorSkillsItem>() {
			@Override
			public GovernorSkillsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseGovernorSkillsItem(json);
			}
		});
		generalGovernorTabEntity.setGovernorSkills(governorSkills);

		int availableDiamonds = parseInt(json, GENERALTABENTITY_AVAILABLEADIAMONDS);
		generalGovernorTabEntity.setAvailableDiamonds(availableDiamonds);

		// Unlike the skill arrays, these elements are not cast to JsonObject. ctx.deserialize lets
		// Gson choose the deserializer it has for ImperialItem, so how an element must look is
		// left to that deserializer.
		ImperialItem[] ioItems = parseArray(json, GENERALTABENTITY_IOITEMS, new BaseParser.NodeParser<ImperialItem>() {
			@Override
			public ImperialItem parseNode(JsonElement node) {
                return ctx.deserialize(node, ImperialItem.class);
			}
		});
		generalGovernorTabEntity.setImperialItems(ioItems);

		return generalGovernorTabEntity;
	}

	/**
	 * Reads four boolean flags from the insufficientResources object. It returns null rather than
	 * an all-false instance when getJsonObject gives null, so a caller can tell an absent section
	 * from one where every flag is false.
	 */
	private InsufficientResources parseInsufficientResources(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    InsufficientResources insufficientResources = null;
	    if (json == null) {
			return insufficientResources;
		}
	    insufficientResources = new InsufficientResources();

	    boolean gold = parseBoolean(json, INSUFFICIENTRESOURCES_GOLD);
	    insufficientResources.setGold(gold);

	    boolean wood = parseBoolean(json, INSUFFICIENTRESOURCES_WOOD);
	    insufficientResources.setWood(wood);

	    boolean stone = parseBoolean(json, INSUFFICIENTRESOURCES_STONE);
	    insufficientResources.setStone(stone);

	    boolean iron = parseBoolean(json, INSUFFICIENTRESOURCES_IRON);
	    insufficientResources.setIron(iron);

	    return insufficientResources;
	}

	/**
	 * Returns null when the section is absent; otherwise copies currentLevel and nextLevel as
	 * ints.
	 */
	private GeneralGovernorTabEntity.ExperiencePoints parseExperiencePoints(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    ExperiencePoints experiencePoints = null;
	    if (json == null) {
			return experiencePoints;
		}
	    experiencePoints = new ExperiencePoints();

	    int currentLevel = parseInt(json, EXPERIENCEPOINTS_CURRENTLEVEL);
	    experiencePoints.setCurrentLevel(currentLevel);

	    int nextLevel = parseInt(json, EXPERIENCEPOINTS_NEXTLEVEL);
	    experiencePoints.setNextLevel(nextLevel);

	    return experiencePoints;
	}

	/**
	 * Follows the same null-when-absent rule. A present object yields totalTime, timeLeft and
	 * diamondCost, each copied one to one.
	 */
	private GeneralGovernorTabEntity.CurrentTrainingData parseCurrentTrainingData(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    CurrentTrainingData currentTrainingData = null;
	    if (json == null) {
			return currentTrainingData;
		}
	    currentTrainingData = new CurrentTrainingData();

	    int totalTime = parseInt(json, CURRENTTRAININGDATA_TOTALTIME);
	    currentTrainingData.setTotalTime(totalTime);

	    int timeLeft = parseInt(json, CURRENTTRAININGDATA_TIMELEFT);
	    currentTrainingData.setTimeLeft(timeLeft);

	    int diamondCost = parseInt(json, CURRENTTRAININGDATA_DIAMONDCOST);
	    currentTrainingData.setDiamondCost(diamondCost);

	    return currentTrainingData;
	}

	/**
	 * Returns null when trainingData is absent. Otherwise it reads the wood, iron, stone and gold
	 * amounts plus time as ints, the opposite kind from the booleans with the same names in
	 * insufficientResources.
	 */
	private GeneralGovernorTabEntity.TrainingData parseTrainingData(
	            JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
	    TrainingData trainingData = null;
	    if (json == null) {
			return trainingData;
		}
	    trainingData = new TrainingData();

	    int wood = parseInt(json, TRAININGDATA_WOOD);
	    trainingData.setWood(wood);

	    int iron = parseInt(json, TRAININGDATA_IRON);
	    trainingData.setIron(iron);

	    int stone = parseInt(json, TRAININGDATA_STONE);
	    trainingData.setStone(stone);

	    int gold = parseInt(json, TRAININGDATA_GOLD);
	    trainingData.setGold(gold);

	    int time = parseInt(json, TRAININGDATA_TIME);
	    trainingData.setTime(time);

	    return trainingData;
	}

	/**
	 * Builds one general skill from its element: id and level as ints, name and description as
	 * strings, with no lookup against other skills.
	 */
	private GeneralGovernorTabEntity.GeneralSkillsItem parseGeneralSkillsItem(
			JsonObject json) {
		GeneralSkillsItem generalSkillsItem = new GeneralSkillsItem();

		int id = parseInt(json, GENERALSKILLSITEM_ID);
		generalSkillsItem.setId(id);

		String name = parseString(json, GENERALSKILLSITEM_NAME);
		generalSkillsItem.setName(name);

		String description = parseString(json, GENERALSKILLSITEM_DESCRIPTION);
		generalSkillsItem.setDescription(description);

		int level = parseInt(json, GENERALSKILLSITEM_LEVEL);
		generalSkillsItem.setLevel(level);

		return generalSkillsItem;
	}

	/**
	 * Mirrors parseGeneralSkillsItem field for field but fills GovernorSkillsItem, so any change
	 * to the skill shape has to be made in both methods.
	 */
	private GeneralGovernorTabEntity.GovernorSkillsItem parseGovernorSkillsItem(
			JsonObject json) {
		GovernorSkillsItem governorSkillsItem = new GovernorSkillsItem();

		int id = parseInt(json, GOVERNORSKILLSITEM_ID);
		governorSkillsItem.setId(id);

		String name = parseString(json, GOVERNORSKILLSITEM_NAME);
		governorSkillsItem.setName(name);

		String description = parseString(json, GOVERNORSKILLSITEM_DESCRIPTION);
		governorSkillsItem.setDescription(description);

		int level = parseInt(json, GOVERNORSKILLSITEM_LEVEL);
		governorSkillsItem.setLevel(level);

		return governorSkillsItem;
	}
}

/*
 * Builds a GovernorsEntity from a JSON object by the same route as the general parser.
 * deserializeEntity maps each "holdings" element through parseHoldingsItem, which reads id, type
 * and number and then delegates the nested "selectedGovernor" object to parseSelectedGovernor. A
 * governor carries everything a general does plus two extra flags and a string array of skills.
 * The only state is constant key names. Holdings elements must be JSON objects, or getAsJsonObject
 * throws.
 */
package org.pelrirel.android.v6.gson.greatpeople.generalsindefense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;

public class GovernorsEntityParser extends AbstractEntityParser<GovernorsEntity>{

	/**
	 * The SELECTEDGOVERNOR_ keys are resolved inside the nested selectedGovernor object, while the
	 * HOLDINGSITEM_ keys are resolved on the holding element.
	 */
	private static final String GOVERNORSENTITY_HOLDINGS = "holdings";
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_SELECTEDGOVERNOR = "selectedGovernor";
	private static final String SELECTEDGOVERNOR_ID = "id";
	private static final String SELECTEDGOVERNOR_IMG = "img";
	private static final String SELECTEDGOVERNOR_LEVEL = "level";
	private static final String SELECTEDGOVERNOR_ISEMPEROR = "isEmperor";
	private static final String SELECTEDGOVERNOR_ISHEIR = "isHeir";
	private static final String SELECTEDGOVERNOR_ISONMISSION = "isOnMission";
	private static final String SELECTEDGOVERNOR_HASPENDINGTRAINING = "hasPendingTraining";
	private static final String SELECTEDGOVERNOR_HASPENDINGSKILLS = "hasPendingSkills";
	private static final String SELECTEDGOVERNOR_ISBABY = "isBaby";
	private static final String SELECTEDGOVERNOR_WILLLOSESKILLBONUSES = "willLoseSkillBonuses";
	private static final String SELECTEDGOVERNOR_SKILLS = "skills";
	
	@Override
	protected GovernorsEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		GovernorsEntity governorsEntity = new GovernorsEntity();
		// parseArray applies the anonymous NodeParser to the elements of "holdings". Its result is
		// stored as is, including its handling of an absent array.
		GovernorsEntity.HoldingsItem[] holdings = parseArray(json, GOVERNORSENTITY_HOLDINGS, new BaseParser.NodeParser<GovernorsEntity.HoldingsItem>() {

			@Override
			public GovernorsEntity.HoldingsItem parseNode(JsonElement node) {
				// Shadows the outer json; this is the current holdings element.
				JsonObject json = node.getAsJsonObject();
				return parseHoldingsItem(json);
			}
		});
		governorsEntity.setHoldings(holdings);
		return governorsEntity;
	}
	
	private GovernorsEntity.HoldingsItem parseHoldingsItem(JsonObject json){
		GovernorsEntity.HoldingsItem holdingsItem = new GovernorsEntity.HoldingsItem();
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.setNumber(number);
		// May yield null when the holding has no governor object, and that null is stored on the
		// holding.
		GovernorsEntity.HoldingsItem.SelectedGovernor selectedGovernor = parseSelectedGovernor(json, HOLDINGSITEM_SELECTEDGOVERNOR);
		holdingsItem.setSelectedGovernor(selectedGovernor);
		return holdingsItem;
	}
	
	private GovernorsEntity.HoldingsItem.SelectedGovernor parseSelectedGovernor(JsonObject obj, String propertyName){
		// A null from getJsonObject makes the method return null at once, so no governor is built
		// with default values.
		JsonObject json = getJsonObject(obj, propertyName);
		GovernorsEntity.HoldingsItem.SelectedGovernor selectedGovernor = null;
		if(json == null){
			return selectedGovernor;
		}
		else{
			selectedGovernor = new GovernorsEntity.HoldingsItem.SelectedGovernor();
		}
		// Scalar fields are read in a fixed sequence. Each read is independent, so reordering them
		// does not change the result.
		int id = parseInt(json, SELECTEDGOVERNOR_ID);
		selectedGovernor.setId(id);
		String img = parseString(json, SELECTEDGOVERNOR_IMG);
		selectedGovernor.setImg(img);
		int level = parseInt(json, SELECTEDGOVERNOR_LEVEL);
		selectedGovernor.setLevel(level);
		boolean isEmperor = parseBoolean(json, SELECTEDGOVERNOR_ISEMPEROR);
		selectedGovernor.setIsEmperor(isEmperor);
		boolean isHeir = parseBoolean(json, SELECTEDGOVERNOR_ISHEIR);
		selectedGovernor.setIsHeir(isHeir);
		boolean isOnMission = parseBoolean(json, SELECTEDGOVERNOR_ISONMISSION);
		selectedGovernor.setIsOnMission(isOnMission);
		boolean hasPendingTraining = parseBoolean(json, SELECTEDGOVERNOR_HASPENDINGTRAINING);
		selectedGovernor.setHasPendingTraining(hasPendingTraining);
		boolean hasPendingSkills = parseBoolean(json, SELECTEDGOVERNOR_HASPENDINGSKILLS);
		selectedGovernor.setHasPendingSkills(hasPendingSkills);
		// isBaby and willLoseSkillBonuses are the governor-only flags, absent from the general
		// parser.
		boolean isBaby = parseBoolean(json, SELECTEDGOVERNOR_ISBABY);
		selectedGovernor.setIsBaby(isBaby);
		boolean willLoseSkillBonuses = parseBoolean(json, SELECTEDGOVERNOR_WILLLOSESKILLBONUSES);
		selectedGovernor.setWillLoseSkillBonuses(willLoseSkillBonuses);
		// skills uses the shared STRING_NODE_PARSER instead of an anonymous NodeParser, so each
		// element is taken as a plain string. An absent or empty array yields whatever parseArray
		// returns in that case.
		String[] skills = parseArray (json, SELECTEDGOVERNOR_SKILLS, BaseParser.NodeParser.STRING_NODE_PARSER);
		selectedGovernor.setSkills(skills);
		return selectedGovernor;
	}
}

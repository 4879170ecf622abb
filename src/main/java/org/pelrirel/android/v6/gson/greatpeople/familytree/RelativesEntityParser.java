/*
 * Builds a RelativesEntity from a JSON object carrying a "userName" string and a "relatives" array
 * of person objects. deserializeEntity reads the name, then passes each array element through an
 * anonymous NodeParser to parseRelativesItem. That method copies the id, name, image path and a
 * set of boolean flags onto one RelativesItem. The only field this code gives a default is
 * isAlive, which becomes true when its key is missing.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;

public class RelativesEntityParser extends AbstractEntityParser<RelativesEntity> {

	/**
	 * Top-level keys; the RELATIVESITEM_ and GENERAL_LEVEL_ constants are looked up inside each
	 * element of the relatives array.
	 */
	private static final String RELATIVESENTITY_USERNAME = "userName";
	private static final String RELATIVESENTITY_RELATIVES = "relatives";
	private static final String RELATIVESITEM_ID = "id";
	private static final String RELATIVESITEM_NAME = "name";
	private static final String GENERAL_LEVEL_IMG = "img";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
	private static final String RELATIVESITEM_ISHEIR = "isHeir";
	private static final String RELATIVESITEM_ISALIVE = "isAlive";
	private static final String RELATIVESITEM_ISONMISSION = "isOnMission";
	private static final String RELATIVESITEM_HASPENDINGGOVERNORSKILLS = "hasPendingGovernorSkills";
	private static final String RELATIVESITEM_HASPENDINGGENERALSKILLS = "hasPendingGeneralSkills";
	private static final String RELATIVESITEM_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";
	private static final String RELATIVESITEM_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";

	@Override
	protected RelativesEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		RelativesEntity relativesEntity = new RelativesEntity();

		String userName = parseString(json, RELATIVESENTITY_USERNAME);
		relativesEntity.setUserName(userName);

		RelativesEntity.RelativesItem[] relatives = parseArray(json, RELATIVESENTITY_RELATIVES, new BaseParser.NodeParser<RelativesEntity.RelativesItem>() {
			public RelativesEntity.RelativesItem parseNode(JsonElement node) {
				// Each "relatives" element must be a JSON object; a number, string or nested array
				// makes getAsJsonObject throw IllegalStateException.
				JsonObject json = node.getAsJsonObject();
				return parseRelativesItem(json);
			}
		});
		relativesEntity.setRelatives(relatives);
		return relativesEntity;
	}

	/**
	 * Maps one relative object onto a RelativesItem. Each key is read from that object alone, so
	 * the order of the reads has no effect.
	 */
	private RelativesEntity.RelativesItem parseRelativesItem(JsonObject json) {
		RelativesEntity.RelativesItem relativesItem = new RelativesEntity.RelativesItem();

		int id = parseInt(json, RELATIVESITEM_ID);
		relativesItem.setId(id);

		String name = parseString(json, RELATIVESITEM_NAME);
		relativesItem.setName(name);
		
		String img = parseString(json, GENERAL_LEVEL_IMG);
		relativesItem.setImgPath(img);
		
		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		relativesItem.setIsBaby(isBaby);

		boolean isHeir = parseBoolean(json, RELATIVESITEM_ISHEIR);
		relativesItem.setIsHeir(isHeir);

		// A missing "isAlive" key yields true: for example, {"id":7} gives an alive relative,
		// while {"isAlive":false} is kept as false. The other flags get no such default here and
		// are left to parseBoolean.
		if (json.has(RELATIVESITEM_ISALIVE)) {
			boolean isAlive = parseBoolean(json, RELATIVESITEM_ISALIVE);
			relativesItem.setIsAlive(isAlive);
		} else {
			relativesItem.setIsAlive(true);
		}

		boolean isOnMission = parseBoolean(json, RELATIVESITEM_ISONMISSION);
		relativesItem.setIsOnMission(isOnMission);

		boolean hasPendingGovernorSkills = parseBoolean(json, RELATIVESITEM_HASPENDINGGOVERNORSKILLS);
		relativesItem.setHasPendingGovernorSkills(hasPendingGovernorSkills);

		boolean hasPendingGeneralSkills = parseBoolean(json, RELATIVESITEM_HASPENDINGGENERALSKILLS);
		relativesItem.setHasPendingGeneralSkills(hasPendingGeneralSkills);

		boolean hasPendingGovernorTraining = parseBoolean(json, RELATIVESITEM_HASPENDINGGOVERNORTRAINING);
		relativesItem.setHasPendingGovernorTraining(hasPendingGovernorTraining);

		boolean hasPendingGeneralTraining = parseBoolean(json, RELATIVESITEM_HASPENDINGGENERALTRAINING);
		relativesItem.setHasPendingGeneralTraining(hasPendingGeneralTraining);
		return relativesItem;
	}
}

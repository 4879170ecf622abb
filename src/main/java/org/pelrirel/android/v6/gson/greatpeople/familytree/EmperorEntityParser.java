/*
 * Builds an EmperorEntity from a JSON object. Seven top-level members are copied onto the entity:
 * userName, the maritalPeaceBrokenCount integer, and five flags about first generation, relatives,
 * court and pending marriages. The emperors array is mapped element by element into EmperorsItem
 * objects through an anonymous NodeParser passed to the inherited parseArray, which forwards each
 * element, read as a JSON object, to parseEmperorsItem. Each emperor gets an id, an image path, a
 * name and eight flags. Every value is read through the inherited parse helpers with no defaults
 * of its own, and type and ctx are not used.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;

public class EmperorEntityParser extends
        AbstractEntityParser<EmperorEntity> {

	/**
	 * These are the same img and isBaby key strings as in the bloodline and court parsers.
	 */
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
    private static final String GENERAL_LEVEL_IMG = "img";
    /* Result keys */

	private static final String EMPERORSITEM_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";
	private static final String EMPERORSITEM_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";
	private static final String EMPERORSITEM_ISONMISSION = "isOnMission";
	private static final String EMPERORSITEM_HASPENDINGGENERALSKILLS = "hasPendingGeneralSkills";
	private static final String EMPERORSITEM_HASPENDINGGOVERNORSKILLS = "hasPendingGovernorSkills";
	private static final String EMPERORSITEM_ISALIVE = "isAlive";
	private static final String EMPERORSITEM_ISHEIR = "isHeir";
	private static final String EMPERORSITEM_ID = "id";
	private static final String EMPERORSITEM_NAME = "name";
	private static final String FAMILYTREEEMPERORENTITY_USERNAME = "userName";
	/**
	 * This is the only integer at entity level; every other top-level key except userName is read
	 * as a boolean.
	 */
	private static final String FAMILYTREEEMPERORENTITY_MARITALPEACEBROKENCOUNT = "maritalPeaceBrokenCount";
	private static final String FAMILYTREEEMPERORENTITY_HAVEPENDINGMARRIAGES = "havePendingMarriages";
	private static final String FAMILYTREEEMPERORENTITY_HASPENDINGINCOURTPERSON = "hasPendingInCourtPerson";
	private static final String FAMILYTREEEMPERORENTITY_HASPERSONINCOURT = "hasPersonInCourt";
	private static final String FAMILYTREEEMPERORENTITY_HAVERELATIVES = "haveRelatives";
	private static final String FAMILYTREEEMPERORENTITY_HASFIRSTGENERATION = "hasFirstGeneration";
	private static final String FAMILYTREEEMPERORENTITY_EMPERORS = "emperors";

	/* Entity */

	@SuppressWarnings("unused")
	@Override
	protected EmperorEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		EmperorEntity familyTreeEmperorentity = new EmperorEntity();
		String userName = parseString(json,
				FAMILYTREEEMPERORENTITY_USERNAME);
		familyTreeEmperorentity.setUserName(userName);
		int maritalPeaceBrokenCount = parseInt(json,
                FAMILYTREEEMPERORENTITY_MARITALPEACEBROKENCOUNT);
		familyTreeEmperorentity.setMaritalPeaceBrokenCount(maritalPeaceBrokenCount);
		// hasPendingInCourtPerson and hasPersonInCourt are separate keys with separate setters,
		// and neither is derived from the other here.
		boolean hasPendingInCourtPerson = parseBoolean(json,
				FAMILYTREEEMPERORENTITY_HASPENDINGINCOURTPERSON);
		familyTreeEmperorentity.setHasPendingInCourtPerson(hasPendingInCourtPerson);
		boolean havePendingMarriages = parseBoolean(json,
				FAMILYTREEEMPERORENTITY_HAVEPENDINGMARRIAGES);
		familyTreeEmperorentity.setHavePendingMarriages(havePendingMarriages);
		boolean hasPersonInCourt = parseBoolean(json,
				 FAMILYTREEEMPERORENTITY_HASPERSONINCOURT);
		 familyTreeEmperorentity.setHasPersonInCourt(hasPersonInCourt);
		boolean haveRelatives = parseBoolean(json,
				 FAMILYTREEEMPERORENTITY_HAVERELATIVES);
		 familyTreeEmperorentity.setHaveRelatives(haveRelatives);
		boolean hasFirstGeneration = parseBoolean(json,
				 FAMILYTREEEMPERORENTITY_HASFIRSTGENERATION);
		 familyTreeEmperorentity.setHasFirstGeneration(hasFirstGeneration);
		EmperorEntity.EmperorsItem[] emperors = parseArray(json,
				 FAMILYTREEEMPERORENTITY_EMPERORS,
                new BaseParser.NodeParser<EmperorEntity.EmperorsItem>() {
					@Override
					public EmperorEntity.EmperorsItem parseNode(JsonElement node) {
						// Each emperors element must be a JSON object, because anything else makes
						// getAsJsonObject throw IllegalStateException out of parseNode.
						JsonObject json = node.getAsJsonObject();
						return parseEmperorsItem(json);
					}
				});
		familyTreeEmperorentity.setEmperors(emperors);
		return familyTreeEmperorentity;
	}

	/* EmperorsItem */
	private EmperorEntity.EmperorsItem parseEmperorsItem(JsonObject json) {
		EmperorEntity.EmperorsItem emperorsItem = new EmperorEntity.EmperorsItem();
		int id = parseInt(json, EMPERORSITEM_ID);
		emperorsItem.setId(id);
		// The img member is stored through setImgPath, matching the other family tree parsers.
		final String img = parseString(json, GENERAL_LEVEL_IMG);
        emperorsItem.setImgPath(img);
        boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
        emperorsItem.setIsBaby(isBaby);
		String name = parseString(json, EMPERORSITEM_NAME);
		emperorsItem.setName(name);
		boolean isOnMission = parseBoolean(json, EMPERORSITEM_ISONMISSION);
		emperorsItem.setIsOnMission(isOnMission);
		boolean hasPendingGovernorSkills = parseBoolean(json, EMPERORSITEM_HASPENDINGGOVERNORSKILLS);
		emperorsItem.setHasPendingGovernorSkills(hasPendingGovernorSkills);
		boolean hasPendingGeneralSkills = parseBoolean(json, EMPERORSITEM_HASPENDINGGENERALSKILLS);
		emperorsItem.setHasPendingGeneralSkills(hasPendingGeneralSkills);
		boolean hasPendingGovernorTraining = parseBoolean(json,
                EMPERORSITEM_HASPENDINGGOVERNORTRAINING);
		emperorsItem.setHasPendingGovernorTraining(hasPendingGovernorTraining);
		boolean hasPendingGeneralTraining = parseBoolean(json,
                EMPERORSITEM_HASPENDINGGENERALTRAINING);
		emperorsItem.setHasPendingGeneralTraining(hasPendingGeneralTraining);
		// isAlive is read directly here, unlike BloodlineEntityParser, which sets true when the
		// key is absent. A missing isAlive here gets whatever parseBoolean returns.
		boolean isAlive = parseBoolean(json, EMPERORSITEM_ISALIVE);
		emperorsItem.setIsAlive(isAlive);
		boolean isHeir = parseBoolean(json, EMPERORSITEM_ISHEIR);
		emperorsItem.setIsHeir(isHeir);

		return emperorsItem;

	}

}

/*
 * Builds a GeneralsInDefenseEntity from a JSON object. deserializeEntity is the
 * AbstractEntityParser hook: it hands each element of the "holdings" array to parseHoldingsItem.
 * That method reads three integers and passes the nested "selectedGeneral" object to
 * parseSelectedGeneral. The parser holds only constant key names, so calls share no mutable state.
 * Each holdings element must be a JSON object, because Gson's getAsJsonObject throws
 * IllegalStateException for any other kind of element.
 */
package org.pelrirel.android.v6.gson.greatpeople.generalsindefense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;

public class GeneralsInDefenseEntityParser extends AbstractEntityParser<GeneralsInDefenseEntity> {

	/**
	 * Key names read from the payload. The SELECTEDGENERAL_ keys are looked up inside the nested
	 * selectedGeneral object, so "id" serves both levels without clashing.
	 */
	private static final String GENERALSINDEFENSEENTITY_HOLDINGS = "holdings";
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_SELECTEDGENERAL = "selectedGeneral";
	private static final String SELECTEDGENERAL_ID = "id";
	private static final String SELECTEDGENERAL_IMG = "img";
	private static final String SELECTEDGENERAL_LEVEL = "level";
	private static final String SELECTEDGENERAL_ISEMPEROR = "isEmperor";
	private static final String SELECTEDGENERAL_ISHEIR = "isHeir";
	private static final String SELECTEDGENERAL_ISONMISSION = "isOnMission";
	private static final String SELECTEDGENERAL_HASPENDINGTRAINING = "hasPendingTraining";
	private static final String SELECTEDGENERAL_HASPENDINGSKILLS = "hasPendingSkills";

	@Override
	protected GeneralsInDefenseEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		GeneralsInDefenseEntity generalsInDefenseEntity = new GeneralsInDefenseEntity();
		// parseArray from the base parser applies the anonymous NodeParser to the elements of
		// "holdings". Whatever it returns, including its result for an absent or empty array, is
		// stored on the entity unchanged.
		GeneralsInDefenseEntity.HoldingsItem[] holdings = parseArray(json,
				GENERALSINDEFENSEENTITY_HOLDINGS,
				new BaseParser.NodeParser<GeneralsInDefenseEntity.HoldingsItem>() {

					@Override
					public GeneralsInDefenseEntity.HoldingsItem parseNode(JsonElement node) {
						// This local json shadows the outer parameter: it is the current array
						// element, not the top-level payload.
						JsonObject json = node.getAsJsonObject();
						return parseHoldingsItem(json);
					}
				});
		generalsInDefenseEntity.setHoldings(holdings);
		return generalsInDefenseEntity;
	}

	private GeneralsInDefenseEntity.HoldingsItem parseHoldingsItem(JsonObject json) {
		GeneralsInDefenseEntity.HoldingsItem holdingsItem = new GeneralsInDefenseEntity.HoldingsItem();
		// The holding's id, type and number are read from the element itself, separately from the
		// general's fields further down.
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.setNumber(number);
		// The result may be null, and it is stored even then, so consumers of a holding must
		// handle a missing selected general.
		GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral selectedGeneral = parseSelectedGeneral(
				json, HOLDINGSITEM_SELECTEDGENERAL);
		holdingsItem.setSelectedGeneral(selectedGeneral);
		return holdingsItem;
	}

	private GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral parseSelectedGeneral(JsonObject obj,
			String propertyName) {
		// getJsonObject looks up the named child of the holding. A null result means no general
		// object is present for this holding.
		JsonObject json = getJsonObject(obj, propertyName);
		GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral selectedGeneral = null;
		// Returning before construction keeps a missing child as null rather than as a general
		// with default field values.
		if (json == null) {
			return selectedGeneral;
		} else {
			selectedGeneral = new GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral();
		}
		// The general's id comes from the nested object, so it is distinct from the holding id
		// read in parseHoldingsItem.
		int id = parseInt(json, SELECTEDGENERAL_ID);
		selectedGeneral.setId(id);
		String img = parseString(json, SELECTEDGENERAL_IMG);
		selectedGeneral.setImg(img);
		int level = parseInt(json, SELECTEDGENERAL_LEVEL);
		selectedGeneral.setLevel(level);
		// The five flags are read independently, each from its own key in the nested object.
		boolean isEmperor = parseBoolean(json, SELECTEDGENERAL_ISEMPEROR);
		selectedGeneral.setIsEmperor(isEmperor);
		boolean isHeir = parseBoolean(json, SELECTEDGENERAL_ISHEIR);
		selectedGeneral.setIsHeir(isHeir);
		boolean isOnMission = parseBoolean(json, SELECTEDGENERAL_ISONMISSION);
		selectedGeneral.setIsOnMission(isOnMission);
		boolean hasPendingTraining = parseBoolean(json,
				SELECTEDGENERAL_HASPENDINGTRAINING);
		selectedGeneral.setHasPendingTraining(hasPendingTraining);
		boolean hasPendingSkills = parseBoolean(json,
				SELECTEDGENERAL_HASPENDINGSKILLS);
		selectedGeneral.setHasPendingSkills(hasPendingSkills);
		return selectedGeneral;
	}
}

/*
 * Builds a SelectGovernorEntity from the "greatPeople" array. parseGreatPeopleItem reads each
 * element flat into an item with id, img, level and three flags; it has no isEmperor field, unlike
 * the general selection parser. Elements must be JSON objects, or getAsJsonObject throws. Only
 * constant key names are held.
 */
package org.pelrirel.android.v6.gson.greatpeople.generalsindefense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;

public class SelectGovernorEntityParser extends AbstractEntityParser<SelectGovernorEntity> {
	/**
	 * The GREATPEOPLEITEM_ and GENERAL_LEVEL_ keys are all read from the same flat item object.
	 */
	private static final String SELECTGOVERNORENTITY_GREATPEOPLE = "greatPeople";
	private static final String GREATPEOPLEITEM_ID = "id";
	private static final String GREATPEOPLEITEM_LEVEL = "level";
	private static final String GREATPEOPLEITEM_ISHEIR = "isHeir";
	private static final String GREATPEOPLEITEM_ISONMISSION = "isOnMission";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
	private static final String GENERAL_LEVEL_IMG = "img";

	@Override
	protected SelectGovernorEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		SelectGovernorEntity selectGovernorEntity = new SelectGovernorEntity();
		// Each "greatPeople" element goes through the anonymous NodeParser. parseArray's result is
		// stored unchanged.
		SelectGovernorEntity.GreatPeopleItem[] greatPeople = parseArray(json,
				SELECTGOVERNORENTITY_GREATPEOPLE,
				new BaseParser.NodeParser<SelectGovernorEntity.GreatPeopleItem>() {

					@Override
					public SelectGovernorEntity.GreatPeopleItem parseNode(JsonElement node) {
						// Shadows the outer json with the current array element.
						JsonObject json = node.getAsJsonObject();
						return parseGreatPeopleItem(json);
					}
				});
		selectGovernorEntity.setGreatPeople(greatPeople);
		return selectGovernorEntity;
	}

	private SelectGovernorEntity.GreatPeopleItem parseGreatPeopleItem(JsonObject json) {
		SelectGovernorEntity.GreatPeopleItem greatPeopleItem = new SelectGovernorEntity.GreatPeopleItem();
		int id = parseInt(json, GREATPEOPLEITEM_ID);
		greatPeopleItem.setId(id);
		// The "img" value is stored through setImgPath, whereas the general selection parser uses
		// setImg.
		String img = parseString(json, GENERAL_LEVEL_IMG);
		greatPeopleItem.setImgPath(img);
		// The reads are independent, so their order here has no effect on the resulting item.
		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		greatPeopleItem.setIsBaby(isBaby);
		int level = parseInt(json, GREATPEOPLEITEM_LEVEL);
		greatPeopleItem.setLevel(level);
		boolean isHeir = parseBoolean(json, GREATPEOPLEITEM_ISHEIR);
		greatPeopleItem.setIsHeir(isHeir);
		boolean isOnMission = parseBoolean(json, GREATPEOPLEITEM_ISONMISSION);
		greatPeopleItem.setIsOnMission(isOnMission);
		return greatPeopleItem;
	}
}

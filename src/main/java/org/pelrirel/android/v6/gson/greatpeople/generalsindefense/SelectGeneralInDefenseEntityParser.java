/*
 * Builds a SelectGeneralInDefenseEntity from the "greatPeople" array. Each element is read flat by
 * parseGreatPeopleItem into one item with id, img, level and four flags; unlike the holdings
 * parsers, there is no nested child object. Elements must be JSON objects, because getAsJsonObject
 * throws otherwise. The parser keeps only constant key names.
 */
package org.pelrirel.android.v6.gson.greatpeople.generalsindefense;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;

public class SelectGeneralInDefenseEntityParser extends AbstractEntityParser<SelectGeneralInDefenseEntity> {

	/**
	 * All GREATPEOPLEITEM_ keys, and the "isBaby" key below, are read from the same item object.
	 */
	private static final String SELECTGENERALINDEFENSEENTITY_GREATPEOPLE = "greatPeople";
	private static final String GREATPEOPLEITEM_ID = "id";
	private static final String GREATPEOPLEITEM_IMG = "img";
	private static final String GREATPEOPLEITEM_LEVEL = "level";
	private static final String GREATPEOPLEITEM_ISHEIR = "isHeir";
	private static final String GREATPEOPLEITEM_ISONMISSION = "isOnMission";
	private static final String GREATPEOPLEITEM_ISEMPEROR = "isEmperor";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";

	@Override
	protected SelectGeneralInDefenseEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		SelectGeneralInDefenseEntity selectGeneralInDefenseEntity = new SelectGeneralInDefenseEntity();
		// parseArray turns each element of "greatPeople" into an item through the anonymous
		// NodeParser. Its output is stored directly on the entity.
		SelectGeneralInDefenseEntity.GreatPeopleItem[] greatPeople = parseArray(json,
				SELECTGENERALINDEFENSEENTITY_GREATPEOPLE,
				new BaseParser.NodeParser<SelectGeneralInDefenseEntity.GreatPeopleItem>() {

					@Override
					public SelectGeneralInDefenseEntity.GreatPeopleItem parseNode(JsonElement node) {
						// Shadows the outer json with the current array element.
						JsonObject json = node.getAsJsonObject();
						return parseGreatPeopleItem(json);
					}
				});
		selectGeneralInDefenseEntity.setGreatPeople(greatPeople);
		return selectGeneralInDefenseEntity;
	}

	private SelectGeneralInDefenseEntity.GreatPeopleItem parseGreatPeopleItem(JsonObject json) {
		SelectGeneralInDefenseEntity.GreatPeopleItem greatPeopleItem = new SelectGeneralInDefenseEntity.GreatPeopleItem();
		int id = parseInt(json, GREATPEOPLEITEM_ID);
		greatPeopleItem.setId(id);
		String img = parseString(json, GREATPEOPLEITEM_IMG);
		greatPeopleItem.setImg(img);
		int level = parseInt(json, GREATPEOPLEITEM_LEVEL);
		greatPeopleItem.setLevel(level);
		boolean isHeir = parseBoolean(json, GREATPEOPLEITEM_ISHEIR);
		greatPeopleItem.setIsHeir(isHeir);
		boolean isOnMission = parseBoolean(json, GREATPEOPLEITEM_ISONMISSION);
		greatPeopleItem.setIsOnMission(isOnMission);
		boolean isEmperor = parseBoolean(json, GREATPEOPLEITEM_ISEMPEROR);
		greatPeopleItem.setIsEmperor(isEmperor);
		// Despite its prefix, this constant is a key on the same flat item, read like the other
		// flags.
		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		greatPeopleItem.setIsBaby(isBaby);
		return greatPeopleItem;
	}
}

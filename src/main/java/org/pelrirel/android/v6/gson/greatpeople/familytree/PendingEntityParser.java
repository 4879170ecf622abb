/*
 * Builds a PendingEntity from a JSON object with a "greatPeople" array and a "userName" string.
 * deserializeEntity hands each array element, through an anonymous NodeParser, to
 * parseGreatPeopleItem, which copies only the id, name, image path and baby flag. It then reads
 * the user name; the two reads are independent of each other.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.PendingEntity;

public class PendingEntityParser extends AbstractEntityParser<PendingEntity> {

	private static final String PENDINENTITY_GREATPEOPLE = "greatPeople";
	private static final String PENDINENTITY_USERNAME = "userName";
	private static final String GREATPEOPLEITEM_ID = "id";
	private static final String GREATPEOPLEITEM_NAME = "name";
	private static final String GENERAL_LEVEL_IMG = "img";
	private static final String GENERAL_LEVEL_IS_BABY = "isBaby";

	@Override
	protected PendingEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		PendingEntity pendinEntity = new PendingEntity();
		
		PendingEntity.GreatPeopleItem[] greatPeople = parseArray(json, PENDINENTITY_GREATPEOPLE,
				new BaseParser.NodeParser<PendingEntity.GreatPeopleItem>() {
			public PendingEntity.GreatPeopleItem parseNode(JsonElement node) {
				// Each "greatPeople" element must be a JSON object, or getAsJsonObject throws
				// IllegalStateException.
				JsonObject json = node.getAsJsonObject();
				return parseGreatPeopleItem(json);
			}
		});
		pendinEntity.setGreatPeople(greatPeople);

		String userName = parseString(json, PENDINENTITY_USERNAME);
		pendinEntity.setUserName(userName);


		return pendinEntity;
	}

	/**
	 * Reads only four keys from one element; any other keys in the object are ignored.
	 */
	private PendingEntity.GreatPeopleItem parseGreatPeopleItem(JsonObject json) {
		PendingEntity.GreatPeopleItem greatPeopleItem = new PendingEntity.GreatPeopleItem();

		int id = parseInt(json, GREATPEOPLEITEM_ID);
		greatPeopleItem.setId(id);

		String name = parseString(json, GREATPEOPLEITEM_NAME);
		greatPeopleItem.setName(name);

		String img = parseString(json, GENERAL_LEVEL_IMG);
		greatPeopleItem.setImgPath(img);
		
		boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
		greatPeopleItem.setIsBaby(isBaby);

		return greatPeopleItem;
	}
}

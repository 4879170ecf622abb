/*
 * Turns a JSON object into a WondersListEntity. deserializeEntity passes the "wonders" array to
 * parseArray with an anonymous NodeParser. That parser converts each element to an object and
 * hands it to parseWondersItem, which copies an id, a name, two levels and a state image into a
 * WondersItem.
 */
package org.pelrirel.android.v6.gson.wonders;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity.WondersItem;

public class WondersListEntityParser extends
		AbstractEntityParser<WondersListEntity> {
	private static final String WONDERSLISTENTITY_WONDERS = "wonders";
	private static final String WONDERSITEM_ID = "id";
	private static final String WONDERSITEM_NAME = "name";
	private static final String WONDERSITEM_CURRENTMAXLEVEL = "currentMaxLevel";
	private static final String WONDERSITEM_OWNLEVEL = "ownLevel";
	private static final String WONDERSITEM_STATEIMAGE = "stateImage";

	@Override
	protected WondersListEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		WondersListEntity entity = new WondersListEntity();
		entity.setWonders(parseArray(json, WONDERSLISTENTITY_WONDERS,
				new BaseParser.NodeParser<WondersListEntity.WondersItem>() {
					public WondersListEntity.WondersItem parseNode(
							JsonElement element) {
						// A non-object element makes getAsJsonObject throw IllegalStateException,
						// which ends parsing of the whole list.
						JsonObject json = element.getAsJsonObject();
						return parseWondersItem(json);
					}
				}));
		return entity;
	}

	private WondersItem parseWondersItem(JsonObject json) {
		// Only the summary fields are read here; description, resource and coordinates are not
		// part of a list item.
		WondersListEntity.WondersItem node = new WondersListEntity.WondersItem();
		node.setId(parseInt(json, WONDERSITEM_ID));
		node.setName(parseString(json, WONDERSITEM_NAME));
		node.setCurrentMaxLevel(parseInt(json, WONDERSITEM_CURRENTMAXLEVEL));
		node.setOwnLevel(parseInt(json, WONDERSITEM_OWNLEVEL));
		node.setStateImage(parseInt(json, WONDERSITEM_STATEIMAGE));
		return node;
	}
}

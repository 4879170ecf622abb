/*
 * Turns a JSON object holding an alliances array into a SearchAllianceEntity of alliance search
 * results. deserializeEntity, the AbstractEntityParser override, hands the array to the inherited
 * parseArray with a NodeParser callback. The callback turns each element into a JsonObject and
 * passes it to parseAlliancesItem, which reads four fields into a new item. Keys are private
 * constants at the end of the class, so each JSON name is written in one place.
 */
package org.pelrirel.android.v6.gson.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.search.SearchAllianceEntity;

public class SearchAllianceEntityParser extends AbstractEntityParser<SearchAllianceEntity> {

	@Override
	protected SearchAllianceEntity deserializeEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		SearchAllianceEntity entity = new SearchAllianceEntity();
		SearchAllianceEntity.AlliancesItem[] alliances = parseArray(jsonObject, SEARCHALLIANCEENTITY_ALLIANCES, new BaseParser.NodeParser<SearchAllianceEntity.AlliancesItem>()
		{
			@Override
			public SearchAllianceEntity.AlliancesItem parseNode(JsonElement from)
			{
				// getAsJsonObject throws IllegalStateException when an array element is not a JSON
				// object, so every entry must be an object or the whole parse ends.
				JsonObject jsonObject = from.getAsJsonObject();
				return parseAlliancesItem(jsonObject);
			}
		});
		entity.setAlliances(alliances);
		return entity;
	}

	private SearchAllianceEntity.AlliancesItem parseAlliancesItem(JsonObject jsonObject) {
		SearchAllianceEntity.AlliancesItem item = new SearchAllianceEntity.AlliancesItem();

		int id = parseInt(jsonObject, ALLIANCESITEM_ID);
		item.setId(id);
		String name = parseString(jsonObject, ALLIANCESITEM_NAME);
		item.setName(name);
		int memberCount = parseInt(jsonObject, ALLIANCESITEM_MEMBERCOUNT);
		item.setMemberCount(memberCount);
		int points = parseInt(jsonObject, ALLIANCESITEM_POINTS);
		item.setPoints(points);
		return item;
	}

	private static final String SEARCHALLIANCEENTITY_ALLIANCES = "alliances";
	private static final String ALLIANCESITEM_ID = "id";
	private static final String ALLIANCESITEM_NAME = "name";
	private static final String ALLIANCESITEM_MEMBERCOUNT = "memberCount";
	private static final String ALLIANCESITEM_POINTS = "points";
}

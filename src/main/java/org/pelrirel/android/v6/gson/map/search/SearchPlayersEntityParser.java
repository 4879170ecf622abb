/*
 * Reads the integer members x and y from the root JSON object into a new SearchPlayersEntity, with
 * no arrays or nesting.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;

public class SearchPlayersEntityParser extends
		AbstractEntityParser<SearchPlayersEntity> {

	private static final String SEARCHPLAYERENTITY_X = "x";
	private static final String SEARCHPLAYERENTITY_Y = "y";

	@Override
	protected SearchPlayersEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		SearchPlayersEntity searchPlayerEntity = new SearchPlayersEntity();
		// Example: {"x":10,"y":-4} gives x 10 and y -4.
		int x = parseInt(json, SEARCHPLAYERENTITY_X);
		searchPlayerEntity.setX(x);
		int y = parseInt(json, SEARCHPLAYERENTITY_Y);
		searchPlayerEntity.setY(y);
		return searchPlayerEntity;
	}
}

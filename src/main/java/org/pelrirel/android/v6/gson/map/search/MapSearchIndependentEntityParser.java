/*
 * Turns a search for independent cities into a MapSearchIndependentEntity whose cities array is
 * built by parseArray. An anonymous NodeParser sends each array element to parseCitiesItem. Each
 * item carries only four ints: level, distance and the x/y position.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchIndependentEntity;

public class MapSearchIndependentEntityParser extends
		AbstractEntityParser<MapSearchIndependentEntity> {

	/**
	 * This is the top-level array key; the CITIESITEM_ keys are read inside each element.
	 */
	private static final String MAPSEARCHINDEPENDENTENTITY_CITIES = "cities";
	private static final String CITIESITEM_Y = "y";
	private static final String CITIESITEM_LEVEL = "level";
	private static final String CITIESITEM_X = "x";
	private static final String CITIESITEM_DISTANCE = "distance";

	@Override
	protected MapSearchIndependentEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MapSearchIndependentEntity mapSearchIndependentEntity = new MapSearchIndependentEntity();

		MapSearchIndependentEntity.CitiesItem[] cities = parseArray(json,
				MAPSEARCHINDEPENDENTENTITY_CITIES,
				new BaseParser.NodeParser<MapSearchIndependentEntity.CitiesItem>() {

					@Override
					public MapSearchIndependentEntity.CitiesItem parseNode(
							JsonElement node) {
						// The element must be a JSON object, because getAsJsonObject throws
						// IllegalStateException otherwise.
						JsonObject json = node.getAsJsonObject();
						return parseCitiesItem(json);
					}
				});
		mapSearchIndependentEntity.setCities(cities);
		return mapSearchIndependentEntity;
	}

	/**
	 * level is read as an int here, whereas MapSearchByFilterEntityParser reads its level as a
	 * string.
	 */
	private MapSearchIndependentEntity.CitiesItem parseCitiesItem(JsonObject json) {
		MapSearchIndependentEntity.CitiesItem citiesItem = new MapSearchIndependentEntity.CitiesItem();

		int level = parseInt(json, CITIESITEM_LEVEL);
		citiesItem.setLevel(level);
		int distance = parseInt(json, CITIESITEM_DISTANCE);
		citiesItem.setDistance(distance);
		int x = parseInt(json, CITIESITEM_X);
		citiesItem.setX(x);
		int y = parseInt(json, CITIESITEM_Y);
		citiesItem.setY(y);
		return citiesItem;
	}
}

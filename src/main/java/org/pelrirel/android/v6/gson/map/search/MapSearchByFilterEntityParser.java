/*
 * Converts a filtered map search response into a MapSearchByFilterEntity. deserializeEntity reads
 * only the searchResults array and passes it to the inherited parseArray with an anonymous
 * NodeParser. That callback treats each element as a JSON object and hands it to
 * parseSearchResultsItem, which copies eight fields into a new SearchResultsItem. The array
 * returned by parseArray is set on the entity as is.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;

public class MapSearchByFilterEntityParser extends
		AbstractEntityParser<MapSearchByFilterEntity> {

	/**
	 * Only searchResults is read at top level; the SEARCHRESULTSITEM_ keys apply within each array
	 * element.
	 */
	private static final String MAPSEARCHBYFILTERENTITY_SEARCHRESULTS = "searchResults";
	private static final String SEARCHRESULTSITEM_NAME = "name";
	private static final String SEARCHRESULTSITEM_ALLIANCENAME = "allianceName";
	private static final String SEARCHRESULTSITEM_POINTS = "points";
	private static final String SEARCHRESULTSITEM_DISTANCE = "distance";
	private static final String SEARCHRESULTSITEM_BONUS = "bonus";
	private static final String SEARCHRESULTSITEM_Y = "y";
	private static final String SEARCHRESULTSITEM_X = "x";
	private static final String SEARCHRESULTSITEM_LEVEL = "level";

	@Override
	protected MapSearchByFilterEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MapSearchByFilterEntity mapSearchByFilterEntity = new MapSearchByFilterEntity();

		MapSearchByFilterEntity.SearchResultsItem[] searchResults = parseArray(
				json, MAPSEARCHBYFILTERENTITY_SEARCHRESULTS,
				new BaseParser.NodeParser<MapSearchByFilterEntity.SearchResultsItem>() {

					// getAsJsonObject throws IllegalStateException when an element is not an
					// object, which ends the parse of the whole response.
					@Override
					public MapSearchByFilterEntity.SearchResultsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseSearchResultsItem(json);
					}
				});
		mapSearchByFilterEntity.setSearchResults(searchResults);
		return mapSearchByFilterEntity;
	}

	/**
	 * bonus and level are kept as strings, while points, distance and the coordinates go through
	 * parseInt. y is read before x, which has no effect because each key is looked up by name.
	 */
	private MapSearchByFilterEntity.SearchResultsItem parseSearchResultsItem(
			JsonObject json) {
		MapSearchByFilterEntity.SearchResultsItem searchResultsItem = new MapSearchByFilterEntity.SearchResultsItem();

		String name = parseString(json, SEARCHRESULTSITEM_NAME);
		searchResultsItem.setName(name);
		String allianceName = parseString(json, SEARCHRESULTSITEM_ALLIANCENAME);
		searchResultsItem.setAllianceName(allianceName);
		int points = parseInt(json, SEARCHRESULTSITEM_POINTS);
		searchResultsItem.setPoints(points);
		int distance = parseInt(json, SEARCHRESULTSITEM_DISTANCE);
		searchResultsItem.setDistance(distance);
		String bonus = parseString(json, SEARCHRESULTSITEM_BONUS);
		searchResultsItem.setBonus(bonus);
		int y = parseInt(json, SEARCHRESULTSITEM_Y);
		searchResultsItem.setY(y);
		int x = parseInt(json, SEARCHRESULTSITEM_X);
		searchResultsItem.setX(x);
		String level = parseString(json, SEARCHRESULTSITEM_LEVEL);
		searchResultsItem.setLevel(level);
		return searchResultsItem;
	}
}

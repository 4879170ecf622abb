/*
 * Builds a MapSearchPlayersEntity from a player search response. deserializeEntity reads the
 * searchResults array through parseArray, whose anonymous NodeParser converts each element with
 * parseSearchResultsItem. Each result carries the player's id, name, alliance name, points,
 * distance and map position. Compared with MapSearchByFilterEntityParser, it adds an id and has no
 * bonus or level.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;

public class MapSearchPlayersEntityParser extends
		AbstractEntityParser<MapSearchPlayersEntity> {

	/**
	 * searchResults is the only top-level key; the rest are read inside each element.
	 */
	private static final String MAPSEARCHPLAYERSENTITY_SEARCHRESULTS = "searchResults";
	private static final String SEARCHRESULTSITEM_ID = "id";
	private static final String SEARCHRESULTSITEM_NAME = "name";
	private static final String SEARCHRESULTSITEM_ALLIANCENAME = "allianceName";
	private static final String SEARCHRESULTSITEM_POINTS = "points";
	private static final String SEARCHRESULTSITEM_DISTANCE = "distance";
	private static final String SEARCHRESULTSITEM_Y = "y";
	private static final String SEARCHRESULTSITEM_X = "x";

	@Override
	protected MapSearchPlayersEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MapSearchPlayersEntity mapSearchPlayersEntity = new MapSearchPlayersEntity();

		MapSearchPlayersEntity.SearchResultsItem[] searchResults = parseArray(
				json, MAPSEARCHPLAYERSENTITY_SEARCHRESULTS,
				new BaseParser.NodeParser<MapSearchPlayersEntity.SearchResultsItem>() {

					// This json shadows the outer one and holds a single array element;
					// getAsJsonObject throws IllegalStateException if that element is not an
					// object.
					@Override
					public MapSearchPlayersEntity.SearchResultsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseSearchResultsItem(json);
					}
				});
		mapSearchPlayersEntity.setSearchResults(searchResults);
		return mapSearchPlayersEntity;
	}

	/**
	 * Fills a fresh SearchResultsItem field by field: id, points, distance and the coordinates as
	 * ints, name and allianceName as strings.
	 */
	private MapSearchPlayersEntity.SearchResultsItem parseSearchResultsItem(
			JsonObject json) {
		MapSearchPlayersEntity.SearchResultsItem searchResultsItem = new MapSearchPlayersEntity.SearchResultsItem();

		int id = parseInt(json, SEARCHRESULTSITEM_ID);
		searchResultsItem.setId(id);
		String name = parseString(json, SEARCHRESULTSITEM_NAME);
		searchResultsItem.setName(name);
		String allianceName = parseString(json, SEARCHRESULTSITEM_ALLIANCENAME);
		searchResultsItem.setAllianceName(allianceName);
		int points = parseInt(json, SEARCHRESULTSITEM_POINTS);
		searchResultsItem.setPoints(points);
		int distance = parseInt(json, SEARCHRESULTSITEM_DISTANCE);
		searchResultsItem.setDistance(distance);
		int y = parseInt(json, SEARCHRESULTSITEM_Y);
		searchResultsItem.setY(y);
		int x = parseInt(json, SEARCHRESULTSITEM_X);
		searchResultsItem.setX(x);
		return searchResultsItem;
	}
}

/*
 * Turns one JSON object into a MapSearchTabMyAllianceEntity: the root's tab, allianceName and
 * hasScouting flag, plus two arrays, filters and alliancesInWar. deserializeEntity reads the
 * scalars, then hands each array to the inherited parseArray. Each array gets an anonymous
 * NodeParser that casts every element to an object and passes it down. Filters go through
 * parseFiltersItem to parseOptionsItem, and alliancesInWar entries go through
 * parseAlliancesInWarItem to parseAlliancesItem. Options here stop at id and name, and nothing is
 * kept between calls.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;

public class MapSearchTabMyAllianceEntityParser extends
		AbstractEntityParser<MapSearchTabMyAllianceEntity> {

	/**
	 * Several levels share the keys "id" and "name" under separate constants; each is read only
	 * from its own level's object.
	 */
	private static final String ALLIANCESINWARITEM_ALLIANCES = "alliances";
	private static final String ALLIANCESINWARITEM_ID = "id";
	private static final String ALLIANCESINWARITEM_NAME = "name";
	private static final String ALLIANCESITEM_NAME = "name";
	private static final String FILTERSITEM_ID = "id";
	private static final String FILTERSITEM_NAME = "name";
	private static final String FILTERSITEM_OPTIONS = "options";
	private static final String MAPSEARCHTABMYALLIANCEENTITY_ALLIANCENAME = "allianceName";
	private static final String MAPSEARCHTABMYALLIANCEENTITY_ALLIANCESINWAR = "alliancesInWar";
	private static final String MAPSEARCHTABMYALLIANCEENTITY_FILTERS = "filters";
	private static final String MAPSEARCHTABMYALLIANCEENTITY_HASSCOUTING = "hasScouting";
	private static final String MAPSEARCHTABMYALLIANCEENTITY_TAB = "tab";
	private static final String OPTIONSITEM_ID = "id";
	private static final String OPTIONSITEM_NAME = "name";

	/**
	 * Example:
	 * {"tab":3,"allianceName":"Red","hasScouting":true,"alliancesInWar":[{"id":4,"name":"War","alliances":[{"name":"Blue"}]}]}
	 * gives tab 3, allianceName "Red", hasScouting true and one AlliancesInWarItem with id 4 that
	 * holds one alliance named "Blue".
	 */
	@Override
	protected MapSearchTabMyAllianceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MapSearchTabMyAllianceEntity mapSearchTabMyAllianceEntity = new MapSearchTabMyAllianceEntity();
		int tab = parseInt(json, MAPSEARCHTABMYALLIANCEENTITY_TAB);
		mapSearchTabMyAllianceEntity.setTab(tab);
		String allianceName = parseString(json,
				MAPSEARCHTABMYALLIANCEENTITY_ALLIANCENAME);
		mapSearchTabMyAllianceEntity.setAllianceName(allianceName);
		boolean hasScouting = parseBoolean(json,
				MAPSEARCHTABMYALLIANCEENTITY_HASSCOUTING);
		mapSearchTabMyAllianceEntity.setHasScouting(hasScouting);
		MapSearchTabMyAllianceEntity.FiltersItem[] filters = parseArray(json,
				MAPSEARCHTABMYALLIANCEENTITY_FILTERS,
				new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.FiltersItem>() {

					@Override
					public MapSearchTabMyAllianceEntity.FiltersItem parseNode(
							JsonElement node) {
						// Each filters element must be a JSON object. getAsJsonObject throws
						// IllegalStateException otherwise, which ends the whole parse. This local
						// json shadows the root parameter.
						JsonObject json = node.getAsJsonObject();
						return parseFiltersItem(json);
					}
				});
		mapSearchTabMyAllianceEntity.setFilters(filters);
		MapSearchTabMyAllianceEntity.AlliancesInWarItem[] alliancesInWar = parseArray(
				json,
				MAPSEARCHTABMYALLIANCEENTITY_ALLIANCESINWAR,
				new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.AlliancesInWarItem>() {

					@Override
					public MapSearchTabMyAllianceEntity.AlliancesInWarItem parseNode(
							JsonElement node) {
						// The same object requirement holds for alliancesInWar entries; here json
						// is the war entry, not the root.
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesInWarItem(json);
					}
				});
		mapSearchTabMyAllianceEntity.setAlliancesInWar(alliancesInWar);
		return mapSearchTabMyAllianceEntity;
	}

	private MapSearchTabMyAllianceEntity.FiltersItem parseFiltersItem(
			JsonObject json) {
		MapSearchTabMyAllianceEntity.FiltersItem filtersItem = new MapSearchTabMyAllianceEntity.FiltersItem();
		int id = parseInt(json, FILTERSITEM_ID);
		filtersItem.setId(id);
		String name = parseString(json, FILTERSITEM_NAME);
		filtersItem.setName(name);
		MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem[] options = parseArray(
				json,
				FILTERSITEM_OPTIONS,
				new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem>() {

					@Override
					public MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseOptionsItem(json);
					}
				});
		filtersItem.setOptions(options);
		return filtersItem;
	}

	/**
	 * Options are read for id and name only; any subOption key in the option's JSON is ignored.
	 */
	private MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem parseOptionsItem(
			JsonObject json) {
		MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem optionsItem = new MapSearchTabMyAllianceEntity.FiltersItem.OptionsItem();
		int id = parseInt(json, OPTIONSITEM_ID);
		optionsItem.setId(id);
		String name = parseString(json, OPTIONSITEM_NAME);
		optionsItem.setName(name);
		return optionsItem;
	}

	/**
	 * Each alliancesInWar entry carries its own id and name plus a nested alliances array. That
	 * array is read from this entry's object, not from the root.
	 */
	private MapSearchTabMyAllianceEntity.AlliancesInWarItem parseAlliancesInWarItem(
			JsonObject json) {
		MapSearchTabMyAllianceEntity.AlliancesInWarItem alliancesInWarItem = new MapSearchTabMyAllianceEntity.AlliancesInWarItem();
		int id = parseInt(json, ALLIANCESINWARITEM_ID);
		alliancesInWarItem.setId(id);
		String name = parseString(json, ALLIANCESINWARITEM_NAME);
		alliancesInWarItem.setName(name);
		MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliances = parseArray(
				json,
				ALLIANCESINWARITEM_ALLIANCES,
				new BaseParser.NodeParser<MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem>() {

					@Override
					public MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseAlliancesItem(json);
					}
				});
		alliancesInWarItem.setAlliances(alliances);
		return alliancesInWarItem;
	}

	/**
	 * Nested alliances carry only a name; no id is read at this level, unlike the entry that holds
	 * them.
	 */
	private MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem parseAlliancesItem(
			JsonObject json) {
		MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem alliancesItem = new MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem();
		String name = parseString(json, ALLIANCESITEM_NAME);
		alliancesItem.setName(name);
		return alliancesItem;
	}
}

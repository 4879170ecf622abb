/*
 * Turns one JSON object into a MapSearchTabDetailsEntity tree four levels deep. The root holds
 * tab, the hasAlliance and hasScouting flags and a filters array; each filter has an id, a name
 * and an options array; each option has an id, a name and an optional subOption object; each
 * sub-option has a name and a values array of id/name pairs. deserializeEntity starts the walk,
 * and each array goes to the inherited parseArray with an anonymous NodeParser that casts the
 * element to an object and calls the next private method down: parseFiltersItem, parseOptionsItem,
 * parseSubOption, parseValuesItem. No state is kept between calls, and every call builds new
 * objects.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

public class MapSearchTabDetailsEntityParser extends
		AbstractEntityParser<MapSearchTabDetailsEntity> {

	/**
	 * The keys "id" and "name" repeat at several levels under separate constants. Each is read
	 * only from its own level's object, so changing one level's key leaves the others as they are.
	 */
	private static final String FILTERSITEM_ID = "id";
	private static final String FILTERSITEM_NAME = "name";
	private static final String FILTERSITEM_OPTIONS = "options";
	private static final String MAPSEARCHTABDETAILSENTITY_FILTERS = "filters";
	private static final String MAPSEARCHTABDETAILSENTITY_HASALLIANCE = "hasAlliance";
	private static final String MAPSEARCHTABDETAILSENTITY_HASSCOUTING = "hasScouting";
	private static final String MAPSEARCHTABDETAILSENTITY_TAB = "tab";
	private static final String OPTIONSITEM_ID = "id";
	private static final String OPTIONSITEM_NAME = "name";
	private static final String OPTIONSITEM_SUBOPTION = "subOption";
	private static final String SUBOPTION_NAME = "name";
	private static final String SUBOPTION_VALUES = "values";
	private static final String VALUESITEM_ID = "id";
	private static final String VALUESITEM_NAME = "name";

	/**
	 * Example:
	 * {"tab":2,"hasAlliance":true,"hasScouting":false,"filters":[{"id":1,"name":"Type","options":[{"id":5,"name":"Town"}]}]}
	 * gives tab 2, hasAlliance true, hasScouting false and one filter (id 1) holding one option
	 * (id 5).
	 */
	@Override
	protected MapSearchTabDetailsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MapSearchTabDetailsEntity mapSearchTabDetailsEntity = new MapSearchTabDetailsEntity();
		int tab = parseInt(json, MAPSEARCHTABDETAILSENTITY_TAB);
		mapSearchTabDetailsEntity.setTab(tab);
		boolean hasAlliance = parseBoolean(json,
				MAPSEARCHTABDETAILSENTITY_HASALLIANCE);
		mapSearchTabDetailsEntity.setHasAlliance(hasAlliance);
		boolean hasScouting = parseBoolean(json,
				MAPSEARCHTABDETAILSENTITY_HASSCOUTING);
		mapSearchTabDetailsEntity.setHasScouting(hasScouting);
		MapSearchTabDetailsEntity.FiltersItem[] filters = parseArray(json,
				MAPSEARCHTABDETAILSENTITY_FILTERS,
				new BaseParser.NodeParser<MapSearchTabDetailsEntity.FiltersItem>() {

					@Override
					public MapSearchTabDetailsEntity.FiltersItem parseNode(
							JsonElement node) {
						// Each filters element must be a JSON object. Gson's getAsJsonObject
						// throws IllegalStateException for a number, string, array or JSON null,
						// and that ends the whole parse. This local json shadows the root
						// parameter and holds only the element.
						JsonObject json = node.getAsJsonObject();
						return parseFiltersItem(json);
					}
				});
		mapSearchTabDetailsEntity.setFilters(filters);
		return mapSearchTabDetailsEntity;
	}

	private MapSearchTabDetailsEntity.FiltersItem parseFiltersItem(
			JsonObject json) {
		MapSearchTabDetailsEntity.FiltersItem filtersItem = new MapSearchTabDetailsEntity.FiltersItem();
		int id = parseInt(json, FILTERSITEM_ID);
		filtersItem.setId(id);
		String name = parseString(json, FILTERSITEM_NAME);
		filtersItem.setName(name);
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] options = parseArray(
				json,
				FILTERSITEM_OPTIONS,
				new BaseParser.NodeParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem>() {

					@Override
					public MapSearchTabDetailsEntity.FiltersItem.OptionsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseOptionsItem(json);
					}
				});
		filtersItem.setOptions(options);
		return filtersItem;
	}

	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem parseOptionsItem(
			JsonObject json) {
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem optionsItem = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem();
		int id = parseInt(json, OPTIONSITEM_ID);
		optionsItem.setId(id);
		String name = parseString(json, OPTIONSITEM_NAME);
		optionsItem.setName(name);
		// subOption is a single nested object, not an array, so parseSubOption looks it up by key
		// on this option's own object instead of going through parseArray.
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption subOption = parseSubOption(
				json, OPTIONSITEM_SUBOPTION);
		optionsItem.setSubOption(subOption);
		return optionsItem;
	}

	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption parseSubOption(
			JsonObject obj, String propertyName) {
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption subOption;
		JsonObject json = getJsonObject(obj, propertyName);
		// When getJsonObject yields null for the key, the option keeps a null subOption rather
		// than an empty one, so code that reads getSubOption has to handle null.
		if (json == null)
			subOption = null;
		else {
			subOption = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption();
			String name = parseString(json, SUBOPTION_NAME);
			subOption.setName(name);
			// Each values element becomes a ValuesItem holding only an id and a name; for example,
			// {"id":9,"name":"North"} gives id 9 and name "North".
			MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[] values = parseArray(
					json,
					SUBOPTION_VALUES,
					new BaseParser.NodeParser<MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem>() {

						@Override
						public MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem parseNode(
								JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseValuesItem(json);
						}
					});
			subOption.setValues(values);
		}
		return subOption;
	}

	private MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem parseValuesItem(
			JsonObject json) {
		MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem valuesItem = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem();
		int id = parseInt(json, VALUESITEM_ID);
		valuesItem.setId(id);
		String name = parseString(json, VALUESITEM_NAME);
		valuesItem.setName(name);
		return valuesItem;
	}
}

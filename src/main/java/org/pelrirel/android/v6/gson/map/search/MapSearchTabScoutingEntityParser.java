/*
 * Turns one JSON object into a MapSearchTabScoutingEntity: the root's tab and hasAlliance flag, an
 * optional reportsInfo object, and a filters array whose options hold an id and a name.
 * deserializeEntity reads the scalars and passes reportsInfo to parseReportsInfo. It passes the
 * filters array to the inherited parseArray, whose anonymous NodeParser casts each element to an
 * object and calls parseFiltersItem, which in turn parses options through parseOptionsItem. No
 * state is kept between calls.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;

public class MapSearchTabScoutingEntityParser extends
		AbstractEntityParser<MapSearchTabScoutingEntity> {

	/**
	 * The keys "id" and "name" repeat at the filter and option levels under separate constants,
	 * each read from its own object.
	 */
	private static final String FILTERSITEM_ID = "id";
	private static final String FILTERSITEM_NAME = "name";
	private static final String FILTERSITEM_OPTIONS = "options";
	private static final String MAPSEARCHTABSCOUTINGENTITY_FILTERS = "filters";
	private static final String MAPSEARCHTABSCOUTINGENTITY_HASALLIANCE = "hasAlliance";
	private static final String MAPSEARCHTABSCOUTINGENTITY_REPORTSINFO = "reportsInfo";
	private static final String MAPSEARCHTABSCOUTINGENTITY_TAB = "tab";
	private static final String OPTIONSITEM_ID = "id";
	private static final String OPTIONSITEM_NAME = "name";
	private static final String REPORTSINFO_LASTREPORTTIMESTAMP = "lastReportTimestamp";
	private static final String REPORTSINFO_TIMETONEXTREPORT = "timeToNextReport";

	@Override
	protected MapSearchTabScoutingEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MapSearchTabScoutingEntity mapSearchTabScoutingEntity = new MapSearchTabScoutingEntity();
		int tab = parseInt(json, MAPSEARCHTABSCOUTINGENTITY_TAB);
		mapSearchTabScoutingEntity.setTab(tab);
		boolean hasAlliance = parseBoolean(json,
				MAPSEARCHTABSCOUTINGENTITY_HASALLIANCE);
		mapSearchTabScoutingEntity.setHasAlliance(hasAlliance);
		// reportsInfo is a single nested object, so it is looked up by key through
		// parseReportsInfo rather than through parseArray.
		MapSearchTabScoutingEntity.ReportsInfo reportsInfo = parseReportsInfo(
				json, MAPSEARCHTABSCOUTINGENTITY_REPORTSINFO);
		mapSearchTabScoutingEntity.setReportsInfo(reportsInfo);
		MapSearchTabScoutingEntity.FiltersItem[] filters = parseArray(json,
				MAPSEARCHTABSCOUTINGENTITY_FILTERS,
				new BaseParser.NodeParser<MapSearchTabScoutingEntity.FiltersItem>() {

					@Override
					public MapSearchTabScoutingEntity.FiltersItem parseNode(
							JsonElement node) {
						// Each filters element must be a JSON object. getAsJsonObject throws
						// IllegalStateException otherwise, which ends the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseFiltersItem(json);
					}
				});
		mapSearchTabScoutingEntity.setFilters(filters);
		return mapSearchTabScoutingEntity;
	}

	private MapSearchTabScoutingEntity.ReportsInfo parseReportsInfo(
			JsonObject obj, String propertyName) {
		MapSearchTabScoutingEntity.ReportsInfo reportsInfo;
		JsonObject json = getJsonObject(obj, propertyName);
		// When getJsonObject yields null, the entity gets a null reportsInfo rather than an empty
		// one, so readers of getReportsInfo have to handle null.
		if (json == null)
			reportsInfo = null;
		else {
			reportsInfo = new MapSearchTabScoutingEntity.ReportsInfo();
			// lastReportTimestamp is kept as the string it arrives as, with no parsing, while
			// timeToNextReport is read as an int; for example, "timeToNextReport":300 stores 300.
			String lastReportTimestamp = parseString(json,
					REPORTSINFO_LASTREPORTTIMESTAMP);
			reportsInfo.setLastReportTimestamp(lastReportTimestamp);
			int timeToNextReport = parseInt(json,
					REPORTSINFO_TIMETONEXTREPORT);
			reportsInfo.setTimeToNextReport(timeToNextReport);
		}
		return reportsInfo;
	}

	private MapSearchTabScoutingEntity.FiltersItem parseFiltersItem(
			JsonObject json) {
		MapSearchTabScoutingEntity.FiltersItem filtersItem = new MapSearchTabScoutingEntity.FiltersItem();
		int id = parseInt(json, FILTERSITEM_ID);
		filtersItem.setId(id);
		String name = parseString(json, FILTERSITEM_NAME);
		filtersItem.setName(name);
		MapSearchTabScoutingEntity.FiltersItem.OptionsItem[] options = parseArray(
				json,
				FILTERSITEM_OPTIONS,
				new BaseParser.NodeParser<MapSearchTabScoutingEntity.FiltersItem.OptionsItem>() {

					@Override
					public MapSearchTabScoutingEntity.FiltersItem.OptionsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseOptionsItem(json);
					}
				});
		filtersItem.setOptions(options);
		return filtersItem;
	}

	private MapSearchTabScoutingEntity.FiltersItem.OptionsItem parseOptionsItem(
			JsonObject json) {
		MapSearchTabScoutingEntity.FiltersItem.OptionsItem optionsItem = new MapSearchTabScoutingEntity.FiltersItem.OptionsItem();
		int id = parseInt(json, OPTIONSITEM_ID);
		optionsItem.setId(id);
		String name = parseString(json, OPTIONSITEM_NAME);
		optionsItem.setName(name);
		return optionsItem;
	}
}

/*
 * Turns one JSON object holding a holdings array into a SearchHoldingsAllianceEntity.
 * deserializeEntity passes the array to the inherited parseArray, whose anonymous NodeParser casts
 * each element to an object and hands it to parseHoldingsItem.
 */
package org.pelrirel.android.v6.gson.map.search;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.search.SearchHoldingsAllianceEntity;

public class SearchHoldingsAllianceEntityParser extends
		AbstractEntityParser<SearchHoldingsAllianceEntity> {

	private static final String HOLDINGSITEM_DISTANCE = "distance";
	private static final String HOLDINGSITEM_NAME = "name";
	private static final String HOLDINGSITEM_X = "x";
	private static final String HOLDINGSITEM_Y = "y";
	private static final String SEARCHHOLDINGSALLIANCEENTITY_HOLDINGS = "holdings";

	@Override
	protected SearchHoldingsAllianceEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		SearchHoldingsAllianceEntity searchHoldingsAllianceEntity = new SearchHoldingsAllianceEntity();
		SearchHoldingsAllianceEntity.HoldingsItem[] holdings = parseArray(json,
				SEARCHHOLDINGSALLIANCEENTITY_HOLDINGS,
				new BaseParser.NodeParser<SearchHoldingsAllianceEntity.HoldingsItem>() {

					@Override
					public SearchHoldingsAllianceEntity.HoldingsItem parseNode(
							JsonElement node) {
						// An element that is not a JSON object makes getAsJsonObject throw
						// IllegalStateException, which ends the whole parse.
						JsonObject json = node.getAsJsonObject();
						return parseHoldingsItem(json);
					}
				});
		searchHoldingsAllianceEntity.setHoldings(holdings);
		return searchHoldingsAllianceEntity;
	}

	/**
	 * Each holding keeps the name, distance, x and y exactly as read, and distance is taken from
	 * the JSON, not computed from x and y. For example,
	 * {"name":"Keep","distance":12,"x":40,"y":-3} gives those four values unchanged.
	 */
	private SearchHoldingsAllianceEntity.HoldingsItem parseHoldingsItem(
			JsonObject json) {
		SearchHoldingsAllianceEntity.HoldingsItem holdingsItem = new SearchHoldingsAllianceEntity.HoldingsItem();
		String name = parseString(json, HOLDINGSITEM_NAME);
		holdingsItem.setName(name);
		int distance = parseInt(json, HOLDINGSITEM_DISTANCE);
		holdingsItem.setDistance(distance);
		int x = parseInt(json, HOLDINGSITEM_X);
		holdingsItem.setX(x);
		int y = parseInt(json, HOLDINGSITEM_Y);
		holdingsItem.setY(y);
		return holdingsItem;
	}
}

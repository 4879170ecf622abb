/*
 * Builds a HousesEmpireEntity from a JSON object that holds a "holdings" array. The inherited
 * parseArray walks that array and gives each element to an anonymous NodeParser. The NodeParser
 * treats the element as an object and passes it to parseHoldingsItem, which fills one HoldingsItem
 * with five integers and one string. The resulting array is then set on the entity.
 */
package org.pelrirel.android.v6.gson.houses;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;

public class HousesEmpireEntityParser extends AbstractEntityParser<HousesEmpireEntity> {

	private static final String HOUSESEMPIREENTITY_HOLDINGS = "holdings";
	
	/**
	 * These keys are looked up inside each element of the holdings array, not on the top-level
	 * object.
	 */
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_POPULATION = "population";
	private static final String HOLDINGSITEM_LIMIT = "limit";
	private static final String HOLDINGSITEM_REACHINGLIMITAFTER = "reachingLimitAfter";
	
	@Override
	protected HousesEmpireEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		HousesEmpireEntity housesEmpireEntity = new HousesEmpireEntity();
		HousesEmpireEntity.HoldingsItem[] holdings = parseArray(json, HOUSESEMPIREENTITY_HOLDINGS, new BaseParser.NodeParser<HousesEmpireEntity.HoldingsItem>() {

			@Override
			public HousesEmpireEntity.HoldingsItem parseNode(JsonElement element) {
				// Gson's getAsJsonObject throws IllegalStateException when the element is not a
				// JSON object, so a bare number or string inside holdings stops the whole parse.
				JsonObject jO = element.getAsJsonObject();
				return parseHoldingsItem(jO);
			}
			
		});
		housesEmpireEntity.setHoldings(holdings);
		return housesEmpireEntity;

	}
	
	/**
	 * Reads one holding's fields by their keys and returns a new item. It depends only on the
	 * object it is given, so the NodeParser can call it once per element.
	 */
	private HousesEmpireEntity.HoldingsItem parseHoldingsItem(JsonObject json) {
		HousesEmpireEntity.HoldingsItem holdingsItem = new HousesEmpireEntity.HoldingsItem();
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.setNumber(number);
		int population = parseInt(json, HOLDINGSITEM_POPULATION);
		holdingsItem.setPopulation(population);
		int limit = parseInt(json, HOLDINGSITEM_LIMIT);
		holdingsItem.setLimit(limit);
		String reachingLimitAfter = parseString(json, HOLDINGSITEM_REACHINGLIMITAFTER);
		holdingsItem.setReachingLimitAfter(reachingLimitAfter);
		return holdingsItem;
	}
}

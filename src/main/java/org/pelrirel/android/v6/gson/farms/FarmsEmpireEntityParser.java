/*
 * Builds a FarmsEmpireEntity from a JSON object whose only field read here is the holdings array.
 * deserializeEntity hands that array to parseArray with an anonymous node parser.
 * parseHoldingsItem turns each element into a HoldingsItem with seven integer fields. Nothing is
 * kept between calls.
 */
package org.pelrirel.android.v6.gson.farms;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;

public class FarmsEmpireEntityParser extends
		AbstractEntityParser<FarmsEmpireEntity> {
	/**
	 * Key of the array of holdings. It is the only top-level key this parser reads.
	 */
	private static final String FARMSEMPIREENTITY_HOLDINGS = "holdings";

	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_GROWTH = "growth";
	private static final String HOLDINGSITEM_LOSSES = "losses";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_POPULATION = "population";
	private static final String HOLDINGSITEM_LEVEL = "level";

	@Override
	protected FarmsEmpireEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext jdc) {
		FarmsEmpireEntity model = new FarmsEmpireEntity();
		FarmsEmpireEntity.HoldingsItem[] holdings = null;
		// Each holdings element must be a JSON object. Gson's getAsJsonObject throws
		// IllegalStateException otherwise, which ends the whole parse.
		holdings = parseArray(json, FARMSEMPIREENTITY_HOLDINGS,
				new BaseParser.NodeParser<FarmsEmpireEntity.HoldingsItem>() {
					@Override
					public FarmsEmpireEntity.HoldingsItem parseNode(JsonElement node) {
						// This local json hides the method's parameter, so parseHoldingsItem sees
						// only the current element.
						JsonObject json = node.getAsJsonObject();
						return parseHoldingsItem(json);
					}
				});
		model.setHoldings(holdings);
		return model;
	}

	/**
	 * Every field is read as an int. growth and losses are stored separately, and no net figure is
	 * computed here.
	 */
	private FarmsEmpireEntity.HoldingsItem parseHoldingsItem(JsonObject json) {
		FarmsEmpireEntity.HoldingsItem model = new FarmsEmpireEntity.HoldingsItem();
		int id;
		id = parseInt(json, HOLDINGSITEM_ID);
		model.setId(id);
		int type;
		type = parseInt(json, HOLDINGSITEM_TYPE);
		model.setType(type);
		int number;
		number = parseInt(json, HOLDINGSITEM_NUMBER);
		model.setNumber(number);
		int population;
		population = parseInt(json, HOLDINGSITEM_POPULATION);
		model.setPopulation(population);
		int level;
		level = parseInt(json, HOLDINGSITEM_LEVEL);
		model.setLevel(level);
		int growth;
		growth = parseInt(json, HOLDINGSITEM_GROWTH);
		model.setGrowth(growth);
		int losses;
		losses = parseInt(json, HOLDINGSITEM_LOSSES);
		model.setLosses(losses);
		return model;
	}

}

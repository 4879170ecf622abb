/*
 * Converts a JSON object holding a holdings array into an EconomyTaxesEntity, with
 * parseHoldingsItem turning each element into a HoldingsItem. The holdings key is the only one
 * read at the top level; every per-holding figure comes from the element objects.
 */
package org.pelrirel.android.v6.gson.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity.HoldingsItem;

public class EconomyTaxesEntityParser extends AbstractEntityParser<EconomyTaxesEntity> {
	private static final String ECONOMYTAXESENTITY_HOLDINGS = "holdings";
	
	/**
	 * Per-holding keys. All of them are read as int except goldCoefficient, which is read as a
	 * double.
	 */
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_PROVINCESTATE = "provinceState";
	private static final String HOLDINGSITEM_CURRENTHAPPINESS = "currentHappiness";
	private static final String HOLDINGSITEM_MAXHAPPINESS = "maxHappiness";
	private static final String HOLDINGSITEM_CURRENTTAXVALUE = "currentTaxValue";
	private static final String HOLDINGSITEM_GOLDCOEFFICIENT = "goldCoefficient";
	private static final String HOLDINGSITEM_HAPPINESSBALANCE = "happinessBalance";
	private static final String HOLDINGSITEM_HAPPYTAX = "happyTax";
	
	@Override
	protected EconomyTaxesEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		EconomyTaxesEntity economyTaxesEntity = new EconomyTaxesEntity();

		HoldingsItem[] holdings = parseArray(json, ECONOMYTAXESENTITY_HOLDINGS, new BaseParser.NodeParser<HoldingsItem>() {
			@Override
			public HoldingsItem parseNode(JsonElement node) {
				// Here json is the array element, not the root object. An element that is not an
				// object makes getAsJsonObject throw IllegalStateException.
				JsonObject json = node.getAsJsonObject();
				return parseHoldingsItem(json);
			}
		});
		economyTaxesEntity.setHoldings(holdings);
		
		return economyTaxesEntity;
	}
	
	private HoldingsItem parseHoldingsItem(JsonObject json) {
		HoldingsItem holdingsItem = new HoldingsItem();

		// This local type holds the holding's int type field and is unrelated to the reflective
		// Type parameter of deserializeEntity.
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int number = parseInt(json, HOLDINGSITEM_NUMBER);
		holdingsItem.setNumber(number);
		int provinceState = parseInt(json, HOLDINGSITEM_PROVINCESTATE);
		holdingsItem.setProvinceState(provinceState);
		int currentHappiness = parseInt(json, HOLDINGSITEM_CURRENTHAPPINESS);
		holdingsItem.setCurrentHappiness(currentHappiness);
		int maxHappiness = parseInt(json, HOLDINGSITEM_MAXHAPPINESS);
		holdingsItem.setMaxHappiness(maxHappiness);
		int currentTaxValue = parseInt(json, HOLDINGSITEM_CURRENTTAXVALUE);
		holdingsItem.setCurrentTaxValue(currentTaxValue);
		// goldCoefficient is the only fractional per-holding value and is stored as a double.
		double goldCoefficient = parseDouble(json, HOLDINGSITEM_GOLDCOEFFICIENT);
		holdingsItem.setGoldCoefficient(goldCoefficient);
		int happinessBalance = parseInt(json, HOLDINGSITEM_HAPPINESSBALANCE);
		holdingsItem.setHappinessBalance(happinessBalance);
		int happyTax = parseInt(json, HOLDINGSITEM_HAPPYTAX);
		holdingsItem.setHappyTax(happyTax);
		
		return holdingsItem;
	}
}

/*
 * Builds a TenHoursIncomeEntity from JSON. deserializeEntity reads the top-level diamonds, the
 * taken flag, the price and the activeUntil string, and passes the "income" sub-object to
 * parseIncome. parseIncome reads four nested objects, and parseResources maps each of them to the
 * same four integer fields.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity.Income;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity.Resources;

public class TenHoursIncomeEntityParser extends AbstractEntityParser<TenHoursIncomeEntity> {
	
	private static final String TENHOURSINCOMEENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String TENHOURSINCOMEENTITY_ISTAKEN = "isTaken";
	private static final String TENHOURSINCOMEENTITY_ACTIVEUNTIL = "activeUntil";
	private static final String TENHOURSINCOMEENTITY_PRICE = "price";
	private static final String TENHOURSINCOMEENTITY_INCOME = "income";

	/**
	 * These keys serve at two levels. "wood", "stone", "iron" and "default" name sub-objects of
	 * "income", while "wood", "stone", "iron" and "gold" name integer fields inside each
	 * sub-object. "gold" is never read as a sub-object of "income".
	 */
	private static final String INCOME_WOOD = "wood";
	private static final String INCOME_STONE = "stone";
	private static final String INCOME_IRON = "iron";
	private static final String INCOME_GOLD = "gold";
	private static final String INCOME_DEFAULT = "default";




	@Override
	protected TenHoursIncomeEntity deserializeEntity(JsonObject obj,
			Type type, JsonDeserializationContext context) {

		TenHoursIncomeEntity entity = new TenHoursIncomeEntity();
		
		int availableDiamonds = parseInt(obj,TENHOURSINCOMEENTITY_AVAILABLEDIAMONDS);
		entity.setAvailableDiamonds(availableDiamonds);
		boolean isTaken = parseBoolean(obj,TENHOURSINCOMEENTITY_ISTAKEN);
		entity.setIsTaken(isTaken);
		int price = parseInt(obj,TENHOURSINCOMEENTITY_PRICE);
		entity.setPrice(price);
		Income income = parseIncome(obj,TENHOURSINCOMEENTITY_INCOME);
		entity.setIncome(income);
		// Kept as the raw string; no date parsing happens here.
		String activeUntil = parseString(obj,TENHOURSINCOMEENTITY_ACTIVEUNTIL);
		entity.setActiveUntil(activeUntil);

		return entity;
	}

	/**
	 * Returns null when getJsonObject yields no "income" object. Each of the four sub-objects can
	 * be null on its own, because parseResources applies the same rule. For example,
	 * "wood":{"wood":10,"stone":0,"iron":0,"gold":2} sets woodObj with wood 10 and gold 2.
	 */
	private Income parseIncome (JsonObject obj, String name){
		
		Income object = null;
		
		JsonObject json = getJsonObject(obj, name);

		if (json == null) {
			return object;
		}
		object = new Income();
		
		Resources wood = parseResources(json,INCOME_WOOD);
		object.setWoodObj(wood);
		Resources iron = parseResources(json,INCOME_IRON);
		object.setIronObj(iron);
		Resources stone = parseResources(json,INCOME_STONE);
		object.setStoneObj(stone);
		Resources defaultObj = parseResources(json,INCOME_DEFAULT);
		object.setDefaultObj(defaultObj);
		
		return object;
	}
	/**
	 * Reuses the INCOME_* keys for the inner integers, so a nested object's "wood" field is looked
	 * up in json, not in the outer income object.
	 */
	private Resources parseResources (JsonObject obj, String name){
		
		Resources object = null;
		JsonObject json = getJsonObject(obj, name);

		if (json == null) {
			return object;
		}

		object = new Resources();
		int wood = parseInt(json,INCOME_WOOD);
		object.setWood(wood);
		int stone =parseInt(json,INCOME_STONE);
		object.setStone(stone);
		int iron = parseInt(json,INCOME_IRON);
		object.setIron(iron);
		int gold = parseInt(json,INCOME_GOLD);
		object.setGold(gold);
		
		return object;
	}
	

}

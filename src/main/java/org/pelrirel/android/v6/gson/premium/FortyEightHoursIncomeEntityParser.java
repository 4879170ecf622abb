/*
 * Builds the forty-eight-hours income entity from a JSON object. Diamonds, an isTaken flag, a
 * price and an activeUntil string are read from the top level. The nested income object is turned
 * into four resource counts by parseIncome. The resources type comes from TenHoursIncomeEntity, so
 * both income entities share one resources class and a change to that class affects both.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;

public class FortyEightHoursIncomeEntityParser extends
		AbstractEntityParser<FortyEightHoursIncomeEntity> {

	private static final String FORTYEIGHTHOURSINCOMEENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String FORTYEIGHTHOURSINCOMEENTITY_ISTAKEN = "isTaken";
	private static final String FORTYEIGHTHOURSINCOMEENTITY_PRICE = "price";
	private static final String FORTYEIGHTHOURSINCOMEENTITY_INCOME = "income";
	private static final String FORTYEIGHTHOURSINCOMEENTITY_ACTIVEUNTIL = "activeUntil";
	private static final String INCOME_WOOD = "wood";
	private static final String INCOME_STONE = "stone";
	private static final String INCOME_IRON = "iron";
	private static final String INCOME_GOLD = "gold";

	@Override
	protected FortyEightHoursIncomeEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		FortyEightHoursIncomeEntity fortyEightHoursIncome = new FortyEightHoursIncomeEntity();
		int availableDiamonds = parseInt(json,
				FORTYEIGHTHOURSINCOMEENTITY_AVAILABLEDIAMONDS);
		fortyEightHoursIncome.setAvailableDiamonds(availableDiamonds);
		boolean isTaken = parseBoolean(json,
				FORTYEIGHTHOURSINCOMEENTITY_ISTAKEN);
		fortyEightHoursIncome.setIsTaken(isTaken);
		int price = parseInt(json, FORTYEIGHTHOURSINCOMEENTITY_PRICE);
		fortyEightHoursIncome.setPrice(price);
		// The income value is typed TenHoursIncomeEntity.Resources, so setIncome on this entity
		// takes the other entity's nested type.
		TenHoursIncomeEntity.Resources income = parseIncome(json,
				FORTYEIGHTHOURSINCOMEENTITY_INCOME);
		fortyEightHoursIncome.setIncome(income);
		String activeUntil = parseString(json,
				FORTYEIGHTHOURSINCOMEENTITY_ACTIVEUNTIL);
		fortyEightHoursIncome.setActiveUntil(activeUntil);
		return fortyEightHoursIncome;
	}

	/**
	 * Returns null when no income object is present, which leaves the entity with null income.
	 * Otherwise it reads wood, stone, iron and gold as separate ints into one Resources instance.
	 */
	private TenHoursIncomeEntity.Resources parseIncome(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		TenHoursIncomeEntity.Resources income = new TenHoursIncomeEntity.Resources();
		int wood = parseInt(json, INCOME_WOOD);
		income.setWood(wood);
		int stone = parseInt(json, INCOME_STONE);
		income.setStone(stone);
		int iron = parseInt(json, INCOME_IRON);
		income.setIron(iron);
		int gold = parseInt(json, INCOME_GOLD);
		income.setGold(gold);
		return income;
	}
}

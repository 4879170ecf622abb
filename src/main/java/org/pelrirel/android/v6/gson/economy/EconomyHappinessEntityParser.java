/*
 * Reads a happiness summary from a JSON object into an EconomyHappinessEntity: four int figures, a
 * double average and two modifier arrays. deserializeEntity reads the scalar values first. It then
 * converts each element of dailyModifiers and todayModifiers through that array's own item parser.
 * The two item parsers read the same text and value keys but fill different item types, so the two
 * arrays stay separate in the entity.
 */
package org.pelrirel.android.v6.gson.economy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity.DailyModifiersItem;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity.TodayModifiersItem;

public class EconomyHappinessEntityParser extends AbstractEntityParser<EconomyHappinessEntity> {
	private static final String ECONOMYHAPPINESSENTITY_CURRENTHAPPINESS = "currentHappiness";
	private static final String ECONOMYHAPPINESSENTITY_MAXHAPPINESS = "maxHappiness";
	private static final String ECONOMYHAPPINESSENTITY_HAPPINESSBALANCEFOR24H = "happinessBalanceFor24h";
	/**
	 * averageHappiness is the only top-level key read as a double; the other top-level figures are
	 * read as int.
	 */
	private static final String ECONOMYHAPPINESSENTITY_AVERAGEHAPPINESS = "averageHappiness";
	private static final String ECONOMYHAPPINESSENTITY_TIMELEFT = "timeLeft";
	private static final String ECONOMYHAPPINESSENTITY_DAILYMODIFIERS = "dailyModifiers";
	private static final String ECONOMYHAPPINESSENTITY_TODAYMODIFIERS = "todayModifiers";

	/**
	 * Daily and today modifier items share the same key names. Each pair of constants is used only
	 * by its own item parser.
	 */
	private static final String DAILYMODIFIERSITEM_TEXT = "text";
	private static final String DAILYMODIFIERSITEM_VALUE = "value";
	
	private static final String TODAYMODIFIERSITEM_TEXT = "text";
	private static final String TODAYMODIFIERSITEM_VALUE = "value";
	
	@Override
	protected EconomyHappinessEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		EconomyHappinessEntity economyHappinessEntity = new EconomyHappinessEntity();

		int currentHappiness = parseInt(json, ECONOMYHAPPINESSENTITY_CURRENTHAPPINESS);
		economyHappinessEntity.setCurrentHappiness(currentHappiness);
		int maxHappiness = parseInt(json, ECONOMYHAPPINESSENTITY_MAXHAPPINESS);
		economyHappinessEntity.setMaxHappiness(maxHappiness);
		int happinessBalanceFor24h = parseInt(json, ECONOMYHAPPINESSENTITY_HAPPINESSBALANCEFOR24H);
		economyHappinessEntity.setHappinessBalanceFor24h(happinessBalanceFor24h);
		double averageHappiness = parseDouble(json, ECONOMYHAPPINESSENTITY_AVERAGEHAPPINESS);
		economyHappinessEntity.setAverageHappiness(averageHappiness);
		int timeLeft = parseInt(json, ECONOMYHAPPINESSENTITY_TIMELEFT);
		economyHappinessEntity.setTimeLeft(timeLeft);
		// In each callback, json is the current array element rather than the root object.
		// getAsJsonObject throws IllegalStateException for an element that is not an object.
		DailyModifiersItem[] dailyModifiers = parseArray(json, ECONOMYHAPPINESSENTITY_DAILYMODIFIERS, new BaseParser.NodeParser<DailyModifiersItem>() {
			@Override
			public DailyModifiersItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseDailyModifiersItem(json);
			}
		});
		economyHappinessEntity.setDailyModifiers(dailyModifiers);
		// Parsed separately from dailyModifiers, with its own callback and item type.
		TodayModifiersItem[] todayModifiers = parseArray(json, ECONOMYHAPPINESSENTITY_TODAYMODIFIERS, new BaseParser.NodeParser<TodayModifiersItem>() {
			@Override
			public TodayModifiersItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseTodayModifiersItem(json);
			}
		});
		economyHappinessEntity.setTodayModifiers(todayModifiers);
		
		return economyHappinessEntity;
	}
	
	/**
	 * Builds one daily modifier from its text label and its int value.
	 */
	private DailyModifiersItem parseDailyModifiersItem(JsonObject json) {
		DailyModifiersItem dailyModifiersItem = new DailyModifiersItem();

		String text = parseString(json, DAILYMODIFIERSITEM_TEXT);
		dailyModifiersItem.setText(text);
		int value = parseInt(json, DAILYMODIFIERSITEM_VALUE);
		dailyModifiersItem.setValue(value);
		
		return dailyModifiersItem;
	}
	
	/**
	 * Has the same shape as parseDailyModifiersItem but returns a TodayModifiersItem. If the JSON
	 * shape of either array changes, both parsers must be updated.
	 */
	private TodayModifiersItem parseTodayModifiersItem(JsonObject json) {
		TodayModifiersItem todayModifiersItem = new TodayModifiersItem();

		String text = parseString(json, TODAYMODIFIERSITEM_TEXT);
		todayModifiersItem.setText(text);
		int value = parseInt(json, TODAYMODIFIERSITEM_VALUE);
		todayModifiersItem.setValue(value);
		
		return todayModifiersItem;
	}
}

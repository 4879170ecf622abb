/*
 * Converts an evolution JSON object into a ThroneHallEvolutionEntity that holds twelve charts, one
 * per top-level key from income to chests. deserializeEntity calls parseEntity once for each key.
 * parseEntity takes the chart's column keys from "cols" and uses them to fetch labels under
 * strings.cols and one int per key from each row of "values", keeping each row's for_date in a
 * parallel array. The order of "cols" fixes the order of the labels and the key set of every row
 * map. A chart whose lookup yields no object is stored as null.
 */
package org.pelrirel.android.v6.gson.thronehall.evolution;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;

public class ThroneHallEvolutionEntityParser extends AbstractEntityParser<ThroneHallEvolutionEntity> {

	private static final String EVOLUTION_ECONOMY_ENTITY_INCOME = "income";
	private static final String EVOLUTION_ECONOMY_ENTITY_HOLDINGS = "holdings";
	private static final String EVOLUTION_ECONOMY_ENTITY_USER_EVOLUTION = "user_evolution";
	private static final String EVOLUTION_ECONOMY_ENTITY_DEVELOPMENT = "development";
	private static final String EVOLUTION_ECONOMY_ENTITY_BATTLES = "battles";
	private static final String EVOLUTION_ECONOMY_ENTITY_ARMY = "army";
	private static final String EVOLUTION_ECONOMY_ENTITY_CASUALTIES = "casualties";
	private static final String EVOLUTION_ECONOMY_ENTITY_SALE = "sale";
	private static final String EVOLUTION_ECONOMY_ENTITY_DONATE = "donate";
	private static final String EVOLUTION_ECONOMY_ENTITY_GREAT_PEOPLE = "great_people";
	private static final String EVOLUTION_ECONOMY_ENTITY_ACTIVITY = "activity";
	private static final String EVOLUTION_ECONOMY_ENTITY_CHESTS = "chests";
	/**
	 * EVOLUTION_COLS and EVOLUTION_STRINGS_COLS are the same "cols" string read at two levels. The
	 * first is read from the chart object, where it is an array of keys, and the second from its
	 * strings object, where it is an object of labels.
	 */
	private static final String EVOLUTION_COLS = "cols";
	private static final String EVOLUTION_STRINGS = "strings";
	private static final String EVOLUTION_VALUES = "values";
	private static final String EVOLUTION_STRINGS_COLS = "cols";
	private static final String EVOLUTION_STRINGS_CHART_NAME = "chartName";
	private static final String EVOLUTION_VALUES_FOR_DATE = "for_date";

	/**
	 * Each chart is parsed on its own, so a null chart leaves the other eleven unaffected.
	 */
	@Override
	protected ThroneHallEvolutionEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext context) {
		ThroneHallEvolutionEntity entity = new ThroneHallEvolutionEntity();
		
		
		ThroneHallEvolutionChartEntity income=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_INCOME);
		entity.setIncome(income);
		
		ThroneHallEvolutionChartEntity holdings=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_HOLDINGS);
		entity.setHoldings(holdings);
		
		ThroneHallEvolutionChartEntity userEvolution=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_USER_EVOLUTION);
		entity.setUserEvolution(userEvolution);
		
		ThroneHallEvolutionChartEntity development=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_DEVELOPMENT);
		entity.setDevelopment(development);
		
		ThroneHallEvolutionChartEntity battles=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_BATTLES);
		entity.setBattles(battles);
		
		ThroneHallEvolutionChartEntity army=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_ARMY);
		entity.setArmy(army);
		
		ThroneHallEvolutionChartEntity casualties=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_CASUALTIES);
		entity.setCasualties(casualties);
		
		ThroneHallEvolutionChartEntity sale=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_SALE);
		entity.setSale(sale);
		
		ThroneHallEvolutionChartEntity donate=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_DONATE);
		entity.setDonate(donate);
		
		ThroneHallEvolutionChartEntity greatPeople=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_GREAT_PEOPLE);
		entity.setGreatPeople(greatPeople);
		
		ThroneHallEvolutionChartEntity activity=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_ACTIVITY);
		entity.setActivity(activity);
		
		ThroneHallEvolutionChartEntity chests=parseEntity(json, EVOLUTION_ECONOMY_ENTITY_CHESTS);
		entity.setChests(chests);
		
		return entity;
	}

	/**
	 * For example, cols ["gold","wood"], strings {chartName:"Income", cols:{gold:"Gold",
	 * wood:"Wood"}} and values [{for_date:"d1", gold:5, wood:3}] give keys [gold, wood], strings
	 * [Gold, Wood], values [{gold=5, wood=3}] and dates [d1].
	 */
	private ThroneHallEvolutionChartEntity parseEntity(JsonObject json,
			String propertyName) {
		// The entity is created before the lookup and replaced with null in the else branch when
		// the lookup yields null.
		ThroneHallEvolutionChartEntity entity = new ThroneHallEvolutionChartEntity(); 
		JsonObject jsonObject = getJsonObject(json, propertyName);
		
		if (jsonObject != null) {
			// Each column key is read with getAsString, so the entries of "cols" have to be JSON
			// primitives.
			String[] keys = parseArray(jsonObject.getAsJsonArray(EVOLUTION_COLS),
					new BaseParser.NodeParser<String>() {

						@Override
						public String parseNode(JsonElement element) {
							return element.getAsString();
						}
					});
			entity.setKeys(keys);
			
			// The chart name and the per-column labels both come from this "strings" child.
			JsonObject stringsObject=getJsonObject(jsonObject, EVOLUTION_STRINGS);
			String chartName=parseString(stringsObject, EVOLUTION_STRINGS_CHART_NAME);
			entity.setChartName(chartName);
			
			JsonObject colsObject=getJsonObject(stringsObject, EVOLUTION_STRINGS_COLS);
			// Sized to match keys, so strings[i] is the label for keys[i].
			String[] strings=new String[keys.length];
			for(int i=0; i<keys.length; i++){
				strings[i]=parseString(colsObject, keys[i]);
			}
			entity.setStrings(strings);
			
			JsonArray values=jsonObject.getAsJsonArray(EVOLUTION_VALUES);
			List<HashMap<String, Integer>> resultValues=new ArrayList<HashMap<String, Integer>>();
			// dates parallels the rows: dates[i] is the for_date of row i, and resultValues.get(i)
			// holds that row's numbers.
			String[] dates=new String[values.size()];
			for(int i=0; i<values.size(); i++){
				JsonElement element=values.get(i);
				JsonObject object=element.getAsJsonObject();
				HashMap<String, Integer> hashMap=new HashMap<String, Integer>();
				// Only columns listed in "cols" are copied into the map. for_date is kept out of
				// the map and goes into dates instead.
				for(int j=0; j<keys.length; j++){
					hashMap.put(keys[j], parseInt(object, keys[j]));
				}
				dates[i] = parseString(object,
						EVOLUTION_VALUES_FOR_DATE);
				resultValues.add(hashMap);
			}
			entity.setValues(resultValues);
			entity.setDates(dates);
		} else {
			// A missing chart becomes null instead of an empty entity, so callers tell the two
			// apart by a null check.
			entity = null;
		}
		
		return entity;

	}
}

/*
 * Turns the barracks disband JSON object into a BarracksDisbandEntity. The entity holds the
 * province population and one UnitsItem for each element of the "units" array. deserializeEntity
 * reads the population first. parseArray then converts each array element to an object and hands
 * it to parseUnitsItem, which copies six keys into a new item.
 */
package org.pelrirel.android.v6.gson.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;

public class BarracksDisbandEntityParser extends
		AbstractEntityParser<BarracksDisbandEntity> {
	private static final String BARRACKSDISBANDENTITY_PROVINCEPOPULATION = "provincePopulation";
	private static final String BARRACKSDISBANDENTITY_UNITS = "units";
	private static final String UNITSITEM_TYPE = "type";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_COUNT = "count";
	private static final String UNITSITEM_WOOD = "wood";
	private static final String UNITSITEM_IRON = "iron";
	private static final String UNITSITEM_POPULATION = "population";

	@Override
	protected BarracksDisbandEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		BarracksDisbandEntity barracksDisbandEntity = new BarracksDisbandEntity();
		int provincePopulation = parseInt(json,
				BARRACKSDISBANDENTITY_PROVINCEPOPULATION);
		barracksDisbandEntity.setProvincePopulation(provincePopulation);
		BarracksDisbandEntity.UnitsItem[] units = parseArray(json,
				BARRACKSDISBANDENTITY_UNITS,
				new BaseParser.NodeParser<BarracksDisbandEntity.UnitsItem>() {
					@Override
					public BarracksDisbandEntity.UnitsItem parseNode(JsonElement node) {
						// Gson throws IllegalStateException here if an element is not a JSON
						// object. This json shadows the outer parameter.
						JsonObject json = node.getAsJsonObject();
						return parseUnitsItem(json);
					}
				});
		barracksDisbandEntity.setUnits(units);
		return barracksDisbandEntity;
	}

	/**
	 * wood and iron are read with parseDouble, so fractional resource amounts are kept, while
	 * count and population stay ints and type and name are both strings.
	 */
	private BarracksDisbandEntity.UnitsItem parseUnitsItem(JsonObject json) {
		BarracksDisbandEntity.UnitsItem unitsItem = new BarracksDisbandEntity.UnitsItem();
		String type = parseString(json, UNITSITEM_TYPE);
		unitsItem.setType(type);
		String name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);
		int count = parseInt(json, UNITSITEM_COUNT);
		unitsItem.setCount(count);
		double wood = parseDouble(json, UNITSITEM_WOOD);
		unitsItem.setWood(wood);
		double iron = parseDouble(json, UNITSITEM_IRON);
		unitsItem.setIron(iron);
		int population = parseInt(json, UNITSITEM_POPULATION);
		unitsItem.setPopulation(population);
		return unitsItem;
	}
}

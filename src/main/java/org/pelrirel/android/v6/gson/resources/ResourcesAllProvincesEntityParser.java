/*
 * Turns an all-provinces resources JSON object into a ResourcesAllProvincesEntity that holds an
 * array of HoldingsItem. The "holdings" array goes through parseArray, whose anonymous callback
 * calls parseHoldingsItem for each node. Each holding's nested "resources" object is read by
 * parseResources, which calls parseWood, parseIron and parseStone for its three sub-objects. At
 * every nesting level, a null from getJsonObject gives a null sub-object rather than an empty one,
 * so consumers must null-check resources and each of wood, iron and stone.
 */
package org.pelrirel.android.v6.gson.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity.HoldingsItem.Resources;

public class ResourcesAllProvincesEntityParser extends
		AbstractEntityParser<ResourcesAllProvincesEntity> {

	private static final String RESOURCESALLPROVINCESENTITY_HOLDINGS = "holdings";
	private static final String HOLDINGSITEM_RESOURCES = "resources";
	private static final String RESOURCES_WOOD = "wood";
	/**
	 * The wood, iron and stone key sets hold identical strings. They don't clash because each set
	 * is read from its own nested object, for example "capacity" under "wood" versus "capacity"
	 * under "iron".
	 */
	private static final String WOOD_WORKERCOUNT = "workerCount";
	private static final String WOOD_CAPACITY = "capacity";
	private static final String WOOD_INCOMEMODIFIER = "incomeModifier";
	private static final String RESOURCES_IRON = "iron";
	private static final String IRON_WORKERCOUNT = "workerCount";
	private static final String IRON_CAPACITY = "capacity";
	private static final String IRON_INCOMEMODIFIER = "incomeModifier";
	private static final String RESOURCES_STONE = "stone";
	private static final String STONE_WORKERCOUNT = "workerCount";
	private static final String STONE_CAPACITY = "capacity";
	private static final String STONE_INCOMEMODIFIER = "incomeModifier";
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_NUMBER = "number";
	private static final String HOLDINGSITEM_ISINRIOT = "isInRiot";
	private static final String HOLDINGSITEM_TYPE = "type";
	private static final String HOLDINGSITEM_FREEPOPULATION = "freePopulation";

	@Override
	protected ResourcesAllProvincesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		ResourcesAllProvincesEntity resourcesAllProvincesEntity = new ResourcesAllProvincesEntity();
		// Each array node becomes one HoldingsItem through this callback, and the resulting array
		// is set on the entity without further checks.
		HoldingsItem[] holdings= parseArray(json, RESOURCESALLPROVINCESENTITY_HOLDINGS, new BaseParser.NodeParser<HoldingsItem>() {
			
			@Override
			public HoldingsItem parseNode(JsonElement node) {
				// getAsJsonObject throws IllegalStateException for a node that is not an object.
				// This local also shadows the method's json parameter.
				JsonObject json = node.getAsJsonObject();
				return parseHoldingsItem(json);
			}
		});
		resourcesAllProvincesEntity.setHoldings(holdings);
		return resourcesAllProvincesEntity;
	}

	
	/**
	 * Reads id, number, type and free population as ints and the riot flag as a boolean, then
	 * attaches the nested resources, which may be null.
	 */
	private HoldingsItem parseHoldingsItem(JsonObject json) {
		HoldingsItem holdingsItem = new HoldingsItem();
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		int number = parseInt(json, HOLDINGSITEM_NUMBER );
		holdingsItem.setNumber(number);
		// The riot key for holdings here is "isInRiot", while the current-province parser reads
		// "isRiot".
		boolean isInRiot = parseBoolean(json, HOLDINGSITEM_ISINRIOT);
		holdingsItem.setIsInRiot(isInRiot);
		int type = parseInt(json, HOLDINGSITEM_TYPE);
		holdingsItem.setType(type);
		int freePopulation = parseInt(json, HOLDINGSITEM_FREEPOPULATION);
		holdingsItem.setFreePopulation(freePopulation);
		HoldingsItem.Resources resources = parseResources(json, HOLDINGSITEM_RESOURCES);
		holdingsItem.setResources(resources);
		return holdingsItem;
	}	
	
	
	/**
	 * Returns null when getJsonObject gives null for "resources". Otherwise it builds Resources
	 * and parses its three parts independently. For example, if getJsonObject yields null for
	 * "iron" but objects for "wood" and "stone", the result is a non-null Resources whose iron is
	 * null.
	 */
	private Resources parseResources(JsonObject obj, String propertyName) {
		Resources resources;
		final JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			resources = null;
		} else {
			resources = new Resources();
			Resources.Wood wood = parseWood(json, RESOURCES_WOOD);
			resources.setWood(wood);
			Resources.Iron iron = parseIron(json, RESOURCES_IRON);
			resources.setIron(iron);
			Resources.Stone stone = parseStone(json, RESOURCES_STONE);
			resources.setStone(stone);
		}
		return resources;
	}
	
	/**
	 * Reads capacity, worker count and income modifier as ints from the named sub-object. Unlike
	 * parseResource in the current-province parser, it reads no level and no per-worker or
	 * per-hour income.
	 */
	private Resources.Wood parseWood(JsonObject obj, String propertyName) {
		Resources.Wood wood;
		final JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			wood = null;
		} else {
			wood = new Resources.Wood();
			int capacity = parseInt(json, WOOD_CAPACITY );
			wood.setCapacity(capacity);
			int workerCount = parseInt(json, WOOD_WORKERCOUNT);
			wood.setWorkerCount(workerCount);
			int incomeModifier = parseInt(json, WOOD_INCOMEMODIFIER);
			wood.setIncomeModifier(incomeModifier);
		}
		return wood;
	}
	
	/**
	 * Same shape as parseWood, building a Resources.Iron from the "iron" sub-object with the same
	 * three int fields.
	 */
	private Resources.Iron parseIron(JsonObject obj, String propertyName) {
		Resources.Iron iron;
		final JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			iron = null;
		} else {
			iron = new Resources.Iron();
			int capacity = parseInt(json, IRON_CAPACITY );
			iron.setCapacity(capacity);
			int workerCount = parseInt(json, IRON_WORKERCOUNT);
			iron.setWorkerCount(workerCount);
			int incomeModifier = parseInt(json, IRON_INCOMEMODIFIER);
			iron.setIncomeModifier(incomeModifier);
		}
		return iron;
	}
	
	/**
	 * Same shape as parseWood, building a Resources.Stone from the "stone" sub-object.
	 */
	private Resources.Stone parseStone(JsonObject obj, String propertyName) {
		Resources.Stone stone;
		final JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			stone = null;
		} else {
			stone = new Resources.Stone();
			int capacity = parseInt(json, STONE_CAPACITY );
			stone.setCapacity(capacity);
			int workerCount = parseInt(json, STONE_WORKERCOUNT);
			stone.setWorkerCount(workerCount);
			int incomeModifier = parseInt(json, STONE_INCOMEMODIFIER);
			stone.setIncomeModifier(incomeModifier);
		}
		return stone;
	}
	
}

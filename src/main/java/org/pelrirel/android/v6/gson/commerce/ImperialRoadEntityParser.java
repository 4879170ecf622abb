/*
 * Builds an ImperialRoadEntity from a JSON object. It reads top-level flags, a diamond count and a
 * text field, then two arrays and one nested resources object. deserializeEntity is the hook that
 * AbstractEntityParser calls. It gives parseArray one NodeParser callback per array, which sends
 * each element of "queue" to parseQueueItem and each element of "items" to parseItemsItem. Each
 * queue element then reaches parseAvailableOptions for its own nested object. Every read goes
 * through the inherited parseBoolean, parseInt, parseLong, parseString and getJsonObject helpers,
 * so those helpers decide how absent or mistyped keys are handled. Each call builds new objects,
 * and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.commerce;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;

/**
 * Parser for entity class
 * {@link org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity}
 */

public class ImperialRoadEntityParser extends AbstractEntityParser<ImperialRoadEntity> {
	/**
	 * Each constant holds a JSON key name, and its prefix names the object the key is read from.
	 * The same key text, such as "typeId", "level" or "wood", appears under more than one prefix,
	 * so a key can be renamed for one object without touching the others.
	 */
	private static final String IMPERIALROADENTITY_ISUNDERATTACK = "isUnderAttack";
	private static final String IMPERIALROADENTITY_CANCUTSHORT = "canCutShort";
	private static final String IMPERIALROADENTITY_CUTSHORTFROM = "cutShortFrom";
	private static final String IMPERIALROADENTITY_ISPROVINCELOCKED = "isProvinceLocked";
	private static final String IMPERIALROADENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String IMPERIALROADENTITY_QUEUE = "queue";
	private static final String IMPERIALROADENTITY_ITEMS = "items";
	private static final String IMPERIALROADENTITY_AVAILABLERESOURCES = "availableResources";
	private static final String IMPERIALROADENTITY_HASROAD = "hasRoad";
	private static final String QUEUEITEM_ID = "id";
	private static final String QUEUEITEM_TYPEID = "typeId";
	private static final String QUEUEITEM_LEVEL = "level";
	private static final String QUEUEITEM_INCONSTRUCTION = "inConstruction";
	private static final String QUEUEITEM_TIMELEFT = "timeLeft";
	private static final String QUEUEITEM_NAME = "name";
	private static final String QUEUEITEM_DESCRIPTION = "description";
	private static final String QUEUEITEM_DIAMONDCOST = "diamondCost";
	private static final String QUEUEITEM_REFUNDDESCRIPTION = "refundDescription";
	private static final String QUEUEITEM_REFUNDWOOD = "refundWood";
	private static final String QUEUEITEM_REFUNDIRON = "refundIron";
	private static final String QUEUEITEM_REFUNDSTONE = "refundStone";
	private static final String QUEUEITEM_REFUNDGOLD = "refundGold";
	private static final String QUEUEITEM_AVAILABLEOPTIONS = "availableOptions";
	private static final String AVAILABLEOPTIONS_CANSWITCH = "canSwitch";
	private static final String AVAILABLEOPTIONS_CANCANCEL = "canCancel";
	private static final String AVAILABLEOPTIONS_CANFASTEND = "canFastEnd";
	private static final String ITEMSITEM_TYPEID = "typeId";
	private static final String ITEMSITEM_LEVEL = "level";
	private static final String ITEMSITEM_NAME = "name";
	private static final String ITEMSITEM_DESCRIPTION = "description";
	private static final String ITEMSITEM_WOOD = "wood";
	private static final String ITEMSITEM_IRON = "iron";
	private static final String ITEMSITEM_STONE = "stone";
	private static final String ITEMSITEM_GOLD = "gold";
	private static final String ITEMSITEM_BUILDTIME = "buildTime";
	private static final String ITEMSITEM_TRADEPOTENTIAL = "tradePotential";
	private static final String ITEMSITEM_TRADELEVEL = "tradeLevel";
	private static final String ITEMSITEM_TRADEGOLDINCOME = "tradeGoldIncome";
	private static final String ITEMSITEM_UPGRADABLE = "upgradable";
	private static final String ITEMSITEM_ISAVAILABLE = "isAvailable";
	private static final String ITEMSITEM_ISMAXLEVEL = "isMaxLevel";
	private static final String AVAILABLERESOURCES_WOOD = "wood";
	private static final String AVAILABLERESOURCES_IRON = "iron";
	private static final String AVAILABLERESOURCES_STONE = "stone";
	private static final String AVAILABLERESOURCES_GOLD = "gold";

	/**
	 * Each key is read once and passed straight to its setter. No read depends on an earlier
	 * value, so the order of the blocks below does not change the result.
	 */
	protected ImperialRoadEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		ImperialRoadEntity imperialRoadEntity = new ImperialRoadEntity();

		boolean isUnderAttack = parseBoolean(json, IMPERIALROADENTITY_ISUNDERATTACK);
		imperialRoadEntity.setIsUnderAttack(isUnderAttack);

		boolean canCutShort = parseBoolean(json, IMPERIALROADENTITY_CANCUTSHORT);
		imperialRoadEntity.setCanCutShort(canCutShort);

		String cutShortFrom = parseString(json, IMPERIALROADENTITY_CUTSHORTFROM);
		imperialRoadEntity.setCutShortFrom(cutShortFrom);

		boolean isProvinceLocked = parseBoolean(json, IMPERIALROADENTITY_ISPROVINCELOCKED);
		imperialRoadEntity.setIsProvinceLocked(isProvinceLocked);

		int availableDiamonds = parseInt(json, IMPERIALROADENTITY_AVAILABLEDIAMONDS);
		imperialRoadEntity.setAvailableDiamonds(availableDiamonds);

		// The callback turns each array element into a JsonObject with Gson's getAsJsonObject.
		// That call throws IllegalStateException for an element that is a primitive, an array or
		// JSON null, so the array must hold objects only.
		ImperialRoadEntity.QueueItem[] queue = parseArray(json, IMPERIALROADENTITY_QUEUE,
				new BaseParser.NodeParser<ImperialRoadEntity.QueueItem>() {
					public ImperialRoadEntity.QueueItem parseNode(JsonElement json) {
						JsonObject jsonObject = json.getAsJsonObject();
						return parseQueueItem(jsonObject);
					}
				});
		imperialRoadEntity.setQueue(queue);

		// This works the same way as the queue array, but each element becomes an ItemsItem
		// through parseItemsItem.
		ImperialRoadEntity.ItemsItem[] items = parseArray(json, IMPERIALROADENTITY_ITEMS,
				new BaseParser.NodeParser<ImperialRoadEntity.ItemsItem>() {
					public ImperialRoadEntity.ItemsItem parseNode(JsonElement json) {
						JsonObject jsonObject = json.getAsJsonObject();
						return parseItemsItem(jsonObject);
					}
				});
		imperialRoadEntity.setItems(items);

		// Unlike the arrays, the nested object is found by parseAvailableResources itself, using
		// the key passed here, and a null result is stored as is.
		ImperialRoadEntity.AvailableResources availableResources = parseAvailableResources(json,
				IMPERIALROADENTITY_AVAILABLERESOURCES);
		imperialRoadEntity.setAvailableResources(availableResources);

		boolean hasRoad = parseBoolean(json, IMPERIALROADENTITY_HASROAD);
		imperialRoadEntity.setHasRoad(hasRoad);

		return imperialRoadEntity;
	}

	/**
	 * The method builds one QueueItem from a single array element that the callback has already
	 * converted to an object. Numeric fields are read as int and text fields as String. The nested
	 * options may stay null when parseAvailableOptions finds no object.
	 */
	private ImperialRoadEntity.QueueItem parseQueueItem(JsonObject json) {
		ImperialRoadEntity.QueueItem queueItem = new ImperialRoadEntity.QueueItem();
		int id = parseInt(json, QUEUEITEM_ID);
		queueItem.setId(id);

		int typeId = parseInt(json, QUEUEITEM_TYPEID);
		queueItem.setTypeId(typeId);

		int level = parseInt(json, QUEUEITEM_LEVEL);
		queueItem.setLevel(level);

		boolean inConstruction = parseBoolean(json, QUEUEITEM_INCONSTRUCTION);
		queueItem.setInConstruction(inConstruction);

		int timeLeft = parseInt(json, QUEUEITEM_TIMELEFT);
		queueItem.setTimeLeft(timeLeft);

		String name = parseString(json, QUEUEITEM_NAME);
		queueItem.setName(name);

		String description = parseString(json, QUEUEITEM_DESCRIPTION);
		queueItem.setDescription(description);

		int diamondCost = parseInt(json, QUEUEITEM_DIAMONDCOST);
		queueItem.setDiamondCost(diamondCost);

		String refundDescription = parseString(json, QUEUEITEM_REFUNDDESCRIPTION);
		queueItem.setRefundDescription(refundDescription);

		int refundWood = parseInt(json, QUEUEITEM_REFUNDWOOD);
		queueItem.setRefundWood(refundWood);

		int refundIron = parseInt(json, QUEUEITEM_REFUNDIRON);
		queueItem.setRefundIron(refundIron);

		int refundStone = parseInt(json, QUEUEITEM_REFUNDSTONE);
		queueItem.setRefundStone(refundStone);

		int refundGold = parseInt(json, QUEUEITEM_REFUNDGOLD);
		queueItem.setRefundGold(refundGold);

		// The key is looked up in this queue element, not in the top-level object, so each queue
		// item carries its own options.
		ImperialRoadEntity.QueueItem.AvailableOptions availableOptions = parseAvailableOptions(json,
				QUEUEITEM_AVAILABLEOPTIONS);
		queueItem.setAvailableOptions(availableOptions);

		return queueItem;
	}

	/**
	 * The key looked up is whatever the caller passes in. Returns null when that key gives no
	 * object, rather than an instance with all flags false.
	 */
	private ImperialRoadEntity.QueueItem.AvailableOptions parseAvailableOptions(JsonObject obj,
			String propertyName) {
		// The other parse methods read fields straight from the object they are given. Here the
		// method first steps into a child object and stops early if there is none.
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}

		ImperialRoadEntity.QueueItem.AvailableOptions availableOptions = new ImperialRoadEntity.QueueItem.AvailableOptions();
		boolean canSwitch = parseBoolean(json, AVAILABLEOPTIONS_CANSWITCH);
		availableOptions.setCanSwitch(canSwitch);

		boolean canCancel = parseBoolean(json, AVAILABLEOPTIONS_CANCANCEL);
		availableOptions.setCanCancel(canCancel);

		boolean canFastEnd = parseBoolean(json, AVAILABLEOPTIONS_CANFASTEND);
		availableOptions.setCanFastEnd(canFastEnd);

		return availableOptions;
	}

	/**
	 * The method builds one ItemsItem from a single array element. Costs, trade values and the
	 * level are read as int, but buildTime is read through parseString and stored as text.
	 */
	private ImperialRoadEntity.ItemsItem parseItemsItem(JsonObject json) {
		ImperialRoadEntity.ItemsItem itemsItem = new ImperialRoadEntity.ItemsItem();
		int typeId = parseInt(json, ITEMSITEM_TYPEID);
		itemsItem.setTypeId(typeId);

		int level = parseInt(json, ITEMSITEM_LEVEL);
		itemsItem.setLevel(level);

		String name = parseString(json, ITEMSITEM_NAME);
		itemsItem.setName(name);

		String description = parseString(json, ITEMSITEM_DESCRIPTION);
		itemsItem.setDescription(description);

		int wood = parseInt(json, ITEMSITEM_WOOD);
		itemsItem.setWood(wood);

		int iron = parseInt(json, ITEMSITEM_IRON);
		itemsItem.setIron(iron);

		int stone = parseInt(json, ITEMSITEM_STONE);
		itemsItem.setStone(stone);

		int gold = parseInt(json, ITEMSITEM_GOLD);
		itemsItem.setGold(gold);

		String buildTime = parseString(json, ITEMSITEM_BUILDTIME);
		itemsItem.setBuildTime(buildTime);

		int tradePotential = parseInt(json, ITEMSITEM_TRADEPOTENTIAL);
		itemsItem.setTradePotential(tradePotential);

		int tradeLevel = parseInt(json, ITEMSITEM_TRADELEVEL);
		itemsItem.setTradeLevel(tradeLevel);

		int tradeGoldIncome = parseInt(json, ITEMSITEM_TRADEGOLDINCOME);
		itemsItem.setTradeGoldIncome(tradeGoldIncome);

		boolean upgradable = parseBoolean(json, ITEMSITEM_UPGRADABLE);
		itemsItem.setUpgradable(upgradable);

		boolean isAvailable = parseBoolean(json, ITEMSITEM_ISAVAILABLE);
		itemsItem.setIsAvailable(isAvailable);

		boolean isMaxLevel = parseBoolean(json, ITEMSITEM_ISMAXLEVEL);
		itemsItem.setIsMaxLevel(isMaxLevel);

		return itemsItem;
	}

	/**
	 * A null return means the object was missing, which callers must keep apart from a real
	 * balance of zero.
	 */
	private ImperialRoadEntity.AvailableResources parseAvailableResources(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}

		ImperialRoadEntity.AvailableResources availableResources = new ImperialRoadEntity.AvailableResources();
		// Resource balances are read with parseLong, a 64-bit type, while item costs above are
		// int. A balance above 2,147,483,647, the int maximum, fits here but would not fit an item
		// cost field.
		long wood = parseLong(json, AVAILABLERESOURCES_WOOD);
		availableResources.setWood(wood);

		long iron = parseLong(json, AVAILABLERESOURCES_IRON);
		availableResources.setIron(iron);

		long stone = parseLong(json, AVAILABLERESOURCES_STONE);
		availableResources.setStone(stone);

		long gold = parseLong(json, AVAILABLERESOURCES_GOLD);
		availableResources.setGold(gold);

		return availableResources;
	}

}

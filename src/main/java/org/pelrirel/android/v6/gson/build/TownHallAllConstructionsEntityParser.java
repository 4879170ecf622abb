/*
 * Builds a TownHallAllConstructionsEntity from a JSON object that nests three levels deep: the top
 * level holds flags, counts and a holdings array, each holding carries a queue array, and each
 * queue entry may hold an availableOptions object. Control flows down the levels:
 * deserializeEntity hands each holdings element to parseHoldingsItem, which hands each queue
 * element to parseQueueItem, which calls parseAvailableOptions. Each field is looked up by one of
 * the string constants below through helpers inherited from AbstractEntityParser. The ioItems
 * array is not parsed here; its elements are passed to the Gson deserialization context instead.
 */
package org.pelrirel.android.v6.gson.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity.HoldingsItem.QueueItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TownHallAllConstructionsEntityParser 
							extends AbstractEntityParser<TownHallAllConstructionsEntity>{

	/**
	 * Keys read from the top-level object; each value must match the JSON property name exactly,
	 * or that field is read from a key that is not present.
	 */
	private static final String TOWNHALLALLCONSTRUCTIONSENTITY_CANCUTSHORT = "canCutShort";
	private static final String TOWNHALLALLCONSTRUCTIONSENTITY_CUTSHORTFROM = "cutShortFrom";
	private static final String TOWNHALLALLCONSTRUCTIONSENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String TOWNHALLALLCONSTRUCTIONSENTITY_HOLDINGS = "holdings";
	
	/**
	 * Keys read from each element of the holdings array.
	 */
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_TYPEID = "typeId";
	private static final String HOLDINGSITEM_NAME = "name";
	private static final String HOLDINGSITEM_QUEUE = "queue";
	
	/**
	 * Keys read from each queue element; id, typeId and name share their text with the holdings
	 * keys but are looked up in a different object.
	 */
	private static final String QUEUEITEM_ID = "id";
	private static final String QUEUEITEM_TYPEID = "typeId";
	private static final String QUEUEITEM_LEVEL = "level";
	private static final String QUEUEITEM_INCONSTRUCTION = "inConstruction";
	private static final String QUEUEITEM_TIMELEFT = "timeLeft";
	private static final String QUEUEITEM_NAME = "name";
	private static final String QUEUEITEM_DESCRIPTION = "description";
	private static final String QUEUEITEM_DIAMONDCOST = "diamondCost";
	private static final String QUEUEITEM_REFUNDWOOD = "refundWood";
	private static final String QUEUEITEM_REFUNDIRON = "refundIron";
	private static final String QUEUEITEM_REFUNDSTONE = "refundStone";
	private static final String QUEUEITEM_REFUNDGOLD = "refundGold";
	private static final String QUEUEITEM_AVAILABLEOPTIONS = "availableOptions";
	private static final String QUEUEITEM_PURPOSETYPE = "purposeType";
	
	/**
	 * Keys read from the availableOptions object nested inside a queue element.
	 */
	private static final String AVAILABLEOPTIONS_CANSWITCH = "canSwitch";
	private static final String AVAILABLEOPTIONS_CANCANCEL = "canCancel";
	private static final String AVAILABLEOPTIONS_CANFASTEND = "canFastEnd";
	
	@Override
	protected TownHallAllConstructionsEntity deserializeEntity(JsonObject json,	Type type,
			JsonDeserializationContext ctx) {
		final TownHallAllConstructionsEntity townHallAllConstructionsEntity = new TownHallAllConstructionsEntity();
		
		boolean canCutShort = parseBoolean(json, TOWNHALLALLCONSTRUCTIONSENTITY_CANCUTSHORT);
		townHallAllConstructionsEntity.setCanCutShort(canCutShort);
		
		String cutShortFrom = parseString(json, TOWNHALLALLCONSTRUCTIONSENTITY_CUTSHORTFROM);
		townHallAllConstructionsEntity.setCutShortFrom(cutShortFrom);
		
		int availableDiamonds = parseInt(json, TOWNHALLALLCONSTRUCTIONSENTITY_AVAILABLEDIAMONDS);
		townHallAllConstructionsEntity.setAvailableDiamonds(availableDiamonds);
		
		// Each holdings element is converted by an anonymous NodeParser that delegates to
		// parseHoldingsItem, so the per-holding logic lives in one place.
		HoldingsItem[] holdings = parseArray(json, TOWNHALLALLCONSTRUCTIONSENTITY_HOLDINGS, 
				new BaseParser.NodeParser<HoldingsItem>() {

			@Override
			public HoldingsItem parseNode(JsonElement node) {
				// getAsJsonObject throws IllegalStateException for any element that is not a JSON
				// object, including a JSON null, so one such entry in holdings aborts the whole
				// parse.
				JsonObject json = node.getAsJsonObject();
				return parseHoldingsItem(json);
			}
			
		});
		townHallAllConstructionsEntity.setHoldings(holdings);
		// Unlike the other keys, "ioItems" is written inline. Each element goes through
		// ctx.deserialize with ImperialItem.class, so Gson applies whatever adapter is registered
		// for that class rather than code in this file.
		ImperialItem[] imperialItems = parseArray(json, "ioItems", new BaseParser.NodeParser<ImperialItem>() {

			@Override
			public ImperialItem parseNode(JsonElement node) {
				return ctx.deserialize(node, ImperialItem.class);
			}
			
		});
		townHallAllConstructionsEntity.setImperialItems(imperialItems);
		return townHallAllConstructionsEntity;
	}
	
	/**
	 * Fills the scalar fields of one holding, then parses its nested queue array one level down
	 * through parseQueueItem.
	 */
	private HoldingsItem parseHoldingsItem(JsonObject json){
		final HoldingsItem holdingsItem = new HoldingsItem();
		
		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		
		int typeId = parseInt(json, HOLDINGSITEM_TYPEID);
		holdingsItem.setTypeId(typeId);
		
		String name = parseString(json, HOLDINGSITEM_NAME);
		holdingsItem.setName(name);
		
		HoldingsItem.QueueItem[] queue = parseArray(json, HOLDINGSITEM_QUEUE, new BaseParser.NodeParser<QueueItem>() {
			
			@Override
			public QueueItem parseNode(JsonElement node) {
				// This local json shadows the method parameter: it is the queue element, not the
				// holding that contains it.
				JsonObject json = node.getAsJsonObject();
				return parseQueueItem(json);
			}
		});
		holdingsItem.setQueue(queue);
		
		return holdingsItem;
	}
	
	/**
	 * Each field is read independently from the same queue element, so the order of these reads
	 * does not affect the result.
	 */
	private HoldingsItem.QueueItem parseQueueItem(JsonObject json){
		final HoldingsItem.QueueItem queueItem = new HoldingsItem.QueueItem();
		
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
		
		int refundWood = parseInt(json, QUEUEITEM_REFUNDWOOD);
		queueItem.setRefundWood(refundWood);
		
		int refundIron = parseInt(json, QUEUEITEM_REFUNDIRON);
		queueItem.setRefundIron(refundIron);
		
		int refundStone = parseInt(json, QUEUEITEM_REFUNDSTONE);
		queueItem.setRefundStone(refundStone);
		
		int refundGold = parseInt(json, QUEUEITEM_REFUNDGOLD);
		queueItem.setRefundGold(refundGold);
		
		// availableOptions is a nested object rather than a scalar and can come back null; see
		// parseAvailableOptions.
		HoldingsItem.QueueItem.AvailableOptions availableOptions = parseAvailableOptions(json, QUEUEITEM_AVAILABLEOPTIONS);
		queueItem.setAvailableOptions(availableOptions);
		
		String purposeType = parseString(json, QUEUEITEM_PURPOSETYPE);
		queueItem.setPurposeType(purposeType);
		
		return queueItem;
	}
	/**
	 * Returns null when getJsonObject yields null for propertyName, so code reading
	 * getAvailableOptions from a queue item must handle null. Otherwise it reads the three
	 * booleans from the nested object.
	 */
	private HoldingsItem.QueueItem.AvailableOptions parseAvailableOptions(JsonObject obj, String propertyName) {
		final JsonObject json = getJsonObject(obj, propertyName);
		HoldingsItem.QueueItem.AvailableOptions availableOptions;
		if (json == null) {
			availableOptions = null;
		} else {
			availableOptions = new HoldingsItem.QueueItem.AvailableOptions();
			
			boolean canSwitch = parseBoolean(json, AVAILABLEOPTIONS_CANSWITCH);
			availableOptions.setCanSwitch(canSwitch);
			
			boolean canCancel = parseBoolean(json, AVAILABLEOPTIONS_CANCANCEL);
			availableOptions.setCanCancel(canCancel);
			
			boolean canFastEnd = parseBoolean(json, AVAILABLEOPTIONS_CANFASTEND);
			availableOptions.setCanFastEnd(canFastEnd);
		}
		return availableOptions;
	}
}

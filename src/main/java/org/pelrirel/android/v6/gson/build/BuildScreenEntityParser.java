/*
 * Turns the build screen's JSON object into a BuildScreenEntity. deserializeEntity reads the
 * top-level flags, strings and numbers, then passes each element of the "queue", "items" and
 * "ioItems" arrays to a node parser. Queue entries go through parseQueueItem, which reads its
 * nested options object with parseAvailableOptions. Item entries go through parseItemsItem, which
 * maps its own "requirements" array with parseRequirementsItem, and the "availableResources"
 * object is read by parseAvailableResources. Each step reads one key and writes one setter on a
 * new object, and no step uses another step's result.
 */
package org.pelrirel.android.v6.gson.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem.RequirementsItem;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.QueueItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * The key constants below are matched literally against the JSON, and each prefix tells which
 * object the key is read from. That is why the same key, such as "description", "level" or
 * "typeId", appears once for each object that carries it.
 */
public class BuildScreenEntityParser extends AbstractEntityParser<BuildScreenEntity> {

	private static final String BUILDSCREENENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String BUILDSCREENENTITY_AVAILABLERESOURCES = "availableResources";
	private static final String BUILDSCREENENTITY_CANCUTSHORT = "canCutShort";
	private static final String BUILDSCREENENTITY_CUTSHORTFROM = "cutShortFrom";
	private static final String BUILDSCREENENTITY_HASRIGHTS = "hasRights";
	private static final String BUILDSCREENENTITY_ISPROVINCELOCKED = "isProvinceLocked";
	private static final String BUILDSCREENENTITY_ISQUEUEFULL = "isQueueFull";
	private static final String BUILDSCREENENTITY_ISUNDERATTACK = "isUnderAttack";
	private static final String BUILDSCREENENTITY_ITEMS = "items";
	private static final String BUILDSCREENENTITY_NORIGHTSMESSAGE = "noRightsMessage";
	private static final String BUILDSCREENENTITY_QUEUE = "queue";
	private static final String ITEMSITEM_ALLIANCELEVEL = "allianceLevel";
	private static final String ITEMSITEM_BUILDTIME = "buildTime";
	private static final String ITEMSITEM_BUILDTIMESECONDS = "buildTimeSeconds";
	private static final String ITEMSITEM_DESCRIPTION = "description";
	private static final String ITEMSITEM_GOLD = "gold";
	private static final String ITEMSITEM_HASCAPACITY = "hasCapacity";
	private static final String ITEMSITEM_IRON = "iron";
	private static final String ITEMSITEM_ISAVAILABLE = "isAvailable";
	private static final String ITEMSITEM_ISFOTRESSBROKEN = "isFotressBroken";
	private static final String ITEMSITEM_ISMAXLEVEL = "isMaxLevel";
	private static final String ITEMSITEM_ISTRANSPORTAVAILABLE = "isTransportAvailable";
	private static final String ITEMSITEM_LEVEL = "level";
	private static final String ITEMSITEM_MAXTOBUILD = "maxToBuild";
	private static final String ITEMSITEM_NAME = "name";
	private static final String ITEMSITEM_REQUIREMENTS = "requirements";
	private static final String ITEMSITEM_STONE = "stone";
	private static final String ITEMSITEM_TYPEID = "typeId";
	private static final String ITEMSITEM_UPGRADABLE = "upgradable";
	private static final String ITEMSITEM_WOOD = "wood";
	private static final String QUEUEITEM_AVAILABLEOPTIONS = "availableOptions";
	private static final String QUEUEITEM_DESCRIPTION = "description";
	private static final String QUEUEITEM_DIAMONDCOST = "diamondCost";
	private static final String QUEUEITEM_ID = "id";
	private static final String QUEUEITEM_INCONSTRUCTION = "inConstruction";
	private static final String QUEUEITEM_LEVEL = "level";
	private static final String QUEUEITEM_NAME = "name";
	private static final String QUEUEITEM_REFUNDDESCRIPTION = "refundDescription";
	private static final String QUEUEITEM_REFUNDGOLD = "refundGold";
	private static final String QUEUEITEM_REFUNDIRON = "refundIron";
	private static final String QUEUEITEM_REFUNDSTONE = "refundStone";
	private static final String QUEUEITEM_REFUNDWOOD = "refundWood";
	private static final String QUEUEITEM_TIMELEFT = "timeLeft";
	private static final String QUEUEITEM_TYPEID = "typeId";
	private static final String REQUIREMENTSITEM_ID = "id";
	private static final String REQUIREMENTSITEM_LEVEL = "level";
	private static final String REQUIREMENTSITEM_NAME = "name";
	private static final String AVAILABLERESOURCES_WOOD = "wood";
	private static final String AVAILABLERESOURCES_IRON = "iron";
	private static final String AVAILABLERESOURCES_STONE = "stone";
	private static final String AVAILABLERESOURCES_GOLD = "gold";
	private static final String AVAILABLEOPTIONS_CANSWITCH = "canSwitch";
	private static final String AVAILABLEOPTIONS_CANCANCEL = "canCancel";
	private static final String AVAILABLEOPTIONS_CANFASTEND = "canFastEnd";

	/**
	 * Builds a new entity on each call from the top-level object passed in. It fills top-level
	 * scalars, three arrays and one nested object, and returns the entity fully populated.
	 */
	@Override
	protected BuildScreenEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
		BuildScreenEntity buildScreenEntity = new BuildScreenEntity();

		boolean isUnderAttack = parseBoolean(json, BUILDSCREENENTITY_ISUNDERATTACK);
		buildScreenEntity.setIsUnderAttack(isUnderAttack);


		boolean canCutShort = parseBoolean(json, BUILDSCREENENTITY_CANCUTSHORT);
		buildScreenEntity.setCanCutShort(canCutShort);


		String cutShortFrom = parseString(json, BUILDSCREENENTITY_CUTSHORTFROM);
		buildScreenEntity.setCutShortFrom(cutShortFrom);


		boolean isProvinceLocked = parseBoolean(json, BUILDSCREENENTITY_ISPROVINCELOCKED);
		buildScreenEntity.setIsProvinceLocked(isProvinceLocked);


		String noRightsMessage = parseString(json, BUILDSCREENENTITY_NORIGHTSMESSAGE);
		buildScreenEntity.setNoRightsMessage(noRightsMessage);


		// Each queue element must be a JSON object, because getAsJsonObject throws
		// IllegalStateException for a primitive, an array or a JSON null element. parseArray
		// gathers the QueueItem values returned here into the typed array.
		BuildScreenEntity.QueueItem[] queue = parseArray(json, BUILDSCREENENTITY_QUEUE,
				new BaseParser.NodeParser<QueueItem>() {
			@Override
			public QueueItem parseNode(JsonElement node) {
				// This local json shadows the method's parameter, so parseQueueItem sees only the
				// single queue element and not the screen object.
				JsonObject json = node.getAsJsonObject();
				return parseQueueItem(json);
			}
		});
		buildScreenEntity
		.setQueue(queue);


		// Same element rule as the queue: every entry of "items" must be a JSON object. Its nested
		// "requirements" array is mapped inside parseItemsItem, so the nesting is resolved in one
		// pass.
		BuildScreenEntity.ItemsItem[] items = parseArray(json, BUILDSCREENENTITY_ITEMS,
				new BaseParser.NodeParser<ItemsItem>() {
			@Override
			public ItemsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseItemsItem(json);
			}
		});
		buildScreenEntity
		.setItems(items);


		// availableResources is a single nested object, not an array. When getJsonObject yields
		// null for it, the entity's resources stay null, and readers of the entity must allow for
		// that.
		BuildScreenEntity.AvailableResources availableResources = parseAvailableResources(json, BUILDSCREENENTITY_AVAILABLERESOURCES);
		buildScreenEntity
		.setAvailableResources(availableResources);


		int availableDiamonds = parseInt(json, BUILDSCREENENTITY_AVAILABLEDIAMONDS);
		buildScreenEntity.setAvailableDiamonds(availableDiamonds);


		boolean hasRights = parseBoolean(json, BUILDSCREENENTITY_HASRIGHTS);
		buildScreenEntity.setHasRights(hasRights);
		
		
		boolean isQueueFull = parseBoolean(json, BUILDSCREENENTITY_ISQUEUEFULL);
		buildScreenEntity.setQueueFull(isQueueFull);


		// Unlike the other arrays, these elements are handed back to Gson through ctx, so
		// ImperialItem is built by whatever deserializer Gson has for that class. The anonymous
		// class captures ctx, so the parameter must stay effectively final.
		ImperialItem[] imperialItems = parseArray(json, "ioItems", new BaseParser.NodeParser<ImperialItem>() {
			@Override
			public ImperialItem parseNode(JsonElement node) {
				return ctx.deserialize(node, ImperialItem.class);
			}
		});
		buildScreenEntity.setImperialItems(imperialItems);
		return buildScreenEntity;
	}

	/**
	 * Builds one queue entry from a single element of the queue array. The refund amounts here are
	 * read as int, while item costs in parseItemsItem and stock in parseAvailableResources are
	 * read as long.
	 */
	private BuildScreenEntity.QueueItem parseQueueItem(JsonObject json) {
		BuildScreenEntity.QueueItem queueItem = new BuildScreenEntity.QueueItem();


		int id = parseInt(json, QUEUEITEM_ID);
		queueItem.setId(id);


		int typeId = parseInt(json, QUEUEITEM_TYPEID);
		queueItem.setTypeId(typeId);


		int level = parseInt(json, QUEUEITEM_LEVEL);
		queueItem.setLevel(level);


		String name = parseString(json, QUEUEITEM_NAME);
		queueItem.setName(name);


		String description = parseString(json, QUEUEITEM_DESCRIPTION);
		queueItem.setDescription(description);


		boolean inConstruction = parseBoolean(json, QUEUEITEM_INCONSTRUCTION);
		queueItem.setInConstruction(inConstruction);


		int timeLeft = parseInt(json, QUEUEITEM_TIMELEFT);
		queueItem.setTimeLeft(timeLeft);


		String refundDescription = parseString(json, QUEUEITEM_REFUNDDESCRIPTION);
		queueItem.setRefundDescription(refundDescription);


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


		// The options object is nested inside each queue entry. When getJsonObject gives null for
		// it, the entry's options are null rather than an object with all three flags false.
		BuildScreenEntity.QueueItem.AvailableOptions availableOptions = parseAvailableOptions(json, QUEUEITEM_AVAILABLEOPTIONS);
		queueItem
		.setAvailableOptions(availableOptions);

		return queueItem;
	}

	/**
	 * Looks up propertyName as a JSON object on obj and copies its three flags. It returns null
	 * when that lookup yields null, and the caller passes that null straight to the setter.
	 */
	private QueueItem.AvailableOptions parseAvailableOptions(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if(json == null){
			return null;
		}

		BuildScreenEntity.QueueItem.AvailableOptions availableOptions = new BuildScreenEntity.QueueItem.AvailableOptions();


		boolean canSwitch = parseBoolean(json, AVAILABLEOPTIONS_CANSWITCH);
		availableOptions.setCanSwitch(canSwitch);


		boolean canCancel = parseBoolean(json, AVAILABLEOPTIONS_CANCANCEL);
		availableOptions.setCanCancel(canCancel);


		boolean canFastEnd = parseBoolean(json, AVAILABLEOPTIONS_CANFASTEND);
		availableOptions.setCanFastEnd(canFastEnd);

		return availableOptions;
	}

	/**
	 * Maps one element of the items array. The wood, iron, stone and gold costs are read as long,
	 * the same width as AvailableResources, so amounts beyond the int range are kept intact.
	 */
	private ItemsItem parseItemsItem(JsonObject json) {
		BuildScreenEntity.ItemsItem itemsItem = new BuildScreenEntity.ItemsItem();


		int typeId = parseInt(json, ITEMSITEM_TYPEID);
		itemsItem.setTypeId(typeId);


		int level = parseInt(json, ITEMSITEM_LEVEL);
		itemsItem.setLevel(level);


		String name = parseString(json, ITEMSITEM_NAME);
		itemsItem.setName(name);


		int allianceLevel = parseInt(json, ITEMSITEM_ALLIANCELEVEL);
		itemsItem.setAllianceLevel(allianceLevel);


		boolean upgradable = parseBoolean(json, ITEMSITEM_UPGRADABLE);
		itemsItem.setUpgradable(upgradable);


		boolean isAvailable = parseBoolean(json, ITEMSITEM_ISAVAILABLE);
		itemsItem.setIsAvailable(isAvailable);


		boolean isTransportAvailable = parseBoolean(json, ITEMSITEM_ISTRANSPORTAVAILABLE);
		itemsItem.setIsTransportAvailable(isTransportAvailable);


		boolean isFotressBroken = parseBoolean(json, ITEMSITEM_ISFOTRESSBROKEN);
		itemsItem.setIsFotressBroken(isFotressBroken);


		boolean isMaxLevel = parseBoolean(json, ITEMSITEM_ISMAXLEVEL);
		itemsItem.setIsMaxLevel(isMaxLevel);


		String description = parseString(json, ITEMSITEM_DESCRIPTION);
		itemsItem.setDescription(description);


		long wood = parseLong(json, ITEMSITEM_WOOD);
		itemsItem.setWood(wood);


		long iron = parseLong(json, ITEMSITEM_IRON);
		itemsItem.setIron(iron);


		long stone = parseLong(json, ITEMSITEM_STONE);
		itemsItem.setStone(stone);


		long gold = parseLong(json, ITEMSITEM_GOLD);
		itemsItem.setGold(gold);


		boolean hasCapacity = parseBoolean(json, ITEMSITEM_HASCAPACITY);
		itemsItem.setHasCapacity(hasCapacity);


		// buildTime is kept as the server's string while buildTimeSeconds holds a number. Both are
		// read as they arrive, and neither is computed from the other here.
		String buildTime = parseString(json, ITEMSITEM_BUILDTIME);
		itemsItem.setBuildTime(buildTime);


		int buildTimeSeconds = parseInt(json, ITEMSITEM_BUILDTIMESECONDS);
		itemsItem.setBuildTimeSeconds(buildTimeSeconds);


		int maxToBuild = parseInt(json, ITEMSITEM_MAXTOBUILD);
		itemsItem.setMaxToBuild(maxToBuild);


		// Every requirement element must itself be a JSON object. The inner json variable shadows
		// this method's parameter, so parseRequirementsItem receives only that element.
		BuildScreenEntity.ItemsItem.RequirementsItem[] requirements = parseArray(json, ITEMSITEM_REQUIREMENTS,
				new BaseParser.NodeParser<RequirementsItem>() {
			@Override
			public RequirementsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseRequirementsItem(json);
			}
		});
		itemsItem
		.setRequirements(requirements);

		return itemsItem;
	}

	/**
	 * Reads id, level and name of one prerequisite; a requirement carries no resource amounts.
	 */
	private RequirementsItem parseRequirementsItem(JsonObject json) {
		BuildScreenEntity.ItemsItem.RequirementsItem requirementsItem = new BuildScreenEntity.ItemsItem.RequirementsItem();


		int id = parseInt(json, REQUIREMENTSITEM_ID);
		requirementsItem.setId(id);


		int level = parseInt(json, REQUIREMENTSITEM_LEVEL);
		requirementsItem.setLevel(level);


		String name = parseString(json, REQUIREMENTSITEM_NAME);
		requirementsItem.setName(name);

		return requirementsItem;
	}

	/**
	 * Follows the same null rule as parseAvailableOptions. Otherwise it reads the four stock
	 * amounts as long, so a value such as 3000000000, which overflows int, is stored unchanged.
	 */
	private AvailableResources parseAvailableResources(
			JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if(json == null){
			return null;
		}

		BuildScreenEntity.AvailableResources availableResources = new BuildScreenEntity.AvailableResources();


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

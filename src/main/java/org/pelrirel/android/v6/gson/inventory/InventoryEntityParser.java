/*
 * Reads an inventory reply into an InventoryChestTabEntity. The inherited parseArray goes through
 * the "chests" array and sends each element to parseChest. parseChest reads the chest's scalar
 * fields and calls parseResources for its nested "resources" object. parseResources reads four
 * plain resources, three unit counts and premium days into a Resource. The three unit keys are the
 * codes that the Unit enum gives for its light cart, spy and archer entries.
 */
package org.pelrirel.android.v6.gson.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.util.Unit;

public class InventoryEntityParser extends AbstractEntityParser<InventoryChestTabEntity> {

	/**
	 * The top-level key; every other key in this class is read inside a chest element or its
	 * resources object.
	 */
	private static final String INVENTORY_CHESTS = "chests";

	private static final String CHEST_ID = "id";
	private static final String CHEST_COUNT = "count";
	private static final String CHEST_CATEGORYID = "categoryId";
	private static final String CHEST_DESCRIPTION = "description";
	private static final String CHEST_RESOURCES = "resources";
	private static final String CHEST_POPULATION = "population";
	private static final String CHEST_MAXHAPPINESS = "maxHappiness";
	private static final String CHEST_CANOPEN = "canOpen";
	private static final String CHEST_BONUSHOURS = "bonusHours";
	private static final String CHEST_NOMADCAMPLEVEL = "nomadCampLevel";
	private static final String CHEST_ICONTYPE = "iconType";

	// Resources in the chest
	private static final String RESOURCE_GOLD = "gold";
	private static final String RESOURCE_WOOD = "wood";
	private static final String RESOURCE_IRON = "iron";
	private static final String RESOURCE_STONE = "stone";
	/**
	 * Premium days sit in the same resources object as the goods, under this key, and end up in
	 * setPremiumDays.
	 */
	private static final String RESOURCE_PREMIUM_DAYS_KEY = "premium";

	/**
	 * These three keys are taken from Unit.getCode() when the class loads, so the JSON keys follow
	 * whatever codes the Unit enum defines.
	 */
	private static final String RESOURCE_CARTS_KEY = Unit.LIGHT_CART.getCode();
	private static final String RESOURCE_SPIES_KEY = Unit.LIGHT_SPY.getCode();
	private static final String RESOURCE_ARCHERS_KEY = Unit.LIGHT_ARCHER.getCode();

	@Override
	protected InventoryChestTabEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		InventoryChestTabEntity inventory = new InventoryChestTabEntity();
		InventoryChestTabEntity.Chest[] chests = parseArray(json, INVENTORY_CHESTS, new BaseParser.NodeParser<InventoryChestTabEntity.Chest>() {

			@Override
			public InventoryChestTabEntity.Chest parseNode(JsonElement element) {
				// Gson's getAsJsonObject throws IllegalStateException for an element that is not
				// an object, which stops the parse of the whole chests array.
				JsonObject jo = element.getAsJsonObject();
				return parseChest(jo);
			}
		});
		inventory.setChests(chests);

		return inventory;
	}

	/**
	 * Reads one chest. "resources" is a nested object and is handled by parseResources, while the
	 * other keys are scalars read directly from the chest object.
	 */
	private InventoryChestTabEntity.Chest parseChest(JsonObject json) {
		InventoryChestTabEntity.Chest chest = new InventoryChestTabEntity.Chest();
		int id = parseInt(json, CHEST_ID);
		chest.setId(id);
		int count = parseInt(json, CHEST_COUNT);
		chest.setCount(count);
		int categoryId = parseInt(json, CHEST_CATEGORYID);
		chest.setCategoryId(categoryId);
		String description = parseString(json, CHEST_DESCRIPTION);
		chest.setDescription(description);
		// The result can be null when the chest has no resources object, so code that reads a
		// Chest must allow for a missing Resource.
		InventoryChestTabEntity.Resource resource = parseResources(json, CHEST_RESOURCES);
		chest.setResources(resource);
		int population = parseInt(json, CHEST_POPULATION);
		chest.setPopulation(population);
		boolean maxHappiness = parseBoolean(json, CHEST_MAXHAPPINESS);
		chest.setMaxHappiness(maxHappiness);
		boolean canOpen = parseBoolean(json, CHEST_CANOPEN);
		chest.setCanOpen(canOpen);
		int bonusHours = parseInt(json, CHEST_BONUSHOURS);
		chest.setBonusHours(bonusHours);
		int nomadCampLevel = parseInt(json, CHEST_NOMADCAMPLEVEL);
		chest.setNomadCampLevel(nomadCampLevel);
		int iconType = parseInt(json, CHEST_ICONTYPE);
		chest.setIconType(iconType);
		return chest;
	}

	/**
	 * Returns null unless getJsonObject finds an object under propertyName. When it does, it reads
	 * all eight counts from that object.
	 */
	private InventoryChestTabEntity.Resource parseResources(JsonObject obj, String propertyName) {
		InventoryChestTabEntity.Resource resource = null;
		JsonObject json = getJsonObject(obj, propertyName);
		if (json != null) {
			resource = new InventoryChestTabEntity.Resource();
			int gold = parseInt(json, RESOURCE_GOLD);
			resource.setGold(gold);
			int wood = parseInt(json, RESOURCE_WOOD);
			resource.setWood(wood);
			int iron = parseInt(json, RESOURCE_IRON);
			resource.setIron(iron);
			int stone = parseInt(json, RESOURCE_STONE);
			resource.setStone(stone);
			// The archer, spy and cart counts use the Unit codes as keys rather than fixed
			// strings.
			int archers = parseInt(json, RESOURCE_ARCHERS_KEY);
			resource.setArchers(archers);
			int spies = parseInt(json, RESOURCE_SPIES_KEY);
			resource.setSpies(spies);
			int carts = parseInt(json, RESOURCE_CARTS_KEY);
			resource.setCarts(carts);
			int premiumDays = parseInt(json, RESOURCE_PREMIUM_DAYS_KEY);
			resource.setPremiumDays(premiumDays);
		}
		return resource;
	}
}

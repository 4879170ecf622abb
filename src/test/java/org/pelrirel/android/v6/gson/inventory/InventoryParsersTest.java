/*
 * Checks that the Gson from GsonFactory turns inventory replies into the entity types for the
 * items tab, the chests tab, a chest claim and the list of items to use. Each test writes only the
 * payload as a JSON string. parse wraps that payload under a top-level data key and parses it. The
 * test then reads chosen values back through the entity getters. The tests share no state; each
 * one parses its own string.
 */
package org.pelrirel.android.v6.gson.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;

/**
 * The inventory replies as the items and chests tabs read them.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryParsersTest {

	/**
	 * Wraps the payload as {"data":<payload>} so each test states only the inner object;
	 * parse("{}", T) reads {"data":{}}. The tests rely on the factory's Gson taking entity fields
	 * from that data member.
	 */
	private static <E> E parse(String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"data\":" + data + "}", type);
	}

	@Test
	public void itemsTabReadsEachImperialItem() {
		InventoryItemsTabEntity items = parse("{\"ioItems\":[{\"type\":22,\"itemCount\":3,\"name\":\"Spin\",\"image\":\"http://i\","
				+ "\"isMarketable\":true,\"diamondsCost\":8,\"itemQuantity\":1,\"quantityVisual\":\"1h\"}]}", InventoryItemsTabEntity.class);

		// The reply names its list ioItems while the getter is getItems, so this read shows that
		// key lands in the items array; name, image and itemQuantity are sent but not checked.
		ImperialItem item = items.getItems()[0];
		assertEquals(22, item.getType());
		assertEquals(3, item.getItemCount());
		assertTrue(item.isMarketable());
		assertEquals(8, item.getDiamondsCost());
		assertEquals("1h", item.getQuantityVisual());
		// An empty payload has no ioItems key, and the test expects null rather than an empty
		// array, so callers of getItems must check for null.
		assertNull(parse("{}", InventoryItemsTabEntity.class).getItems());
	}

	@Test
	public void chestsTabReadsTheChestsAndTheirUnits() {
		InventoryChestTabEntity chests = parse("{\"chests\":[{\"id\":6,\"count\":2,\"categoryId\":3,\"canOpen\":true,"
				+ "\"iconType\":2,\"bonusHours\":4,\"resources\":{\"gold\":100,\"S1\":9,\"premium\":1}}]}", InventoryChestTabEntity.class);

		InventoryChestTabEntity.Chest chest = chests.getChests()[0];
		assertEquals(2, chest.getCount());
		assertTrue(chest.getCanOpen());
		assertEquals(4, chest.getBonusHours());
		// The resources object sends the key S1, and 9 is expected from getArchers, so this value
		// comes from S1 and not from a key named like the getter; gold is sent but not checked.
		assertEquals(9, chest.getResources().getArchers());
		// premium 1 is expected from getPremiumDays.
		assertEquals(1, chest.getResources().getPremiumDays());
	}

	@Test
	public void claimingAChestReadsWhetherItSucceeded() {
		assertTrue(parse("{\"success\":true}", ClaimedChestEntity.class).isSuccess());
	}

	@Test
	public void itemsToUseComeWithTheDiamondBalance() {
		// Here the list key is items, not ioItems as in the tab reply, and it arrives beside
		// availableDiamonds; getImperialItems reads it.
		ImperialItemsBaseEntity items = parse("{\"availableDiamonds\":14,\"items\":[{\"type\":7,\"itemCount\":1}]}",
				ImperialItemsBaseEntity.class);

		assertEquals(14, items.getAvailableDiamonds());
		assertEquals(7, items.getImperialItems()[0].getType());
	}
}

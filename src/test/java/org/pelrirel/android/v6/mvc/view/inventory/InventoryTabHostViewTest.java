package org.pelrirel.android.v6.mvc.view.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.pelrirel.android.v6.mvc.view.premium.PremiumScreens.*;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;

/** The inventory shows the player's chests and imperial items; a chest that can open is claimed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class InventoryTabHostViewTest {

	private static String chest(int id, boolean canOpen) {
		return "{\"id\":" + id + ",\"categoryId\":2,\"count\":1,\"canOpen\":" + canOpen
				+ ",\"description\":\"Chest " + id + "\",\"resources\":{\"gold\":100}}";
	}

	@Test
	public void aChestThatCanOpenIsClaimedAndTheItemsTabListsTheItems() throws Exception {
		InventoryTabHostView inventory = open(InventoryTabHostView.class, null, parse("{\"chests\":["
				+ chest(1, false) + "," + chest(2, true) + "]}", InventoryChestTabEntity.class));
		View chests = tab(inventory).getView();

		chests.findViewWithTag(0).performClick();
		Dialog locked = dialog(inventory, "chest_dialog").getDialog();
		assertEquals("Chest 1", text(locked.getWindow().getDecorView(), R.id.dialog_chest_description));
		assertFalse(locked.findViewById(ChestDialog.CHEST_CLAIM_BTN).isEnabled());
		locked.dismiss();

		// Robolectric draws no frame, so the claim animation would never end: the player's setting turns it off.
		AnimationUtil.saveIsAnimationAllowed(false);
		answer("2702", "{\"success\":true}");
		answer("2701", "{\"chests\":[" + chest(1, false) + "]}");
		chests.findViewWithTag(1).performClick();
		dialog(inventory, "chest_dialog").getDialog().findViewById(ChestDialog.CHEST_CLAIM_BTN).performClick();
		waitUntil(() -> tab(inventory).getView().findViewWithTag(1) == null);
		assertEquals(null, tab(inventory).getView().findViewWithTag(1));

		answer("7901", "{\"ioItems\":[{\"type\":3,\"itemCount\":4,\"name\":\"Horn\"}]}");
		View items = switchTab(inventory, 1, InventoryItemsTabView.class).getView();
		assertEquals("4", text(items, R.id.item_inventory_items_badge));
	}

	@Test
	public void anItemOpensItsDialogWhoseShopButtonOpensTheShop() throws Exception {
		InventoryTabHostView inventory = open(InventoryTabHostView.class, null, parse("{\"chests\":[]}", InventoryChestTabEntity.class));
		answer("7901", "{\"ioItems\":[{\"type\":3,\"itemCount\":4,\"name\":\"Horn\",\"description\":\"Blows\"}]}");
		View items = switchTab(inventory, 1, InventoryItemsTabView.class).getView();
		// The village's model says that the realm has an item shop.
		PelriRelV6App.setHasShop(true);
		try {
			items.findViewWithTag("inventory_view").performClick();
			Dialog item = dialog(inventory, InventoryItemsTabView.DIALOG_TAG_ITEM).getDialog();
			assertEquals("Horn", text(item.getWindow().getDecorView(), R.id.item_title));
			assertEquals("4", text(item.getWindow().getDecorView(), R.id.item_count));

			answer("7922", "{\"availableDiamonds\":60,\"items\":{\"hotOffer\":[]}}");
			item.findViewById(111).performClick();
			waitFor(inventory, org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView.class);
		} finally {
			PelriRelV6App.setHasShop(false);
		}
		assertTrue(inventory.getActivity().getSupportFragmentManager().findFragmentById(android.R.id.content)
				instanceof org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView);
	}
}

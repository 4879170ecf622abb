/*
 * Loads the data for whichever inventory tab is selected. changeTab maps a tab index to a load on
 * InventoryAsyncService, and each load's TabHostAsyncServiceCallback carries the index of the tab
 * that asked for it. The view class passed to the superclass ties this controller to
 * InventoryTabHostView.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabHostView;

public class InventoryTabHostController extends TabHostController<InventoryTabHostView> {
	
	/**
	 * Each index is both a changeTab case and the value given to that tab's callback, so the two
	 * stay in step.
	 */
	private static final int TAB_CHESTS = 0;
	private static final int TAB_ITEMS = 1;

	public InventoryTabHostController() {
		super(InventoryTabHostView.class);
	}
	
	@Override
	public void changeTab(int targetIndex) {
		switch (targetIndex) {
			case TAB_CHESTS:
				loadChests();
				break;
			case TAB_ITEMS:
				loadItems();
				break;
			// Any other index, such as 2, starts no load and leaves the tab's content as it was.
			default:
				break;
		}
	}
	
	private void loadChests() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new TabHostAsyncServiceCallback(TAB_CHESTS));
		asyncService.loadInventory();
	}
	
	private void loadItems() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new TabHostAsyncServiceCallback(TAB_ITEMS));
		asyncService.loadItems();
	}

}

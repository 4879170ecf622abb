/*
 * Sends inventory requests through an InventoryAsyncService made by AsyncServiceFactory and hands
 * each result to the inherited updateListener with no parameters, instead of wrapping it in a view
 * for the callback. claimChest and reloadInventory differ only in the service call they make.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;

public class InventoryController extends AbstractController {

	public void claimChest(int chestId) {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						InventoryController.this.updateListener.updateReceived(result, null);
					}
				});
		// The callback is bound when the service is created, so the result handler exists before
		// the claim request is sent.
		asyncService.claimChest(chestId);
	}
	
	public void reloadInventory() {
		InventoryAsyncService asyncService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						InventoryController.this.updateListener.updateReceived(result, null);
					}
				});
		asyncService.loadInventory();
	}
}

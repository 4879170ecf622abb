/*
 * Loads the player's block list and removes players from it. Both actions send their reply to
 * BlockListView as a BlockListEntity.
 */
package org.pelrirel.android.v6.mvc.controller.settings.blocklist;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.blocklist.BlockListView;

public class BlockListController extends AbstractController {

	/**
	 * Each call builds its own service and callback, so two overlapping loads each deliver their
	 * own reply.
	 */
	public void loadBlockList() {
		BlockListAsyncService blockListAsyncService = AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The cast requires the service to answer with a BlockListEntity.
							ViewAndModel<BlockListEntity> vam = new ViewAndModel<BlockListEntity>(BlockListView.class, (BlockListEntity) result);
							callback.onResult(vam);
						}			
					}
				});
		blockListAsyncService.loadBlockList();		
	}
	
	/**
	 * The reply to a delete goes through the same cast and view as a load. So the service must
	 * return a BlockListEntity here too, or the cast throws.
	 */
	public void deleteBlockedPlayer(int alliancePlayerId) {
		BlockListAsyncService blockListAsyncService = AsyncServiceFactory.createAsyncService(BlockListAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<BlockListEntity> vam = new ViewAndModel<BlockListEntity>(BlockListView.class, (BlockListEntity) result);
							callback.onResult(vam);
						}			
					}
				});
		blockListAsyncService.deleteBlockedPlayer(alliancePlayerId);
	}

}

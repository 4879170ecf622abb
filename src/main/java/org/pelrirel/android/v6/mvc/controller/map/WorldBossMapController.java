/*
 * Handles the two actions of the world boss dialog: opening the attack screen and bookmarking a
 * map position. Both hand service results to the inherited callback or updateListener fields, and
 * results are dropped while the needed field is null.
 */
package org.pelrirel.android.v6.mvc.controller.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public class WorldBossMapController extends AbstractDialogController {

	/**
	 * The bundle is not read here; it is attached unchanged to the AttackView model so the
	 * caller's arguments reach that view.
	 */
	public void loadAttack(final Bundle bundle) {
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entityModel) {
						if (callback != null) {
							AttackEntity attackEntity = (AttackEntity) entityModel;
							final ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
									AttackView.class, attackEntity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
		
	}

	/**
	 * Returns whatever the terrain service gives back at call time, while the asynchronous result
	 * goes separately to updateListener with null controller arguments.
	 */
	public MessageEntity addBookmark(String holdingId, int x, int y) {
		TerrainDialogService service = AsyncServiceFactory
				.getTerrainService(new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E entityModel) {
						if (updateListener != null) {
							updateListener.updateReceived(entityModel, null);
						}
					}
				});

		return service.addBookmark(holdingId, x, y);
	}

	
}

/*
 * Forwards two terrain dialog actions to the listener side of the controller.
 * showFoundOptionsDialog packs the found-options dialog class, the terrain entity and a Bundle of
 * holding id and coordinates into a DialogAndModel and passes it to updateListener. addBookmark
 * starts a bookmark request through the terrain service and returns the service's direct result. A
 * later asynchronous result also reaches updateListener. Both use the updateListener field
 * inherited from AbstractDialogController.
 */
package org.pelrirel.android.v6.mvc.controller.map.terrain;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.DialogAndModel;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundOptionsDialogController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.map.found.FoundOptionsDialog;

public class TerrainDialogController extends AbstractDialogController {

	/**
	 * When no updateListener is attached, the call returns at once without building the Bundle or
	 * the DialogAndModel.
	 */
	public void showFoundOptionsDialog(String holdingId, int x, int y,
			TerrainEntity entity) {
		if (updateListener != null) {
			Class<FoundOptionsDialog> viewClass = FoundOptionsDialog.class;
			Bundle params = createTerrainParams(holdingId, x, y);
			DialogAndModel<TerrainEntity, FoundOptionsDialogController> dialogAndModel = new DialogAndModel<TerrainEntity, FoundOptionsDialogController>(
					viewClass, entity, params);
			updateListener.updateReceived(dialogAndModel, null);
		}
	}

	public MessageEntity addBookmark(String terrainId, int x, int y) {
		TerrainDialogService terrainDialogService = AsyncServiceFactory
				.getTerrainService(new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The result is forwarded to updateListener only when one is attached.
						if (updateListener != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});

		// The MessageEntity returned here is whatever the service call returns directly; any
		// result delivered later goes through the callback above instead.
		return terrainDialogService.addBookmark(terrainId, x, y);
	}

	/**
	 * A null holdingId is stored as a null String under "holdingId", and x and y are stored as
	 * ints.
	 */
	private Bundle createTerrainParams(String holdingId, int x, int y) {
		Bundle params = new Bundle();

		params.putString("holdingId", holdingId);
		params.putInt("x", x);
		params.putInt("y", y);

		return params;
	}
}

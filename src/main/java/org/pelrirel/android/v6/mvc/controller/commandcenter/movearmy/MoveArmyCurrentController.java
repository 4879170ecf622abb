/*
 * Serves the current-holding tab of the move-army screens. openHoldings requests the holdings list
 * and shows the MoveArmyCurrentHoldingsEntity reply on MoveArmyCurrentHoldingsView along with the
 * bundle the caller passed in. The province navigation methods share getService, whose callback
 * shows replies on MoveArmyTabHostView and adds an is_in_alliance_holding flag only when the reply
 * is a MoveArmyCurrentEntity.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabHostView;

public class MoveArmyCurrentController extends AbstractController {

	/**
	 * formattedBundle is final so the callback can use it; it is passed on as the view arguments
	 * exactly as received.
	 */
	public void openHoldings(final Bundle formattedBundle) {
		MoveArmyCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(MoveArmyCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The cast and ViewAndModel are built before the null check, so a
								// reply of another type fails here even when no callback is set.
								MoveArmyCurrentHoldingsEntity entity = (MoveArmyCurrentHoldingsEntity) result;
								ViewAndModel<MoveArmyCurrentHoldingsEntity> viewAndModel = new ViewAndModel<MoveArmyCurrentHoldingsEntity>(
										MoveArmyCurrentHoldingsView.class,
										entity, formattedBundle);

								// Null check on callback, as in the navigation path below.
								if (callback != null) {
									callback.onResult(viewAndModel);
								}
							}
						});
		service.openHoldings();
	}

	@Override
	public void nextProvince(Bundle params) {
		// The params bundle is not read; the reply goes through the shared getService handler.
		MoveArmyCurrentAsyncService service = getService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		MoveArmyCurrentAsyncService service = getService();
		// Passes the literal "prev" to the service as it is.
		service.loadPrevious("prev");
	}

	/**
	 * Unlike openHoldings, this handler does not cast the reply; it inspects its type before
	 * reading the alliance flag.
	 */
	private MoveArmyCurrentAsyncService getService() {
		return AsyncServiceFactory
				.createAsyncService(MoveArmyCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									Bundle args = new Bundle();

									// Example: a MoveArmyCurrentEntity whose holding is in an
									// alliance adds is_in_alliance_holding = true; any other reply
									// type leaves the bundle empty, so the key is absent.
									if (result instanceof MoveArmyCurrentEntity) {
										MoveArmyCurrentEntity moveArmyCurrentEntity = (MoveArmyCurrentEntity) result;
										boolean isInAllianceHolding = moveArmyCurrentEntity
												.getIsInAllianceHolding();
										args.putBoolean(
												"is_in_alliance_holding",
												isInAllianceHolding);
									}

									// The reply is the model whatever its type; only the bundle
									// contents depend on the instanceof check.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MoveArmyTabHostView.class, result,
											args);

									callback.onResult(viewAndModel);
								}
							}
						});
	}
}

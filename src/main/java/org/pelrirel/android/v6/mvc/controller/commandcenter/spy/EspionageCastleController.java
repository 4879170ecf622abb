/*
 * Handles the screen for sending spies to an alliance's castles: paging between castles, reloading
 * a castle at given coordinates, sending spies to chosen holdings, and switching to the alliance's
 * espionage view. Castle navigation and reloads open SendSpiesCastleView with an
 * EspionageCastleEntity. The send action reports to the inherited updateListener, and
 * loadEspionage opens EspionageView. Each call builds a fresh async service with its own callback,
 * and nothing is cached between calls.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.util.ViewConstants;

public class EspionageCastleController extends AbstractController {

	/**
	 * Both province overrides ignore params and send no castle identifier, so which castle comes
	 * next is decided by the service side. Their results open SendSpiesCastleView through
	 * getService's callback.
	 */
	@Override
	public void nextProvince(Bundle params) {
		SendSpiesAsyncService service = getService();
		service.loadNextCastle();
	}

	@Override
	public void previousProvince(Bundle params) {
		getService().loadPreviousCastle("prev");
	}

	/**
	 * Builds a new service on every call. When callback is set, its result is cast to
	 * EspionageCastleEntity and shown without a bundle.
	 */
	private SendSpiesAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(
									SendSpiesCastleView.class,
									(EspionageCastleEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
	}

	/**
	 * Sends spies for allianceId to the given holdings, tagged with
	 * ESPIONAGE_SEND_SPIES_CASTLE_OBJECT. The answer updates the current view through
	 * updateListener instead of opening a new one.
	 */
	public void sendSpies(final int allianceId, SendSpiesCastleView.Holdings[] holdings) {
		AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				}).sendSpiesAllianceCastle(allianceId,
				ViewConstants.ESPIONAGE_SEND_SPIES_CASTLE_OBJECT, holdings);
	}

	public void loadEspionage(final int allianceId) {
		EspionageAsyncService service = AsyncServiceFactory
				.createAsyncService(EspionageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						Bundle params = new Bundle();
						// espHoldType 1 is the alliance type, the same value the espionage tab
						// uses when it opens an alliance in EspionageView.
						params.putInt("espHoldType", 1);
						ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(
								EspionageView.class, (IEspionageEntity) result, params);
						callback.onResult(viewAndModel);
					}
				});
		service.loadEspionageAlliance(allianceId);
	}
	
	/**
	 * Reloads the castle by id and x, y coordinates. Unlike results from getService, the view here
	 * also receives the caller's params unchanged.
	 */
	public void reloadSpyCastle(final int id, final int x, final int y, final Bundle params) {
		SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(
				SendSpiesAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							EspionageCastleEntity entity = (EspionageCastleEntity) result;
							ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(
									SendSpiesCastleView.class, entity, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadSendSpiesCastle(id, x, y);
	}
}

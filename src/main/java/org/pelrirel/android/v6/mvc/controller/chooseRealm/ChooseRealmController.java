/*
 * Starts the asynchronous requests behind realm selection and routes each reply to the screen or
 * listener that takes it. Every public method builds a new service through AsyncServiceFactory,
 * handing it an anonymous AbstractAsyncServiceCallback created over callback, and then fires one
 * request. The reply arrives later in onServiceResult, and nothing is delivered if callback is
 * null at that moment. Three methods pass the raw result, with an optional Bundle, to
 * updateListener. The others wrap the result in a ViewAndModel that names the view class and pass
 * it to callback.onResult.
 */
package org.pelrirel.android.v6.mvc.controller.chooseRealm;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.LoginLanguageView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;

public class ChooseRealmController extends AbstractController {

	/**
	 * Loads the realm through the village service and passes the reply to updateListener with a
	 * null Bundle. The guard tests callback, not updateListener, so no reply is passed on while
	 * callback is null.
	 */
	public void loadPlayerRealm(final int realmId) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.loadRealm(realmId);
	}
	
	/**
	 * Works the same way as loadPlayerRealm, but calls registerNewRealm instead of loadRealm. The
	 * reply goes to updateListener with no Bundle.
	 */
	public void loadNewRealm(final int realmId) {
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.registerNewRealm(realmId);
	}

	/**
	 * Sends the same kind of village request as loadPlayerRealm, but with the user, player and
	 * name of the babysat account. A new Bundle is built for each reply.
	 */
	public void loadBabysatRealm(int realmId, int userId, int playerId,
			String playerName) {
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							// The isBabySitter flag is the only difference between this delivery
							// and the ones in loadPlayerRealm and loadNewRealm.
							bundle.putBoolean("isBabySitter", true);
							updateListener.updateReceived(result, bundle);
						}
					}
				});
		villageService.loadBabysatRealm(realmId, userId, playerId, playerName);
	}
	
	public void loadBabysatEndRealm(int realmId, int userId, int playerId,
			String playerName) {
		EndRealmAsyncService service = AsyncServiceFactory.createAsyncService(
				EndRealmAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							// The cast assumes the end-realm service returns an EndRealmEntity.
							// Any other Serializable would throw a ClassCastException inside the
							// callback instead of reaching EndRealmView.
							ViewAndModel<EndRealmEntity> viewAndModel = new ViewAndModel<EndRealmEntity>(
									EndRealmView.class, (EndRealmEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadBabysatEndRealm(realmId, userId, playerId, playerName);
	}
	
	/**
	 * Issues exactly the same loadBabysatRealm request as loadBabysatRealm. The reply goes to
	 * callback as a VillageEntity for VacationModeView instead of to updateListener, and it
	 * carries no isBabySitter flag.
	 */
	public void loadBabysatRealmInVacationMode(int realmId, int userId, int playerId,
			String playerName) {
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
									VacationModeView.class, (VillageEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		villageService.loadBabysatRealm(realmId, userId, playerId, playerName);
	}

	/**
	 * Passes supportedViews to the service unchanged; this method neither reads nor checks the
	 * map. The reply must be a ChooseRealmEntity, and it is shown in ChangeRealmView.
	 */
	public void load(Map<String, Map<String, String>> supportedViews) {
		ChooseRealmAsyncService service = AsyncServiceFactory.createAsyncService(
				ChooseRealmAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<ChooseRealmEntity> viewAndModel = new ViewAndModel<>(
									ChangeRealmView.class, (ChooseRealmEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(supportedViews);
	}
	
	public void loadVacationModeScreen(final int realmId) {
		// The Bundle is built once, before the request, and captured by the callback. The same
		// instance, with the send register and device flag set, travels with the reply;
		// loadEndRealm sets the same key.
		final Bundle bundle = new Bundle();
		bundle.putBoolean("send register and device", true);
		VillageAsyncService villageService = AsyncServiceFactory
				.getVillageAsyncService(new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							VillageEntity entity = (VillageEntity) result;
							ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<VillageEntity>(
									VacationModeView.class, entity,
									bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		// loadVacantionMod is the service's own method name. The reply is cast to VillageEntity
		// for VacationModeView.
		villageService.loadVacantionMod(realmId);
	}
	
	public void loadLanguage() {
		final Bundle bundle = new Bundle();
		// The from_choose_realm flag travels with the language entity to LoginLanguageView. It is
		// the only thing this controller adds to the reply.
		bundle.putBoolean("from_choose_realm", true);
		LoginLanguageAsyncService service = AsyncServiceFactory.createAsyncService(
				LoginLanguageAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							LoginLanguageEntity entity = (LoginLanguageEntity)result;
							ViewAndModel<LoginLanguageEntity> viewAndModel = new ViewAndModel<LoginLanguageEntity>(
									LoginLanguageView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}
	
	/**
	 * Uses the same bundle handling as loadVacationModeScreen, but fetches the end-realm data for
	 * realmId and shows EndRealmView.
	 */
	public void loadEndRealm(final int realmId) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("send register and device", true);
		EndRealmAsyncService service = AsyncServiceFactory.createAsyncService(
				EndRealmAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							EndRealmEntity entity = (EndRealmEntity)result;
							ViewAndModel<EndRealmEntity> viewAndModel = new ViewAndModel<EndRealmEntity>(
									EndRealmView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(realmId);
	}

}

/*
 * Base controller that turns the results of async services into view requests for the screen
 * layer. Most load methods build a service through AsyncServiceFactory with a callback that wraps
 * the result in a ViewAndModel and hands it to the shared IOControllerCallback. Others pass the
 * raw result to updateListener or to a completion listener, and no view is opened. setCallback
 * must run before any of these, since the shared callback is handed to every service callback and
 * used directly by the view-opening methods. Tutorial actions do nothing until setTutorialCallback
 * has created the tutorial service.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.LogoutAsyncService;
import org.pelrirel.android.v6.mvc.service.tutotial.TutorialService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsCompactView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public abstract class AbstractController implements IOController {

	// ======================================================
	// Fields
	// ======================================================

	protected IOControllerCallback callback;
	/**
	 * Created only by setTutorialCallback; while it is null, the three tutorial actions below
	 * return without doing anything.
	 */
	private TutorialService tutorialService;
	/**
	 * Receives results from getUpdateForCapital and updateViews in place of an opened view, so it
	 * must be set before either is called.
	 */
	protected GlobalMapController.OnUpdateReceivedListener updateListener;

	// ======================================================
	// Methods
	// ======================================================

	@Override
	public void setCallback(IOControllerCallback callback) {
		this.callback = callback;
	}

	public void setTutorialCallback(final IOControllerCallback callback) {
		// The callback passed here, not the shared field, gets the tutorial results. Calling this
		// again replaces the previous service.
		tutorialService = AsyncServiceFactory.createAsyncService(
				TutorialService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The view class name is null, so the receiver gets the tutorial entity
						// with no target view.
						ViewAndModel<TutorialResponseEntity> viewAndModel =
								new ViewAndModel<>((String) null, (TutorialResponseEntity) result);
						callback.onResult(viewAndModel);
					}
				});
	}

	@Override
	public void nextProvince(Bundle params) {

	}

	@Override
	public void previousProvince(Bundle params) {
	}

	@Override
	public void setUpdateReceivedListener(GlobalMapController.OnUpdateReceivedListener updateListener) {
		this.updateListener = updateListener;
	}

	@Override
	public void openGlobalMapOnPosition(int x, int y) {
		// The position travels only in the bundle, under keys "x" and "y"; the entity is null.
		Bundle params = new Bundle();
		params.putInt("x", x);
		params.putInt("y", y);
		ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(GlobalMapView.class, null,
				params);
		callback.onResult(viewAndModel);
	}

	@Override
	public void doCurrentTutorialStep() {
		if (tutorialService != null) {
			tutorialService.doCurrentStep();
		}
	}

	@Override
	public void doTutorialStepReward() {
		if (tutorialService != null) {
			tutorialService.doReward();
		}
	}

	@Override
	public void doActivateBeginnerProtection(boolean protection) {
		if (tutorialService != null) {
			tutorialService.doActivateBeginnerProtection(protection);
		}
	}

	/**
	 * The result goes only to completion and never through onResult, so no view opens. A null
	 * completion drops the result.
	 */
	public void logout(boolean isFromLogout, final GlobalMapController.OnUpdateReceivedListener completion) {
		LogoutAsyncService service = AsyncServiceFactory.createAsyncService(
				LogoutAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (completion != null) {
							completion.updateReceived(result, null);
						}
					}
				});
		service.load(isFromLogout);
	}

	public void loadCapital() {
		loadCapital(null);
	}

	/**
	 * params is captured by the callback and attached to the village view, so the caller's bundle
	 * reaches VillageView after the async load finishes.
	 */
	public void loadCapital(final Bundle params) {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						VillageEntity entity = (VillageEntity) result;
						ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
								VillageView.class, entity, params);
						callback.onResult(viewAndModel);
					}
				});
		service.loadCurrentVillage();
	}

	public void goToCapital(VillageEntity entity, Bundle params) {
		Bundle bundle = new Bundle();
		// With null params or no "isBabySitter" key, the new bundle gets the "send register and
		// device" flag; with the key, an empty bundle is sent. The incoming params themselves are
		// never forwarded.
		if (params == null || !params.containsKey("isBabySitter")) {
			bundle.putBoolean("send register and device", true);
		}
		ViewAndModel<VillageEntity> viewAndModel = new ViewAndModel<>(
				VillageView.class, entity, bundle);
		callback.onResult(viewAndModel);
	}

	/**
	 * Same village load as loadCapital, but the result and params go to updateListener and no view
	 * is opened.
	 */
	public void getUpdateForCapital(final Bundle params) {
		VillageAsyncService service = AsyncServiceFactory.createAsyncService(
				VillageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, params);
					}
				});
		service.loadCurrentVillage();
	}

	public void updateViews(Map<String, Map<String, String>> supportedViews) {
		ChooseRealmAsyncService service = AsyncServiceFactory
				.createAsyncService(ChooseRealmAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// Results are passed on with null params.
								updateListener.updateReceived(result, null);
							}
						});
		service.updateViews(supportedViews);
	}

	@Override
	public void openBuyDiamonds() {
		PremiumBuyDiamondsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				PremiumBuyDiamondsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<PremiumBuyDiamondsEntity> viewAndModel;
						// One store constant gets the compact diamonds view, and every other store
						// gets the full PremiumBuyDiamondsView. Both get the same entity.
						if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.VIBER)) {
							viewAndModel = new ViewAndModel<>(PremiumBuyDiamondsCompactView.class,
									(PremiumBuyDiamondsEntity) result);
						} else {
							viewAndModel = new ViewAndModel<>(PremiumBuyDiamondsView.class,
									(PremiumBuyDiamondsEntity) result);
						}
						callback.onResult(viewAndModel);

					}
				});
		// Google billing availability and the current store's payment provider id are both passed
		// to the service load.
		asyncService.load(PelriRelV6App.isGoogleBillingAvailable(),
				ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	@Override
	public void openMyProfile(int tab) {
		// Only tabs 0 to 3 are accepted. Any other index, such as 4 or -1, returns without loading
		// or showing anything.
		if (tab < 4 && tab >= 0) {
			Bundle bundle = new Bundle();
			// The requested tab is stored as the selected tab.
			bundle.putInt("arg_selected_tab", tab);
			bundle.putBoolean("is_own_profile", true);
			// The target view name and the bundle go into AsyncServiceCallbackForView in
			// MODE_INKOGNITO_OPEN, so that callback, not code here, delivers the loaded profile.
			ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(
					ProfileAsyncService.class, new AsyncServiceCallbackForView(
							callback, MyProfileTabHostView.class.getCanonicalName(), bundle).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
			asyncService.loadMyProfile();
		}
	}

	protected <E extends Serializable> void openView(String viewClassName, E entity) {
		openView(viewClassName, entity, null);
	}

	/**
	 * params may be null, as the two-argument overload passes.
	 */
	protected <E extends Serializable> void openView(String viewClassName, E entity, Bundle params) {
		ViewAndModel<E> viewAndModel = new ViewAndModel<>(viewClassName, entity, params);
		callback.onResult(viewAndModel);
	}
}

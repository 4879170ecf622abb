/*
 * Turns actions on a great person's general and governor tabs into asynchronous service requests
 * and maps each reply to the view that should show it. Training, instant training, skill resets
 * and reloads all go through getAsyncService, whose callback reopens ProfileTabHostView for the
 * same person with the requesting tab preselected. Other methods open the level-up screen, the
 * shop, the town hall, or the generals-in-defense and governors lists, or pass a quick purchase
 * result to the update listener. Every callback reads the inherited callback field when the result
 * arrives and does nothing if it is null.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.LevelUpAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.LevelUpView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;
import org.pelrirel.android.v6.util.ViewConstants;

public class GeneralGovernorTabController extends AbstractController {

	/**
	 * Each train, instant-train, reset and reload method differs only in its service call and in
	 * the tab constant it passes, which decides the tab reselected when the profile reopens;
	 * general actions pass GENERAL_TAB and governor actions pass GOVERNOR_TAB.
	 */
	public void doInstantTrainingGeneral(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GENERAL_TAB);
		profileService.instantTrainGeneral(personId);
	}

	public void doInstantTrainingGovernor(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GOVERNOR_TAB);
		profileService.instantTrainGovernor(personId);
	}
	
	public void resetSkillsGovernor(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GOVERNOR_TAB);
		profileService.resetSkillsGovernor(personId);		
	}

	public void resetSkillsGeneral(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GENERAL_TAB);
		profileService.resetSkillsGeneral(personId);		
	}
	
	public void doTrainGeneral(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GENERAL_TAB);
		profileService.trainGeneral(personId);
	}

	public void doTrainGovernor(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GOVERNOR_TAB);
		profileService.trainGovernor(personId);
	}

	public void reloadGeneral(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GENERAL_TAB);
		profileService.loadGeneralTab(personId);
	}
	
	public void reloadGovernor(int personId) {
		GeneralGovernorTabAsyncService profileService = getAsyncService(personId, ProfileTabHostController.GOVERNOR_TAB);
		profileService.loadGovernorTab(personId);
	}

	/**
	 * Asks for the hot offers and lets AsyncServiceCallbackForView route the result to the shop by
	 * the view's canonical name, with no Bundle built here.
	 */
	public void openShop() {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(callback,
						ShopTabHostView.class.getCanonicalName()));
		service.loadHotOffers();
	}
	
	/**
	 * Builds a fresh GeneralGovernorTabAsyncService for each call, whose callback wraps any result
	 * in ProfileTabHostView with personId and arg_selected_tab. For example, doTrainGovernor(42)
	 * yields a Bundle with personId 42 and arg_selected_tab 1, so the host opens on the governor
	 * tab.
	 */
	private GeneralGovernorTabAsyncService getAsyncService(int personId, int viewFrom) {
		final int from = viewFrom;
		return AsyncServiceFactory.createAsyncService(
				GeneralGovernorTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings("rawtypes")
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The null check runs when the result arrives, not when the request is
						// made, so a reply that comes back while no callback is set is dropped
						// without opening a view.
						if (callback != null) { 
							Bundle params = new Bundle();
							params.putInt("personId", personId);
							params.putInt("arg_selected_tab", from);
							ViewAndModel viewAndModel = new ViewAndModel(
									ProfileTabHostView.class, result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
	}

	/**
	 * The service is created and loaded in one expression and never kept. The economy
	 * constructions category is requested, and the caller's position reaches TownHallEconomyView
	 * in the Bundle.
	 */
	public void openTownHall(final int position) {
		AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle args = new Bundle();
							args.putInt("position", position);
							ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<>(
									TownHallEconomyView.class, (BuildScreenEntity) result, args);
							callback.onResult(viewAndModel);
						}
					}
				// 3 is the town hall building
				}).load(ViewConstants.CATEGORY_ECONOMY_CONSTRUCTIONS);
	}
	
	/**
	 * The Bundle is built before the request so the callback closes over it. Here arg_selected_tab
	 * carries the skill type rather than a profile tab index; LevelUpController.offerNew builds
	 * the same Bundle.
	 */
	public void openLevelUp(int personId, int skillType, boolean isEmperor) {
		final Bundle bundle = new Bundle();
		bundle.putInt("personId", personId);
		bundle.putInt("arg_selected_tab", skillType);
		bundle.putBoolean("isEmperor", isEmperor);
		LevelUpAsyncService service = AsyncServiceFactory.createAsyncService(LevelUpAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							final LevelUpEntity entity = (LevelUpEntity) result;
							final ViewAndModel<LevelUpEntity> viewAndModel = new ViewAndModel<>(
									LevelUpView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load(personId, skillType);
	}

	/**
	 * The result is cast to GeneralsInDefenseEntity and shown with no Bundle, so the list view
	 * receives no personId or tab.
	 */
	public void loadGeneralsInDefense() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<GeneralsInDefenseEntity>(
									GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGeneralsInDefense();
	}

	public void openGenerals() {
	}
	
	public void loadGovernors() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings({ "rawtypes", "unchecked" })
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel viewAndModel = new ViewAndModel(
									GovernorsView.class, (GovernorsEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGovernors();
	}

	public void openGovernors() {
	}

	/**
	 * No view is opened here. The purchase result goes to this controller's updateListener with
	 * null as the second argument, so the screen already showing can refresh itself.
	 */
	public void fastBuy(int type, int quantity, ArrayList<Integer> itemTypes) {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							GeneralGovernorTabController.this.updateListener.updateReceived(result, null);
						}
					}
				});
		// The second argument is fixed at 1, while type, quantity and itemTypes pass through
		// unchanged.
		service.fastBuy(type, 1, quantity, itemTypes);
	}

    /**
     * MODE_INKOGNITO_OPEN is passed to the view callback unchanged. oldParams goes with the request so the
     * profile can be rebuilt for the same person afterwards.
     */
    public void useItem(final ImperialItem item, final OldParams oldParams) {
        // The profile is reached through the view's canonical name rather than getAsyncService, so
        // no personId or tab Bundle is built here; the person travels only inside oldParams.
        GeneralGovernorTabAsyncService service = AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class,
                new AsyncServiceCallbackForView(callback,
                        ProfileTabHostView.class.getCanonicalName()).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));
        service.useItem(item, oldParams);
    }

    /**
     * Carries a personId with a useItem request. It implements the inventory OldParams interface
     * so the service accepts it, and Serializable with a fixed serialVersionUID.
     */
    public static class OldParams implements org.pelrirel.android.v6.mvc.service.inventory.OldParams, Serializable {
        private static final long serialVersionUID = 3107548074571957233L;
        private int personId;

        public OldParams(int personId) {
            this.personId = personId;
        }
    }
}

/*
 * Loads and acts on the build screens, mapping a numeric category to the BuildScreenView subclass
 * that shows the result. The static getAsyncService builds a service whose callback wraps each
 * BuildScreenEntity for the class chosen by getBuildClassByCategory, and the build, instant,
 * switch, reduce and cancel actions reuse it through private overloads. openPricesDialog and
 * useItem report to updateListener instead of opening a view. fastBuy merges shop results into an
 * existing model, while openDiamondsTreasury and openShop open views outside the build screens.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.OldParams;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchesView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MiliytaryScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllianceHoldingsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallMilitaryView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;
import org.pelrirel.android.v6.util.ViewConstants;

public class BuildScreenController extends AbstractController {

	/**
	 * Item count used by the two-argument buildItem.
	 */
	private static final int DEFAULT_BUILD_ITEM_COUNT = 1;

	/**
	 * Creates BuildScreenAsyncService instance with appropriate build view
	 * callback depending on selected build category
	 */
	public static BuildScreenAsyncService getAsyncService(final int category,
                                                          IOController.IOControllerCallback callback, final Bundle params) {
		// The class is resolved once, when the service is created, and captured by the callback;
		// an unknown category yields null, which is then passed on as the view class.
		final Class<? extends BuildScreenView> clazz = getBuildClassByCategory(category);
		AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(
				callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// this.callback is the field inherited by the anonymous callback, since this
				// static method has no controller instance to read one from.
				if (this.callback != null) {
					ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<>(
							clazz, (BuildScreenEntity) result, params);
					this.callback.onResult(viewAndModel);
				}
			}
		};
		return AsyncServiceFactory.getBuildScreenService(serviceCallback);
	}

	/**
	 * delivers the corresponding concrete build screen class based on the given
	 * category
	 */
	public static Class<? extends BuildScreenView> getBuildClassByCategory(
			int category) {
		// Each listed category constant maps to one view class; any other value falls to the
		// default case and returns null.
		Class<? extends BuildScreenView> clazz;
		switch (category) {
		case ViewConstants.CATEGORY_ALIANCE_HOLDING_TOWN_HALL:
			clazz = TownHallAllianceHoldingsView.class;
			break;
		case ViewConstants.CATEGORY_ECONOMY_UNIVERSITY:
			clazz = EconomyUniversityView.class;
			break;
		case ViewConstants.CATEGORY_MILITARY_UNIVERSITY:

			clazz = MilitaryUniversityView.class;
			break;
		case ViewConstants.CATEGORY_ECONOMY_CONSTRUCTIONS:
			clazz = TownHallEconomyView.class;
			break;
		case ViewConstants.CATEGORY_MILITARY_CONSTRUCTIONS:
			clazz = TownHallMilitaryView.class;
			break;
		case ViewConstants.CATEGORY_ECONOMY_ACADEMY:
			clazz = EconomyScienceAcademyView.class;
			break;
		case ViewConstants.CATEGORY_MILITARY_ACADEMY:
			clazz = MiliytaryScienceAcademyView.class;
			break;
		case ViewConstants.CATEGORY_ALLIANCE_RESEARCHES:
			clazz = AllianceResearchesView.class;
			break;
		default:
			clazz = null;
		}
		return clazz;
	}

	/**
	 * Only load and the two province methods pass a bundle through to the view; the other actions
	 * show their results without parameters.
	 */
	public void load(int category, Bundle params) {
		BuildScreenAsyncService service = getAsyncService(category, params);
		service.load(category);
	}

	public void buildItem(int category, int itemId) {
		// For example, buildItem(c, 7) becomes buildItem(c, 7, 1).
		buildItem(category, itemId, DEFAULT_BUILD_ITEM_COUNT);
	}

	public void buildItem(int category, int itemId, int count) {
		// A new service per action makes the result open the view for this action's category.
		BuildScreenAsyncService service = getAsyncService(category);
		service.buildItem(category, itemId, count);
	}

	public void doInstant(int category, int itemId) {
		BuildScreenAsyncService service = getAsyncService(category);
		service.doInstant(category, itemId);
	}

	public void moveToFrontItem(int category, int itemId) {
		BuildScreenAsyncService service = getAsyncService(category);
		// Moving an item to the front is carried out by the service's doSwitch call.
		service.doSwitch(category, itemId);
	}

	public void reduceItem(int category) {
		BuildScreenAsyncService service = getAsyncService(category);
		service.reduceItem(category);
	}

	public void cancelItem(int category, int itemId) {
		BuildScreenAsyncService service = getAsyncService(category);
		service.cancelItem(category, itemId);
	}

	/**
	 * The private overloads bind the static factory to this controller's callback field.
	 */
	private BuildScreenAsyncService getAsyncService(int category) {
		return getAsyncService(category, callback, null);
	}

	private BuildScreenAsyncService getAsyncService(int category,
			final Bundle params) {
		return getAsyncService(category, callback, params);
	}

	@Override
	public void nextProvince(Bundle parameters) {
		// parameters must be non-null; if the category key is missing, Bundle.getInt returns 0,
		// and that value goes through getBuildClassByCategory like any other.
		int category = parameters.getInt("category");
		BuildScreenAsyncService service = getAsyncService(category, parameters);
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle parameters) {
		int category = parameters.getInt("category");
		// The same bundle is handed to the reloaded view, so the category stays available for the
		// next province step.
		BuildScreenAsyncService service = getAsyncService(category, parameters);
		service.loadPrevious("prev");
	}

	public void openDiamondsTreasury() {
		AllianceDiamondsTreasuryActionsService allianceDiamondsTreasuryActionsService = AsyncServiceFactory
				.createAsyncService(
						AllianceDiamondsTreasuryActionsService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The hasRights flag is read from the result and passed to the
									// tab host view in a new bundle; a result of any other type
									// than AllianceDiamondTreasuryActionsTabEntity fails the cast.
									Bundle params = new Bundle();
									boolean hasRights = ((AllianceDiamondTreasuryActionsTabEntity) result)
											.getHasRights();
									params.putBoolean(
											"hasRights",
											hasRights);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
											AllianceDiamondsTreasuryTabHostView.class,
											result, params);
									callback.onResult(viewAndModel);
								}
							}
						});
		allianceDiamondsTreasuryActionsService.load();
	}

	/**
	 * Serializable holder that carries a build category to the service as OldParams when an item
	 * is used.
	 */
	public static class BuildScreenOldParams implements Serializable,
			OldParams {

		private static final long serialVersionUID = 5662081369132218578L;
		private int categoryId;

		public BuildScreenOldParams(int categoryId) {
			this.categoryId = categoryId;
		}
	}

	public void openPricesDialog(int itemId, int categoryId,
			boolean isOngoingResearch, final Bundle params) {
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// The result does not open a view; it goes to updateListener
								// together with the caller's bundle, so updateListener must be set
								// by the time the result arrives.
								updateListener.updateReceived(result, params);
							}
						});
		service.loadPricesDialog(itemId, categoryId, isOngoingResearch);
	}

	public void useItem(ImperialItem imperialItem, BuildScreenOldParams params) {
		// Result handling is delegated to UpdateAsyncServiceCallback, which is given both the view
		// callback and updateListener.
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new UpdateAsyncServiceCallback(callback,
								updateListener));
		service.useItem(imperialItem, params);
	}

	public void fastBuy(final int buildScreenCategory, int shopCategory,
			int currency, ArrayList<Integer> modules,
			final BuildScreenEntity model) {
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// The shop result's messages, item list and diamond balance
									// are copied into the existing build model, so the current
									// build screen is redrawn with the updated data instead of
									// being replaced by a shop view.
									ImperialItemsBaseEntity entity = (ImperialItemsBaseEntity) result;
									model.setMessages(entity.getMessages());
									model.setImperialItems(entity
											.getImperialItems());
									model.setAvailableDiamonds(entity
											.getAvailableDiamonds());
									// The view class is looked up from the build category captured
									// when fastBuy was called.
									ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<>(
											BuildScreenController
													.getBuildClassByCategory(buildScreenCategory),
											model);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.fastBuy(shopCategory, 1,
				currency, modules);
	}

	public void openShop() {
		// AsyncServiceCallbackForView receives the shop view as its canonical class name, and
		// loading the hot offers supplies that view's data.
		ImperialItemsAsyncService service = AsyncServiceFactory
				.createAsyncService(ImperialItemsAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								ShopTabHostView.class.getCanonicalName()));
		service.loadHotOffers();
	}

}

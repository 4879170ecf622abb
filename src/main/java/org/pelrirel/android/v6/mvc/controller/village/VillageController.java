/*
 * Turns actions on the village screen into asynchronous server requests and decides which screen
 * or listener gets each answer. Most methods build an AsyncServiceCallbackForView that names a
 * destination view by its canonical class name, with optional Bundle extras, then get a service
 * from AsyncServiceFactory and call one load method, so the answer reaches the inherited callback
 * bound to that view. Other methods wrap the inherited callback in an AbstractAsyncServiceCallback
 * that hands the result to the inherited updateListener and opens no view. A few push a
 * ViewAndModel straight to callback.onResult with no request at all. Some flows chain requests:
 * quests then achievements, temple chest then temple history, and command center then deployment.
 */
package org.pelrirel.android.v6.mvc.controller.village;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.ad.Advertisement;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.temple.TempleTabHostController;
import org.pelrirel.android.v6.mvc.controller.viber.FriendsTabHostControler;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.service.barbarians.BarbarianThreatAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksHomeScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.mvc.service.commerce.RoadItinerariesAsyncService;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.depotstation.DepotStationTransportAsyncService;
import org.pelrirel.android.v6.mvc.service.diary.ActivityLogAsyncService;
import org.pelrirel.android.v6.mvc.service.economy.EconomyAsyncService;
import org.pelrirel.android.v6.mvc.service.events.SpecialEventAsyncService;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.login.register.LoginRegistrationUserAsyncSevrvice;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.service.map.vassal.VassalTributeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.population.FarmsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.population.HousesCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumBuyDiamondsAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumSpecialOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesCurrentProvinceAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.service.thronehall.ThroneHallAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.service.wonders.WondersListAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.bank.BankTabHostView;
import org.pelrirel.android.v6.mvc.view.barbarians.BarbarianThreatView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.mvc.view.build.MiliytaryScienceAcademyView;
import org.pelrirel.android.v6.mvc.view.build.TownHallAllianceHoldingsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commerce.CommercialItineraryView;
import org.pelrirel.android.v6.mvc.view.commerce.ImperialRoadTabHostView;
import org.pelrirel.android.v6.mvc.view.dailyquests.WheelOfFortuneView;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationTabHostView;
import org.pelrirel.android.v6.mvc.view.diary.ActivityLogView;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.events.HalloweenEventTabHostView;
import org.pelrirel.android.v6.mvc.view.events.WinterEventTabHostView;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabHostView;
import org.pelrirel.android.v6.mvc.view.fyber.FyberView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.help.HelpMainView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabHostView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchTabHost;
import org.pelrirel.android.v6.mvc.view.map.vassal.VassalTributeView;
import org.pelrirel.android.v6.mvc.view.market.MarketHomeView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.news.NewsTabHostView;
import org.pelrirel.android.v6.mvc.view.politics.PoliticsView;
import org.pelrirel.android.v6.mvc.view.polls.PollsView;
import org.pelrirel.android.v6.mvc.view.population.FarmsTabHostView;
import org.pelrirel.android.v6.mvc.view.population.HousesTabHostView;
import org.pelrirel.android.v6.mvc.view.premium.FourtyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsCompactView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.resources.ResourcesTabHostView;
import org.pelrirel.android.v6.mvc.view.settings.ConfirmEmailView;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;
import org.pelrirel.android.v6.mvc.view.social.InviteFriendTabView;
import org.pelrirel.android.v6.mvc.view.social.SocialProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvc.view.temple.TempleTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.ThroneHallView;
import org.pelrirel.android.v6.mvc.view.viber.ConnectWithViberView;
import org.pelrirel.android.v6.mvc.view.viber.FriendsTabHostView;
import org.pelrirel.android.v6.mvc.view.viber.ViberNewInvites;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.mvc.view.wonders.WonderListView;
import org.pelrirel.android.v6.mvc.view.worldboss.WorldBossTabHostView;
import org.pelrirel.android.v6.util.FlavourFeaturesUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.ViewConstants;

public class VillageController extends MissionsController {

	/**
	 * Reloads the village view for the given holding index, passing index and listener to the
	 * village service. The extras always carry is_update true. A province change also sets
	 * is_partial_update false and is_village_changed true; otherwise those two keys are absent.
	 * For example, loadHolding(3, l, false) sends a bundle holding only is_update.
	 */
	public void loadHolding(int index, int listener, boolean isProvinceChange) {
		Bundle extras = new Bundle();
		if (isProvinceChange) {
			extras.putBoolean("is_partial_update", false);
			extras.putBoolean("is_village_changed", true);
		}
		extras.putBoolean("is_update", true);
		AsyncServiceCallbackForView callbackForView = new AsyncServiceCallbackForView(
				callback, VillageView.class.getCanonicalName(), extras);
		// Village loads share MODE_INKOGNITO_UPDATE and disable updating the callback on result; the same pair
		// appears in every VillageView request in this class.
		callbackForView.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callbackForView.setUpdateCallbackOnResult(false);
		// The village service comes from the dedicated getVillageAsyncService factory method
		// rather than the generic createAsyncService used by most other screens.
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callbackForView);
		service.load(index, listener);
	}

	/**
	 * Delegates with null args, so the village callback is built without an extras bundle.
	 */
	public void loadCurrentVillage() {
		loadCurrentVillage(null);
	}

	/**
	 * The caller's args become the callback's extras unchanged and go with the reloaded village
	 * result.
	 */
	public void loadCurrentVillage(Bundle args) {
		AsyncServiceCallbackForView callbackForView = new AsyncServiceCallbackForView(
				callback, VillageView.class.getCanonicalName(), args);
		callbackForView.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callbackForView.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callbackForView);
		service.loadCurrentVillage();
	}

	/**
	 * Requests town hall data and routes the answer to TownHallHomeView; the callback is built
	 * without extras.
	 */
	public void openTownHall(Bundle args) {
		TownHallAsyncService service = AsyncServiceFactory
				.createAsyncService(TownHallAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								TownHallHomeView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * The tavern opens from loadTavernHomeMenu, with the answer routed to TavernHomeView.
	 */
	public void openTavern() {
		TavernAsyncService service = AsyncServiceFactory
				.createAsyncService(TavernAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								TavernHomeView.class.getCanonicalName()));
		service.loadTavernHomeMenu();
	}

	/**
	 * The bank opens on its loans data, which is handed to BankTabHostView.
	 */
	public void openBank() {
		BankLoansAsyncService service = AsyncServiceFactory
				.createAsyncService(BankLoansAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								BankTabHostView.class.getCanonicalName()));
		service.loadLoans();
	}

	/**
	 * The hasNews flag travels in the extras under "hasNews", so the news tab host gets it
	 * together with the loaded news.
	 */
	public void openNews(boolean hasNews) {
		Bundle extras = new Bundle();
		extras.putBoolean("hasNews", hasNews);
		NewsAsyncService service = AsyncServiceFactory.createAsyncService(
				NewsAsyncService.class, new AsyncServiceCallbackForView(
						callback, NewsTabHostView.class.getCanonicalName(),
						extras));
		service.loadCurrentNews();
	}

	/**
	 * small_screen in the extras lets PollsView tell which layout was asked for when the poll data
	 * arrives.
	 */
	public void openPolls(boolean isPollSmallScreen) {
		Bundle extras = new Bundle();
		extras.putBoolean("small_screen", isPollSmallScreen);
		PollsAsyncService pollsService = AsyncServiceFactory
				.createAsyncService(PollsAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								PollsView.class.getCanonicalName(), extras));
		pollsService.loadPolls();
	}

	/**
	 * Sends the same loadPolls request as openPolls but opens no view. The result goes to
	 * updateListener with null params, and only while the inherited callback is non-null.
	 */
	public void checkForOpenAnswerPoll() {
		PollsAsyncService pollsService = AsyncServiceFactory
				.createAsyncService(PollsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									VillageController.this.updateListener
											.updateReceived(result, null);
								}
							}
						});
		pollsService.loadPolls();
	}

	public void openHouses() {
		HousesCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(HousesCurrentAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								HousesTabHostView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * Loads the temple chest first; the overriding callback below picks whether the chest screen
	 * or the history tab is shown.
	 */
	public void openTemple() {
		TempleAsyncSevice templeService = AsyncServiceFactory
				.createAsyncService(
						TempleAsyncSevice.class,
						new AsyncServiceCallbackForView(callback,
								TempleTabHostView.class.getCanonicalName()) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The result is cast with no type check, so the chest request must
								// answer with a TempleChestsEntity or this line throws.
								TempleChestsEntity entity = ((TempleChestsEntity) result);
								// No further chest step: open the history tab instead
								if (!entity.getHaveNextStep()) {
									// arg_change_tab set to HISTORY_TAB asks the tab host to open
									// on its history tab instead of the chest tab.
									Bundle bundle = new Bundle();
									bundle.putInt("arg_change_tab", TempleTabHostController.HISTORY_TAB);
									AsyncServiceCallbackForView callbackForView = new AsyncServiceCallbackForView(
											callback, viewClassName, bundle);
									// MODE_INKOGNITO_UPDATE matches the village loads; viewClassName is the
									// temple tab host this callback was built for.
									callbackForView.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
									// A second temple service with the new callback fetches the
									// history. In this branch the chest result is never passed to
									// super, so the chest data itself does not reach the view.
									TempleAsyncSevice templeService = AsyncServiceFactory
											.createAsyncService(
													TempleAsyncSevice.class,
													callbackForView);
									templeService.loadHistory();
								} else {
									// A further chest step exists, so the chest result follows the
									// normal route to TempleTabHostView.
									super.onServiceResult(result);
								}
							}
						});
		templeService.loadChest();
	}

	public void openResources() {
		// Current-province resources come from a dedicated factory method, and the answer is shown
		// in ResourcesTabHostView.
		ResourcesCurrentProvinceAsyncService service = AsyncServiceFactory
				.getCurrentProvinceResourceService(new AsyncServiceCallbackForView(
						callback, ResourcesTabHostView.class.getCanonicalName()));
		service.load();

	}

	/**
	 * The four public build-screen openers differ only in the category constant and view class
	 * handed to openBuildScreen.
	 */
	public void openUniversity() {
		openBuildScreen(ViewConstants.CATEGORY_ECONOMY_UNIVERSITY, EconomyUniversityView.class);
	}

	public void openMilitaryUniversity() {
		openBuildScreen(ViewConstants.CATEGORY_MILITARY_UNIVERSITY, MilitaryUniversityView.class);
	}

	public void openEconomyScienceAcademy() {
		openBuildScreen(ViewConstants.CATEGORY_ECONOMY_ACADEMY, EconomyScienceAcademyView.class);
	}

	public void openMilitaryScienceAcademy() {
		openBuildScreen(ViewConstants.CATEGORY_MILITARY_ACADEMY, MiliytaryScienceAcademyView.class);
	}

	/**
	 * Passes the category to the build service's load and names clazz as the destination. For
	 * example, openUniversity sends CATEGORY_ECONOMY_UNIVERSITY and routes the answer to
	 * EconomyUniversityView.
	 */
	private void openBuildScreen(
			int category,
			final Class<? extends BuildScreenView> clazz) {
		BuildScreenAsyncService service = AsyncServiceFactory
				.getBuildScreenService(new AsyncServiceCallbackForView(
						callback, clazz.getCanonicalName()));
		service.load(category);
	}

	/**
	 * barracksType is used twice: it is stored as barrack_type in the extras for the view, and it
	 * is the argument of the load request.
	 */
	public void openBarracks(int barracksType) {
		Bundle extras = new Bundle();
		extras.putInt("barrack_type", barracksType);
		BarracksHomeScreenAsyncService service = AsyncServiceFactory
				.getHomeScreenService(new AsyncServiceCallbackForView(callback,
						BarracksHomeScreenView.class.getCanonicalName(), extras));
		service.load(barracksType);
	}

	/**
	 * Farm data is loaded and shown in FarmsTabHostView, with no extras.
	 */
	public void openFarms() {
		FarmsCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(FarmsCurrentAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								FarmsTabHostView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * small_screen rides in the extras; the override below adds a gold-transfer flag to the
	 * callback's params before the result moves on.
	 */
	public void openDepotStation(boolean isSmallScreen) {
		Bundle extras = new Bundle();
		extras.putBoolean("small_screen", isSmallScreen);
		DepotStationTransportAsyncService service = AsyncServiceFactory
				.createAsyncService(
						DepotStationTransportAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								DepotStationTabHostView.class
										.getCanonicalName(), extras) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// Any other result type skips the flag and is passed on unchanged.
								if (result instanceof DepotStationTransportEntity) {
									DepotStationTransportEntity resultEntity = (DepotStationTransportEntity) result;
									// True only when both getters are true. From the capital but
									// outside an alliance gives false, and so does inside an
									// alliance but not from the capital.
									boolean hasGoldTransfer = (resultEntity
											.getIsFromCapital() && resultEntity
											.getIsInAlliance());
									// Written into the callback's params before
									// super.onServiceResult, so the flag is already there when the
									// result is delivered.
									params.putBoolean(
											DepotStationTabHostView.HAS_GOLD_TRANSFER,
											hasGoldTransfer);
								}
								super.onServiceResult(result);
							}
						});
		service.loadTransport();
	}

	/**
	 * Opens the map without any request: a ViewAndModel with a null model and the alliance and
	 * unread-message extras goes straight to callback.onResult. The inherited callback must be
	 * non-null here, because it is called without a check.
	 */
	public void openGlobalMap(boolean hasAlliance, int unreadMessages) {
		Bundle extras = new Bundle();
		extras.putBoolean("has_alliance", hasAlliance);
		extras.putInt("unread_messages", unreadMessages);
		ViewAndModel<Serializable> vam = new ViewAndModel<>(GlobalMapView.class, null, extras);
		callback.onResult(vam);
	}

	/**
	 * Settings data is loaded and shown in SettingsView.
	 */
	public void openSettings() {
		SettingsAsyncService service = AsyncServiceFactory.createAsyncService(
				SettingsAsyncService.class, new AsyncServiceCallbackForView(
						callback, SettingsView.class.getCanonicalName()));
		service.load();
	}

	public void openFestivals() {
		FestivalsAsyncService service = AsyncServiceFactory
				.createAsyncService(
						FestivalsAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								FestivalsTabHostView.class.getCanonicalName()));
		// Festivals open from loadSmallInstant with the fixed argument INSTANT_FESTIVAL.
		service.loadSmallInstant(FestivalsAsyncService.INSTANT_FESTIVAL);
	}

	/**
	 * idController is stored in the extras under ID_CONTROLLER and also passed as the load
	 * argument, so the view receives the same id that the data was fetched for.
	 */
	public void openImperialRoad(int idController) {
		Bundle args = new Bundle();
		args.putInt("ID_CONTROLLER", idController);
		ImperialRoadAsyncService imperialRoadService = AsyncServiceFactory
				.createAsyncService(ImperialRoadAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								ImperialRoadTabHostView.class
										.getCanonicalName(), args));
		imperialRoadService.load(idController);
	}

	/**
	 * Loads the commercial itinerary and routes it to CommercialItineraryView.
	 */
	public void openCommercialItinerary() {
		RoadItinerariesAsyncService roadItinerariesService = AsyncServiceFactory
				.createAsyncService(
						RoadItinerariesAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								CommercialItineraryView.class.getCanonicalName()));
		roadItinerariesService.loadCommercialItinerary();
	}

	/**
	 * The caller's args go unchanged as extras to PremiumHomeView.
	 */
	public void openPremium(Bundle args) {
		PremiumAsyncService service = AsyncServiceFactory
				.createAsyncService(PremiumAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								PremiumHomeView.class.getCanonicalName(), args));
		service.loadPremiumHomeView();
	}

	/**
	 * Uses the same village callback setup as loadCurrentVillage, without extras, so the repair
	 * answer reloads VillageView.
	 */
	public void repairGreatTemple() {
		AsyncServiceCallbackForView callbackForView = new AsyncServiceCallbackForView(
				callback, VillageView.class.getCanonicalName());
		callbackForView.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callbackForView.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callbackForView);
		service.repairGreatTemple();
	}

	/**
	 * Mirrors repairGreatTemple; only the service call differs.
	 */
	public void destroyGreatTemple() {
		AsyncServiceCallbackForView callbackForView = new AsyncServiceCallbackForView(
				callback, VillageView.class.getCanonicalName());
		callbackForView.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callbackForView.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callbackForView);
		service.destroyGreatTemple();
	}

	/**
	 * Unlike openBuildScreen, this gets the build service through createAsyncService and routes
	 * the answer to TownHallAllianceHoldingsView for the given category.
	 */
	public void navigateToBuildScreen(int townHallViewCategory) {
		BuildScreenAsyncService service = AsyncServiceFactory
				.createAsyncService(BuildScreenAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								TownHallAllianceHoldingsView.class
										.getCanonicalName()));
		service.load(townHallViewCategory);
	}

	/**
	 * Registering the realm goes through the village service with the village callback, so the
	 * answer lands on VillageView.
	 */
	public void loadNewRealm(int realmId) {
		AsyncServiceCallbackForView callbackForView = new AsyncServiceCallbackForView(
				callback, VillageView.class.getCanonicalName());
		callbackForView.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_UPDATE);
		callbackForView.setUpdateCallbackOnResult(false);
		VillageAsyncService service = AsyncServiceFactory
				.getVillageAsyncService(callbackForView);
		service.registerNewRealm(realmId);
	}

	/**
	 * Loads the forty-eight-hour income data and shows it in FourtyEightHoursIncomeView.
	 */
	public void openReturningEmperor() {
		PreniumIncomeAsyncService service = AsyncServiceFactory
				.createAsyncService(
						PreniumIncomeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								FourtyEightHoursIncomeView.class
										.getCanonicalName()));
		service.loadForthyEightHoursIncome();
	}

	/**
	 * Loads every barracks training and routes it to BarracksTrainingsView.
	 */
	public void openAllTrainings() {
		BarracksTrainingsAsyncService service = AsyncServiceFactory
				.createAsyncService(BarracksTrainingsAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								BarracksTrainingsView.class
										.getCanonicalName()));
		service.load();
	}

	/**
	 * Map search details are routed to MapSearchTabHost.
	 */
	public void openSearch() {
		MapSearchTabDetailsService service = AsyncServiceFactory
				.createAsyncService(MapSearchTabDetailsService.class,
						new AsyncServiceCallbackForView(callback,
								MapSearchTabHost.class.getCanonicalName()));
		service.mapSearchDetails();
	}

	/**
	 * Starts the email confirmation request, with the answer shown in ConfirmEmailView.
	 */
	public void loadEmail() {
		ConfirmEmailAsyncService service = AsyncServiceFactory
				.createAsyncService(ConfirmEmailAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								ConfirmEmailView.class.getCanonicalName()));
		service.confirmEmail();
	}

	/**
	 * Alliance home data is loaded into AllianceHomeView.
	 */
	public void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(
						AllianceHomeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								AllianceHomeView.class.getCanonicalName()));
		service.loadAlliance();
	}

	/**
	 * Opens the create-alliance screen right away with a null model and no request.
	 */
	public void openCreateAlliance() {
		ViewAndModel<CreateAllianceEntity> vam = new ViewAndModel<>(CreateAllianceView.class, null);
		callback.onResult(vam);
	}

	/**
	 * CURRENT_STORE chooses the destination: the VIBER store gets the compact diamonds view and
	 * every other store gets the full one. The service and its load arguments are the same in both
	 * cases.
	 */
	@Override
	public void openBuyDiamonds() {
		PremiumBuyDiamondsAsyncService service;
		if (ReleaseConfigurations.CURRENT_STORE
				.equals(ReleaseConfigurations.Store.VIBER)) {
			service = AsyncServiceFactory
					.createAsyncService(PremiumBuyDiamondsAsyncService.class,
							new AsyncServiceCallbackForView(callback,
									PremiumBuyDiamondsCompactView.class
											.getCanonicalName()));
		} else {
			service = AsyncServiceFactory
					.createAsyncService(PremiumBuyDiamondsAsyncService.class,
							new AsyncServiceCallbackForView(callback,
									PremiumBuyDiamondsView.class
											.getCanonicalName()));
		}
		// The load receives whether Google billing is available and the payment provider id of the
		// current store.
		service.load(PelriRelV6App.isGoogleBillingAvailable(),
				ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	/**
	 * Loads the wonders list and routes it to WonderListView.
	 */
	public void openWonders() {
		WondersListAsyncService service = AsyncServiceFactory
				.createAsyncService(WondersListAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								WonderListView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * Opens the market home with a null model and no request.
	 */
	public void openMarket() {
		ViewAndModel<Serializable> vam = new ViewAndModel<>(MarketHomeView.class, null);
		callback.onResult(vam);
	}

	/**
	 * opened_from_village true in the extras tells VassalTributeView where it was opened from.
	 */
	public void openVassalTribute(int id) {
		Bundle extras = new Bundle();
		extras.putBoolean("opened_from_village", true);
		VassalTributeAsyncService service = AsyncServiceFactory
				.createAsyncService(VassalTributeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								VassalTributeView.class.getCanonicalName(),
								extras) {
							// This override only calls super, so it behaves exactly like the plain
							// view callback.
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								super.onServiceResult(result);
							}
						});
		service.load(id);
	}

	/**
	 * Loads the palace data and routes it to PalaceHomeView.
	 */
	public void openPalace() {
		PalaceHomeAsyncService service = AsyncServiceFactory
				.createAsyncService(PalaceHomeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								PalaceHomeView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * Loads the throne hall data and routes it to ThroneHallView.
	 */
	public void openThroneHall() {
		ThroneHallAsyncService service = AsyncServiceFactory
				.createAsyncService(ThroneHallAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								ThroneHallView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * Opens the politics screen directly with a null model.
	 */
	public void openPolitics() {
		ViewAndModel<Serializable> vam = new ViewAndModel<>(PoliticsView.class, null);
		callback.onResult(vam);
	}

	/**
	 * is_own_profile true marks the profile tab host as showing the player's own profile.
	 */
	public void openMyProfile() {
		Bundle extras = new Bundle();
		extras.putBoolean("is_own_profile", true);
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AsyncServiceCallbackForView(
						callback, MyProfileTabHostView.class.getCanonicalName(),
						extras));
		service.loadMyProfile();
	}

	/**
	 * The ranking screen opens on the players list.
	 */
	public void openRanking() {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AsyncServiceCallbackForView(
						callback, RankingTabHostView.class.getCanonicalName()));
		service.loadPlayers();
	}

	public void openCommandCenter() {
		AsyncServiceCallbackForView ascfv = new AsyncServiceCallbackForView(
				callback, CommandCenterView.class.getCanonicalName()) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Cast without a type check, so the command center request must answer with a
				// CommandCenterEntity.
				CommandCenterEntity entity = (CommandCenterEntity) result;
				int holdingType = entity.getHoldingType();
				// Holdings of these types outside the listed positions go to the deployment screen
				if (holdingType == 22 || holdingType == 21) {
					// For example, holding type 21 at position 3 opens deployment, while the same
					// type at position 0, 1 or 6 falls through to super.
					int position = entity.getPosition();
					if (position != 6 && position != 1 && position != 0) {
						openDeployment();
						// Returning here skips super, so CommandCenterView never receives this
						// result.
						return;
					}
				}
				super.onServiceResult(result);
			}
		};
		// MODE_INKOGNITO_OPEN differs from the MODE_INKOGNITO_UPDATE used for village reloads; the redirect to deployment
		// above runs before this callback ever reaches its own view.
		ascfv.setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN);
		CommandCenterAsyncService service = AsyncServiceFactory
				.createAsyncService(CommandCenterAsyncService.class, ascfv);
		service.load();
	}

	/**
	 * Only the command-center redirect calls this; it loads deployment data into DeploymentView.
	 */
	private void openDeployment() {
		DeploymentAsyncService deploymentService = AsyncServiceFactory
				.createAsyncService(DeploymentAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								DeploymentView.class.getCanonicalName()));
		deploymentService.load();
	}

	/**
	 * The economy tab host opens on the taxes data.
	 */
	public void openEconomy() {
		EconomyAsyncService economyService = AsyncServiceFactory
				.createAsyncService(EconomyAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								EconomyTabHostView.class.getCanonicalName()));
		economyService.loadTaxes();
	}

	/**
	 * Loads the messages home and shows it in MessagesHomeView.
	 */
	public void openMessages() {
		MessagesHomeAsyncService messagesService = AsyncServiceFactory
				.createAsyncService(MessagesHomeAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								MessagesHomeView.class.getCanonicalName()));
		messagesService.load();
	}

	/**
	 * Both branches load quests. Without achievements the result opens the tab host at once; with
	 * achievements a second request fetches them first. Either callback does nothing once the
	 * inherited callback is null.
	 */
	public void openQuests() {
		QuestsAsyncService questService;
		if (!FlavourFeaturesUtil.isAchievementsAllowed()) {
			questService =
					AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
							new AbstractAsyncServiceCallback(callback) {
								@Override
								public <E extends Serializable> void onServiceResult(E result) {
									if (callback != null) {
										openQuestTabHost(((QuestsEntity) result));
									}
								}
							});
		} else {
			questService =
					AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
							new AbstractAsyncServiceCallback(callback) {
								@Override
								public <E extends Serializable> void onServiceResult(E result) {
									if (callback != null) {
										QuestsEntity questsEntity = ((QuestsEntity) result);
										getAchievments(questsEntity);
									}
								}
							});
		}
		questService.loadQuests();
	}

	/**
	 * questsEntity is captured so the achievements answer can be merged into it. A null answer
	 * still opens the tab host, only without achievement items.
	 */
	private void getAchievments(final QuestsEntity questsEntity) {
		QuestsAsyncService achievementsService =
				AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									if (result != null) {
										AchievementsEntity entity = (AchievementsEntity) result;
										questsEntity.setAchievementItems(entity
												.getAchievementItems());
									}
									openQuestTabHost(questsEntity);
								}
							}
						});
		achievementsService.loadAchievments();
	}

	/**
	 * Subtracts one from the active tab to get the selected index, so activeTab 2 gives
	 * arg_selected_tab 1, and activeTab 0 would give -1.
	 */
	private void openQuestTabHost(QuestsEntity questsEntity) {
		int fixedIndex = questsEntity.getActiveTab() - 1;
		Bundle b = new Bundle();
		b.putInt("arg_selected_tab", fixedIndex);
		ViewAndModel<Serializable> vam = new ViewAndModel<>(QuestsTabHostView.class,
				questsEntity, b);
		callback.onResult(vam);
	}

	/**
	 * The caller's bundle becomes the extras for ChangeRealmView, and the realm name and image map
	 * is the load argument.
	 */
	public void loadChooseRealm(Bundle bundle,
			Map<String, Map<String, String>> realmNameAndImages) {
		ChooseRealmAsyncService service = AsyncServiceFactory
				.createAsyncService(
						ChooseRealmAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								ChangeRealmView.class.getCanonicalName(),
								bundle));
		service.load(realmNameAndImages);
	}

	public void openActivityLog(boolean isFromBell) {
		// This local named callback shadows the inherited field, which is why the branches below
		// refer to this.callback explicitly.
		AsyncService.AsyncServiceCallback callback;
		// Coming from the bell, the log goes to updateListener with null params and no view opens;
		// otherwise it opens ActivityLogView.
		if (isFromBell) {
			callback = new AbstractAsyncServiceCallback(this.callback) {
				@Override
				public <E extends Serializable> void onServiceResult(E result) {
					VillageController.this.updateListener.updateReceived(result, null);
				}
			};
		} else {
			callback = new AsyncServiceCallbackForView(this.callback,
					ActivityLogView.class.getCanonicalName());
		}

		ActivityLogAsyncService activityService = AsyncServiceFactory.createAsyncService(
				ActivityLogAsyncService.class, callback);
		activityService.load();
	}

	public void openInventory() {
		InventoryAsyncService service = AsyncServiceFactory.createAsyncService(
				InventoryAsyncService.class, new AsyncServiceCallbackForView(
						callback, InventoryTabHostView.class.getCanonicalName()));
		service.loadInventory();
	}

	/**
	 * Opens the registration view directly with a null model and no request.
	 */
	public void loadRegister() {
		ViewAndModel<LoginRegistrationUserEntity> vam = new ViewAndModel<>(LoginRegistrationUserView.class,
				(LoginRegistrationUserEntity) null);
		callback.onResult(vam);
	}

	public void openSpecialOffer() {
		// UpdateAsyncServiceCallback gets both the inherited callback and updateListener, and the
		// same billing and provider arguments as openBuyDiamonds are sent.
		PremiumSpecialOfferAsyncService offersService =
				AsyncServiceFactory.createAsyncService(PremiumSpecialOfferAsyncService.class,
						new UpdateAsyncServiceCallback(callback, updateListener));
		offersService.load(PelriRelV6App.isGoogleBillingAvailable(),
				ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	/**
	 * Loads the barbarian threat data into BarbarianThreatView.
	 */
	public void openBarbarianThreat() {
		BarbarianThreatAsyncService service = AsyncServiceFactory
				.createAsyncService(BarbarianThreatAsyncService.class,
						new AsyncServiceCallbackForView(callback,
								BarbarianThreatView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * Development info goes to updateListener with null params, and is dropped when no listener is
	 * set.
	 */
	public void openBuildInfoDialog(int developmentId) {
		BuildScreenAsyncService service = AsyncServiceFactory.getBuildScreenService(
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (VillageController.this.updateListener != null) {
							VillageController.this.updateListener.updateReceived(result, null);
						}
					}
				});
		service.getDevelopmentInfo(developmentId);
	}

	/**
	 * The caller's params are sent back with the prices result so the listener can match it to
	 * this request. Here updateListener is called without a null check.
	 */
	public void openBuildPricesDialog(final int start, final int developmentId, final boolean science,
			final Bundle params) {
		BuildScreenAsyncService service = AsyncServiceFactory.createAsyncService(
				BuildScreenAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						VillageController.this.updateListener.updateReceived(result, params);
					}
				});
		service.loadPricesDialog(start, developmentId, science);
	}

	/**
	 * The app-rate reward result is forwarded to updateListener with null params, if a listener is
	 * set.
	 */
	public void claimAppRateReward() {
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.updateReceived(result, null);
						}
					}
				});
		service.claimAppRatedReward();
	}

	public void sendRateSelected(int stars) {
		// UNLOCK_SCREEN true returns with the result, so VillageView gets that flag once the
		// rating has been sent.
		final Bundle args = new Bundle();
		args.putBoolean(VillageView.UNLOCK_SCREEN, true);
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.updateReceived(result, args);
						}
					}
				});
		service.sendRateSelected(stars);
	}

	public void sendGoogleRateAccepted(boolean accepted) {
		final Bundle args = new Bundle();
		args.putBoolean(VillageView.UNLOCK_SCREEN, true);
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null) {
							updateListener.updateReceived(result, args);
						}
					}
				});
		// The service takes the choice as an int: 1 when accepted, 0 when not.
		service.sendGoogleRateAccepted(accepted ? 1 : 0);
	}

	/**
	 * Asks the authentication service for a login first. Success runs the UserData overload; an
	 * error reports onFailure; a cancel only ends the async call.
	 */
	public void tutorialCompletePartner(final int partnerId, AbstractView<? extends Serializable, ? extends IOController> view, AuthenticationService service) {
		service.requestLogin(view, null, new AuthenticationService.LoginRequestCallback() {
			@Override
			public void onSuccess(UserData data) {
				tutorialCompletePartner(partnerId, data);
			}

			@Override
			public void onError(String error) {
				callback.onFailure();
			}

			@Override
			public void onCancel() {
				callback.onFinishAsyncCall();
			}
		});
	}

	/**
	 * Reports the partner guest tutorial as complete with the given user data, and forwards the
	 * answer to updateListener if one is set.
	 */
	public void tutorialCompletePartner(int partnerId, UserData data) {
		LoginRegistrationUserAsyncSevrvice service =
				AsyncServiceFactory.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (updateListener != null) {
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.partnerGuestTutorialComplete(partnerId, data);
	}

	public void claimRegistrationRewardPartner(final int partnerId) {
		LoginRegistrationUserAsyncSevrvice service = AsyncServiceFactory
				.createAsyncService(LoginRegistrationUserAsyncSevrvice.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// Cast without a type check to RequestResultEntity; its success
								// value goes into params under
								// REQUEST_PARAM_CLAIM_REGISTRATION_REWARD for the listener, which
								// is called without a null check.
								RequestResultEntity entity = (RequestResultEntity) result;
								Bundle params = new Bundle();
								params.putBoolean(VillageView.REQUEST_PARAM_CLAIM_REGISTRATION_REWARD, entity.success());
								updateListener.updateReceived(entity, params);
							}
						});
		service.claimRegistrationRewardPartner(partnerId);
	}

	/**
	 * The chest value for the given hours goes to updateListener without a null check.
	 */
	public void getChestValue(float hours) {
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.getChestValue(hours);
	}

	public void openSocialProfile(AbstractView<? extends Serializable, ? extends IOController> view, AuthenticationService authService, boolean hasInvites) {
		// With invites, a chest value request for FRIEND_INVITE_CHEST_HOURS opens the social
		// profile on the invite-friends tab. Without invites, a login is requested when
		// authService is non-null. With neither, nothing happens.
		if (hasInvites) {
			Bundle args = new Bundle();
			args.putBoolean(SocialProfileTabHostView.PARAM_HAS_INVITES, hasInvites);
			args.putInt("arg_selected_tab", SocialProfileTabHostView.TAB_INVITE_FRIENDS);
			CommonAsyncService service = AsyncServiceFactory.createAsyncService(
					CommonAsyncService.class,
					new AsyncServiceCallbackForView(callback,
							SocialProfileTabHostView.class.getCanonicalName(), args));
			service.getChestValue(InviteFriendTabView.FRIEND_INVITE_CHEST_HOURS);
		} else if (authService != null) {
			if (callback != null) {
				// The async call starts before the login request. onCancel closes it with
				// onFinishAsyncCall, while onSuccess and onError report through onResult and
				// onFailure.
				callback.onStartAsyncCall();
			}
			authService.requestLogin(view, null, new AuthenticationService.LoginRequestCallback() {
				@Override
				public void onCancel() {
					if (callback != null) {
						callback.onFinishAsyncCall();
					}
				}

				@Override
				public void onSuccess(UserData userData) {
					if (callback != null) {
						// The logged-in UserData becomes the model of the social profile tab host,
						// built directly with no server request.
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(SocialProfileTabHostView.class,
								userData);
						callback.onResult(viewAndModel);
					}
				}

				@Override
				public void onError(String errorMessage) {
					if (callback != null) {
						callback.onFailure();
					}
				}
			});
		}
	}

	/**
	 * Loads the wheel of fortune and routes it to WheelOfFortuneView.
	 */
	public void openWheelOfFortune() {
		WheelOfFortuneAsyncService service = AsyncServiceFactory.createAsyncService(
				WheelOfFortuneAsyncService.class,
				new AsyncServiceCallbackForView(callback, WheelOfFortuneView.class.getCanonicalName()));
		service.load();
	}

	/**
	 * The caller's bundle goes as extras to the world boss tab host, which gets the upcoming boss
	 * data.
	 */
	public void loadUpcomingBoss(Bundle b) {
		WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(
				WorldBossAsyncService.class,
				new AsyncServiceCallbackForView(callback, WorldBossTabHostView.class.getCanonicalName(), b));
		service.loadUpcomingWorldBoss();
	}

	public void loadActiveBoss(Bundle b) {
		WorldBossAsyncService service = AsyncServiceFactory.createAsyncService(
				WorldBossAsyncService.class,
				new AsyncServiceCallbackForView(callback, WorldBossTabHostView.class.getCanonicalName(), b));
		// Same destination and extras handling as loadUpcomingBoss, but it loads the active boss
		// with the fixed arguments 1 and 1.
		service.loadActiveWorldBoss(1, 1);
	}

	/**
	 * No callback is passed, so nothing in this controller receives the answer to this request.
	 */
	public void dontShowWheelPopup() {
		WheelOfFortuneAsyncService service = AsyncServiceFactory.createAsyncService(
				WheelOfFortuneAsyncService.class,
				null);
		service.dontShowPopup();
	}

	public void openFyber(Context context) {
		// The client version name from the context and the advertisement provider id are sent with
		// the fixed arguments 1 and 1.
		String clientVersion = ReleaseUtil.getVersionName(context);
		FyberAsyncService service = AsyncServiceFactory.createAsyncService(
				FyberAsyncService.class,
				new AsyncServiceCallbackForView(callback, FyberView.class.getCanonicalName(), null));
		service.loadFyberData(1, 1, clientVersion, Advertisement.getProviderId());
	}

	/**
	 * loadHalloweenEvent and loadWinterEvent send the same rules request; only the destination
	 * view class differs.
	 */
	public void loadHalloweenEvent() {
		SpecialEventAsyncService service = AsyncServiceFactory.createAsyncService(
				SpecialEventAsyncService.class,
				new AsyncServiceCallbackForView(callback, HalloweenEventTabHostView.class.getCanonicalName(), null));
		service.loadSpecialEventRules();
	}

	public void loadWinterEvent() {
		SpecialEventAsyncService service = AsyncServiceFactory.createAsyncService(
				SpecialEventAsyncService.class,
				new AsyncServiceCallbackForView(callback, WinterEventTabHostView.class.getCanonicalName(), null));
		service.loadSpecialEventRules();
	}

	public void openHelp() {
		HelpAsyncService service = AsyncServiceFactory.createAsyncService(
				HelpAsyncService.class,
				new AsyncServiceCallbackForView(callback, HelpMainView.class.getCanonicalName(), null));
		service.load();
	}

	public void openViberFriends(boolean openInvites) {
		// args stays null unless invites are asked for. Then arg_selected_tab selects the Viber
		// invite tab and the invite list is loaded; otherwise the friends list is loaded with no
		// extras. Both requests pass 0.
		Bundle args = null;
		if (openInvites) {
			args = new Bundle();
			args.putInt("arg_selected_tab", FriendsTabHostControler.VIBER_INVITE_FRIEND);
		}
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, new AsyncServiceCallbackForView(callback,
						FriendsTabHostView.class.getCanonicalName(), args));
		if (openInvites) {
			service.loadInviteList(0);
		} else {
			service.loadFriends(0);
		}
	}

	/**
	 * The shop tab host opens on the hot offers data.
	 */
	public void openShop() {
		ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(
						callback, ShopTabHostView.class.getCanonicalName()));
		service.loadHotOffers();
	}

	public void continueAsGuest() {
		// A fresh UserData with no fields set is sent for the guest path, and the answer goes to
		// updateListener without a null check.
		UserData data = new UserData();
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.continueAsGuest(data);
	}

	public void continueWithViber(String token) {
		// The token is set and accepted is set to 1 before the Viber login request; the answer
		// goes to updateListener.
		UserData data = new UserData();
		data.setToken(token);
		data.setAccepted(1);
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.continueWithViber(data);
	}

	public void openConnectWithViberView() {
		CommonAsyncService service = AsyncServiceFactory.createAsyncService(
				CommonAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Asks for the chest value for 10 hours, then builds ConnectWithViberView
						// directly with that result cast to SimpleResourcesEntity, rather than
						// routing by view class name.
						if (callback != null) {
							ViewAndModel<SimpleResourcesEntity> vam = new ViewAndModel<>(
									ConnectWithViberView.class, (SimpleResourcesEntity) result);
							callback.onResult(vam);
						}
					}
				});
		service.getChestValue(10.0F);
	}

	/**
	 * Loads the same invite list as openViberFriends(true), but shows it in ViberNewInvites
	 * without extras.
	 */
	public void openViberNewInvites() {
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class,
				new AsyncServiceCallbackForView(callback, ViberNewInvites.class.getCanonicalName(), null));
		service.loadInviteList(0);
	}
}

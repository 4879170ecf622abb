/*
 * Fetches data for several screens and hands it on to be shown. Each method builds a service
 * through AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback that reads the
 * controller's callback field. When the data arrives, the handler casts the result to the expected
 * entity and wraps it in a ViewAndModel that names the target view, sometimes with a Bundle, then
 * passes it to callback.onResult. openAllianceInfo instead reports through updateListener with the
 * alliance id.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.InfluenceCastlesAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.help.HelpMainView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.InfluenceCastlesView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.settings.SettingsView;

public class EndRealmController extends AbstractController {

	public void loadSettings() {
		SettingsAsyncService asyncService = AsyncServiceFactory.createAsyncService(SettingsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// With no callback set, the loaded settings are dropped. A result that is
						// not a SettingsEntity makes the cast throw ClassCastException.
						if (callback != null) {
							ViewAndModel<SettingsEntity> viewAndModel = new ViewAndModel<SettingsEntity>(
									SettingsView.class, (SettingsEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}

	/**
	 * bundle is final so the handler can pass it on unchanged, together with the castles entity,
	 * inside the ViewAndModel.
	 */
	public void loadCastles(final Bundle bundle) {
		InfluenceCastlesAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				InfluenceCastlesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							InfluenceCastlesEntity entity = (InfluenceCastlesEntity) result;
							ViewAndModel<InfluenceCastlesEntity> viewAndModel = 
									new ViewAndModel<InfluenceCastlesEntity>(InfluenceCastlesView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}

	/**
	 * realmId is used only for the request, and the resulting EndRealmView gets no bundle.
	 */
	public void loadEndRealm(int realmId) {
		EndRealmAsyncService asyncService = AsyncServiceFactory.createAsyncService(EndRealmAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<EndRealmEntity> viewAndModel = new ViewAndModel<EndRealmEntity>(
									EndRealmView.class, (EndRealmEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load(realmId);
	}
	
	public void openMyProfile() {
		ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// Unlike the other handlers, this one also drops a null result, so the
						// profile view never opens without data.
						if (callback != null && result != null) {
							Bundle params = new Bundle();
							// The result goes on as a plain Serializable, and this flag set to
							// true marks it as the player's own profile, the one loadMyProfile
							// requests.
							params.putBoolean("is_own_profile", true);

							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MyProfileTabHostView.class, result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.loadMyProfile();
	}
	
	public void openRanking() {
		RankingAsyncService asyncService = 	AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// The result is not cast, so whatever Serializable the ranking
									// service returns reaches RankingTabHostView.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RankingTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});
		asyncService.loadPlayers();
	}
	
	public void openMessages() {
		MessagesHomeAsyncService asyncService = AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<MessagesHomeViewEntity> viewAndModel = new ViewAndModel<MessagesHomeViewEntity>(
									MessagesHomeView.class, (MessagesHomeViewEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}
	
	/**
	 * Uses the same RankingAsyncService as openRanking, but its handler has no callback check and
	 * builds no ViewAndModel. allianceId is final so the handler can read it.
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle params = new Bundle();
						// The id is echoed back with the result so the listener knows which
						// alliance it belongs to. For example, allianceId 42 arrives as
						// params.getInt("allianceId") == 42.
						params.putInt("allianceId", allianceId);
						EndRealmController.this.updateListener.updateReceived(result, params);
					}
				});
		asyncService.openAlliance(allianceId);
	}
	
	/**
	 * supportedViews goes to the service as given, while bundle is only forwarded with the
	 * ChooseRealmEntity to ChangeRealmView.
	 */
	public void loadChooseRealm(final Bundle bundle, Map<String, Map<String, String>> supportedViews) {
		ChooseRealmAsyncService asyncService = AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ChooseRealmEntity entity = (ChooseRealmEntity) result;
							ViewAndModel<ChooseRealmEntity> viewAndModel = new ViewAndModel<ChooseRealmEntity>(ChangeRealmView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load(supportedViews);
	}
	
	public void openHelp() {
		HelpAsyncService asyncService = 
				AsyncServiceFactory.createAsyncService(HelpAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// As in the other handlers, a missing callback drops the help data, and a
						// result that is not a HelpHomeEntity fails at the cast.
						if (callback != null) {
							ViewAndModel<HelpHomeEntity> viewAndModel = new ViewAndModel<HelpHomeEntity>(HelpMainView.class, (HelpHomeEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}
}

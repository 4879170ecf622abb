/*
 * Drives the espionage tab. Each public method builds an async service through AsyncServiceFactory
 * with an anonymous callback, then starts one request on it. Results that should open a screen are
 * wrapped in a ViewAndModel naming the target view and passed to the inherited callback, usually
 * after a null check. Results that update the current screen go to the inherited updateListener,
 * with an optional Bundle. Extra screen state travels in Bundle keys such as espHoldType,
 * has_general and in_espionage_history_log. No state is kept between calls apart from the
 * inherited callback and updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

public class EspionageAllTabController extends AbstractController {

	/**
	 * Opens the player search without any server request or model. PlayersSearchView receives only
	 * the arg_from value, which marks the espionage tab as its origin.
	 */
	public void openPlayersSearch() {
		Bundle params = new Bundle();
		params.putInt("arg_from", PlayersSearchView.FROM_ESPIONAGE_TAB);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> viewAndModel = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, (MapSearchPlayersAndAlliancesEntity) null, params);
		callback.onResult(viewAndModel);
	}

	/**
	 * Fetches a later page of the tab. The result goes to updateListener with no bundle instead of
	 * opening a new host view, so the screen already shown receives it.
	 */
	public void loadMoreEspionageItems(int page) {
		EspionageTabAsyncService service = AsyncServiceFactory
				.createAsyncService(EspionageTabAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.loadEspionageTab(page);
	}

	/**
	 * Loads the first page (FIRST_PAGE_INDX) and opens EspionageTabHostView with it. The service
	 * is created and started in one chained expression because it is not needed afterwards.
	 */
	public void loadEspionage() {
		AsyncServiceFactory.createAsyncService(
				EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									EspionageTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				}).loadEspionageTab(EspionageTabAsyncService.FIRST_PAGE_INDX);
	}

	/**
	 * Starts an infiltration for missionId and hands the answer, together with the caller's params
	 * unchanged, to updateListener.
	 */
	public void infiltrateSpies(int missionId, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory
				.createAsyncService(EspionageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							updateListener.updateReceived(result, params);
						}
					}
				});
		service.infiltrateSpies(missionId);
	}

	/**
	 * Writes spy_mission_id, is_last_report and spy_report_type (SPY_PLAYER) into the caller's
	 * bundle before the request. The bundle therefore must not be null, and that same object, with
	 * these keys, later becomes the report view's arguments.
	 */
	public void loadSpyReport(int missionId, boolean isLastReport, final Bundle bundle) {
		bundle.putInt("spy_mission_id", missionId);
		bundle.putBoolean("is_last_report", isLastReport);
		bundle.putInt("spy_report_type", SpyConstants.SPY_PLAYER);
		SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							SpyReportEntity entity = (SpyReportEntity) result;
							// has_general is written only for a non-null entity. It is true when
							// the report has a holding whose general is available and false
							// otherwise. For a null result the key keeps whatever the caller's
							// bundle held, and the view still opens with the null model.
							if (entity != null) {
								if (entity.getHolding() != null 
										&& entity.getHolding().getIsGeneralAvailable()) {
									bundle.putBoolean("has_general", true);
								} else {
									bundle.putBoolean("has_general", false);
								}
							}
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SpyReportTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				}
		);
		service.loadSpyReport(missionId, isLastReport);
	}

	/**
	 * Asks for every spy to be withdrawn. The answer goes to updateListener with no bundle, so the
	 * current view handles it rather than being replaced.
	 */
	public void retreatAllSpies() {
		EspionageTabAsyncService service = AsyncServiceFactory
				.createAsyncService(EspionageTabAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.retreatAllSpies();
	}

	/**
	 * Requests the history log with loadEspionageLog(true) and opens the same host view.
	 * in_espionage_history_log is set so the host view can tell this log apart from the normal
	 * tab.
	 */
	public void loadEspionageLog() {
		AsyncServiceFactory.createAsyncService(
				EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("in_espionage_history_log", true);
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									EspionageTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				}).loadEspionageLog(true);
	}

	/**
	 * Sends the same request and opens the same target as loadEspionage. It differs only in
	 * building the ViewAndModel before the null check.
	 */
	public void reloadEspionage() {
		AsyncServiceFactory.createAsyncService(
				EspionageTabAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
								EspionageTabHostView.class, result);
						// Like loadEspionage, this checks the callback for null before
						// using it.
						if (callback != null) {
							callback.onResult(viewAndModel);
						}
					}
				}).loadEspionageTab(EspionageTabAsyncService.FIRST_PAGE_INDX);
	}

	/**
	 * The short overloads fill in defaults: holdingId 0 (no holding), isLog false and no extra
	 * bundle.
	 */
	public void openEspionage(int id, int type) {
		openEspionage(id, type, 0, false, null);
	}

	public void openEspionage(int id, int type, int holdingId) {
		openEspionage(id, type, holdingId, false, null);
	}

	public void openEspionage(int id, int type, boolean isLog, Bundle bundle) {
		openEspionage(id, type, 0, isLog, bundle);
	}

	/**
	 * Dispatches by type to one loader call and opens EspionageView with the result. For example,
	 * openEspionage(5, 2, 7) has type 2 and a nonzero holdingId, so loadEspionageBarbarianCamp(5,
	 * 7) runs, while openEspionage(5, 2) calls loadEspionagePlayer(5). A type other than 1, 2 or 3
	 * matches no case, so no request is sent and the callback never fires.
	 */
	public void openEspionage(final int id, final int type, int holdingId,
			final boolean isLog, final Bundle bundle) {
		EspionageAsyncService service = AsyncServiceFactory
				.createAsyncService(EspionageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The caller's bundle is copied rather than reused, so it stays
							// unmodified. espHoldType is put after the copy and so overrides any
							// key of the same name.
							Bundle params = new Bundle();
							if (bundle != null) {
								params.putAll(bundle);
							}
							params.putInt("espHoldType", type);
							ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(
									EspionageView.class, (IEspionageEntity) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});

		// 1 = alliance, 2 = player (or barbarian camp with a holding), 3 = NPC city
		switch (type) {
		case 2:
			// holdingId 0 selects the plain player loaders; any other value targets that holding.
			// Each log branch passes isLog, which is always true there.
			if (holdingId == 0) {
				if (isLog) {
					service.loadEspionagePlayerLog(id, isLog);
				} else {
					service.loadEspionagePlayer(id);
				}
			} else {
				if (isLog) {
					service.loadEspionageBarbarianCampLog(id, holdingId, isLog);
				} else {
					service.loadEspionageBarbarianCamp(id, holdingId);
				}
			}
			break;
		case 1:
			if (isLog) {
				service.loadEspionageAllianceLog(id, isLog);
			} else {
				service.loadEspionageAlliance(id);
			}
			break;
		case 3:
			if (isLog) {
				service.loadEspionageNPCLog(id, isLog);
			} else {
				service.loadEspionageNPC(id);
			}
			break;
		}
	}

	/**
	 * Loads a player's ranking profile and passes it to updateListener with a bundle holding the
	 * requested userId, so the receiver knows whose data arrived.
	 */
	public void openPlayerInfo(final int personId) {
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle bundle = new Bundle();
						bundle.putInt("userId", personId);
						updateListener.updateReceived(result, bundle);
					}
				});

		service.openPlayer(personId);
	}

	/**
	 * Sends an invitation to userId and forwards the server's answer to updateListener with no
	 * extra parameters.
	 */
	public void invite(int userId) {
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.invite(userId);
	}
}

/*
 * Turns espionage screen actions into asynchronous service requests and routes each result either
 * to a view, by handing callback a ViewAndModel, or to updateListener together with a Bundle of
 * extra values. Every public method builds a new service object with its own anonymous
 * AbstractAsyncServiceCallback and then fires one request, so the controller keeps no request
 * state between calls. callback and updateListener are inherited fields; most handlers deliver
 * nothing while callback is null, and only openPlayerInfo and invite forward without that check.
 * The spy-report entry points all funnel into loadSpyReport, and the four mass-espionage entry
 * points share two service builders.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionageAllianceView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.MassEspionagePlayerView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;

public class EspionageController extends AbstractController {

	/**
	 * The params Bundle is built before the request so that the same instance reaches whichever
	 * view opens; it always carries attack_from_global_map as true, plus the holding type and the
	 * player name.
	 */
	public void loadSendSpies(int playerId, final String playerName, final int holdingType, int holdingId, final int x, final int y) {
		final Bundle params = new Bundle();
		params.putInt("holdingType", holdingType);
		params.putString("userName", playerName);
		params.putBoolean("attack_from_global_map", true);
		
		SendSpiesAsyncService service = AsyncServiceFactory
				.createAsyncService(SendSpiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							// A result of type EspionageCastleEntity goes to SendSpiesCastleView;
							// anything else is cast to ISendSpies for SendSpiesView, so a result
							// of an unrelated type throws ClassCastException here, while a null
							// result passes the cast and reaches SendSpiesView as a null model.
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									if (result instanceof EspionageCastleEntity) {
										EspionageCastleEntity entity = (EspionageCastleEntity) result;
										ViewAndModel<EspionageCastleEntity> viewAndModel = new ViewAndModel<EspionageCastleEntity>(SendSpiesCastleView.class, entity, params);
										callback.onResult(viewAndModel);
									} else {
										ISendSpies spies = (ISendSpies) result;
										ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(SendSpiesView.class, spies, params);
										callback.onResult(viewAndModel);
									}
								}
							}
						});

		// The request depends only on holdingType, and each branch uses a subset of the arguments:
		// 1 and 2 send only playerId, 7, 21 and 22 send holdingId with x and y, and any other
		// value sends playerId with holdingId. For example, holdingType 21 calls
		// loadSendSpiesRallyPoint(holdingId, x, y) and ignores playerId.
		switch (holdingType) {
			case 1:
			case 2: service.loadSendSpies(playerId); break;
			case 7: service.loadSendSpiesNPC(holdingId, x, y); break;
			case 21: service.loadSendSpiesRallyPoint(holdingId, x, y); break;
			case 22: service.loadSendSpiesCastle(holdingId, x, y); break;
			default : service.loadSendSpies(playerId, holdingId); break;
		}
	}

	public void loadHoldingInfo(int holdingType, int countryId, final Bundle params) {
		// The result and the caller's params go to updateListener unchanged, but only while
		// callback is non-null.
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, params);
				}
			}
		});
		service.loadEspionageHolding(holdingType, countryId);
	}
	
	/**
	 * Same delivery as loadHoldingInfo, but it asks for the log variant, always with the flag set
	 * to true.
	 */
	public void loadHoldingInfoLog(int countryId, int toHoldingId, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, params);
				}
			}
		});
		service.loadEspionageHoldingLog(countryId, toHoldingId, true);
	}

	public void loadAllianceHoldingInfo(int countryId, int allianceId, int holdingId, final Bundle params, boolean isLog) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, params);
				}
			}
		});
		// isLog chooses between two requests that use different ids: true sends holdingId and
		// ignores allianceId, false sends allianceId and ignores holdingId.
		if (isLog) {
			service.loadEspionageAllianceHoldingLog(countryId, holdingId, isLog);
		}
		else {
			service.loadEspionageAllianceHolding(countryId, allianceId);
		}
	}

	/**
	 * The update carries null in place of a Bundle, so the listener must accept a null second
	 * argument.
	 */
	public void retreatSpies(int spyId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, null);
				}
			}
		});
		service.retreatSpies(spyId);
	}

	/**
	 * Same flow as retreatSpies, except that the caller's params travel with the result.
	 */
	public void infiltrateSpies(int spyId, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateListener.updateReceived(result, params);
				}
			}
		});
		service.infiltrateSpies(spyId);
	}

	/**
	 * The public report loaders differ only in the report type they pass; here countryId is stored
	 * and sent as the mission id.
	 */
	public void loadLastReport(int countryId, boolean shouldDeleteLast, final Bundle bundle) {
		loadSpyReport(countryId, shouldDeleteLast, SpyConstants.SPY_PLAYER, bundle);
	}

	public void loadRallyPointReport(final int missionId, final boolean shouldDeleteLastReport, final Bundle bundle) {
		loadSpyReport(missionId, shouldDeleteLastReport, SpyConstants.SPY_ALLIANCE_HOLDING, bundle);
	}

	public void loadNPCReport(final int missionId, final boolean shouldDeleteLastReport, final Bundle bundle) {
		loadSpyReport(missionId, shouldDeleteLastReport, SpyConstants.SPY_NPC, bundle);
	}

	/**
	 * Writes the mission id, the shouldDeleteLastReport flag (under is_last_report) and the report
	 * type into the caller's bundle before the request. bundle must therefore not be null, and the
	 * caller's own instance is modified and later handed to SpyReportTabHostView.
	 */
	private void loadSpyReport(final int missionId, final boolean shouldDeleteLastReport, final int spyReportType, final Bundle bundle) {
		bundle.putInt("spy_mission_id", missionId);
		bundle.putBoolean("is_last_report", shouldDeleteLastReport);
		bundle.putInt("spy_report_type", spyReportType);
		SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// A result that is not a SpyReportEntity throws ClassCastException here.
					// has_general becomes true only when the holding exists and reports a general
					// available; a null entity leaves has_general unset but still opens the view
					// with a null model.
					SpyReportEntity entity = (SpyReportEntity) result;
					if (entity != null) {
						if (entity.getHolding() != null && entity.getHolding().getIsGeneralAvailable()) {
							bundle.putBoolean("has_general", true);
						}
						else {
							bundle.putBoolean("has_general", false);
						}
					}
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(SpyReportTabHostView.class, result, bundle);
					callback.onResult(viewAndModel);
				}

			}
		});
		// report types: 1 last report, 2 rally point, 4 NPC, 5 nomad camp
		if (spyReportType == SpyConstants.SPY_ALLIANCE_HOLDING) {
			service.spyRallyPoint(missionId, shouldDeleteLastReport);
		}
		else if (spyReportType == SpyConstants.SPY_PLAYER){
			service.loadSpyReport(missionId, shouldDeleteLastReport);
		}
		else if (spyReportType == SpyConstants.SPY_NPC){
			service.spyReportNPC(missionId, shouldDeleteLastReport);
		}
		else if (spyReportType == SpyConstants.SPY_NOMAD_CAMP) {
			service.loadSpyReportNomadCamp(missionId, shouldDeleteLastReport);
		}
	}

	/**
	 * The value is passed straight to loadEspionageTab, the same call that
	 * EspionageTabHostController makes with FIRST_PAGE_INDX; the view receives no Bundle.
	 */
	public void loadEspionageAllTab(final int TAB_INDEX) {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(callback){
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(EspionageTabHostView.class, result);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadEspionageTab(TAB_INDEX);
	}

	public void reloadEspionagePlayer(int playerId, final Bundle params) {
		reloadEspionagePlayer(playerId, false, params);
	}
	
	public void reloadEspionagePlayer(int playerId, boolean log, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// Each reload handler writes espHoldType into the caller's params before
					// building EspionageView: 2 for player and barbarian camp, 3 for NPC, 1 for
					// alliance. The result must be an IEspionageEntity, or the cast fails.
					params.putInt("espHoldType", 2);
					IEspionageEntity entity = (IEspionageEntity) result;
					ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(EspionageView.class, entity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		// log selects the log request, and the flag passed on is always true inside this branch;
		// the two-argument overload above always takes the other branch.
		if (log) {
			service.loadEspionagePlayerLog(playerId, log);
		}
		else {
			service.loadEspionagePlayer(playerId);
		}
	}

	/**
	 * Same pattern as reloadEspionagePlayer, keyed by holdingType and countryId, and it has no
	 * shortcut overload.
	 */
	public void reloadEspionageBarbarianCamp(int holdingType, int countryId, boolean log, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					params.putInt("espHoldType", 2);
					IEspionageEntity entity = (IEspionageEntity) result;
					ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(EspionageView.class, entity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		if (log) {
			service.loadEspionageBarbarianCampLog(holdingType, countryId, log);
		}
		else {
			service.loadEspionageBarbarianCamp(holdingType, countryId);
		}
	}

	/**
	 * There is no log variant here; the request is always loadEspionageNPC.
	 */
	public void reloadEspionageNPC(int countryId, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					params.putInt("espHoldType", 3);
					IEspionageEntity entity = (IEspionageEntity) result;
					ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(EspionageView.class, entity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		service.loadEspionageNPC(countryId);
	}

	public void reloadEspionageAlliance(int allianceId, boolean log, final Bundle params) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(
				callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					params.putInt("espHoldType", 1);
					IEspionageEntity entity = (IEspionageEntity) result;
					ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(EspionageView.class, entity, params);
					callback.onResult(viewAndModel);
				}
			}
		});
		if (log) {
			service.loadEspionageAllianceLog(allianceId, log);
		}
		else {
			service.loadEspionageAlliance(allianceId);
		}
	}

	public void retreatAll(int missionTypeId) {
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The listener receives a new Bundle with retreatAll set to true, while
					// retreatSpies sends null.
					Bundle param = new Bundle();
					param.putBoolean("retreatAll", true);
					updateListener.updateReceived(result, param);
				}
			}
		});
		service.retreatAll(missionTypeId);
	}

	/**
	 * The four mass-espionage methods differ only in player versus alliance and in the boolean
	 * passed on: false for the spy requests and true for the last-report ones. Each call builds a
	 * new service bound to the given bundle.
	 */
	public void spyPlayerAll(int id, Bundle bundle) {
		getPlayerSpyService(bundle).spyPlayer(id, false);
	}

	public void lastReportPlayerAll(int id, Bundle bundle) {
		getPlayerSpyService(bundle).spyPlayer(id, true);
	}

	public void spyAllianceAll(int id, Bundle bundle) {
		getAllianceSpyService(bundle).spyAlliance(id, false);
	}

	public void lastReportAllianceAll(int id, Bundle bundle) {
		getAllianceSpyService(bundle).spyAlliance(id, true);
	}

	/**
	 * The result is cast to MassEspionagePlayerEntity and opened in MassEspionagePlayerView with
	 * the bundle captured when this service was built.
	 */
	private EspionageAsyncService getPlayerSpyService(final Bundle bundle) {
		return AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					MassEspionagePlayerEntity entity = (MassEspionagePlayerEntity) result;
					ViewAndModel<MassEspionagePlayerEntity> viewAndModel = new ViewAndModel<MassEspionagePlayerEntity>(MassEspionagePlayerView.class, entity, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
	}

	/**
	 * Alliance counterpart of getPlayerSpyService; a result that is not a
	 * MassEspionageAllianceEntity fails the cast.
	 */
	private EspionageAsyncService getAllianceSpyService(final Bundle bundle) {
		return AsyncServiceFactory.createAsyncService(EspionageAsyncService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					MassEspionageAllianceEntity entity = (MassEspionageAllianceEntity) result;
					ViewAndModel<MassEspionageAllianceEntity> viewAndModel = new ViewAndModel<MassEspionageAllianceEntity>(MassEspionageAllianceView.class, entity, bundle);
					callback.onResult(viewAndModel);
				}
			}
		});
	}
	
	/**
	 * countryId becomes the mission id, and SPY_NOMAD_CAMP routes the request to
	 * loadSpyReportNomadCamp.
	 */
	public void loadNomadCampLastReport(int countryId, boolean shouldDeleteLast, final Bundle bundle) {
		loadSpyReport(countryId, shouldDeleteLast, SpyConstants.SPY_NOMAD_CAMP, bundle);
	}

    public void openPlayerInfo(final int personId) {
    	RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Unlike most handlers, this one forwards whether or not callback is set; the
				// Bundle carries personId under userId.
				Bundle params = new Bundle();
				params.putInt("userId", personId);
				updateListener.updateReceived(result, params);
				
			}
		});
    	service.openPlayer(personId);
    }

    public void invite(int officerId) {
    	ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
			
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The result goes to updateListener with null params, again without a callback
				// check.
				updateListener.updateReceived(result, null);
			}
		});
		service.invite(officerId);
    }
}

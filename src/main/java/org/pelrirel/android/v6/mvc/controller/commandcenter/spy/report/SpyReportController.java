/*
 * Turns spy-report screen actions into asynchronous service requests and routes each result back
 * to the UI. Each method builds a service through AsyncServiceFactory with a one-off callback and
 * then fires the request. The callback does one of two things. It either hands the entity and a
 * Bundle to updateListener, or it wraps the entity in a ViewAndModel that names the next view and
 * passes it to callback.onResult. Where a caller's Bundle is given, the callback captures that
 * same object, and keys written to it before or after the request travel with the result.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SpyReportTabHostView;

public class SpyReportController extends AbstractController{

	/**
	 * Sends the spy action for the given id. The result is not wrapped in a ViewAndModel; the
	 * entity and the caller's unchanged bundle go straight to updateListener.
	 */
	public void onSpyButtonPressed(int id, final Bundle bundle) {
		SpyReportAsyncService service = AsyncServiceFactory
				.createAsyncService(SpyReportAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								updateListener.updateReceived(entity, bundle);
							}
						});
		service.onSpyButtonPressed(id);
	}

	public void reloadSpy(int missionId, boolean isLastReport, final Bundle bundle, int spyReportType) {
	    // The mission id and last-report flag are written before the request, so the bundle that
	    // reaches SpyReportTabHostView already carries them alongside the entity.
	    bundle.putInt("spy_mission_id", missionId);
		bundle.putBoolean("is_last_report", isLastReport);
		SpyReportAsyncService service = AsyncServiceFactory
				.createAsyncService(SpyReportAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@SuppressWarnings("unchecked")
							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								// With no callback set, the loaded report is dropped and
								// has_general is never written.
								if (callback != null) {
									// The cast assumes the service returns a SpyReportEntity.
									// has_general is true only when the report has a holding and
									// that holding has a general; if either is null it is false.
									if (((SpyReportEntity) entity).getHolding() != null && ((SpyReportEntity) entity).getHolding().getGeneral() != null) {
										bundle.putBoolean("has_general", true);
									} else {
										bundle.putBoolean("has_general", false);
									}
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											SpyReportTabHostView.class, entity, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		// report type 5 is a nomad camp
		if (spyReportType == SpyConstants.SPY_NOMAD_CAMP) {
		    // Any other spyReportType value, including unknown ones, falls through to
		    // loadSpyReport.
		    service.loadSpyReportNomadCamp(missionId, isLastReport);
        } else {
		    service.loadSpyReport(missionId, isLastReport);
        }
	}
	public void onRetreatPressed(int missionId, final Bundle bundle) {
		// The flag is set before the request, so updateListener receives retreat_pressed=true
		// together with the retreat result.
		bundle.putBoolean("retreat_pressed", true);
		SpyReportAsyncService service = AsyncServiceFactory
				.createAsyncService(SpyReportAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E entity) {
								updateListener.updateReceived(entity, bundle);
							}
						});
		service.onRetreatPressed(missionId);
	}

	/**
	 * Opens the espionage view for the given target
	 * 
	 * @param id
	 *             the id of the espionage target
	 * 
	 * @param type
	 *             the type of the espionage target
	 * 
	 * */
	public void openEspionage(final int id, final int type, Bundle bundle) {
	    // Passing holdId 0 means a type 2 target loads as a player rather than as a barbarian
	    // camp.
	    openEspionage(id, type, 0, bundle);
    }
	public void openEspionage(final int id, final int type, final int holdId,
			final Bundle bundle) {
		EspionageAsyncService service = AsyncServiceFactory
				.createAsyncService(EspionageAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// espHoldType is written only when the result arrives and a
									// callback is set, so EspionageView can tell which target type
									// it is showing.
									bundle.putInt("espHoldType", type);

									IEspionageEntity entity = (IEspionageEntity) result;

									ViewAndModel<IEspionageEntity> viewAndModel = new ViewAndModel<IEspionageEntity>(
											EspionageView.class, entity, bundle);

									callback.onResult(viewAndModel);
								}
							}
						});
		// The type selects the load call. For example, type 2 with holdId 7 calls
		// loadEspionageBarbarianCamp(id, 7). A type other than 1, 2 or 3 issues no request at all,
		// so the callback never runs and no view opens.
		switch (type) {
		case 1: // alliance
			service.loadEspionageAlliance(id);
			break;
		case 2: // player, or a barbarian camp when a holding is given
			if (holdId == 0) {
				service.loadEspionagePlayer(id);

			} else {
				service.loadEspionageBarbarianCamp(id, holdId);
			}
			break;
		case 3: // NPC
			service.loadEspionageNPC(id);
			break;
		default:
			break;
		}
	}

	public void loadAttack(final Bundle bundle) {
		// The flag is forced to false before loading, so AttackView always receives it from this
		// path.
		bundle.putBoolean("attack_from_global_map", false);
		final AttackAsyncService atackService = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									AttackEntity entity = (AttackEntity) result;
									ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
											AttackView.class, entity, bundle);
									callback.onResult(viewAndModel);
								}

							}
						});
		atackService.load();

	}

	public void openPlayerInfo(final int personId){
        RankingAsyncService service = AsyncServiceFactory
                .createAsyncService(RankingAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E entity) {
                                // Builds a fresh Bundle for each result, holding only userId,
                                // because this method takes no bundle from the caller.
                                final Bundle params = new Bundle();
                                params.putInt("userId", personId);
                                updateListener.updateReceived(entity, params);
                            }

                        });
        service.openPlayer(personId);
    }
    public void invite(final int userId){
        ProfileAsyncService asyncService = AsyncServiceFactory
                .createAsyncService(ProfileAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                // Passes a null bundle, so the listener gets only the entity from
                                // the invite call.
                                updateListener.updateReceived(result, null);
                            }
                        });
        asyncService.invite(userId);
    }
    public void loadSimulator(int reportId, boolean asAttacker) {
        final int side;
        // side 2 simulates as attacker, side 1 as defender
        if (asAttacker) {
            side = 2;
        } else {
            side = 1;
        }
        SimulatorAsyncService simulatorService = AsyncServiceFactory
                .createAsyncService(SimulatorAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                            SimulatorTabHostView.class, result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        // The report id and the derived side are sent together. For example, asAttacker=false
        // sends side 1.
        simulatorService.loadSimulator(reportId, side);
    }

}

/*
 * Sends the simulator's service requests and routes each result one of two ways. Results that
 * update the current screen go to updateListener.updateReceived with an optional bundle. Results
 * that open another screen go to callback.onResult, wrapped in a ViewAndModel naming the target
 * view. getUpdateAsyncService builds the first route for army loading, general placement, general
 * info and simulation. Every callback first checks callback for null, including those that then
 * hand off to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorChooseGeneralView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabHostView;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;

public class SimulatorTabsControler extends AbstractController {
	
	/**
	 * The player's ranking data goes to updateListener as an update with personId under "userId",
	 * rather than opening a new view.
	 */
	public void openPlayerInfo(final int personId) {
		RankingAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							Bundle extras = new Bundle();
							extras.putInt("userId", personId);
							// The guard above tests callback, and the result is then handed to
							// updateListener.
							updateListener.updateReceived(model, extras);
						}
					}
				});

		asyncService.openPlayer(personId);
	}
	
	public void requestLoadArmy(int id) {
		// A null bundle means the update arrives with no extras.
		SimulatorAsyncService simulatorAsyncService = getUpdateAsyncService(null);
		simulatorAsyncService.loadArmy(id);
	}

	/**
	 * Same update route as requestLoadArmy, but calls loadWholeArmy with the flag set to true.
	 */
	public void requestLoadWholeArmy(int id) {
		SimulatorAsyncService simulatorAsyncService = getUpdateAsyncService(null);
		simulatorAsyncService.loadWholeArmy(id, true);
	}
	
	/**
	 * Same update route again, calling loadAllProvinces with the flag set to true.
	 */
	public void requestLoadAllProvincesArmy(int id) {
		SimulatorAsyncService simulatorAsyncService = getUpdateAsyncService(null);
		simulatorAsyncService.loadAllProvinces(id, true);
	}
	
    /**
     * The bundle is captured once and passed unchanged with every result from this service;
     * callers without extras pass null. It is protected, so subclasses can reuse this route.
     */
    protected SimulatorAsyncService getUpdateAsyncService(final Bundle bundle) {
        return AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E updateModel) {
                        if (callback != null) {
                            updateListener.updateReceived(updateModel, bundle);
                        }
                    }
                }
        );
    }
    
	/**
	 * The caller's bundle comes back unchanged with the update, next to the service result.
	 */
	public void putGeneral(final int id, final Bundle bundle) {
		SimulatorAsyncService asyncService = getUpdateAsyncService(bundle);
		asyncService.putGeneral(id);
	}
	
	/**
	 * Same pattern as putGeneral: the update carries the caller's bundle alongside the general's
	 * data.
	 */
	public void getGeneralInfo(final int id, final Bundle bundle) {
		SimulatorAsyncService asyncService = getUpdateAsyncService(bundle);
		asyncService.loadGeneralInfo(id);
	}
	
	/**
	 * Both sides and the bonus go to prepareBattleReport; the result arrives as a plain update
	 * with no bundle.
	 */
	public void loadSimulation(final SimulatorEntity.SideInfo sideA, final SimulatorEntity.SideInfo sideB, final int bonus) {
		SimulatorAsyncService asyncService = getUpdateAsyncService(null);
		asyncService.prepareBattleReport(sideA, sideB, bonus);
	}
	
	// open simulator general tab
	public void loadAttackGeneral(final Bundle bundle) {
		// The result is cast unchecked to AttackGeneralEntity, so the service must deliver that
		// type. The caller's bundle becomes the view's arguments unchanged.
		AttackGeneralAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				AttackGeneralAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							AttackGeneralEntity entity = (AttackGeneralEntity) model;

							final ViewAndModel<AttackGeneralEntity> viewAndModel = new ViewAndModel<AttackGeneralEntity>(
									SimulatorChooseGeneralView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		asyncService.load();
	}
	
	/**
	 * The profile view's bundle is built inside the callback from the captured personId.
	 */
	public void loadPersonProfile(final int personId) {
        ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ProfileAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E model) {
                if (callback != null) {
                	// Fixed flags describe the person as not pending to court, not a baby and
                	// alive, and ask the screen not to scroll to the top.
                	Bundle bundle = new Bundle();
                	bundle.putInt("personId", personId);
                    bundle.putBoolean("isPendingToCourt", false);
                    bundle.putBoolean("isBaby", false);
                    bundle.putBoolean("isAlive", true);
                    bundle.putBoolean("dont_go_to_top_of_screen", true);
			        
                    final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                            ProfileTabHostView.class, model, bundle);
                    callback.onResult(viewAndModel);
                }
            }
        });
        asyncService.loadProfile(personId);
    }
	
	/**
	 * The bundle is built before the request and captured, so keys added later in the callback
	 * join the fixed report id and simulation flag.
	 */
	public void loadBattleReport(final int reportId) {
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);
		bundle.putBoolean("simulation_battle", true);
		
		MilitaryReportResultAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MilitaryReportResultAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							// Only a MilitaryReportResultEntity adds "has_generals_tab"; any other
							// model type is still shown, but without that key.
							if (model instanceof MilitaryReportResultEntity) {
								boolean hasGeneralsTab = ((MilitaryReportResultEntity) model).getShowGeneralsTab();
								bundle.putBoolean("has_generals_tab", hasGeneralsTab);
							}
							final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									MilitaryReportTabHostView.class,
									model,
									bundle);
							callback.onResult(viewAndModel);
						}
						
					}
				});
		
		asyncService.loadSimulationReport(reportId, 1);
	}
	
	/**
	 * With restoreTab true the bundle asks the simulator host to switch to ARMY_TAB (0) under
	 * "arg_change_tab"; with false it stays empty.
	 */
	public void reinitFromSimulation (final int reportId, boolean restoreTab){
		final Bundle bundle = new Bundle();
		if (restoreTab)
			bundle.putInt("arg_change_tab", SimulatorTabHostControler.ARMY_TAB);
		SimulatorAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				SimulatorAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E model) {
						if (callback != null) {
							final ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									SimulatorTabHostView.class, model, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		// The simulator state rebuilt from the report is shown in SimulatorTabHostView rather than
		// sent as an update.
		asyncService.loadSimulatorFromSimulationReport(reportId);
	}
}

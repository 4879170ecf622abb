/*
 * Starts the command-center requests and turns each reply into the screen that displays it. Every
 * public method builds a new service through AsyncServiceFactory with an anonymous
 * AbstractAsyncServiceCallback over callback and issues one request. In onServiceResult it pairs
 * the result with a view class in a ViewAndModel and hands that to callback.onResult. Nothing is
 * delivered if callback is null when the reply arrives. Some methods cast the result to a concrete
 * entity, while others pass it on as plain Serializable. A few attach a Bundle of flags, either
 * built in the callback or supplied by the caller.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignView;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulateTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.GovernorsView;

public class CommandCenterController extends AbstractController {

	/**
	 * Sends the repair request and then shows CommandCenterView again with the CommandCenterEntity
	 * from the reply. retreatChange and reloadCommandCenter route their replies the same way, so
	 * all three refresh the same screen.
	 */
	public void repairFortress() {
		CommandCenterAsyncService service =  AsyncServiceFactory.createAsyncService(
				CommandCenterAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<CommandCenterEntity>(
									CommandCenterView.class, (CommandCenterEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.repairFortress();
	}
	
	/**
	 * Passes retreat to the service unchanged; the code here puts no range or check on the value.
	 * The reply must be a CommandCenterEntity, or the cast throws a ClassCastException.
	 */
	public void retreatChange(int retreat) {
		CommandCenterAsyncService service = AsyncServiceFactory
				.createAsyncService(CommandCenterAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<CommandCenterEntity>(
											CommandCenterView.class, (CommandCenterEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.retreatChange(retreat);
	}

	/**
	 * Shares GeneralsGovernorsAsyncService with loadGovernors. Only the service method, the entity
	 * cast and the target view differ between the two.
	 */
	public void loadGeneralsInDefense() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if(callback != null) {
							ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<GeneralsInDefenseEntity>(
									GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGeneralsInDefense();
	}
	
	/**
	 * The reply must be a GovernorsEntity for GovernorsView. A new service instance is created
	 * here rather than reusing the one from loadGeneralsInDefense.
	 */
	public void loadGovernors() {
		GeneralsGovernorsAsyncService service = AsyncServiceFactory.createAsyncService(
				GeneralsGovernorsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<GovernorsEntity>(
									GovernorsView.class, (GovernorsEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGovernors();
	}
	

	public void loadAttack() {
		AttackAsyncService service = AsyncServiceFactory.createAsyncService(
				AttackAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// A fresh Bundle is built for each reply. from_command_center is set
							// to true and attack_from_global_map to false, and both flags reach
							// AttackView together with the entity.
							Bundle params = new Bundle();
							params.putBoolean("from_command_center",
									true);
							params.putBoolean("attack_from_global_map",
									false);

							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<>(
									AttackView.class, (AttackEntity) result,
									params);
							callback.onResult(viewAndModel);
						}
					}
				});
		// load takes no arguments, so everything the attack screen needs comes from the service's
		// reply.
		service.load();

	}

	public void loadEspionage() {
		EspionageTabAsyncService service = AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class, new AbstractAsyncServiceCallback(callback){

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// No cast is made here. Whatever Serializable the service returns goes
					// straight to EspionageTabHostView, so this path cannot throw a
					// ClassCastException.
					ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
							EspionageTabHostView.class, result);
					callback.onResult(viewAndModel);
				}				
			}
		});			
		// Requests the page given by the service's FIRST_PAGE_INDX constant, so this entry point
		// never asks for a later espionage page.
		service.loadEspionageTab(EspionageTabAsyncService.FIRST_PAGE_INDX);
	}

	public void openCampaign() {
		CampaingAsyncService service = AsyncServiceFactory.createAsyncService(
				CampaingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The campaign reply is cast to AttackEntity, the same entity type
							// loadAttack uses. It is shown in CampaignView without any Bundle.
							ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
									CampaignView.class, (AttackEntity) result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openCampaign();
	}

	/**
	 * Like loadEspionage, this passes the result on as plain Serializable, so
	 * CapitulateTabHostView receives whatever type capitulateLoad returns.
	 */
	public void loadCapitulation() {
		CapitulationAsyncService service = AsyncServiceFactory
				.createAsyncService(CapitulationAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											CapitulateTabHostView.class, result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.capitulateLoad();
	}

	public void loadAggressors() {

		AggressorsAsyncService service = AsyncServiceFactory.createAsyncService(
				AggressorsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The go_to_aggressors flag is set to true on a new Bundle for each
							// reply. It is delivered along with the AggressorsEntity to
							// AggressorsView.
							Bundle params = new Bundle();
							params.putBoolean("go_to_aggressors", true);

							ViewAndModel<AggressorsEntity> viewAndModel = new ViewAndModel<>(
									AggressorsView.class,
									(AggressorsEntity) result, params);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadAggressors();
	}

	public void openMove() {
		MoveArmyCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(MoveArmyCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The Bundle is created for every reply, but
									// is_in_alliance_holding is added only when the result is a
									// MoveArmyCurrentEntity. For any other type,
									// MoveArmyTabHostView gets the raw result and an empty Bundle.
									final Bundle bundle = new Bundle();
									// The instanceof test is needed because, unlike most methods
									// here, this one does not assume the result type before
									// reading from it. Reading getIsInAllianceHolding without the
									// test could throw a ClassCastException.
									if (result instanceof MoveArmyCurrentEntity) {
										boolean isInAllianceHolding = ((MoveArmyCurrentEntity) result)
												.getIsInAllianceHolding();
										bundle.putBoolean(
												"is_in_alliance_holding",
												isInAllianceHolding);
									}
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MoveArmyTabHostView.class, result, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadCurrent();
	}

	/**
	 * The caller's Bundle is captured by reference and attached to DeploymentView without being
	 * copied here. Any change the caller makes to it before the reply arrives is therefore carried
	 * along with the entity.
	 */
	public void loadDeployment(final Bundle bundle) {
		DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(
				DeploymentAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// The reply must be a DeploymentEntity, or this cast throws a
							// ClassCastException before the view is built.
							DeploymentEntity entity = (DeploymentEntity) result;
							ViewAndModel<DeploymentEntity> viewAndModel = new ViewAndModel<DeploymentEntity>(
									DeploymentView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.load();
	}

	public void loadDisband() {
		DisbandAsyncService service = AsyncServiceFactory
				.createAsyncService(DisbandAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// The early return has the same effect as the nested null check
								// used by the other methods: no ViewAndModel is built while
								// callback is null.
								if (callback == null) {
									return;
								}
								ViewAndModel<DisbandArmyEntity> viewAndModel = new ViewAndModel<DisbandArmyEntity>(
										DisbandArmyView.class,
										(DisbandArmyEntity) result);
								callback.onResult(viewAndModel);
							}
						});
		service.load();
	}

	/**
	 * Reloads (refresh) the commandCenter
	 */
	public void reloadCommandCenter() {
		// Uses the plain load call on CommandCenterAsyncService. The reply is routed to
		// CommandCenterView the same way as after repairFortress and retreatChange.
		CommandCenterAsyncService service = AsyncServiceFactory
				.createAsyncService(CommandCenterAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<CommandCenterEntity>(
											CommandCenterView.class,
											(CommandCenterEntity) result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.load();
	}

	public void loadSimulator() {
		SimulatorAsyncService service = AsyncServiceFactory
				.createAsyncService(SimulatorAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The simulator result is passed on untyped to
									// SimulatorTabHostView, with no cast and no Bundle.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											SimulatorTabHostView.class,
											result);
									callback.onResult(viewAndModel);
								}
							}
						});
		service.loadSimulator();
	}

}

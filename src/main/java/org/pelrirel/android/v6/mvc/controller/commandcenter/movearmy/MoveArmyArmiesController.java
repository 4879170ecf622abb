/*
 * Controls the armies tab of the move-army tab host: loading armies, moving between provinces and
 * assembling units. Load and navigation replies are shown on MoveArmyTabHostView with
 * arg_selected_tab set to 2, so the host opens on that tab. assemble chains two requests: an error
 * reply is shown on the tab host the same way, while a successful one triggers
 * loadPersonalMissions, and the missions reply is shown on MissionsTabHostView with the assembly
 * reply in its bundle. Every method builds its own service, so no state is shared between calls.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyArmiesAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabHostView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class MoveArmyArmiesController extends AbstractController {

	@Override
	public void nextProvince(Bundle params) {
		MoveArmyArmiesAsyncService service = getService();
		service.loadNext();
	}

	@Override
	public void previousProvince(Bundle params) {
		MoveArmyArmiesAsyncService service = getService();
		// The literal "prev" is passed to the service as it is.
		service.loadPrevious("prev");
	}

	/**
	 * Shared by both navigation methods; its callback does not look at the reply type, so any
	 * reply, error or not, goes to the tab host as the model.
	 */
	private MoveArmyArmiesAsyncService getService() {
		return AsyncServiceFactory
				.createAsyncService(MoveArmyArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								// Index 2 is the same tab index load uses, whose comment places
								// its reply on the armies tab.
								args.putInt("arg_selected_tab", 2);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										MoveArmyTabHostView.class, result, args);

								callback.onResult(viewAndModel);

							}
						});
	}

	/**
	 * The units to assemble are forwarded unchanged once the callback below is attached.
	 */
	public void assemble(MoveArmyArmiesView.UnitsToMove[] unitsToAssemble) {
		MoveArmyArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(MoveArmyArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									final E result) {
								// entity is final so the nested missions callback can add the
								// assembly reply to its bundle later.
								final MoveArmyArmiesEntity entity = (MoveArmyArmiesEntity) result;
								// Example: a reply with an error keeps the user on the tab host at
								// index 2 with that reply as the model; only a reply without one
								// starts the missions request.
								if (AbstractView.hasError(entity)) {
									Bundle args = new Bundle();
									args.putInt("arg_selected_tab", 2);
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MoveArmyTabHostView.class, result,
											args);
									callback.onResult(viewAndModel);
								} else {
									// This local service shadows the outer one; it is a separate
									// MissionsPersonalService with its own callback.
									MissionsPersonalService service = AsyncServiceFactory
											.createAsyncService(
													MissionsPersonalService.class,
													new AbstractAsyncServiceCallback(
															callback) {
														@Override
														public <M extends Serializable> void onServiceResult(
																M result) {

															if (callback != null) {
																MissionsPersonalEntity personalEntity = (MissionsPersonalEntity) result;
																// The alliance flag comes from the personal missions
																// reply here, unlike the donate flow, which always
																// sets it to true.
																boolean isInAlliance = personalEntity
																		.getIsInAlliance();
																Bundle args = new Bundle();
																args.putBoolean(
																		"hasAlliance",
																		isInAlliance);

																// The assembly reply goes along under serverMessage,
																// and fromMoveArmy is set to "yes" to mark the
																// origin; no tab is preselected.
																args.putSerializable(
																		"serverMessage",
																		entity);
																args.putString(
																		"fromMoveArmy",
																		"yes");

																// The missions reply is the model; the assembly
																// reply is reachable only through the bundle.
																ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
																		MissionsTabHostView.class,
																		result,
																		args);

																callback.onResult(viewAndModel);
															}
														}
													});

									service.loadPersonalMissions();
								}

							}
						});
		// Sends the assemble request only after the chained callbacks are in place.
		service.assembleArmies(unitsToAssemble);
	}

	/**
	 * Loads the armies; the reply, an error or the armies, is shown on the armies tab.
	 */
	public void load() {
		MoveArmyArmiesAsyncService service = AsyncServiceFactory
				.createAsyncService(MoveArmyArmiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									final E result) {
								// The reply is shown whether or not it carries an error, with the
								// same index 2 used by the navigation and error paths.
								Bundle args = new Bundle();
								args.putInt("arg_selected_tab", 2);
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
										MoveArmyTabHostView.class, result,
										args);
								callback.onResult(viewAndModel);
							}
						});
		service.loadArmies();
	}
}

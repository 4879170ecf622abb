/*
 * Moves units from the current holding to chosen holdings, then opens the missions screen. The
 * move reply is checked with AbstractView.hasError: an error goes to updateListener, otherwise a
 * MissionsPersonalService is built and loads either alliance or personal missions depending on
 * isAllianceHolding. The missions reply is shown on MissionsTabHostView with the move reply, the
 * app-wide alliance flag and a fromMoveArmy marker in its bundle.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.movearmy;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class MoveArmyCurrentHoldingsController extends AbstractController {

	/**
	 * isAllianceHolding is final because the nested callbacks read it twice: once to pick which
	 * missions list to load and once to decide whether to preselect the alliance tab.
	 */
	public void moveArmy(int moveType, Units[] unitsToMove,
			MoveArmyCurrentHoldingsView.Holdings[] holdings,
			final boolean isAllianceHolding) {
		MoveArmyCurrentAsyncService service = AsyncServiceFactory
				.createAsyncService(MoveArmyCurrentAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									final E result) {
								// entity is final so the missions callback can later put the move
								// reply into its bundle.
								final MoveArmyCurrentMoveEntity entity = (MoveArmyCurrentMoveEntity) result;
								if (AbstractView.hasError(entity)) {
									updateListener.updateReceived(result, null);
								} else {
									MissionsPersonalService service = AsyncServiceFactory
											.createAsyncService(
													MissionsPersonalService.class,
													new AbstractAsyncServiceCallback(
															callback) {
														@Override
														public <M extends Serializable> void onServiceResult(
																M result) {

															if (callback != null) {
																// The alliance flag is read from the static
																// PelriRelV6App value, not from the missions reply
																// as MoveArmyArmiesController does.
																boolean isInAlliance = PelriRelV6App
																		.getHasAlliance();

																Bundle args = new Bundle();
																args.putBoolean(
																		"hasAlliance",
																		isInAlliance);

																args.putSerializable(
																		"serverMessage",
																		entity);
																// Example: isAllianceHolding true adds ALLIANCE_TAB
																// and loads alliance missions; false adds no tab key
																// and loads personal missions, leaving the tab
																// choice to the view.
																if (isAllianceHolding) {
																	args.putInt(
																			"arg_selected_tab",
																			MissionsTabHostController.ALLIANCE_TAB);
																}
																args.putString(
																		"fromMoveArmy",
																		"yes");

																ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
																		MissionsTabHostView.class,
																		result,
																		args);

																callback.onResult(viewAndModel);
															}
														}
													});

									// The request is chosen only after the callback exists, so
									// either missions reply reaches the same handler.
									if (isAllianceHolding) {
										service.loadAllianceMissions();
									} else {
										service.loadPersonalMissions();
									}
								}

							}
						});
		// The units and target holdings are forwarded unchanged with moveType; both chained
		// callbacks are already attached when the move is sent.
		service.moveArmy(moveType, unitsToMove, holdings);
	}
}

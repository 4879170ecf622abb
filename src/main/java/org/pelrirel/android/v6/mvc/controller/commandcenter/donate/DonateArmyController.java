/*
 * Donates army units to a holding and, when that succeeds, moves on to the alliance missions
 * screen. donate sends the request; its callback checks the MessageEntity reply with
 * AbstractView.hasError, gives an error reply to updateListener and otherwise chains loadMissions.
 * That second request fetches alliance missions and shows them on MissionsTabHostView, carrying
 * the donation reply in the bundle so both replies reach the view.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.donate;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class DonateArmyController extends AbstractController {

	public void donate(String targetHolding,
			@Param("army") DonateArmyAsyncService.Army[] armyUnitsToDonate) {
		DonateArmyAsyncService donateArmyAsyncService = AsyncServiceFactory
				.createAsyncService(DonateArmyAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								MessageEntity messageEntity = (MessageEntity) result;
								// Only a reply without an error leads to the missions screen; an
								// error reply stays with the current view through updateListener.
								if (AbstractView.hasError(messageEntity)) {
									updateListener.updateReceived(result, null);
								} else {
									loadMissions(messageEntity);
								}
							}
						});

		donateArmyAsyncService.donateArmy(targetHolding, armyUnitsToDonate);
	}

	/**
	 * messageEntity is final so the missions callback can place the donation reply in its bundle
	 * after the second request returns.
	 */
	private void loadMissions(final MessageEntity messageEntity) {
		MissionsPersonalService service = AsyncServiceFactory
				.createAsyncService(MissionsPersonalService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <M extends Serializable> void onServiceResult(
									M result) {

								if (callback != null) {
									Bundle args = new Bundle();
									// hasAlliance is set to true without asking the missions
									// reply, unlike the move-army flow, which reads it from the
									// reply.
									args.putBoolean("hasAlliance", true);
									args.putSerializable("serverMessage",
											messageEntity);
									// Preselects the alliance tab through
									// MissionsTabHostController.ALLIANCE_TAB and marks the origin
									// with fromDonateArmy set to "yes".
									args.putInt("arg_selected_tab", MissionsTabHostController.ALLIANCE_TAB);
									args.putString("fromDonateArmy", "yes");
									// The missions reply is the model; the donation reply travels
									// only inside the bundle under serverMessage.
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MissionsTabHostView.class, result,
											args);

									callback.onResult(viewAndModel);
								}
							}
						});

		service.loadAllianceMissions();
	}
}

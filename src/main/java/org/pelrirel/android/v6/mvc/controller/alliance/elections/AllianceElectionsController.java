/*
 * Sends alliance election votes and player-info requests. Each asynchronous result goes either to
 * the inherited callback as a ViewAndModel for AllianceElectionsView, or to updateListener as raw
 * data plus arguments.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.elections;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.elections.AllianceElectionsView;

/**
 * @noinspection ALL
 */
public class AllianceElectionsController extends AbstractController {
	
	public void vote(int userId){
		AllianceElectionsAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceElectionsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The cast requires the service to deliver an AllianceElectionsEntity; any
						// other non-null result type throws ClassCastException here.
						ViewAndModel<AllianceElectionsEntity> viewAndModel = new ViewAndModel<AllianceElectionsEntity>(
								AllianceElectionsView.class,(AllianceElectionsEntity)result);
						callback.onResult(viewAndModel);
					}
		});
		service.vote(userId);
	}
	
	public void openPlayerInfo(int personId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback == null) {
							return;
						}
						// The listener gets the person id as userId and fromAllianceMembers set to
						// true, the same arguments that AllianceMembersController.openPlayerInfo
						// sends.
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						params.putBoolean("fromAllianceMembers", true);
						updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(personId);
	}

}

/*
 * Wonders ranking controller. openWonder reopens the ranking tab host on the wonders tab with the
 * result for a chosen wonder, and three more methods handle player lookups, alliance lookups and
 * invitations from that list. Only openWonder uses the outer callback. The other three send their
 * result to the inherited updateListener, with the requested id in a Bundle for lookups and no
 * Bundle for invitations. Because this class extends AbstractController directly, it carries its
 * own copies of these actions, using the same keys "userId" and "allianceId" as the other ranking
 * controllers.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;

/**
 * The Class RankingWondersController.
 */
public class RankingWondersController extends AbstractController {

	/**
	 * Open wonder.
	 * 
	 * @param wonderId
	 *            the wonder id
	 */
	public void openWonder(int wonderId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle bundle = new Bundle();
						// 2 is the index RankingTabHostController uses for its wonders tab.
						bundle.putInt("arg_selected_tab", 2);
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								RankingTabHostView.class, result, bundle);
						callback.onResult(vam);
					}
				});
		// wonderId goes to the same loadWonders call that the tab host makes with the value 1.
		service.loadWonders(wonderId);
	}

	/**
	 * Open player info.
	 * 
	 * @param playerId
	 *            the player id
	 */
	public void openPlayerInfo(final int playerId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle params = new Bundle();
						params.putInt("userId", playerId);
						// The listener receives the requested player id under "userId", the same
						// key RankingPlayersController uses.
						RankingWondersController.this.updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(playerId);
	}

	/**
	 * Open alliance info.
	 * 
	 * @param allianceId
	 *            the alliance id
	 */
	public void openAllianceInfo(final int allianceId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle params = new Bundle();
						params.putInt("allianceId", allianceId);
						// Uses the key "allianceId", matching
						// RankingAbstractController.openAllianceInfo.
						RankingWondersController.this.updateListener.updateReceived(result, params);
					}
				});
		service.openAlliance(allianceId);
	}

	/**
	 * Invite.
	 * 
	 * @param id
	 *            the id
	 */
	public void invite(final int id) {
		// The invitation goes through ProfileAsyncService. The reply is passed on with a null
		// Bundle, so the invited id is not echoed back.
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						RankingWondersController.this.updateListener.updateReceived(result, null);
					}
				});
		service.invite(id);
	}
}

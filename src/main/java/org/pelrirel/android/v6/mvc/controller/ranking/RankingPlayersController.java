/*
 * Players ranking controller, built like the alliances one with two extra actions. Page loads,
 * player lookups and invitations report to the inherited updateListener, so the current screen is
 * updated in place. Top and my-rank requests go through getService, which sends a
 * RankingTabHostView ViewAndModel to the outer callback. Search opens PlayersSearchView with no
 * model. Player lookups put the requested id in the Bundle under "userId". Invitations go through
 * the profile service instead of the ranking service.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;

/**
 * The Class RankingPlayersController.
 */
public class RankingPlayersController extends RankingAbstractController {

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController#loadMyRank()}
	 */
	@Override
	public void loadMyRank() {
		// Asks for the players list without a page number. The result reopens the tab host.
		RankingAsyncService service = getService();
		service.loadPlayers();
	}

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController#loadTop()}
	 */
	@Override
	public void loadTop() {
		// Requests page 1 of the player ranking. The result reopens the tab host instead of
		// updating the current list.
		RankingAsyncService service = getService();
		service.loadPlayersPage(1);
	}

	/**
	 * Creates a new service per call, and loadTop and loadMyRank share it.
	 */
	private RankingAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// Unlike the alliances version, no Bundle with a selected tab is passed,
						// so the tab host receives only the result.
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								RankingTabHostView.class, result);
						callback.onResult(vam);
					}
				});
	}

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController#loadPage(int)}
	 */
	@Override
	public void loadPage(int pageNum) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// A null Bundle goes with the result, so the listener is not told which
						// page it was.
						RankingPlayersController.this.updateListener.updateReceived(result, null);
					}
				});
		service.loadPlayersPage(pageNum);

	}

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController#openSearch()}
	 */
	@Override
	public void openSearch() {
		Bundle bundle = new Bundle();
		// RANKING_PLAYERS marks the origin for PlayersSearchView. The cast on null picks the generic
		// constructor overload.
		bundle.putInt("arg_from", PlayersSearchView.RANKING_PLAYERS);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vam = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, (MapSearchPlayersAndAlliancesEntity) null, bundle);
		callback.onResult(vam);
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
						// playerId is captured by the callback so the listener receives the
						// requested id next to the result.
						Bundle params = new Bundle();
						params.putInt("userId", playerId);
						RankingPlayersController.this.updateListener.updateReceived(result, params);
					}
				});
		service.openPlayer(playerId);
	}

	/**
	 * Sends an invitation for the given id through ProfileAsyncService. Whatever the service
	 * returns goes to updateListener with no parameters.
	 */
	public void invite(final int id) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						RankingPlayersController.this.updateListener.updateReceived(result, null);
					}
				});
		service.invite(id);
	}
}

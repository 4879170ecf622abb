/*
 * Handles actions on the capitulation screens: surrendering to a player, opening a player's info,
 * and sending an invite. A capitulation reply is shown in the capitulation tab host, opened on the
 * history tab. The other two replies go to updateListener, and only the player-info reply carries
 * the requested user id.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulateTabHostView;

public class CapitulationController extends AbstractController {

	public void doCapitulate(final int playerId) {
		// Built before the request so the reply opens the tab host on the history tab; the
		// anonymous callback captures it.
		Bundle bundle = new Bundle();
		bundle.putInt("arg_change_tab", CapitulationTabHostController.CAPITULATE_HISTORY);
		CapitulationAsyncService service = AsyncServiceFactory
				.createAsyncService(CapitulationAsyncService.class,
				 new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									CapitulateTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
			}
		});
		service.capitulate(playerId);
	}

	public void openPlayerInfo(final int personId) {
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(RankingAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						Bundle params = new Bundle();
						params.putInt("userId", personId);
						// Attaches the requested id so the listener knows which player the ranking
						// reply describes.
						CapitulationController.this.updateListener.updateReceived(result, params);

					}
				});
		service.openPlayer(personId);
	}

	public void invite(int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
				// The invite reply is forwarded with no parameters, so it carries no record of the
				// invited user id.
				CapitulationController.this.updateListener.updateReceived(result, null);

			}
		});

		service.invite(userId);
	}
}

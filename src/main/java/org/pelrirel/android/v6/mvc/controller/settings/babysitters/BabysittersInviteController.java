/*
 * Sends babysitter invitations and opens the player search used to pick whom to invite. Invitation
 * replies are shown in BabysittersTabHostView. The search request is answered at once from the
 * controller without calling any service.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabHostView;

public class BabysittersInviteController extends AbstractController {

	/**
	 * Passes the chosen player and the rights selected for them to the invite service. The reply
	 * is wrapped uncast for the tab host view.
	 */
	public void sendInvitation(int playerId, int selectedRights) {
		BabysittersInviteAsyncService babysittersInviteAsyncService = AsyncServiceFactory.createAsyncService(BabysittersInviteAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(BabysittersTabHostView.class, result);
							callback.onResult(vam);
						}	
					}
				});
		babysittersInviteAsyncService.sendInvitation(playerId, selectedRights);		
	}
	
	public void openPlayersSearch() {
		Bundle b = new Bundle();
		// The arg_from flag tells PlayersSearchView it was opened from the babysitters screen.
		b.putInt("arg_from", PlayersSearchView.FROM_BABYSITTERS);
		// The model is null on purpose, so the search view starts with no preloaded results and
		// only the bundle.
		ViewAndModel vaw = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				PlayersSearchView.class, (MapSearchPlayersAndAlliancesEntity) null, b);
		// Unlike the service replies, this call has no null check, so a callback must be set
		// before this method runs.
		callback.onResult(vaw);
	}
}

/*
 * Drives the Viber friends tab host. changeTab loads the ranking list for index 0 and the invite
 * list for index 1, each from page 0, through a callback tagged with that tab index. claimReward
 * sends a claim of the given type and hands the result to updateListener. The result travels with
 * a Bundle that holds isClaim under IS_CLAIM.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.viber.FriendsTabHostView;

public class FriendsTabHostControler extends TabHostController<FriendsTabHostView> {

	public static final int VIBER_RANKING = 0;
	public static final int VIBER_INVITE_FRIEND = 1;
	public static final String IS_CLAIM = "is_claim";

	public FriendsTabHostControler() {
		super(FriendsTabHostView.class);
	}

	@Override
	public void changeTab(int index) {
		// An index other than VIBER_RANKING or VIBER_INVITE_FRIEND matches no case and loads
		// nothing.
		switch (index) {
		case VIBER_RANKING:
			loadRannking();
			break;

		case VIBER_INVITE_FRIEND:
			loadInviteFriends();
			break;
		}

	}

	private void loadRannking() {
		final ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new TabHostAsyncServiceCallback(VIBER_RANKING));
		// Only page 0 is requested here; ViberRankingTabController.nextPage asks for later pages.
		service.loadFriends(0);
	}

	private void loadInviteFriends() {
		final ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new TabHostAsyncServiceCallback(VIBER_INVITE_FRIEND));
		service.loadInviteList(0);
	}

	public void claimReward(int type, final int isClaim) {
		final Bundle args = new Bundle();
		// isClaim is never sent to the service, which receives only type. It is only echoed back
		// to the listener in this Bundle.
		args.putInt(IS_CLAIM, isClaim);
		final ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, args);
					}
				});
		service.claimReward(type);
	}
}

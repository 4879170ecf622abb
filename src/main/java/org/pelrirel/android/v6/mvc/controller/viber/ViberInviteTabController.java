/*
 * Handles the actions of the Viber invite tab: inviting one friend, inviting several, and fetching
 * another page of the invite list. Each call creates its own ViberAsyncService, whose result goes
 * to updateListener. A single invite attaches the row position under POSITION and paging attaches
 * the page under PAGE. The bulk invite passes a null Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public class ViberInviteTabController extends AbstractController {

	public static final String POSITION = "position";
	public static final String PAGE = "page";

	public void inviteFriend(String viberId, int position) {
		final Bundle args = new Bundle();
		// The position is not sent to the server; it only comes back to the listener alongside the
		// result.
		args.putInt(POSITION, position);
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, args);
					}
				});
		// The single id is wrapped in a one-element array, so both invite methods use the same
		// sendViberMessage call with MESSAGE_INVITE.
		service.sendViberMessage(new String[] { viberId }, ViberAsyncService.MESSAGE_INVITE);
	}

	public void inviteFriends(String[] viberIds) {
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.sendViberMessage(viberIds, ViberAsyncService.MESSAGE_INVITE);
	}

	public void nextPage(int page) {
		final Bundle args = new Bundle();
		// The page goes both to loadInviteList and back to the listener in the Bundle; for
		// example, page 2 requests loadInviteList(2) and returns PAGE=2 with the result.
		args.putInt(PAGE, page);
		final ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, args);
					}
				});
		service.loadInviteList(page);
	}
}

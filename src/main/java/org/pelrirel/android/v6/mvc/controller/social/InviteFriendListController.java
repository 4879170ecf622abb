package org.pelrirel.android.v6.mvc.controller.social;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.social.SocialAsyncService;

public class InviteFriendListController extends AbstractController {
	/**
	 * Notifies the server about a friend invite.
	 * 
	 * @param userId
	 *            The id of the current user.
	 * @param friendId
	 *            The id of the invited friend.
	 * @param friendName
	 *            The name of the invited friend.
	 * @param partnerId
	 *            The partner id.
	 */
	public void notifyServerForInvite(long userId, long friendId,
			String friendName, int partnerId) {
		// The service is created with a null callback, so nothing is notified when the invite call
		// completes or fails; this is fire-and-forget.
		SocialAsyncService service = AsyncServiceFactory
				.createAsyncService(SocialAsyncService.class, null);
		service.friendInvite(userId, friendId, friendName, partnerId);
	}
}

/*
 * Opens the invite-friend list view with the friend list as its model and the current user id in a
 * bundle.
 */
package org.pelrirel.android.v6.mvc.controller.social;

import android.os.Bundle;

import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.view.social.InviteFriendListView;

public class InviteFriendTabController extends AbstractController {

	public void openInviteFriendList(long userId,
			FriendList friendList) {
		Bundle bundle = new Bundle();
		// Whatever reads this bundle has to use the same literal key, since no shared constant is
		// used for it.
		bundle.putLong("param_user_id", userId);
		openView(InviteFriendListView.class.getCanonicalName(),
				friendList, bundle);
	}
}

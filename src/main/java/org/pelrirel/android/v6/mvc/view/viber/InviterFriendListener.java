/*
 * Callbacks for a row's invite and confirm buttons, identified by adapter and position.
 */
package org.pelrirel.android.v6.mvc.view.viber;

public interface InviterFriendListener {
    void onInviteClicked(ViberInviteFriendTabView.FriendsInviteAdapter adapter, int position);

    void onConfirmClicked(ViberInviteFriendTabView.FriendsInviteAdapter adapter, int position);
}

/*
 * Callback reporting which adapter row's tick was tapped, by position.
 */
package org.pelrirel.android.v6.mvc.view.viber;

public interface InviteTickListener {
    public void onTickClicked(ViberNewInvites.FriendsInviteAdapter adapter, int position);
}

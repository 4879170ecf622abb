/*
 * Tests the social profile, its invite tab and the friends list, each opened through Screens.open
 * with a hand-built or parsed model. Only the logout test talks to a game server; it starts one
 * before opening the screen and stops it in finally.
 */
package org.pelrirel.android.v6.mvc.view.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** The social screens: the player's social profile, the invite reward and the friends to invite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SocialProfileTabHostViewTest {

	/** The player came in through his VK account, as the login leaves it. */
	@Before
	public void signedInWithVk() {
		// Every test starts as a VK login with social login key 4. The logout test checks that
		// logging out turns this key into -1.
		UserSingleton.getInstance().setLoginType(UserSingleton.LoginType.VKONTAKTE);
		SharedPreferencesUtil.saveSocialLogin(4);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Sets only the player id and username; every other field keeps its default.
	 */
	private static UserData user(String id, String name) {
		UserData user = new UserData();
		user.setPlayerId(id);
		user.setUsername(name);
		return user;
	}

	@Test
	public void theSocialProfileShowsTheSignedInUser() {
		// The UserData itself is the model, and no params are passed.
		View root = Screens.open(SocialProfileTabHostView.class, user("42", "Ann"), null).getView();
		assertEquals("Ann", text(root, R.id.social_partner_name));
		// The id is shown behind a "User ID: " prefix, so "42" becomes "User ID: 42".
		assertEquals("User ID: 42", text(root, R.id.social_partner_id));
	}

	@Test
	public void loggingOutForgetsTheSocialLoginAndReturnsToTheLogin() throws Exception {
		// Must come before Screens.answer, because only server() sets the data folder that answer
		// writes into.
		GameServer server = Screens.server();
		try {
			// Method 1013 gets an empty data object, written before the screen opens.
			Screens.answer("1013", "{}");
			SocialProfileTabHostView view = Screens.open(SocialProfileTabHostView.class, user("42", "Ann"), null);
			view.getView().findViewById(R.id.social_partner_btn_logout).performClick();
			// Checked straight after the click with no wait, so the key has to be cleared during
			// the click itself.
			assertEquals(-1, SharedPreferencesUtil.getSocialLoginKey());
			// The login screen can start later than the click, so await idles the main looper up
			// to 500 times, 10 ms apart, until LoginActivity is the next started activity.
			assertTrue(Screens.await(() -> {
				Intent next = shadowOf(view.getActivity()).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
			}));
		} finally {
			// In finally, so a failed assertion still stops the server.
			server.stop();
		}
	}

	@Test
	public void withInvitesTheInviteTabShowsTheChestThatAFriendBrings() {
		Bundle params = new Bundle();
		// With invites the host shows two tabs, and ARG_SELECTED_TAB opens it straight on the
		// invite tab.
		params.putBoolean(SocialProfileTabHostView.PARAM_HAS_INVITES, true);
		params.putInt(SocialProfileTabHostView.ARG_SELECTED_TAB, SocialProfileTabHostView.TAB_INVITE_FRIENDS);
		View root = Screens.open(SocialProfileTabHostView.class, Screens.parse("2703",
				"{\"gold\":300,\"iron\":20,\"wood\":40,\"stone\":10}", SimpleResourcesEntity.class), params).getView();
		assertEquals(2, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		// Values below a thousand are shown as given, so 300 stays "300".
		assertEquals("300", text(root, R.id.textGold));
		assertEquals("10", text(root, R.id.textStone));
	}

	@Test
	public void theFriendsToInviteAreListed() {
		FriendList friends = new FriendList();
		// The total count matches the two friends in the array.
		friends.setTotalFriendsCount(2);
		friends.setFriends(new UserData[] {user("7", "Bob"), user("8", "Cid")});
		Bundle params = new Bundle();
		params.putLong(InviteFriendListView.PARAM_USER_ID, 42);
		View root = Screens.open(InviteFriendListView.class, friends, params).getView();
		ListView list = (ListView) root.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Builds the second row with no recycled view, so it is read from a fresh layout.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Cid", text(row, R.id.item_invite_friend_name));
		// A listed friend's invite button is visible.
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_invite_friend_btn).getVisibility());
	}
}

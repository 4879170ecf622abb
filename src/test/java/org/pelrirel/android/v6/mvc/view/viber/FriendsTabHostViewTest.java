/*
 * Robolectric tests of the Viber friends screens. Each test opens a screen through Screens with a
 * model parsed from JSON, then clicks through it and checks lists, texts, chest images or started
 * activities. A GameServer from Screens.server() runs for each test between startServer and
 * stopServer. Screens.answer queues a response before the click that sends the request, and
 * Screens.await polls until that asynchronous answer has reached the view. The row helper lays a
 * RecyclerView out so that its view holders exist before any row is read.
 */
package org.pelrirel.android.v6.mvc.view.viber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.view.social.Screens;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** The Viber friends: their ranking with the invitation chests, and the friends to invite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class FriendsTabHostViewTest {

	/**
	 * A bare key with no surrounding braces, so it must be spliced inside an object after a comma,
	 * as the model strings do. With 22 accepted invitations and steps at 10, 20 and 30, only step
	 * 10 is claimed, step 20 is reached but unclaimed, and step 30 is out of reach.
	 */
	private static final String PROGRESS = "\"inviteProgress\":{\"acceptedInvitationCount\":22,\"steps\":["
			+ "{\"step\":10,\"chestTypeId\":1,\"isRewardClaimed\":true},{\"step\":20,\"chestTypeId\":2},{\"step\":30,\"chestTypeId\":3}]}";

	/**
	 * Replaced for each test and stopped after it, so answers queued in one test never reach
	 * another.
	 */
	private GameServer server;

	@Before
	public void startServer() throws Exception {
		server = Screens.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
	 * not under root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theRankingListsTheFriendsAndAReachedChestIsClaimed() throws Exception {
		// The params are null, so the tab host opens on its default tab, which holds ranking_list.
		FriendsTabHostView view = Screens.open(FriendsTabHostView.class, Screens.parse("345",
				"{\"rankingList\":[{\"rank\":1,\"name\":\"Ann\",\"playerId\":3},{\"rank\":2,\"name\":\"Bob\",\"playerId\":4}],"
				+ PROGRESS + "}", RankingEntity.class), null);
		View root = view.getView();
		assertEquals(2, ((RecyclerView) root.findViewById(R.id.ranking_list)).getAdapter().getItemCount());
		// The text comes from the step value 20 in PROGRESS.
		assertEquals("20", text(root, R.id.twenty_friends_text));

		// Queued before the click, so the answer is in place for whatever request the click sends.
		Screens.answer("2704", "{\"success\":true}");
		root.findViewById(R.id.twenty_friends_casket).performClick();
		// Runs the pending fragment transaction, so the dialog can be found by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) view.getFragmentManager().findFragmentByTag("InviteRewardDialog");
		// The dialog's views sit in its own window, not under root, so the search starts from the
		// window's decor view; 111 is the id the dialog gives that view.
		dialog.getDialog().getWindow().getDecorView().findViewById(111).performClick();
		ImageView chest = (ImageView) root.findViewById(R.id.twenty_friends_casket);
		// The server answer arrives off the main thread, so the test polls until the chest's
		// drawable becomes open_empty_uncommon_d.
		assertTrue(Screens.await(() -> shadowOf(chest.getDrawable()).getCreatedFromResId() == R.drawable.open_empty_uncommon_d));
	}

	@Test
	public void aFriendIsInvitedOnceTheInvitationIsConfirmed() throws Exception {
		Bundle params = new Bundle();
		// Tab index 1 opens the tab that holds invite_list.
		params.putInt(FriendsTabHostView.ARG_SELECTED_TAB, 1);
		FriendsTabHostView view = Screens.open(FriendsTabHostView.class, Screens.parse("1031",
				"{\"isLastPage\":true,\"inviteFriendList\":[{\"friendId\":\"v1\",\"name\":\"Ann\"},"
				+ "{\"friendId\":\"v2\",\"name\":\"Bob\"}]," + PROGRESS + "}", InviteFriendEntity.class), params);
		RecyclerView list = (RecyclerView) view.getView().findViewById(R.id.invite_list);
		assertEquals("Ann", text(row(list, 0), R.id.name));

		// The invite click inserts a confirmation row: 2 friends become 3 items, and the inserted
		// row sits at position 1.
		row(list, 0).findViewById(R.id.invite).performClick();
		assertEquals(3, list.getAdapter().getItemCount());
		Screens.answer("5044", "{\"success\":true}");
		row(list, 1).findViewById(R.id.confirm).performClick();
		// After the answer, both the confirmation row and the invited friend go, so 3 items become
		// 1 and the second friend moves to position 0.
		assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 1));
		assertEquals("Bob", text(row(list, 0), R.id.name));
	}

	@Test
	public void theNewInvitesRewardTheTickedFriendsAndSendTheirInvitations() throws Exception {
		ViberNewInvites view = Screens.open(ViberNewInvites.class, Screens.parse("1031", "{\"inviteFriendList\":["
				+ "{\"friendId\":\"v1\",\"name\":\"Ann\"},{\"friendId\":\"v2\",\"name\":\"Bob\"},{\"friendId\":\"v3\",\"name\":\"Cid\"}],"
				+ "\"invitationReward\":{\"gold\":50}," + PROGRESS + "}", InviteFriendEntity.class), null);
		RecyclerView list = (RecyclerView) view.getView().findViewById(R.id.invite_list);
		// Ticks the first and third friends, leaving the middle one unticked.
		row(list, 0).performClick();
		row(list, 2).performClick();
		// Gives a delayed update of the reward total a second to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Two ticked friends times the invitationReward gold of 50 gives 100.
		assertEquals("100", text(view.getView(), R.id.res_gold));

		Screens.answer("5044", "{\"success\":true}");
		view.getView().findViewById(R.id.invite).performClick();
		// Both ticked rows leave the list, so 3 rows become 1, the unticked middle friend.
		assertTrue(Screens.await(() -> list.getAdapter().getItemCount() == 1));
		assertEquals("Bob", text(row(list, 0), R.id.name));
	}

	@Test
	public void theInviteButtonComesBackWhenARefreshBringsFriends() {
		// Closes the outer object, so it must come last in each model string.
		String reward = "\"invitationReward\":{\"gold\":50}}";
		ViberNewInvites view = Screens.open(ViberNewInvites.class,
				Screens.parse("1031", "{\"inviteFriendList\":[]," + reward, InviteFriendEntity.class), null);
		// The same View is checked after the refresh, so the test shows the button is updated in
		// place.
		View invite = view.getView().findViewById(R.id.invite);
		assertEquals(View.GONE, invite.getVisibility());

		((DispatcherActivity) view.getActivity()).onResult(new ViewAndModel<>(ViberNewInvites.class.getCanonicalName(), Screens.parse(
				"1031", "{\"inviteFriendList\":[{\"friendId\":\"v1\",\"name\":\"Ann\"}]," + reward, InviteFriendEntity.class)));
		// The new model is delivered for the same view class, and idling lets its handling run on
		// the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, invite.getVisibility());
	}

	@Test
	public void connectingWithViberShowsTheChestAndSendsTheTokenThatViberGives() throws Exception {
		ConnectWithViberView view = Screens.open(ConnectWithViberView.class, Screens.parse("2703",
				"{\"gold\":1500,\"wood\":20}", SimpleResourcesEntity.class), null);
		// 1500 is shown with a space as the thousands separator.
		assertEquals("1 500", text(view.getView(), R.id.res_gold));

		view.getView().findViewById(R.id.connect_btn).performClick();
		// The connect click starts ViberIntentHandlerActivity for a result; the test takes that
		// intent to answer it.
		Intent viber = shadowOf(view.getActivity()).getNextStartedActivityForResult().intent;
		assertEquals(ViberIntentHandlerActivity.class.getName(), viber.getComponent().getClassName());
		Screens.answer("1029", "{\"success\":true}");
		// Returns RESULT_OK with the token under token_extra, which the view stores before it
		// sends its request.
		shadowOf(view.getActivity()).receiveResult(viber, Activity.RESULT_OK, new Intent().putExtra("token_extra", "t1"));
		assertEquals("t1", SharedPreferencesUtil.getViberToken());
		View root = view.getView().findViewById(R.id.view_root);
		// Root stays disabled while the request is pending and is enabled again once the answer
		// arrives.
		assertFalse(root.isEnabled());
		assertTrue(Screens.await(root::isEnabled));
	}

	/**
	 * A RecyclerView creates holders only after layout, so this idles, measures exactly 480 by 800
	 * and lays out. A position outside that area has no holder, and the call then throws
	 * NullPointerException.
	 */
	private static View row(RecyclerView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}

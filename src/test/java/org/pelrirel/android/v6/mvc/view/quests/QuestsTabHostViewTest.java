/*
 * Checks the quests tab host against a quest list built by quests(). open parses it for method
 * 2501, finds the quest tab and waits until its expandable list has an adapter; the tests then
 * read group and child views from that adapter. Claiming a reward and challenging a friend go to
 * the server from Screens. The replies for methods 2503 and 1032 are registered before the tap,
 * and each test stops the server in finally.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.social.Screens;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

/** The quests: the tabs that the server offers, the quests of a tab, and a completed quest's reward claimed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class QuestsTabHostViewTest {

	/**
	 * Two quests on tab 1 of the offered tabs 1 and 2, with a share multiplier of 3. Mine is at 2
	 * of 5 and rewards 2 diamonds. Farm rewards 100 wood and counts as completed when farmDone is
	 * true. completed sets completedQuestCount.
	 */
	private static String quests(boolean farmDone, int completed) {
		return "{\"activeTab\":1,\"questList\":{\"activeTab\":1,\"availableTabs\":[1,2],\"completedQuestCount\":" + completed
				+ ",\"shareRewardMultiplier\":3,\"list\":[{\"id\":7,\"goal\":\"Mine\",\"progressTarget\":5,\"progressState\":2,"
				+ "\"reward\":{\"diamonds\":2}},{\"id\":8,\"goal\":\"Farm\",\"isCurrentQuestCompleted\":" + farmDone
				+ ",\"reward\":{\"resources\":{\"wood\":100}}}]}}";
	}

	private static AbstractQuestsTabView open(Bundle params) throws Exception {
		// The initial list has Farm completed and a completed count of 3.
		QuestsTabHostView host = Screens.open(QuestsTabHostView.class, Screens.parse("2501", quests(true, 3), QuestsEntity.class), params);
		AbstractQuestsTabView tab = AllianceScreen.tab(host, AbstractQuestsTabView.class);
		// The tab's view, the list and its adapter can each appear later than the others, so await
		// checks all three.
		assertTrue(Screens.await(() -> tab.getView() != null && tab.getView().findViewById(R.id.exp_list_view_quests) != null
				&& ((ExpandableListView) tab.getView().findViewById(R.id.exp_list_view_quests)).getExpandableListAdapter() != null));
		return tab;
	}

	private static ExpandableListView list(AbstractQuestsTabView tab) {
		return (ExpandableListView) tab.getView().findViewById(R.id.exp_list_view_quests);
	}

	@Test
	public void theTabListsItsQuestsAndACompletedQuestsRewardIsClaimed() throws Exception {
		GameServer server = Screens.server();
		try {
			Bundle params = new Bundle();
			// The tab index is put under the literal key "arg_selected_tab".
			params.putInt("arg_selected_tab", 0);
			ExpandableListView list = list(open(params));
			ViewGroup tabBar = (ViewGroup) list.getRootView().findViewById(R.id.sys_tab_bar);
			// Only tabs 1 and 2 are offered, so the bar child at index 1 is visible and the one at
			// index 2 is gone.
			assertEquals(View.VISIBLE, tabBar.getChildAt(1).getVisibility());
			assertEquals(View.GONE, tabBar.getChildAt(2).getVisibility());
			ExpandableListAdapter quests = list.getExpandableListAdapter();
			assertEquals(2, quests.getGroupCount());
			assertEquals("Farm", AllianceScreen.text(quests.getGroupView(1, true, null, list), R.id.quest_group_title));
			// The completed Farm group is expanded.
			assertTrue(list.isGroupExpanded(1));
			View farm = quests.getChildView(1, 0, true, null, list);
			View claim = farm.findViewById(R.id.quest_item_claim_btn);
			assertEquals(View.VISIBLE, claim.getVisibility());
			// Mine is not completed, so it has no claim button.
			assertEquals(View.GONE, quests.getChildView(0, 0, true, null, list).findViewById(R.id.quest_item_claim_btn).getVisibility());

			// The reply marks Farm not completed and raises the completed count from 3 to 4.
			Screens.answer("2503", quests(false, 4));
			claim.performClick();
			// Success means a new adapter object whose Farm row no longer shows the claim button.
			// Comparing against the old adapter keeps a stale list from passing the check.
			assertTrue(Screens.await(() -> {
				ExpandableListAdapter now = list.getExpandableListAdapter();
				return now != quests && now.getChildView(1, 0, true, null, list)
						.findViewById(R.id.quest_item_claim_btn).getVisibility() == View.GONE;
			}));
		} finally {
			server.stop();
		}
	}

	@Test
	public void withViberACompletedQuestOffersItsRewardTimesTheMultiplierForChallengingAFriend() throws Exception {
		GameServer server = Screens.server();
		try {
			// The Viber token is saved before the screen opens, so the completed quest offers the
			// friend challenge.
			SharedPreferencesUtil.saveViberToken("t1");
			AbstractQuestsTabView tab = open(null);
			ExpandableListView list = list(tab);
			View farm = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
			View challenge = farm.findViewById(R.id.viber_challenge_friend_layout);
			assertEquals(View.VISIBLE, challenge.getVisibility());
			// The 100 wood reward times the multiplier of 3 gives 300.
			assertEquals("300", AllianceScreen.text(challenge, R.id.th_wood));

			// Two friends on the last page, so the dialog below is expected to list two.
			Screens.answer("1032", "{\"isLastPage\":true,\"challengeFriendList\":[{\"friendId\":\"a\",\"name\":\"Ann\"},"
					+ "{\"friendId\":\"b\",\"name\":\"Bob\"}]}");
			farm.findViewById(R.id.btn_challenge_a_friend).performClick();
			// The dialog is added under the tag "ChallengeFriendDialog" in the activity's fragment
			// manager.
			assertTrue(Screens.await(() -> tab.getActivity().getSupportFragmentManager().findFragmentByTag("ChallengeFriendDialog") != null));
			DialogFragment dialog = (DialogFragment) tab.getActivity().getSupportFragmentManager().findFragmentByTag("ChallengeFriendDialog");
			RecyclerView friends = (RecyclerView) dialog.getDialog().findViewById(R.id.friends_recycler_view);
			assertEquals(2, friends.getAdapter().getItemCount());
		} finally {
			server.stop();
		}
	}
}

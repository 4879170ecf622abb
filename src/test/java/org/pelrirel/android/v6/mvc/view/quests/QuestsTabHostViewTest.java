package org.pelrirel.android.v6.mvc.view.quests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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

/** The quests: the tabs that the server offers, the quests of a tab, and a completed quest's reward claimed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class QuestsTabHostViewTest {

	private static String quests(boolean farmDone, int completed) {
		return "{\"activeTab\":1,\"questList\":{\"activeTab\":1,\"availableTabs\":[1,2],\"completedQuestCount\":" + completed
				+ ",\"list\":[{\"id\":7,\"goal\":\"Mine\",\"progressTarget\":5,\"progressState\":2,\"reward\":{\"diamonds\":2}},"
				+ "{\"id\":8,\"goal\":\"Farm\",\"isCurrentQuestCompleted\":" + farmDone + ",\"reward\":{\"diamonds\":3}}]}}";
	}

	@Test
	public void theTabListsItsQuestsAndACompletedQuestsRewardIsClaimed() throws Exception {
		GameServer server = Screens.server();
		try {
			Bundle params = new Bundle();
			params.putInt("arg_selected_tab", 0);
			QuestsTabHostView host = Screens.open(QuestsTabHostView.class, Screens.parse("2501", quests(true, 3), QuestsEntity.class), params);
			ViewGroup tabBar = (ViewGroup) host.getView().findViewById(R.id.sys_tab_bar);
			assertEquals(View.VISIBLE, tabBar.getChildAt(1).getVisibility());
			assertEquals(View.GONE, tabBar.getChildAt(2).getVisibility());
			AbstractQuestsTabView tab = AllianceScreen.tab(host, AbstractQuestsTabView.class);
			assertTrue(Screens.await(() -> tab.getView() != null && tab.getView().findViewById(R.id.exp_list_view_quests) != null
					&& ((ExpandableListView) tab.getView().findViewById(R.id.exp_list_view_quests)).getExpandableListAdapter() != null));
			ExpandableListView list = (ExpandableListView) tab.getView().findViewById(R.id.exp_list_view_quests);
			ExpandableListAdapter quests = list.getExpandableListAdapter();
			assertEquals(2, quests.getGroupCount());
			assertEquals("Farm", AllianceScreen.text(quests.getGroupView(1, true, null, list), R.id.quest_group_title));
			assertTrue(list.isGroupExpanded(1));
			View farm = quests.getChildView(1, 0, true, null, list);
			View claim = farm.findViewById(R.id.quest_item_claim_btn);
			assertEquals(View.VISIBLE, claim.getVisibility());
			assertEquals(View.GONE, quests.getChildView(0, 0, true, null, list).findViewById(R.id.quest_item_claim_btn).getVisibility());

			Screens.answer("2503", quests(false, 4));
			claim.performClick();
			assertTrue(Screens.await(() -> {
				ExpandableListAdapter now = list.getExpandableListAdapter();
				return now != quests && now.getChildView(1, 0, true, null, list)
						.findViewById(R.id.quest_item_claim_btn).getVisibility() == View.GONE;
			}));
		} finally {
			server.stop();
		}
	}
}

/*
 * Checks the member list of the player's own alliance and the pages opened from a member: armies
 * and trainings, groups, assigning to a group, battles and economy. The list tests set the current
 * user id to 11, Ann's id, before opening the list. The action test runs a game server on a
 * temporary folder and, for each action, waits for the page or dialog that action opens.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The member list and the pages opened from a member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceMembersScreensTest {

	/**
	 * Two members with actions 2, 3 and 17, plus one inactive player, Cid, who has no points or
	 * actions. The list shows all three.
	 */
	private static final String MEMBERS = "{\"allianceId\":7,\"isMyAlliance\":true,\"members\":["
			+ "{\"id\":\"11\",\"name\":\"Ann\",\"position\":\"Leader\",\"points\":1200,\"actions\":[2,3,17]},"
			+ "{\"id\":\"12\",\"name\":\"Bob\",\"position\":\"Member\",\"points\":300,\"actions\":[2,3,17]}],"
			+ "\"inactivePlayers\":[{\"id\":\"13\",\"name\":\"Cid\"}]}";

	@Test
	public void theMembersListShowsEachMemberAndAnotherMembersOptionsOfferEveryAction() {
		UserSingleton.getInstance().setUserId(11);
		MyAllianceMembersView view = AllianceScreen.open(MyAllianceMembersView.class, null,
				AllianceScreen.parse("5010", MEMBERS, AllianceMembersEntity.class));
		ListView list = (ListView) view.getView().findViewById(R.id.listView);

		// Headers and footers are taken off the adapter's count, leaving the two members and Cid.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		View bob = AllianceScreen.row(list, 1);
		assertEquals("Bob", AllianceScreen.text(bob, R.id.player_name));
		// Row 2 is Cid, the inactive player, whose net points are hidden.
		assertEquals(View.GONE, AllianceScreen.row(list, 2).findViewById(R.id.player_net_points).getVisibility());

		// Opening Bob's options fills the footer, where each action is found by its number used as
		// a view id. Here 2 and 17 are checked.
		bob.findViewById(R.id.player_options).performClick();
		TwoColumnsLayout footer = (TwoColumnsLayout) view.getView().findViewById(R.id.footer_views);
		assertEquals(View.VISIBLE, view.getView().findViewById(R.id.footer).getVisibility());
		assertNotNull(footer.findViewById(2));
		assertNotNull(footer.findViewById(17));
	}

	@Test
	public void aMembersActionsOpenTheirPagesAndThePositionsPickerWithTheServersAnswer() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		// The server serves the answers written into data. The finally block stops it even when an
		// assertion fails.
		GameServer server = GameServer.start(data, 0);
		PelriRelV6App.setBaseURL(server.getBaseURL());
		UserSingleton.getInstance().setUserId(11);
		// Ann, the current user, offers actions 17 and 20, and Bob offers five others.
		String members = "{\"allianceId\":7,\"isMyAlliance\":true,\"members\":["
				+ "{\"id\":\"11\",\"name\":\"Ann\",\"actions\":[17,20]},{\"id\":\"12\",\"name\":\"Bob\",\"actions\":[2,3,7,12,13]}]}";
		// Each row holds the list position, the action id, the method of the server answer, that
		// answer's JSON, and the page expected. The page is null when the action opens a dialog
		// instead.
		Object[][] actions = {
				{0, 20, "2443", "{\"commanderName\":\"Ann\"}", AllianceMemberGroupsView.class},
				{1, 2, "229", "{\"currentResources\":{},\"incomePerHour\":{},\"happiness\":{},\"tax\":{}}",
						AllianceMemberEconomyView.class},
				{1, 3, "230", "{\"isLastPage\":true}", AllianceMemberBattlesView.class},
				{1, 7, "231", "{\"userName\":\"Bob\"}", AllianceMemberArmiesTabHostView.class},
				{1, 13, "2440", "{\"name\":\"Bob\"}", AllianceMemberAssignToGroupView.class},
				{1, 12, "234", "{\"availablePositions\":[{\"id\":4,\"name\":\"Officer\"}]}", null}};
		try {
			// Each action gets a freshly opened list and its own answer file. The six methods all
			// differ, so no earlier answer is overwritten.
			for (Object[] action : actions) {
				AllianceScreen.answer(data, (String) action[2], (String) action[3]);
				MyAllianceMembersView view = AllianceScreen.open(MyAllianceMembersView.class, null,
						AllianceScreen.parse("228", members, AllianceMembersEntity.class));
				ListView list = (ListView) view.getView().findViewById(R.id.listView);
				AllianceScreen.row(list, (Integer) action[0]).findViewById(R.id.player_options).performClick();
				view.getView().findViewById(R.id.footer_views).findViewById((Integer) action[1]).performClick();
				Class<?> page = (Class<?>) action[4];
				// The page is looked up through shown, which follows any activity the click
				// started. On failure, the message names the expected class, or null for the
				// dialog case.
				assertTrue(String.valueOf(page), AllianceScreen.waitFor(() -> page == null
						? view.getFragmentManager().findFragmentByTag("dialog") != null
						: page.isInstance(AllianceScreen.shown(view.getActivity()))));
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void theArmiesTabShowsTheMembersUnitsAndTheTrainingsTabTheirTrainings() throws Exception {
		// Pictures for unit types 3 and 4, the types in Bob's army, are written before the page
		// opens.
		AllianceScreen.writeUnitsModule("3", "4");
		Bundle params = new Bundle();
		params.putString("userId", "12");
		params.putBoolean("allianceMemberHasTrainings", true);
		AllianceMemberAmiesEntity armies = AllianceScreen.parse("5012", "{\"userName\":\"Bob\","
				+ "\"army\":[{\"type\":\"3\",\"name\":\"Archer\",\"count\":40},{\"type\":\"4\",\"name\":\"Pikeman\",\"count\":5}],"
				+ "\"trainings\":[{\"province\":\"North\",\"name\":\"Archer\",\"type\":3,\"count\":10,\"isPending\":true}]}",
				AllianceMemberAmiesEntity.class);
		// Without a selected tab, the host shows the army grid with one cell per unit entry.
		View view = AllianceScreen.open(AllianceMemberArmiesTabHostView.class, params, armies).getView();

		assertEquals("Bob", AllianceScreen.text(view, R.id.member_army_user_name));
		assertEquals(2, ((GridView) view.findViewById(R.id.member_army_grid)).getAdapter().getCount());

		// The same params with arg_selected_tab 1, and the same model, open the trainings tab
		// instead. There the pending training reads as the pending status string.
		params.putInt("arg_selected_tab", 1);
		view = AllianceScreen.open(AllianceMemberArmiesTabHostView.class, params, armies).getView();
		assertEquals("Bob", AllianceScreen.text(view, R.id.member_training_user_name));
		View training = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("North", AllianceScreen.text(training, R.id.training_province));
		assertEquals(view.getResources().getString(R.string.alliance_members_training_pending),
				AllianceScreen.text(training, R.id.training_status));
	}

	@Test
	public void theGroupShowsItsCommanderAndItsMembers() {
		View view = AllianceScreen.open(AllianceMemberGroupsView.class, null, AllianceScreen.parse("5013",
				"{\"commanderName\":\"Ann\",\"assignedMembers\":[{\"name\":\"Cid\",\"userId\":13}]}",
				AllianceMemberGroupsEntity.class)).getView();

		assertEquals("Ann", AllianceScreen.text(view, R.id.group_commander_name));
		// With one assigned member, the label above the list shows, and Cid is the list's first
		// row.
		assertEquals(View.VISIBLE, view.findViewById(R.id.group_assigned_members_lbl).getVisibility());
		assertEquals("Cid", AllianceScreen.text(
				AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0), R.id.text_view));
	}

	@Test
	public void theGroupsAMemberCanJoinEachOfferAnAssignButton() {
		Bundle params = new Bundle();
		params.putInt("userId", 12);
		View view = AllianceScreen.open(AllianceMemberAssignToGroupView.class, params, AllianceScreen.parse(
				"5014", "{\"name\":\"Bob\",\"commanders\":[{\"id\":11,\"name\":\"Ann\",\"assignedMembers\":[{\"name\":\"Cid\"}]}]}",
				AllianceMemberAssignToGroupEntity.class)).getView();

		assertEquals("Bob", AllianceScreen.text(view, R.id.current_member));
		View commander = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		assertEquals("Ann", AllianceScreen.text(commander, R.id.group_assign_user_name));
		// The assign button's tag is the commander's id as an Integer. A Long 11 would not equal
		// the boxed 11, so this check would fail.
		assertEquals(11, commander.findViewById(R.id.assign_btn).getTag());
	}

	@Test
	public void theBattlesNameTheMemberAndEachAttack() {
		Bundle params = new Bundle();
		params.putString("userName", "Ann");
		params.putString("userId", "11");
		View view = AllianceScreen.open(AllianceMemberBattlesView.class, params, AllianceScreen.parse("5015",
				"{\"isLastPage\":true,\"battles\":[{\"id\":\"501\",\"attackerName\":\"Ann\",\"defenderName\":\"Zed\","
						+ "\"isAttackerWinner\":true,\"date\":\"01.02\"}]}", AllianceMemberBattlesEntity.class)).getView();

		assertEquals("Ann", AllianceScreen.text(view, R.id.current_member));
		View battle = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		// The heading names Ann, and the row joins attacker and defender into "Ann attacks Zed",
		// with the date as sent.
		assertEquals("Ann attacks Zed", AllianceScreen.text(battle, R.id.battle_participants));
		assertEquals("01.02", AllianceScreen.text(battle, R.id.battle_date));
	}

	@Test
	public void theEconomyShowsTheMembersStocksAndHappiness() {
		View view = AllianceScreen.open(AllianceMemberEconomyView.class, null, AllianceScreen.parse("5016",
				"{\"userName\":\"Ann\",\"currentResources\":{\"wood\":100,\"gold\":7},\"incomePerHour\":{\"iron\":12},"
						+ "\"happiness\":{\"current\":12.0,\"maximum\":20},\"tax\":{\"name\":\"Low\"},\"collectability\":85}",
				AllianceMemberEconomyEntity.class)).getView();

		assertEquals("Ann", AllianceScreen.text(view, R.id.members_user_name));
		// Stocks and income show as plain numbers, wood from currentResources and iron from
		// incomePerHour.
		assertEquals("100", AllianceScreen.text(view, R.id.current_wood));
		assertEquals("12", AllianceScreen.text(view, R.id.income_iron));
		// Happiness current 12.0 over maximum 20 shows as 12/20 without the decimal, and
		// collectability 85 shows as 85%.
		assertEquals("12/20", AllianceScreen.text(view, R.id.members_current_happyness));
		assertEquals("85%", AllianceScreen.text(view, R.id.members_efficiency));
		assertEquals("Low", ((TextView) view.findViewById(R.id.members_tax)).getText().toString());
	}
}

/*
 * Robolectric tests for the missions tab host (personal, alliance and ally lists) and for the
 * details screen of one mission. A shared ATTACK prefix is left unclosed; each use appends extra
 * fields and a closing brace, and copies get new ids by string replacement. The checks cover row
 * counts including category rows, count, type and diamond texts, disabled rows, the footer
 * message, and which detail buttons appear.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** The missions of the player, of the alliance and of an ally, and the details of one mission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MissionsViewsTest {

	/**
	 * The object is unterminated, so every caller must append "}" or ",field...}" to close it. Its
	 * 1500 units are expected to render as "1 500".
	 */
	private static final String ATTACK = "{\"id\":1,\"tab\":\"a\",\"type\":7,\"subType\":0,\"from\":\"Bob\",\"to\":\"Ash\","
			+ "\"timeLeft\":300,\"unitCount\":1500,\"direction\":0";

	/**
	 * Reads the adapter rather than the ListView's children, so rows can be built with getView
	 * even when they are not laid out.
	 */
	private static ListAdapter missions(View root) {
		return ((ListView) root.findViewById(R.id.missions_list)).getAdapter();
	}

	@Test
	public void myMissionsListEachCategoryWithItsTimeAndWarnOfAnAttack() {
		// The third mission copies ATTACK with timeLeft 300 replaced by 0. replace acts on every
		// occurrence of "300", and in ATTACK that is only the timeLeft, since "1500" does not
		// contain it.
		MissionsPersonalEntity mine = Screens.parse("1", "{\"isUnderAttack\":true,\"availableDiamonds\":10,"
				+ "\"attacksUponMe\":[" + ATTACK + ",\"detailsAvailable\":false}],"
				+ "\"armyMissions\":[" + ATTACK.replace("\"id\":1", "\"id\":2") + ",\"canFastEnd\":true,\"diamondPrice\":5},"
				+ ATTACK.replace("\"id\":1", "\"id\":3").replace("300", "0") + "}]}", MissionsPersonalEntity.class);
		Bundle params = new Bundle();
		params.putBoolean("hasAlliance", true);
		View root = Screens.show(MissionsTabHostView.class, params, mine).getView().getRootView();

		// With hasAlliance set, two tabs are expected.
		assertEquals(2, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		ListAdapter list = missions(root);
		// Position 1 is the attack and position 3 is an army mission that can be ended for 5
		// diamonds.
		assertEquals(4, list.getCount());
		View attack = list.getView(1, null, null);
		assertEquals("1 500", Screens.text(attack, R.id.mission_count_txt_v));
		assertEquals(root.getContext().getString(R.string.missions_personal_mission_item_pillage_type),
				Screens.text(attack, R.id.mission_type_txt_v));
		// The attack's detailsAvailable is false, and its row is expected to be disabled.
		assertFalse(list.isEnabled(1));
		View army = list.getView(3, null, null);
		assertEquals("5", Screens.text(army, R.id.mission_diamonds_now_cost));
		// isUnderAttack is true, so the footer is expected to show the under-attack message.
		assertEquals(root.getContext().getString(R.string.missions_under_attack_footer_msg), Screens.text(root, R.id.tv_footer));
	}

	@Test
	public void theAllianceMissionsOpenOnTheirTab() {
		// One attack on the alliance and one alliance army mission give four rows. Position 2 is
		// the text row that heads the army missions.
		MissionsAllianceEntity alliance = Screens.parse("1", "{\"attacksUponMyAlliance\":[" + ATTACK + "}],"
				+ "\"allianceArmyMissions\":[" + ATTACK.replace("\"id\":1", "\"id\":2") + "}]}", MissionsAllianceEntity.class);
		Bundle params = new Bundle();
		params.putBoolean("hasAlliance", true);
		// Tab 1 opens the alliance list, which takes this entity as its model.
		params.putInt("arg_selected_tab", 1);
		View root = Screens.show(MissionsTabHostView.class, params, alliance).getView().getRootView();

		assertEquals(4, missions(root).getCount());
		assertEquals(root.getContext().getString(R.string.missions_alliance_my_army_missions_categorty),
				((android.widget.TextView) missions(root).getView(2, null, null)).getText().toString());
	}

	@Test
	public void anAllysMissionsGoUnderItsName() {
		// Renames the subType key only in this copy; ATTACK itself is unchanged because Java
		// strings are immutable.
		MissionsAllyEntity ally = Screens.parse("1", "{\"missions\":[" + ATTACK.replace("subType", "subtype") + "}]}",
				MissionsAllyEntity.class);
		Bundle params = new Bundle();
		// With these arguments the list is expected to open with a row holding userName, followed
		// by the one mission, two rows in all.
		params.putInt("missionType", 3);
		params.putInt("userId", 7);
		params.putString("userName", "Ann");
		params.putInt("arg_selected_tab", 1);
		View root = Screens.show(MissionsTabHostView.class, params, ally).getView().getRootView();

		assertEquals("Ann", ((android.widget.TextView) missions(root).getView(0, null, null)).getText().toString());
		assertEquals(2, missions(root).getCount());
	}

	@Test
	public void theDetailsOfAMissionShowItsArmyAndTheActionsItAllows() {
		// Here timeLeft is a string, not a number as in the list entries. armyMorale 0 is checked
		// below to hide the morale view. canReturn, canFastEnd with price 7, and one army entry
		// drive the assertions that follow.
		MissionDetailsEntity details = Screens.parse("1", "{\"type\":7,\"subType\":0,\"from\":\"Ash\",\"to\":\"Oak\",\"unitCount\":12,"
				+ "\"timeLeft\":\"300\",\"direction\":0,\"armyMorale\":0,\"cargoCapacity\":2000,\"canReturn\":true,\"holdingId\":4,"
				+ "\"holdingType\":1,\"canFastEnd\":true,\"diamondPrice\":7,\"army\":[{\"type\":\"u1\",\"count\":12}]}",
				MissionDetailsEntity.class);
		Bundle params = new Bundle();
		params.putInt("missionId", 1);
		params.putString("missionTab", "a");
		params.putInt("missionType", 1);
		View root = Screens.show(MissionDetailsView.class, params, details).getView().getRootView();

		assertEquals("Ash", Screens.text(root, R.id.mission_from_txt_v));
		assertEquals("Oak", Screens.text(root, R.id.mission_to_txt_v));
		assertEquals(View.GONE, root.findViewById(R.id.mission_details_morale_view).getVisibility());
		assertEquals("7", Screens.text(root, R.id.mission_diamonds_now_cost));
		// One army entry gives one grid cell.
		assertEquals(1, ((android.widget.GridView) root.findViewById(R.id.army_grid_view)).getAdapter().getCount());
		assertTrue(root.findViewById(R.id.mission_details_footer_return_button).isShown());
		assertTrue(root.findViewById(R.id.mission_details_footer_go_to_location_button).isShown());
		ArrayList<View> spy = new ArrayList<>();
		root.findViewsWithText(spy, root.getContext().getString(R.string.mission_details_footer_button_spy), View.FIND_VIEWS_WITH_TEXT);
		// An empty result means that no view in the tree shows the spy label.
		assertTrue(spy.isEmpty());
	}
}

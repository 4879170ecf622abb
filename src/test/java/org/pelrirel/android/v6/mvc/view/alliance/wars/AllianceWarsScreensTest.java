/*
 * Checks the alliance wars screens from one shared payload and a battles payload, using no server.
 * The wars list and the income list are two tabs of the wars host, selected by ARG_SELECTED_TAB.
 * The battles of one war are opened directly with a "war_id" argument. The wars tab places all
 * sections in one layout, so its rows are reached by child index.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The alliance's wars, their income, and the battles of one war. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceWarsScreensTest {

	/**
	 * The payload holds one pending war with Elm, one active war with Elm that has battles, and
	 * one finished war against Ash won by Oak. It also holds two incomes: gold 900 from war 3, and
	 * wood 30 with iron 20 from war 4.
	 */
	private static final String WARS = "{"
			+ "\"pendingWars\":[{\"enemyAlliance\":{\"id\":5,\"name\":\"Elm\"},\"war\":{\"id\":1,\"startsIn\":120}}],"
			+ "\"activeWars\":[{\"enemyAlliance\":{\"id\":5,\"name\":\"Elm\",\"militaryPoints\":40,\"membersInVacationModePercent\":10},"
			+ "\"myAlliance\":{\"militaryPoints\":60},\"war\":{\"id\":2,\"hasBattles\":true,\"startDate\":\"01.02\"}}],"
			+ "\"finishedWars\":[{\"enemyAlliance\":{\"name\":\"Ash\"},\"myAlliance\":{},\"war\":{\"id\":3,\"winnerName\":\"Oak\"}}],"
			+ "\"warIncome\":[{\"warId\":3,\"enemyAlliance\":{\"name\":\"Ash\"},\"income\":{\"gold\":900}},"
			+ "{\"warId\":4,\"enemyAlliance\":{\"name\":\"Fir\"},\"income\":{\"wood\":30,\"iron\":20}}]}";

	@Test
	public void theWarsAreShownApproachingActiveAndFinished() {
		View view = AllianceScreen.tab(AllianceScreen.open(WarsTabHostView.class, null,
				AllianceScreen.parse("2430", WARS, AllianceWarsEntity.class)), AllianceWarsView.class).getView();
		// Section headers and war rows are all children of this one layout. The pending, active
		// and finished rows sit at children 2, 5 and 9 for this payload. Any change to the views
		// before them shifts these indexes.
		ViewGroup wars = (ViewGroup) view.findViewById(R.id.alliance_wars_view);

		assertEquals("Elm", AllianceScreen.text(wars.getChildAt(2), R.id.wars_approaching_wars_alliance_name));
		View active = wars.getChildAt(5);
		assertEquals("01.02", AllianceScreen.text(active, R.id.wars_start_value));
		// Your MP comes from myAlliance (60), while enemy MP and the vacation percentage come from
		// enemyAlliance (40 and 10%).
		assertEquals("60", AllianceScreen.text(active, R.id.wars_your_mp_value));
		assertEquals("40", AllianceScreen.text(active, R.id.wars_enemy_mp_value));
		assertEquals("10%", AllianceScreen.text(active, R.id.wars_enemies_in_vm_value));
		// hasBattles true shows the image that leads to the war's battles.
		assertEquals(View.VISIBLE, active.findViewById(R.id.wars_active_go_image).getVisibility());
		View finished = wars.getChildAt(9);
		assertEquals("Ash", AllianceScreen.text(finished, R.id.wars_alliance_name));
		// A finished row reuses the vacation-mode label and value views to show "Winner" and
		// winnerName. It hides the enemy vacation layout.
		assertEquals("Winner", AllianceScreen.text(finished, R.id.wars_allies_in_vacation_mod_tv));
		assertEquals("Oak", AllianceScreen.text(finished, R.id.wars_allies_in_vacation_mod_value));
		assertEquals(View.GONE, finished.findViewById(R.id.wars_enemy_in_vm_layout).getVisibility());
	}

	@Test
	public void aWarsIncomeGoesToTheTreasuryInGoldOrToThePlayerInWoodAndIron() {
		Bundle params = new Bundle();
		// Tab index 1 selects the income tab. The same WARS payload is parsed again for it.
		params.putInt(WarsTabHostView.ARG_SELECTED_TAB, 1);
		View view = AllianceScreen.tab(AllianceScreen.open(WarsTabHostView.class, params,
				AllianceScreen.parse("2430", WARS, AllianceWarsEntity.class)), WarIncomeView.class).getView();
		ListView list = (ListView) view.findViewById(R.id.listView);

		View gold = AllianceScreen.row(list, 0);
		assertEquals("Ash", AllianceScreen.text(gold, R.id.wars_enemy_value));
		// For a gold income the first column reads "For the treasury" and the second shows the
		// gold (900). For a wood and iron income, the same two views show 30 and 20.
		assertEquals("For the treasury", AllianceScreen.text(gold, R.id.wars_income_wood_treasury));
		assertEquals("900", AllianceScreen.text(gold, R.id.wars_income_iron_gold));
		View resources = AllianceScreen.row(list, 1);
		assertEquals("30", AllianceScreen.text(resources, R.id.wars_income_wood_treasury));
		assertEquals("20", AllianceScreen.text(resources, R.id.wars_income_iron_gold));
	}

	@Test
	public void aWarsBattlesNameTheEnemyAndEachAttack() {
		Bundle params = new Bundle();
		// The key is written literally. Its value, 2, matches the active war's id in WARS.
		params.putInt("war_id", 2);
		View view = AllianceScreen.open(WarBattlesView.class, params, AllianceScreen.parse("2431",
				"{\"isLastPage\":true,\"enemyAlliance\":{\"id\":5,\"name\":\"Elm\"},\"battles\":[{\"reportId\":77,"
						+ "\"date\":\"01.02\",\"winner\":\"Ann\",\"attacker\":{\"id\":11,\"name\":\"Ann\"},"
						+ "\"defender\":{\"id\":21,\"name\":\"Zed\"}}]}", WarBattlesEntity.class)).getView();

		// The header is built from the enemy alliance's name.
		assertEquals("War against Elm", AllianceScreen.text(view, R.id.wars_type_war));
		View battle = AllianceScreen.row((ListView) view.findViewById(R.id.listView), 0);
		// The text joins the attacker's name and the defender's name: "Ann" and "Zed" give "Ann
		// attacked Zed".
		assertEquals("Ann attacked Zed", AllianceScreen.text(battle, R.id.attack_text));
		assertEquals("01.02", AllianceScreen.text(battle, R.id.date));
	}
}

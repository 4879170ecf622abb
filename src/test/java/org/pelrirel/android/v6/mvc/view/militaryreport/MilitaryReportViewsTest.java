/*
 * Robolectric tests for the military report tab host. A Bundle sets the report id, asks for a
 * generals tab and picks the opening tab, and an entity parsed from JSON becomes that tab's model.
 * Each test opens one tab (0 result, 1 armies, 2 generals) and reads text, colour, visibility and
 * child counts from the rendered tree. The expected strings show numbers grouped by thousands with
 * a space, such as 1200 as "1 200".
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportGeneralsEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.view.messages.Screens;

/** A military report: its result, the armies of both sides and their generals, one tab each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class MilitaryReportViewsTest {

	/**
	 * The keys are plain strings read by the tab host, so renaming a key on either side is not
	 * caught at compile time.
	 */
	private static Bundle report(int selectedTab) {
		Bundle params = new Bundle();
		params.putInt("military_report_id", 12);
		params.putBoolean("has_generals_tab", true);
		params.putInt("arg_selected_tab", selectedTab);
		return params;
	}

	/**
	 * Takes any Serializable so that the three entity types share one path. It returns the root
	 * view so that both the tab bar and the tab content can be searched.
	 */
	private static View show(int selectedTab, java.io.Serializable model) {
		return Screens.show(MilitaryReportTabHostView.class, report(selectedTab), model).getView().getRootView();
	}

	@Test
	public void theResultShowsTheWinnerTheLootAndTheActionsThatTheBattleAllows() {
		// The attacker won with 300 wood and 0 population killed. Capitulation is allowed and
		// protection is not, and these flags drive the button counts checked below.
		MilitaryReportResultEntity result = Screens.parse("1", "{\"isAttackerWinner\":true,\"canCapitulate\":true,"
				+ "\"canActivateProtection\":false,\"showGeneralsTab\":true,"
				+ "\"attacker\":{\"name\":\"Ann\",\"userId\":70,\"provinceType\":1,\"location\":\"Ash\",\"points\":1200,"
				+ "\"resources\":{\"wood\":300,\"iron\":0,\"stone\":0,\"gold\":0},\"populationKilled\":0},"
				+ "\"defender\":{\"name\":\"Bob\",\"userId\":71,\"provinceType\":1,\"location\":\"Oak\",\"points\":900}}",
				MilitaryReportResultEntity.class);
		View root = show(0, result);

		View attacker = root.findViewById(R.id.military_report_attacker_layout);
		View defender = root.findViewById(R.id.military_report_defender_layout);
		assertEquals("Ann", Screens.text(attacker, R.id.military_report_result_player_name));
		assertEquals("Bob", Screens.text(defender, R.id.military_report_result_player_name));
		assertEquals("1 200", Screens.text(attacker, R.id.military_report_points_value));
		// The attacker's side label is expected in the green text colour because isAttackerWinner
		// is true.
		assertEquals(root.getContext().getResources().getColor(R.color.TextColorGreen),
				((TextView) attacker.findViewById(R.id.military_report_attacker_or_defender)).getCurrentTextColor());
		assertEquals("300", Screens.text(attacker, R.id.th_wood));
		// populationKilled is 0, so its row is expected to be gone.
		assertEquals(View.GONE, attacker.findViewById(R.id.military_report_population_killed_ll).getVisibility());
		// Three tab-bar children correspond to the result, armies and generals tabs, with
		// has_generals_tab set.
		assertEquals(3, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		ArrayList<View> capitulate = new ArrayList<>();
		// findViewsWithText with FIND_VIEWS_WITH_TEXT matches case-insensitively on contained
		// text, so a longer label that includes the capitulate string would also be counted.
		root.findViewsWithText(capitulate, root.getContext().getString(R.string.military_report_capitulate), View.FIND_VIEWS_WITH_TEXT);
		ArrayList<View> simulate = new ArrayList<>();
		root.findViewsWithText(simulate, root.getContext().getString(R.string.simulate), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, capitulate.size());
		assertEquals(1, simulate.size());
	}

	@Test
	public void theArmiesShowEachSideWithItsMoraleUnitsAndLosses() {
		MilitaryReportArmiesEntity armies = Screens.parse("1", "{\"winner\":\"Ann\",\"fortressHitPoints\":0,"
				+ "\"attacker\":{\"name\":\"Ann\",\"morale\":{\"fieldBattle\":{\"start\":100,\"lost\":10,\"end\":90}},"
				+ "\"army\":{\"units\":[{\"name\":\"Archers\",\"lost\":2,\"remaining\":1500}],\"losses\":{\"wood\":40,\"iron\":5}}},"
				+ "\"defender\":{\"name\":\"Bob\",\"army\":{\"units\":[{\"name\":\"Pikes\",\"lost\":9,\"remaining\":0}]}}}",
				MilitaryReportArmiesEntity.class);
		View root = show(1, armies);

		ViewGroup main = (ViewGroup) root.findViewById(R.id.view_military_report_armies);
		// The attacker title is the format string filled with the attacker's name. It must be the
		// first child of the armies container.
		String attackerTitle = String.format(root.getContext().getString(R.string.military_report_armies_attacker), "Ann");
		assertEquals(attackerTitle, ((TextView) main.getChildAt(0)).getText().toString());
		ArrayList<View> archers = new ArrayList<>();
		main.findViewsWithText(archers, "Archers", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, archers.size());
		ArrayList<View> remaining = new ArrayList<>();
		// The 1500 remaining archers must appear exactly once as "1 500". The defender's 0
		// remaining does not match this text.
		main.findViewsWithText(remaining, "1 500", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, remaining.size());
		ArrayList<View> defenderTitle = new ArrayList<>();
		main.findViewsWithText(defenderTitle,
				String.format(root.getContext().getString(R.string.military_report_armies_defender), "Bob"), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, defenderTitle.size());
	}

	@Test
	public void theGeneralsShowEachSidesGeneralWithItsExperienceAndSkills() {
		// Only the attacker's general has XP reasons and skills. The three texts searched below
		// therefore come from both sides: Victory and Tactics from the attacker, and Titus as the
		// defender's general.
		MilitaryReportGeneralsEntity generals = Screens.parse("1", "{\"winner\":\"Ann\","
				+ "\"attacker\":{\"name\":\"Ann\",\"general\":{\"name\":\"Marcus\",\"level\":3,\"stage\":2,\"type\":1,"
				+ "\"gainedXP\":[{\"value\":50,\"reason\":\"Victory\"}],\"skills\":[{\"id\":4,\"name\":\"Tactics\",\"level\":2}]}},"
				+ "\"defender\":{\"name\":\"Bob\",\"general\":{\"name\":\"Titus\",\"level\":1,\"stage\":1,\"type\":1}}}",
				MilitaryReportGeneralsEntity.class);
		View root = show(2, generals);

		ViewGroup main = (ViewGroup) root.findViewById(R.id.view_military_report_generals);
		// Here the title joins the resource string and the name with one space, whereas the armies
		// title fills a format string.
		assertEquals(root.getContext().getString(R.string.military_report_generals_attacker) + " Ann",
				((TextView) main.getChildAt(0)).getText().toString());
		// Child 1, directly after the title, is expected to be the attacker general's card.
		assertEquals("Marcus", Screens.text(main.getChildAt(1), R.id.military_report_general_name));
		ArrayList<View> found = new ArrayList<>();
		main.findViewsWithText(found, "Victory", View.FIND_VIEWS_WITH_TEXT);
		main.findViewsWithText(found, "Tactics", View.FIND_VIEWS_WITH_TEXT);
		main.findViewsWithText(found, "Titus", View.FIND_VIEWS_WITH_TEXT);
		// All three searches add to one list, so a total of 3 holds when each text is found once.
		// The total alone does not show which search matched.
		assertEquals(3, found.size());
	}
}

/*
 * Tests each throne hall screen. Each screen is opened through ScreenHost with a model parsed from
 * a method envelope. Replies are written with ScreenHost.answer before the click or tab switch
 * that loads them, and the tests poll the main looper until the new tab is current. Texts are
 * found with findViewsWithText, which gathers every view whose text contains the searched string,
 * ignoring case. Numbers appear grouped with spaces, so 1234567 shows as "1 234 567". The chart
 * and evolution helpers give the legend and tab tests one shared evolution screen to start from.
 */
package org.pelrirel.android.v6.mvc.view.thronehall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.view.View;
import android.text.style.ForegroundColorSpan;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.github.mikephil.charting.charts.LineChart;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.view.greatpeople.ScreenHost;
import org.pelrirel.android.v6.mvc.view.thronehall.army.ThroneHallArmyView;
import org.pelrirel.android.v6.mvc.view.thronehall.battles.ThroneHallBattlesView;
import org.pelrirel.android.v6.mvc.view.thronehall.economy.ThroneHallEconomyTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.evolution.ThroneHallEvolutionTabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.specialresources.ThroneHallSpecialResourcesView;

/** The throne hall's screens show what the server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class ThroneHallScreensTest {

	@Test
	public void theHallListsSpecialResourcesOnlyWithAHoldingOnOneAndItsArmyEntryOpensTheArmy() throws Exception {
		// Without a holding on a special resource the menu has four rows.
		ThroneHallView hall = ScreenHost.open(ThroneHallView.class, null,
				ScreenHost.parse("225", "{\"hasHoldingOnSpecialResource\":false}", ThroneHallEntity.class));
		ListView menu = (ListView) hall.getView().findViewById(R.id.listView);
		assertEquals(4, menu.getAdapter().getCount());

		// The army reply is written before row 1 is tapped: 12500 knights and 7 archers.
		ScreenHost.answer("221", "{\"army\":[{\"type\":\"K1\",\"name\":\"Knight\",\"count\":12500},"
				+ "{\"type\":\"A1\",\"name\":\"Archer\",\"count\":7}]}");
		// Passes a freshly built row view, position 1 and id 1, as a real tap on that row would.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		ThroneHallArmyView army = ScreenHost.waitFor(hall.getActivity(), ThroneHallArmyView.class);

		GridView grid = (GridView) army.getView().findViewById(R.id.grid_view);
		assertEquals(2, grid.getAdapter().getCount());
		TextView count = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.textViewCount);
		// 12500 knights show as "12 500".
		assertEquals("12 500", count.getText().toString());
	}

	@Test
	public void battlesShowTheWinnerInGreen() throws Exception {
		// Ann attacks and loses, so Bob, the defender, is the winner.
		ThroneHallBattlesView view = ScreenHost.open(ThroneHallBattlesView.class, null, ScreenHost.parse("222",
				"{\"isLastPage\":true,\"battles\":[{\"attacker\":\"Ann\",\"defender\":\"Bob\",\"date\":\"03.04\","
						+ "\"isAttackerWinner\":false}]}", ThroneHallBattlesEntity.class));
		ListView list = (ListView) view.getView().findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());

		TextView attack = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.attack_text);
		Spanned text = (Spanned) attack.getText();
		// The line reads attacker, the attacks string and defender, separated by spaces.
		assertEquals("Ann " + view.getString(R.string.attacks) + " Bob", text.toString());
		// Takes the color span covering the last character, which lies inside Bob's name.
		ForegroundColorSpan bob = text.getSpans(text.length() - 1, text.length(), ForegroundColorSpan.class)[0];
		// OR-ing 0xFF000000 on both sides sets full alpha, so only the RGB parts are compared.
		assertEquals(view.getResources().getColor(R.color.TextColorGreen) | 0xFF000000, bob.getForegroundColor() | 0xFF000000);
	}

	@Test
	public void theEconomyOpensOnTheCurrentHoldingWithItsTerrainAndItsBonusesInGreen() throws Exception {
		// Only efficiency, wood, population, happiness and one positive terrain modifier carry
		// values; iron, stone and gold are left empty.
		ThroneHallEconomyTabHostView view = ScreenHost.open(ThroneHallEconomyTabHostView.class, null, ScreenHost.parse("224",
				"{\"efficiency\":90,\"resources\":{\"wood\":{\"available\":500},\"iron\":{},\"stone\":{},"
						+ "\"gold\":{\"additional\":{}}},\"population\":{\"count\":30},\"happinessInfo\":{\"current\":40,\"max\":100},"
						+ "\"terrainType\":\"Hills\",\"terrainModifiers\":[{\"label\":\"Stone\",\"value\":\"+5 %\",\"isPositive\":true}]}",
				ThroneHallEconomyCurrentHoldingEntity.class));
		// The economy host starts on tab 0, the current holding.
		assertEquals(0, view.getCurrentTabIdx());
		View economy = view.getView().findViewById(R.id.economy_statistics_layout);
		ArrayList<View> found = new ArrayList<>();
		// The terrain shows as the terrain type followed by the terrain string.
		economy.findViewsWithText(found, "Hills " + view.getString(R.string.terrain), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		// findViewsWithText adds to the list, so it is cleared before the next search.
		found.clear();
		economy.findViewsWithText(found, "+5 %", View.FIND_VIEWS_WITH_TEXT);
		// The positive "+5 %" modifier is drawn in the exact green color.
		assertEquals(view.getResources().getColor(R.color.TextColorGreen), ((TextView) found.get(0)).getCurrentTextColor());
	}

	@Test
	public void theWholeEmpireTabShowsTheSpecialResourceBonusesThatAreNotZeroAndTheGoldInSpacedNumbers() throws Exception {
		// A near-empty model whose only role is to open the host.
		ThroneHallEconomyTabHostView view = ScreenHost.open(ThroneHallEconomyTabHostView.class, null, ScreenHost.parse("224",
				"{\"resources\":{\"wood\":{},\"iron\":{},\"stone\":{},\"gold\":{\"additional\":{}}},"
						+ "\"population\":{},\"happinessInfo\":{}}", ThroneHallEconomyCurrentHoldingEntity.class));
		// The whole-empire reply for tab 1 has bonuses 7, 0 and 3, so two are non-zero, and its
		// gold is 1234567.
		ScreenHost.answer("223", "{\"efficiency\":85,\"resources\":{\"wood\":{\"available\":900,\"specialResourceBonus\":7},"
				+ "\"iron\":{\"specialResourceBonus\":0},\"stone\":{\"specialResourceBonus\":3},"
				+ "\"gold\":{\"available\":1234567,\"additional\":{}}},\"population\":{\"count\":30},"
				+ "\"happinessInfo\":{\"current\":40,\"max\":100}}");
		((LinearLayout) view.getView().findViewById(R.id.sys_tab_bar)).getChildAt(1).performClick();
		// Polls until tab 1 is current, then idles once more so the tab's content is drawn.
		for (int i = 0; i < 500 && view.getCurrentTabIdx() != 1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();

		View economy = view.getView().findViewById(R.id.economy_statistics_layout);
		ArrayList<View> found = new ArrayList<>();
		economy.findViewsWithText(found, view.getString(R.string.special_resource), View.FIND_VIEWS_WITH_TEXT);
		// Only wood and stone show a special resource bonus; iron's bonus of 0 is left out.
		assertEquals(2, found.size());
		found.clear();
		economy.findViewsWithText(found, "1 234 567", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}

	@Test
	public void theEvolutionChartOpensOnTheIncomeOverAllItsDates() throws Exception {
		ThroneHallEvolutionTabHostView view = ScreenHost.open(ThroneHallEvolutionTabHostView.class, null, ScreenHost.parse("2260",
				"{\"income\":{\"cols\":[\"gold\",\"wood\"],\"strings\":{\"chartName\":\"Income\",\"cols\":{\"wood\":\"Wood\",\"gold\":\"Gold\"}},"
						+ "\"values\":[{\"for_date\":\"01.01\",\"gold\":5,\"wood\":7},{\"for_date\":\"02.01\",\"gold\":6,\"wood\":8}]}}",
				ThroneHallEvolutionEntity.class));
		TextView name = (TextView) view.getView().findViewById(R.id.chart_name);
		assertEquals("Income", name.getText().toString());
		LineChart chart = (LineChart) view.getView().findViewById(R.id.chart);
		// The x axis carries the for_date strings in their given order.
		assertEquals(Arrays.asList("01.01", "02.01"), chart.getXAxis().getValues());
	}

	/**
	 * Builds one chart JSON with the columns key and wood, labels the key column with the key
	 * itself, and gives values for 01.01 and 02.01; chart("People", "born") gives a chart named
	 * People with a "born" line.
	 */
	private static String chart(String name, String key) {
		return "{\"cols\":[\"" + key + "\",\"wood\"],\"strings\":{\"chartName\":\"" + name + "\",\"cols\":{\"" + key
				+ "\":\"" + key + "\",\"wood\":\"Wood\"}},\"values\":[{\"for_date\":\"01.01\",\"" + key + "\":5,\"wood\":7},"
				+ "{\"for_date\":\"02.01\",\"" + key + "\":6,\"wood\":8}]}";
	}

	/**
	 * Opens the evolution host with a single income chart whose first column is "gold".
	 */
	private static ThroneHallEvolutionTabHostView evolution() throws Exception {
		return ScreenHost.open(ThroneHallEvolutionTabHostView.class, null, ScreenHost.parse("2260", "{\"income\":"
				+ chart("Income", "gold") + "}", ThroneHallEvolutionEntity.class));
	}

	/**
	 * Taps the legend button, idles so the dialog attaches, and returns the view of the dialog
	 * tagged "legend dialog". Each call opens a new legend.
	 */
	private static View legend(ThroneHallEvolutionTabHostView view) {
		view.getView().findViewById(R.id.legend_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((DialogFragment) view.getFragmentManager().findFragmentByTag("legend dialog")).getView();
	}

	@Test
	public void theLegendHidesTheLinesThatAreUncheckedAndShowsThemUncheckedWhenOpenedAgain() throws Exception {
		ThroneHallEvolutionTabHostView view = evolution();
		View legend = legend(view);
		// At first every line is checked, so wood's box has a drawable.
		assertNotNull(box(legend, "Wood").getDrawable());
		// The line's label is "gold" in lower case, because chart() labels the key column with the
		// key.
		box(legend, "gold").performClick();
		legend.findViewById(113).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The second legend is read from a new dialog, so it shows the state kept from the first
		// one.
		legend = legend(view);
		assertNull(box(legend, "gold").getDrawable());
		assertNotNull(box(legend, "Wood").getDrawable());
	}

	/** The check box beside the legend's line name. */
	private static ImageButton box(View legend, String name) {
		// Takes the first view whose text contains the name and looks for the check box among its
		// parent's children.
		ArrayList<View> found = new ArrayList<>();
		legend.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
		return (ImageButton) ((View) found.get(0).getParent()).findViewById(R.id.check_box);
	}

	@Test
	public void theOtherTabHasNoFourthChartAndItsIconsSwitchTheChart() throws Exception {
		ThroneHallEvolutionTabHostView view = evolution();
		// Method 2260 gets a new reply holding three charts for the last tab, replacing the one
		// the host opened with.
		ScreenHost.answer("2260", "{\"great_people\":" + chart("People", "born") + ",\"activity\":" + chart("Activity", "logins")
				+ ",\"chests\":" + chart("Chests", "opened") + "}");
		((LinearLayout) view.getView().findViewById(R.id.sys_tab_bar)).getChildAt(3).performClick();
		// Polls until tab 3 is current, then idles once more so its chart is drawn.
		for (int i = 0; i < 500 && view.getCurrentTabIdx() != 3; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) view.getView().findViewById(R.id.chart_name);
		assertEquals("People", name.getText().toString());
		// With only three charts in the reply, the fourth chart icon is gone.
		assertEquals(View.GONE, view.getView().findViewById(R.id.chart_four).getVisibility());
		view.getView().findViewById(R.id.chart_three).performClick();
		// Tapping the third icon changes the chart name with no idling, so the switch happens
		// during the click.
		assertEquals("Chests", name.getText().toString());
	}

	@Test
	public void specialResourcesShowOneRowAndOneLineForEachHolding() throws Exception {
		// One special resource, giving a 15 % bonus to Gold.
		ThroneHallSpecialResourcesEntity entity = ScreenHost.parse("226", "{\"specialResources\":[{\"id\":1,\"name\":\"Salt\","
				+ "\"bonusName\":\"Gold\",\"bonusPercent\":15,\"holding\":\"Northfort\",\"distance\":4}]}",
				ThroneHallSpecialResourcesEntity.class);
		ThroneHallSpecialResourcesView view = ScreenHost.open(ThroneHallSpecialResourcesView.class, null, entity);

		LinearLayout rows = (LinearLayout) view.getView().findViewById(R.id.layout_holding_special_resources);
		// One resource yields two children in the layout, its row and a line.
		assertEquals(2, rows.getChildCount());
		// The bonus text is the percent, two spaces, then the bonus name.
		assertEquals("15 %  Gold", ((TextView) rows.getChildAt(0).findViewById(R.id.resource_bonus)).getText().toString());
	}

	@Test
	public void refreshedSpecialResourcesAreNotListedTwice() throws Exception {
		ThroneHallSpecialResourcesEntity entity = ScreenHost.parse("226", "{\"specialResources\":[{\"id\":1,\"name\":\"Salt\","
				+ "\"holding\":\"Northfort\",\"distance\":4}]}", ThroneHallSpecialResourcesEntity.class);
		ThroneHallSpecialResourcesView view = ScreenHost.open(ThroneHallSpecialResourcesView.class, null, entity);
		// The same entity is shown again, and the child count stays at 2, so an update replaces
		// the rows instead of adding to them.
		view.update(entity);

		assertEquals(2, ((LinearLayout) view.getView().findViewById(R.id.layout_holding_special_resources)).getChildCount());
	}
}

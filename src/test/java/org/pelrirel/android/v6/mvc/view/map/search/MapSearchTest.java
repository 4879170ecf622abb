/*
 * Drives the map search from its tab host through its dialogs to the result screens, with prepared
 * server replies and one shared DETAILS reply for the tab host. One test starts from the map's
 * search control; the others open MapSearchTabHost directly with DETAILS parsed as its entity.
 * Each test then clicks a search, waits for the dialog or result fragment that appears, and reads
 * rows through the list adapter. Most lookups are polled with waitFor because fragments and
 * screens appear after the click returns. The searchWith helper holds the click, dialog, confirm
 * and result path shared by the picker-based searches.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;

/** The map search opens from the map, shows the tabs the player has and searches by its filters, names or alliance. */
public class MapSearchTest extends MapScreenTest {

	/**
	 * DETAILS has no alliance and has scouting, which decides the visible tabs. Its Range filter
	 * lists seven options. Three of them, Abandoned, Cities and Camps, carry subOption values, and
	 * the picker-based searches below start from those values.
	 */
	private static final String DETAILS = "{'hasAlliance':false,'hasScouting':true,'filters':["
			+ "{'id':1,'name':'Range','options':[{'id':10,'name':'All'},{'id':11,'name':'Top 10'},{'id':12,'name':'Top 50'},"
			+ "{'id':13,'name':'Top 100'},{'id':14,'name':'Abandoned','subOption':{'values':[{'id':0,'name':'100+'},"
			+ "{'id':1,'name':'500+'},{'id':2,'name':'1k+'},{'id':3,'name':'5k+'},{'id':4,'name':'10k+'}]}},"
			+ "{'id':15,'name':'Cities','subOption':{'values':[{'id':0,'name':'1'},{'id':1,'name':'2'}]}},"
			+ "{'id':16,'name':'Camps','subOption':{'values':[{'id':0,'name':'1'},{'id':1,'name':'2'},{'id':2,'name':'3'}]}}]},"
			+ "{'id':2,'name':'Distance','options':[{'id':20,'name':'10'},{'id':21,'name':'50'},{'id':22,'name':'100'},{'id':23,'name':'Any'}]}]}";

	@Test
	public void searchingPlayersByRangeAndDistanceListsTheFoundOnes() throws Exception {
		answer("407", DETAILS);
		answer("4010", "{'searchResults':[{'name':'Ann','allianceName':'North','points':1200,'distance':35,'x':5,'y':-5},"
				+ "{'name':'Bo','points':800,'distance':70}]}");

		GlobalMapView map = openMap();
		// The map view tagged 2 opens the search; started then takes the screen launched from the
		// map's activity.
		map.getView().findViewWithTag(2).performClick();
		MapSearchTabHost search = started(map.getActivity());
		ViewGroup tabs = (ViewGroup) search.getView().findViewById(R.id.sys_tab_bar);
		// With hasAlliance false the alliance tab is hidden, and with hasScouting true the
		// scouting tab stays visible.
		assertEquals(View.GONE, tabs.getChildAt(MapSearchTabHost.ALLIANCE_TAB_INDEX).getVisibility());
		assertEquals(View.VISIBLE, tabs.getChildAt(MapSearchTabHost.SCOUTING_TAB_INDEX).getVisibility());

		FragmentManager fragments = search.getFragmentManager();
		search.getView().findViewById(R.id.search_by_range_and_distance).performClick();
		// Polled rather than read once, since the dialog fragment is added after the click
		// returns.
		waitFor(() -> fragments.findFragmentByTag("search_all_players") != null);
		View dialog = ((MapSearchByRangeAndDistanceDialog) fragments.findFragmentByTag("search_all_players")).getView();
		NumberPicker range = (NumberPicker) dialog.findViewById(R.id.pickerViewLeft).findViewById(R.id.picker);
		// Four of the seven Range options reach the picker: All, Top 10, Top 50 and Top 100, the
		// ones without a subOption.
		assertEquals(4, range.getDisplayedValues().length);
		assertEquals(1, range.getValue());
		// Clicking the dialog's view 111 sends the search, which the 4010 reply set above answers.
		dialog.findViewById(111).performClick();

		waitFor(() -> AllianceScreen.shown(search.getActivity()) instanceof MapSearchResultRangeAndDistanceView);
		MapSearchResultRangeAndDistanceView result = (MapSearchResultRangeAndDistanceView) AllianceScreen.shown(search.getActivity());
		ListView list = (ListView) result.getView().findViewById(R.id.listView);
		// Two results give two rows; Ann's alliance is shown in brackets and her 1200 points as '1
		// 200'.
		assertEquals(2, list.getAdapter().getCount());
		View ann = list.getAdapter().getView(0, null, list);
		assertEquals("[North]", ((TextView) ann.findViewById(R.id.tvResultBRDAliance)).getText().toString());
		assertEquals("1 200", ((TextView) ann.findViewById(R.id.tvResultBRDPoints)).getText().toString());
	}

	@Test
	public void coordinatesOffTheMapAreBroughtToItsEdgeAndShownThere() throws Exception {
		// Opened directly with the parsed DETAILS, so no map is opened first.
		MapSearchTabHost search = open(MapSearchTabHost.class, null, parse(MapSearchTabDetailsEntity.class, "407", DETAILS));
		View view = search.getView();
		EditText x = (EditText) view.findViewById(R.id.etX);
		EditText y = (EditText) view.findViewById(R.id.etY);
		// The fields rewrite what is typed: 2500 lies past the map's edge and is cut back to 2000,
		// and '-05' loses its leading zero to read -5.
		x.setText("2500");
		y.setText("-05");
		assertEquals("2000", x.getText().toString());
		assertEquals("-5", y.getText().toString());
		view.findViewById(R.id.show_on_map).performClick();

		// Show on map starts GlobalMapView through DispatcherActivity, with the corrected
		// coordinates in the view-params bundle.
		Intent toMap = shadowOf(search.getActivity()).getNextStartedActivity();
		assertEquals(GlobalMapView.class.getCanonicalName(), toMap.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		assertEquals(2000, toMap.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getInt("x"));
		assertEquals(-5, toMap.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS).getInt("y"));
	}

	@Test
	public void aTypedNameListsThePlayersThenTheAlliancesFound() throws Exception {
		answer("405", "{'users':[{'id':1,'name':'Ann','allianceName':'North','points':1200,'distance':35}],"
				+ "'alliances':[{'id':2,'name':'Annals','memberCount':14}]}");
		MapSearchTabHost search = open(MapSearchTabHost.class, null, parse(MapSearchTabDetailsEntity.class, "407", DETAILS));
		FragmentManager fragments = search.getFragmentManager();
		search.getView().findViewById(R.id.search_players_and_alliances).performClick();
		waitFor(() -> AllianceScreen.shown(search.getActivity()) instanceof MapSearchPlayersAndAlliancesView);
		View view = AllianceScreen.shown(search.getActivity()).getView();

		ListView list = (ListView) view.findViewById(R.id.players_alliances_list_view_results);
		// The adapter is awaited before typing, so the count checks below read the list only once
		// it is set up.
		waitFor(() -> list.getAdapter() != null);
		((EditText) view.findViewById(R.id.search)).setText("Ann");
		// Typing 'Ann' starts the search; the list fills once the 405 reply arrives.
		waitFor(() -> list.getAdapter().getCount() > 0);
		// One player and one alliance give four rows, with the player at 1 and the alliance at 3,
		// so each group has one extra row in front of it.
		assertEquals(4, list.getAdapter().getCount());
		View ann = list.getAdapter().getView(1, null, list);
		assertEquals("[North]", ((TextView) ann.findViewById(R.id.player_alliance)).getText().toString());
		View annals = list.getAdapter().getView(3, null, list);
		assertEquals("14", ((TextView) annals.findViewById(R.id.alliance_members)).getText().toString());
		// With text in the field, the clear button is visible.
		assertEquals(View.VISIBLE, view.findViewById(R.id.ibClear).getVisibility());
	}

	@Test
	public void theAllianceTabOffersItsWarsAndListsTheAllianceColonies() throws Exception {
		answer("408", "{'allianceName':'North','hasScouting':false,'alliancesInWar':[{'id':1,'alliances':[{'name':'Wolves'}]}]}");
		answer("4010", "{'searchResults':[{'name':'Ann','points':300,'distance':5},{'name':'Bo','points':200,'distance':8},"
				+ "{'name':'Cy','points':100,'distance':9}]}");
		// The replace flips hasAlliance to true so that the alliance tab is present and can be
		// clicked.
		MapSearchTabHost search = open(MapSearchTabHost.class, null,
				parse(MapSearchTabDetailsEntity.class, "407", DETAILS.replace("'hasAlliance':false", "'hasAlliance':true")));
		ViewGroup tabs = (ViewGroup) search.getView().findViewById(R.id.sys_tab_bar);
		tabs.getChildAt(MapSearchTabHost.ALLIANCE_TAB_INDEX).performClick();

		// The 408 reply for the alliance tab has hasScouting false, which hides the scouting tab;
		// that change lands after the click, hence the wait.
		waitFor(() -> tabs.getChildAt(MapSearchTabHost.SCOUTING_TAB_INDEX).getVisibility() == View.GONE);
		View alliance = search.getView().findViewById(R.id.map_search_my_alliance_linear_layout);
		waitFor(() -> alliance.findViewById(R.id.search_colonies).isShown());
		assertEquals(View.GONE, tabs.getChildAt(MapSearchTabHost.SCOUTING_TAB_INDEX).getVisibility());
		ViewGroup wars = (ViewGroup) alliance;
		// The alliance at war, Wolves, is the layout's last child, after the fixed views.
		assertEquals("Wolves", ((TextView) wars.getChildAt(wars.getChildCount() - 1)).getText().toString());
		FragmentManager fragments = search.getFragmentManager();
		alliance.findViewById(R.id.search_colonies).performClick();

		waitFor(() -> AllianceScreen.shown(search.getActivity()) instanceof MapSearchColoniesView);
		ListView list = (ListView) AllianceScreen.shown(search.getActivity()).getView().findViewById(R.id.listView);
		// Three 4010 results give three colony rows.
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Clicks the search's button, checks the dialog's left picker and searches with what it picked. */
	private <V> V searchWith(int button, String tag, int leftName, int picked, Class<V> result) throws Exception {
		// Every call starts from a fresh tab host opened with DETAILS, so the picker's start value
		// comes from DETAILS' subOption lists.
		MapSearchTabHost search = open(MapSearchTabHost.class, null, parse(MapSearchTabDetailsEntity.class, "407", DETAILS));
		FragmentManager fragments = search.getFragmentManager();
		search.getView().findViewById(button).performClick();
		waitFor(() -> fragments.findFragmentByTag(tag) != null);
		View dialog = ((MapSearchDialog) fragments.findFragmentByTag(tag)).getView();
		assertEquals(search.getString(leftName), AllianceScreen.text(dialog, R.id.tvLeftPickerName));
		// picked is the picker's start value. In the tests below it is the last subOption index of
		// the chosen option: 4 of 0–4 for Abandoned, 1 of 0–1 for Cities, 2 of 0–2 for Camps.
		assertEquals(picked, ((NumberPicker) dialog.findViewById(R.id.pickerViewLeft).findViewById(R.id.picker)).getValue());
		dialog.findViewById(111).performClick();
		// result.isInstance keeps the wait generic over the result screen's class, and the cast
		// then returns that screen typed.
		waitFor(() -> result.isInstance(AllianceScreen.shown(search.getActivity())));
		return result.cast(AllianceScreen.shown(search.getActivity()));
	}

	@Test
	public void abandonedEmpiresAreSearchedByPointsAndListed() throws Exception {
		answer("4010", "{'searchResults':[{'name':'Old','points':90,'distance':4},{'name':'Older','points':60,'distance':6}]}");
		MapSearchResultRangeAndDistanceView result = searchWith(R.id.search_abandent_empires, "search_abandoned",
				R.string.points, 4, MapSearchResultRangeAndDistanceView.class);
		ListView list = (ListView) result.getView().findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void independentCitiesShowTheLevelThatWasPicked() throws Exception {
		answer("4010", "{'searchResults':[{'distance':1500,'x':3,'y':4}]}");
		// The row's level comes from the pick, not the reply: the 4010 row has no level, and value
		// 1 of Cities is named '2'. Distance 1500 is shown as '1 500'.
		MapSearchResultIndependantView result = searchWith(R.id.independent_city, "search_indipendent",
				R.string.level, 1, MapSearchResultIndependantView.class);
		ListView list = (ListView) result.getView().findViewById(R.id.listView);
		View city = AllianceScreen.row(list, 0);
		assertEquals("2", AllianceScreen.text(city, R.id.tvLevel));
		assertEquals("1 500", AllianceScreen.text(city, R.id.tvDistance));
	}

	@Test
	public void nomadCampsShowEachCampsOwnLevel() throws Exception {
		// Unlike independent cities, each camp row carries its own level, so row 1 shows '9' from
		// the reply rather than the picked '3'.
		answer("4010", "{'searchResults':[{'level':'7','distance':20},{'level':'9','distance':30}]}");
		MapSearchResultNomadCampsView result = searchWith(R.id.search_nomad_camp, "search_nomad_camps",
				R.string.level, 2, MapSearchResultNomadCampsView.class);
		View view = result.getView();
		assertEquals(result.getString(R.string.nomad_camps), AllianceScreen.text(view, R.id.search_result_header));
		ListView list = (ListView) view.findViewById(R.id.listView);
		assertEquals("9", AllianceScreen.text(AllianceScreen.row(list, 1), R.id.tvLevel));
	}

	@Test
	public void theScoutingTabShowsTheLastReportAndSearchesSpecialResources() throws Exception {
		// timeToNextReport 0 leaves the countdown line hidden, and the last-report text is shown
		// as received.
		answer("409", "{'hasAlliance':false,'reportsInfo':{'lastReportTimestamp':'01.05 10:00','timeToNextReport':0}}");
		answer("4010", "{'searchResults':[{'name':'Salt mine','bonus':'+5% gold','distance':2100}]}");
		MapSearchTabHost search = open(MapSearchTabHost.class, null, parse(MapSearchTabDetailsEntity.class, "407", DETAILS));
		ViewGroup tabs = (ViewGroup) search.getView().findViewById(R.id.sys_tab_bar);
		tabs.getChildAt(MapSearchTabHost.SCOUTING_TAB_INDEX).performClick();
		// Waits until the scouting tab exists and is resumed before its view is read.
		waitFor(() -> AllianceScreen.tab(search, MapSearchScountingView.class) != null
				&& AllianceScreen.tab(search, MapSearchScountingView.class).isResumed());
		View scouting = AllianceScreen.tab(search, MapSearchScountingView.class).getView();
		// The report text arrives after the tab resumes, so it is polled before the assertion.
		waitFor(() -> "01.05 10:00".equals(AllianceScreen.text(scouting, R.id.tvLastFullScouting)));
		assertEquals("01.05 10:00", AllianceScreen.text(scouting, R.id.tvLastFullScouting));
		assertEquals(View.GONE, scouting.findViewById(R.id.tvNewReportAvailableIn).getVisibility());
		scouting.findViewById(R.id.bSpecialResources).performClick();

		waitFor(() -> AllianceScreen.shown(search.getActivity()) instanceof MapSearchSpecialResourcesView);
		ListView list = (ListView) AllianceScreen.shown(search.getActivity()).getView().findViewById(R.id.listView);
		View mine = AllianceScreen.row(list, 0);
		// The bonus text is shown as received, and the 2100 distance as '2 100'.
		assertEquals("+5% gold", AllianceScreen.text(mine, R.id.special_resource_bonus));
		assertEquals("2 100", AllianceScreen.text(mine, R.id.special_resource_distance));
	}
}

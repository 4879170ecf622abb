/*
 * Drives founding on free land. Tapping a terrain tile and then its view with id 11 opens the
 * options dialog, whose buttons follow the answer's foundActions. Military points and trade posts
 * open their own activity, while a colony first chooses a terrain bonus and then shows its summary
 * in the same activity. The view with id 11 on a terms screen leads to the missions view, and a
 * disabled action opens an error dialog instead.
 */
package org.pelrirel.android.v6.mvc.view.map.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyChooseTerrainBonusView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyResumeView;
import org.pelrirel.android.v6.mvc.view.map.found.commersialpoint.FoundCommersialPointView;
import org.pelrirel.android.v6.mvc.view.map.found.militarypoint.FoundMilitaryPointView;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

/** Free land offers what may be founded on it; a colony, military point or trade post shows its terms, then is founded. */
public class FoundScreensTest extends MapScreenTest {

	/**
	 * Shared by two tests. The military point action is open, the trade post action is disabled,
	 * and with no colonize action the colony button is hidden.
	 */
	private static final String TERRAIN = "{'distance':12,'terrainType':'Plain','foundActions':[{'action':'viewMilitaryPostFoundation'},"
			+ "{'action':'viewTradingPostFoundation','isDisabled':true}]}";

	@Test
	public void aMilitaryPointIsFoundedFromTheLandsOptionsAndItsMissionFollows() throws Exception {
		answer("4023", TERRAIN);
		// A distance of 1500 is shown grouped as "1 500". Each required resource fills its own
		// count view, wood 200 here.
		answer("4028", "{'terrainId':2,'terrainType':'Plain','distance':1500,'travelTime':60,'foundationTime':3600,"
				+ "'requiredResources':{'wood':200,'stone':100,'iron':50,'gold':10}}");
		// These answers must exist before the view with id 11 is clicked, since that click leads
		// through both of them to the missions view.
		answer("4051", "{}");
		answer("707", "{'conquestMissions':[{'id':1,'type':5,'timeLeft':3600,'to':'Military point'}]}");

		FoundOptionsDialog dialog = foundOptions();
		Activity map = dialog.getActivity();
		View options = dialog.getView();
		assertEquals(View.GONE, options.findViewById(R.id.found_object_found_colony_button).getVisibility());
		options.findViewById(R.id.found_object_found_mililtary_post_button).performClick();

		// The military button starts a new activity; started() waits for it and returns the view
		// it shows.
		FoundMilitaryPointView point = started(map);
		View view = point.getView();
		assertEquals("1 500", ((TextView) view.findViewById(R.id.map_found_military_point_distance_layout)
				.findViewById(R.id.value)).getText().toString());
		assertEquals("Plain", ((TextView) view.findViewById(R.id.map_found_military_point_terrain_description)).getText().toString());
		assertEquals("200", ((TextView) view.findViewById(R.id.wood_count)).getText().toString());
		FragmentManager fragments = point.getFragmentManager();
		view.findViewById(11).performClick();

		// The missions view is shown in the same activity as the terms screen, so the test waits
		// on what that activity shows.
		waitFor(() -> AllianceScreen.shown(point.getActivity()) instanceof MissionsTabHostView);
		assertTrue(AllianceScreen.shown(point.getActivity()) instanceof MissionsTabHostView);
	}

	@Test
	public void aDisabledFoundationSaysWhyInsteadOfOpening() throws Exception {
		answer("4023", TERRAIN);

		FoundOptionsDialog dialog = foundOptions();
		FragmentManager fragments = dialog.getFragmentManager();
		// The trade post action is disabled in TERRAIN, so the click opens the error dialog rather
		// than an activity.
		dialog.getView().findViewById(R.id.found_object_found_trade_post_button).performClick();

		waitFor(() -> fragments.findFragmentByTag("error_dialog") != null);
		assertNotNull(fragments.findFragmentByTag("error_dialog"));
	}

	@Test
	public void aColonyIsFoundedWithTheChosenBonusAndWaitsForEnoughPeople() throws Exception {
		// Only the colonize action is offered here. The colony screens then ask for the next three
		// answers in turn.
		answer("4023", "{'foundActions':[{'action':'viewColonizeTerrain'}]}");
		answer("4062", "{'hasModifiers':true,'terrainId':2}");
		answer("4026", "{'terrainId':2,'specialTerrainBonuses':[{'id':5,'text':'Food','value':'+5%','isContributing':true},"
				+ "{'id':6,'text':'Gold','value':'-2%'}]}");
		answer("4034", "{'terrainType':'Plain','distance':1200,'fromDistance':-3,'freePopulation':10,'requiredFreePopulation':30}");

		FoundOptionsDialog dialog = foundOptions();
		dialog.getView().findViewById(R.id.found_object_found_colony_button).performClick();
		// The colony flow shows each of its views in the started activity, so the test keeps the
		// activity and waits there.
		android.app.Activity host = started(dialog.getActivity()).getActivity();
		waitFor(() -> AllianceScreen.shown(host) instanceof FoundColonyChooseTerrainBonusView);
		View bonuses = AllianceScreen.shown(host).getView();
		ListView list = (ListView) bonuses.findViewById(R.id.bonuses_list);
		assertEquals(2, list.getAdapter().getCount());
		// The second bonus, at index 1, keeps its sign as "-2%". It is checked before the view
		// with id 12 is clicked.
		View gold = list.getAdapter().getView(1, null, list);
		assertEquals("-2%", ((TextView) gold.findViewById(R.id.bonus_percentage)).getText().toString());
		((RadioButton) gold.findViewById(R.id.bonus_radio_button)).setChecked(true);
		bonuses.findViewById(12).performClick();

		waitFor(() -> AllianceScreen.shown(host) instanceof FoundColonyResumeView);
		View resume = AllianceScreen.shown(host).getView();
		// 1200 is grouped as "1 200", while the negative fromDistance of -3 is shown unchanged.
		// Free population 10 is below the 30 required, so the view with id 11 is expected to be
		// disabled.
		assertEquals("1 200", ((TextView) resume.findViewById(R.id.distance_layout).findViewById(R.id.value)).getText().toString());
		assertEquals("-3", ((TextView) resume.findViewById(R.id.from_distance_layout).findViewById(R.id.value)).getText().toString());
		assertEquals("30", ((TextView) resume.findViewById(R.id.found_colony_required_population_value)).getText().toString());
		assertFalse(resume.findViewById(11).isEnabled());
	}

	@Test
	public void aTradePostShowsItsSpecialResourceAndIsFounded() throws Exception {
		answer("4023", "{'foundActions':[{'action':'viewTradingPostFoundation'}]}");
		// The special resource Salt and the one terrain bonus fill their own views. Gold 70 is the
		// only required resource.
		answer("4030", "{'terrainId':2,'terrainType':'Coast','distance':40,'specialResource':{'id':3,'name':'Salt','description':'Sells well'},"
				+ "'terrainBonuses':[{'text':'Trade','value':'+10%','isContributing':true}],'requiredResources':{'gold':70}}");
		answer("4053", "{}");
		answer("707", "{'conquestMissions':[{'id':1,'type':6,'timeLeft':60,'to':'Trade post'}]}");

		FoundOptionsDialog dialog = foundOptions();
		dialog.getView().findViewById(R.id.found_object_found_trade_post_button).performClick();
		FoundCommersialPointView post = started(dialog.getActivity());
		View view = post.getView();
		assertEquals("Salt", ((TextView) view.findViewById(R.id.map_found_commersial_point_special_terrain_name)).getText().toString());
		assertEquals(1, ((ListView) view.findViewById(R.id.map_found_commersial_point_terrain_bonuses_list)).getAdapter().getCount());
		assertEquals("70", ((TextView) view.findViewById(R.id.gold_count)).getText().toString());
		FragmentManager fragments = post.getFragmentManager();
		view.findViewById(11).performClick();

		waitFor(() -> AllianceScreen.shown(post.getActivity()) instanceof MissionsTabHostView);
		assertTrue(AllianceScreen.shown(post.getActivity()) instanceof MissionsTabHostView);
	}

	@Test
	public void aTradePostOnLandWithoutASpecialResourceIsFounded() throws Exception {
		answer("4023", "{'foundActions':[{'action':'viewTradingPostFoundation'}]}");
		// The same founding with neither specialResource nor terrainBonuses in the answer must
		// still open and found.
		answer("4030", "{'terrainId':2,'terrainType':'Coast','distance':40,'requiredResources':{'gold':70}}");
		answer("4053", "{}");
		answer("707", "{'conquestMissions':[{'id':1,'type':6,'timeLeft':60,'to':'Trade post'}]}");

		FoundOptionsDialog dialog = foundOptions();
		dialog.getView().findViewById(R.id.found_object_found_trade_post_button).performClick();
		FoundCommersialPointView post = started(dialog.getActivity());
		post.getView().findViewById(11).performClick();

		waitFor(() -> AllianceScreen.shown(post.getActivity()) instanceof MissionsTabHostView);
		assertTrue(AllianceScreen.shown(post.getActivity()) instanceof MissionsTabHostView);
	}

	/** Taps free land and asks what may be founded there. */
	private FoundOptionsDialog foundOptions() {
		// Free land is a TERRAIN tile with id 0 that is not own. The view with id 11 on its dialog
		// brings the options dialog under the "dialog" tag.
		TerrainDialog terrain = tap(GlobalMapView.TERRAIN, "0", 3, 4, false, false);
		FragmentManager fragments = terrain.getFragmentManager();
		terrain.getView().findViewById(11).performClick();
		waitFor(() -> fragments.findFragmentByTag("dialog") instanceof FoundOptionsDialog);
		return (FoundOptionsDialog) fragments.findFragmentByTag("dialog");
	}
}

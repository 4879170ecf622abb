package org.pelrirel.android.v6.mvc.view.map.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;
import org.pelrirel.android.v6.mvc.view.map.found.militarypoint.FoundMilitaryPointView;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

/** Free land offers what may be founded on it; a military point shows its terms, then is founded. */
public class FoundScreensTest extends MapScreenTest {

	private static final String TERRAIN = "{'distance':12,'terrainType':'Plain','foundActions':[{'action':'viewMilitaryPostFoundation'},"
			+ "{'action':'viewTradingPostFoundation','isDisabled':true}]}";

	@Test
	public void aMilitaryPointIsFoundedFromTheLandsOptionsAndItsMissionFollows() throws Exception {
		answer("4023", TERRAIN);
		answer("4028", "{'terrainId':2,'terrainType':'Plain','distance':1500,'travelTime':60,'foundationTime':3600,"
				+ "'requiredResources':{'wood':200,'stone':100,'iron':50,'gold':10}}");
		answer("4051", "{}");
		answer("707", "{'conquestMissions':[{'id':1,'type':5,'timeLeft':3600,'to':'Military point'}]}");

		FoundOptionsDialog dialog = foundOptions();
		Activity map = dialog.getActivity();
		View options = dialog.getView();
		assertEquals(View.GONE, options.findViewById(R.id.found_object_found_colony_button).getVisibility());
		options.findViewById(R.id.found_object_found_mililtary_post_button).performClick();

		FoundMilitaryPointView point = started(map);
		View view = point.getView();
		assertEquals("1 500", ((TextView) view.findViewById(R.id.map_found_military_point_distance_layout)
				.findViewById(R.id.value)).getText().toString());
		assertEquals("Plain", ((TextView) view.findViewById(R.id.map_found_military_point_terrain_description)).getText().toString());
		assertEquals("200", ((TextView) view.findViewById(R.id.wood_count)).getText().toString());
		FragmentManager fragments = point.getFragmentManager();
		view.findViewById(11).performClick();

		waitFor(() -> fragments.findFragmentById(android.R.id.content) instanceof MissionsTabHostView);
		assertTrue(fragments.findFragmentById(android.R.id.content) instanceof MissionsTabHostView);
	}

	@Test
	public void aDisabledFoundationSaysWhyInsteadOfOpening() throws Exception {
		answer("4023", TERRAIN);

		FoundOptionsDialog dialog = foundOptions();
		FragmentManager fragments = dialog.getFragmentManager();
		dialog.getView().findViewById(R.id.found_object_found_trade_post_button).performClick();

		waitFor(() -> fragments.findFragmentByTag("error_dialog") != null);
		assertNotNull(fragments.findFragmentByTag("error_dialog"));
	}

	/** Taps free land and asks what may be founded there. */
	private FoundOptionsDialog foundOptions() {
		TerrainDialog terrain = tap(GlobalMapView.TERRAIN, "0", 3, 4, false, false);
		FragmentManager fragments = terrain.getFragmentManager();
		terrain.getView().findViewById(11).performClick();
		waitFor(() -> fragments.findFragmentByTag("dialog") instanceof FoundOptionsDialog);
		return (FoundOptionsDialog) fragments.findFragmentByTag("dialog");
	}
}

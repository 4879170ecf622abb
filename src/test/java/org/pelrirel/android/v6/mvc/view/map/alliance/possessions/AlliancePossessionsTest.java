/*
 * Drives the alliance-possession screens from the map. Each test stores one server answer, then
 * reaches a screen either by a map button or by a tapped tile, and checks what that answer puts on
 * it. The castles test follows a started activity back to the map and reads the coordinates handed
 * to it. The other tests read the dialog that a tap leaves under the "dialog" tag.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;

/** The alliances' castles, rally points, neutral provinces and barbarian camps on the map. */
public class AlliancePossessionsTest extends MapScreenTest {

	@Test
	public void theCastlesScreenShowsEachOwnerAndLeadsToTheChosenCastleOnTheMap() throws Exception {
		// Influence 12.5 of a total 40 and colour FF0000 must come back as the button text
		// "Wolves\n12.50/40.00%" and as red text. The time left of 90000 is expected to read as
		// one day.
		answer("4040", "{'isLordsOfTheRealmActivated':true,'lordOfTheRealmTimeLeft':90000,"
				+ "'castles':[{'id':'2','allianceName':'Wolves','influence':12.5,'totalAllianceInfluence':40,'color':'FF0000'}]}");

		GlobalMapView map = openMap();
		// The map button tagged 3 starts the castles screen as a new activity, which started()
		// waits for and builds.
		map.getView().findViewWithTag(3).performClick();
		InfluenceCastlesView castles = started(map.getActivity());
		View view = castles.getView();
		Button north = (Button) view.findViewById(R.id.north);

		assertEquals("Wolves\n12.50/40.00%", north.getText().toString());
		assertEquals(Color.RED, north.getCurrentTextColor());
		assertEquals("1 " + castles.getString(R.string.alliance_casle_day),
				((TextView) view.findViewById(R.id.days_left)).getText().toString());
		// The answer gives this castle no coordinates, so the 1000 and 666 asserted below come
		// from the screen itself, not from the server.
		north.performClick();
		assertEquals(castles.getString(R.string.castles_northern_castle), ((TextView) view.findViewById(R.id.name)).getText().toString());
		view.findViewById(R.id.viewInMap).performClick();

		Intent toMap = shadowOf(castles.getActivity()).getNextStartedActivity();
		assertEquals(GlobalMapView.class.getCanonicalName(), toMap.getStringExtra(DispatcherActivity.EXTRA_VIEW_CLASS));
		Bundle point = toMap.getBundleExtra(DispatcherActivity.EXTRA_VIEW_PARAMS);
		assertEquals(1000, point.getInt("x"));
		assertEquals(666, point.getInt("y"));
	}

	@Test
	public void aNeutralCastleShowsItsFortressAndArmyAndCanBeAttacked() throws Exception {
		answer("4037", "{'name':'North castle','fortressLevel':4,'distance':30,'canAttack':true,"
				+ "'units':[{'type':'archer','count':50,'isInGarrison':true},{'type':'knight','count':5}]}");

		// Type 22 is passed as a raw number. The cast fixes the type that tap() returns unchecked,
		// so any other dialog fails here with a ClassCastException.
		View view = ((AllianceCastleDialog) tap(22, "2", 1000, 666, false, false)).getView();

		// The fortress level 4 is shown as text. The grid has one cell per unit entry, two here,
		// whether or not the unit is in the garrison.
		assertEquals("4", ((TextView) view.findViewById(R.id.alliances_castles)).getText().toString());
		assertEquals(2, ((GridView) view.findViewById(R.id.gridView)).getAdapter().getCount());
		assertNotNull(view.findViewById(18));
		assertNull(view.findViewById(21));
	}

	@Test
	public void anOwnRallyPointOffersDonatingAndGoingThere() throws Exception {
		// The tile is marked as the own alliance's while the answer says isOwn. The views with ids
		// 17 and 19 are expected to exist and 18 to be absent.
		answer("4036", "{'name':'Camp','allianceName':'Wolves','distance':3,'isOwn':true,'canDonate':true,'canAttack':true}");

		View view = ((RallyPointDialog) tap(21, "8", 1, 2, false, true)).getView();

		assertEquals("Wolves", ((TextView) view.findViewById(R.id.tvAlliance)).getText().toString());
		assertNotNull(view.findViewById(17));
		assertNotNull(view.findViewById(19));
		assertNull(view.findViewById(18));
	}

	@Test
	public void aNeutralProvinceThatCannotBeAnnexedSaysSoInsteadOfAnnexing() throws Exception {
		// canAnnex false leaves the view with id 20 disabled, yet the view with id 24 can still be
		// clicked.
		answer("4022", "{'id':7,'level':3,'distance':11,'availableActions':{'canAttack':true,'canAnnex':false}}");

		NpcDialog dialog = tap(GlobalMapView.NPC, "7", 1, 2, false, false);
		FragmentManager fragments = dialog.getFragmentManager();
		View view = dialog.getView();
		assertEquals("3", ((TextView) view.findViewById(R.id.tvAlliance)).getText().toString());
		assertTrue(view.findViewById(18).isEnabled());
		assertFalse(view.findViewById(20).isEnabled());

		view.findViewById(24).performClick();
		// waitFor gives up silently after 300 rounds, so if the dialog never comes, the assertion
		// after it is what fails. The province dialog must stay added beneath the error dialog.
		waitFor(() -> fragments.findFragmentByTag("error_dialog") != null);
		assertNotNull(fragments.findFragmentByTag("error_dialog"));
		assertTrue(dialog.isAdded());
	}

	@Test
	public void aBarbarianCampShowsItsLevelArmyAndSpecialType() throws Exception {
		// The level arrives as the string '7', and the army of 12000 is shown grouped as "12 000".
		// A camp type name makes its outer layout visible.
		answer("4022", "{'nomadCampId':5,'typeNC':'1','levelNC':'7','totalArmyCount':12000,"
				+ "'nomadCampTypeName':'Jolly Camp','distance':4,'availableActions':{'canSpy':true}}");

		View view = ((BarbarianCampDialog) tap(GlobalMapView.BARBARIAN_CAMP, "5", 1, 2, false, false)).getView();

		assertEquals("7", ((TextView) view.findViewById(R.id.barbaric_camp_level)).getText().toString());
		assertEquals("12 000", ((TextView) view.findViewById(R.id.barbaric_camp_army)).getText().toString());
		assertEquals("Jolly Camp", ((TextView) view.findViewById(R.id.jolly_camp_str)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.jolly_camp_outer_layout).getVisibility());
		assertFalse(view.findViewById(18).isEnabled());
		assertTrue(view.findViewById(20).isEnabled());
	}
}

/*
 * Drives the destroy dialogs reached from an own holding on the map. A tap opens the holding's
 * dialog, whose view with id 26 puts the destroy dialog under the same "dialog" tag, and the view
 * with id 113 there asks for confirmation. Confirming through the view with id 111 either starts
 * the missions screen or reloads the map, depending on the holding. Two helpers open the colony's
 * destroy dialog and read a labelled row's value.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.global.map.GlobalMapTile;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.MyHoldingDialog;
import org.pelrirel.android.v6.mvc.view.map.personal.possesions.UnderConstructionDialog;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

/** An own colony or military point is destroyed from its dialog, after a confirmation: a colony's people go home, a point's map reloads. */
public class DestroyDialogsTest extends MapScreenTest {

	@Test
	public void destroyingAColonyShowsWhatIsLostAndOpensTheMissionsOnceConfirmed() throws Exception {
		// The answers cover each request along the way, up to the missions list shown at the end,
		// so all are stored before the first tap.
		answer("4039", "{'holdingType':'Colony','holdingNumber':2,'x':5,'y':6,'distance':9}");
		answer("4033", "{'destroyId':31,'distance':9,'points':120,'populationToReturn':1500,"
				+ "'returnPopulationTo':'Capital','travelTime':90,'terrainType':'Hills'}");
		answer("4050", "{}");
		answer("707", "{'conquestMissions':[{'id':1,'type':3,'timeLeft':90,'to':'Capital'}]}");

		DestroyColonyDialog dialog = destroyColony();
		FragmentManager fragments = dialog.getFragmentManager();
		Activity map = dialog.getActivity();
		View view = dialog.getView();

		// 1500 people are shown grouped as "1 500". With no messages in the answer, the message
		// view stays gone.
		assertEquals("1 500", value(view, R.id.map_destruct_colony_population_to_return_layout));
		assertEquals("Capital", value(view, R.id.map_destruct_colony_population_redirect_layout));
		assertEquals("120", value(view, R.id.map_destruct_colony_points_layout));
		assertEquals(View.GONE, view.findViewById(R.id.map_destruct_colony_message).getVisibility());

		assertTrue(view.findViewById(113).isShown());
		view.findViewById(113).performClick();
		// The confirmation is a separate dialog under its own tag, found through the same fragment
		// manager.
		waitFor(() -> fragments.findFragmentByTag(DestroyColonyDialog.CONFIRM_DESTROY_TAG) != null);
		((DialogFragment) fragments.findFragmentByTag(DestroyColonyDialog.CONFIRM_DESTROY_TAG))
				.getView().findViewById(111).performClick();

		// started() waits for the activity that the confirmation starts, and that activity must
		// show the missions view.
		assertEquals(MissionsTabHostView.class, started(map).getClass());
	}

	@Test
	public void aColonyThatCannotBeDestroyedShowsWhyWithoutTheDestroyButton() throws Exception {
		answer("4039", "{'holdingType':'Colony','holdingNumber':2,'x':5,'y':6}");
		// A message in the answer takes the place of the destroy button: its text is shown and the
		// view with id 113 is not.
		answer("4033", "{'destroyId':31,'messages':[{'type':2,'text':'Troops are away'}]}");

		View view = destroyColony().getView();

		assertEquals("Troops are away", ((TextView) view.findViewById(R.id.map_destruct_colony_message)).getText().toString());
		assertFalse(view.findViewById(113).isShown());
	}

	@Test
	public void aTradePostStillBeingBuiltCanBeDestroyedFromItsConstructionDialog() throws Exception {
		answer("4027", "{'info':'Being built','timeLeft':300,'distance':4}");
		answer("4035", "{'destroyId':8,'distance':4,'points':30,'terrainType':'Coast'}");
		// The tile is built by hand because it needs a construction time, which the six-argument
		// tap() cannot set.
		GlobalMapTile tradePost = new GlobalMapTile();
		tradePost.setType(GlobalMapView.TRADE_POST);
		tradePost.setId("22");
		tradePost.setOwn(true);
		tradePost.setConstructionTime(300);

		UnderConstructionDialog building = tap(tradePost);
		FragmentManager fragments = building.getFragmentManager();
		assertEquals("Being built", ((TextView) building.getView().findViewById(R.id.map_under_construction_info)).getText().toString());
		// From the construction dialog, the view with id 113 leads to the trade post's destroy
		// dialog under the "dialog" tag.
		building.getView().findViewById(113).performClick();

		waitFor(() -> fragments.findFragmentByTag("dialog") instanceof DestroyCommersialPointDialog);
		assertTrue(fragments.findFragmentByTag("dialog") instanceof DestroyCommersialPointDialog);
	}

	@Test
	public void destroyingAMilitaryPointShowsItsTermsAndReloadsTheMapOnceConfirmed() throws Exception {
		answer("4039", "{'holdingType':'Military point','holdingNumber':1,'x':2,'y':3,'distance':6}");
		answer("4032", "{'destroyId':41,'distance':6,'points':75,'terrainType':'Plain','terrainBonuses':[{'text':'Defence','value':'+4%'}]}");
		answer("4050", "{}");

		MyHoldingDialog holding = tap(GlobalMapView.MILITARY_POST, "23", 2, 3, true, false);
		FragmentManager fragments = holding.getFragmentManager();
		Activity map = holding.getActivity();
		holding.getView().findViewById(26).performClick();
		waitFor(() -> fragments.findFragmentByTag("dialog") instanceof DestroyMilitaryPointDialog);
		View view = ((DestroyMilitaryPointDialog) fragments.findFragmentByTag("dialog")).getView();

		assertEquals("6", value(view, R.id.distance_layout));
		assertEquals("75", value(view, R.id.points_layout));
		view.findViewById(113).performClick();
		waitFor(() -> fragments.findFragmentByTag(DestroyMilitaryPointDialog.CONFIRM_DESTROY_TAG) != null);
		// Stored only now, after the map's first load used the default answer from startServer.
		// This way the reload that the confirmation causes is what brings the unread count of 2.
		answer("421", "{'unreadMessagesCount':2,'blocks':[]}");
		((DialogFragment) fragments.findFragmentByTag(DestroyMilitaryPointDialog.CONFIRM_DESTROY_TAG))
				.getView().findViewById(111).performClick();

		TextView messages = (TextView) map.findViewById(R.id.messages_badge);
		waitFor(() -> messages.getVisibility() == View.VISIBLE);
		assertEquals("2", messages.getText().toString());
		// No activity is started: the map reloads in place.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	/** Taps an own colony and asks to destroy it. */
	private DestroyColonyDialog destroyColony() {
		// An own colony tile with id 21 at 5, 6. The view with id 26 then puts the destroy dialog
		// in the holding dialog's place.
		MyHoldingDialog holding = tap(GlobalMapView.COLONY, "21", 5, 6, true, false);
		FragmentManager fragments = holding.getFragmentManager();
		holding.getView().findViewById(26).performClick();
		waitFor(() -> fragments.findFragmentByTag("dialog") instanceof DestroyColonyDialog);
		return (DestroyColonyDialog) fragments.findFragmentByTag("dialog");
	}

	private static String value(View dialog, int row) {
		// Each row keeps its number in a child with id value, so the row is found first and value
		// is searched inside it.
		return ((TextView) dialog.findViewById(row).findViewById(R.id.value)).getText().toString();
	}
}

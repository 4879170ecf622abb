/*
 * Taps vassals on the map with prepared replies and follows where each dialog leads: an own
 * vassal's tribute screen, freeing that vassal with a confirmation and a toast, the actions an
 * enemy vassal allows, and a new message from an ally's vassal. The two flags of tap pick the
 * dialog: (true, false) gives MyVassalDialog, (false, false) EnemyVassalDialog and (false, true)
 * AllyVassalDialog. Screens opened from a dialog are taken with started on the dialog's activity,
 * and lookups that change after a click are polled with waitFor.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.MapScreenTest;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;

/** A vassal on the map, its tribute screen, and what others' vassals let one do. */
public class VassalScreensTest extends MapScreenTest {

	@Test
	public void goingToOwnVassalOpensItsTributeWithTheIncomesAndTheArmies() throws Exception {
		answer("4044", "{'id':6,'name':'Village 3','distance':12,'x':7,'y':8}");
		answer("4046", "{'vassalId':6,'vassalName':'Village 3','tradeIncome':30,'tributeIncome':80,'tributeIncomeAll':0,"
				+ "'fortressLevel':2,'garrisonArmy':[{'type':'archer','count':40}],"
				+ "'fieldArmy':[{'type':'knight','count':3},{'type':'spearman','count':12}],'x':7,'y':8}");

		MyVassalDialog dialog = tap(GlobalMapView.VASSAL, "6", 7, 8, true, false);
		View view = dialog.getView();
		assertEquals("12", ((TextView) view.findViewById(R.id.vassal_distance)).getText().toString());
		// An own vassal shows its distance but not the alliance points line.
		assertEquals(View.GONE, view.findViewById(R.id.vassal_alliance_points_layout).getVisibility());
		// View 19 opens the tribute screen, which is then taken from the dialog's activity.
		view.findViewById(19).performClick();

		VassalTributeView tribute = started(dialog.getActivity());
		View screen = tribute.getView();
		// Incomes are shown as received; one garrison entry and two field-army entries give one
		// and two grid cells.
		assertEquals("80", ((TextView) screen.findViewById(R.id.tribute_income_value)).getText().toString());
		assertEquals("30", ((TextView) screen.findViewById(R.id.trade_income_value)).getText().toString());
		assertEquals(1, ((GridView) screen.findViewById(R.id.garrison_grid_view)).getAdapter().getCount());
		assertEquals(2, ((GridView) screen.findViewById(R.id.field_army_grid_view)).getAdapter().getCount());
		Button collect = (Button) screen.findViewById(R.id.collect_tribute_bt);
		// Collect is enabled with tributeIncome 80, while collect-all is disabled with
		// tributeIncomeAll 0.
		assertTrue(collect.isEnabled());
		assertEquals(tribute.getString(R.string.collect_tribute), collect.getText().toString());
		assertFalse(screen.findViewById(R.id.collect_all_tributes_bt).isEnabled());
	}

	@Test
	public void aVassalFreedFromItsTributeIsFreedOnTheMapOnceConfirmed() throws Exception {
		answer("4044", "{'id':6,'name':'Village 3'}");
		answer("4046", "{'vassalId':6,'vassalName':'Village 3','tributeIncome':80}");
		answer("4048", "{'messages':[{'type':1,'text':'Vassal freed'}],'blocks':[]}");

		MyVassalDialog dialog = tap(GlobalMapView.VASSAL, "6", 7, 8, true, false);
		Activity map = dialog.getActivity();
		dialog.getView().findViewById(19).performClick();
		VassalTributeView tribute = started(map);
		// The map is paused while the tribute screen is in front and resumed once that screen
		// finishes, as a return to the map would do; the confirmation is then looked up on the
		// map's own fragment manager.
		getInstrumentation().callActivityOnPause(map);
		tribute.getView().findViewById(R.id.free_vassal).performClick();
		// Freeing closes the tribute screen at once, before anything is confirmed.
		assertTrue(tribute.getActivity().isFinishing());
		getInstrumentation().callActivityOnResume(map);
		FragmentManager fragments = ((FragmentActivity) map).getSupportFragmentManager();
		// Waits for the confirmation dialog on the map, then confirms with its view 111, which
		// sends the request answered by 4048.
		waitFor(() -> fragments.findFragmentByTag("") != null);
		((DialogFragment) fragments.findFragmentByTag("")).getView().findViewById(111).performClick();

		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The toast shows the text of the message in the reply.
		assertEquals("Vassal freed", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
	}

	@Test
	public void anEnemyVassalCanBeSpiedOnButNotTakenWhenTheServerSaysSo() throws Exception {
		answer("4043", "{'vassalId':9,'userId':4,'userName':'Bo','vassalName':'Village','allianceName':'Wolves',"
				+ "'points':1500,'availableActions':{'canSpy':true,'canTurnIntoVassal':false}}");

		// With canSpy true and canTurnIntoVassal false, view 25 is disabled while 20 and 21 stay
		// enabled, and 15 is not added.
		View view = ((EnemyVassalDialog) tap(GlobalMapView.VASSAL, "9", 3, 4, false, false)).getView();

		assertEquals("Wolves", ((TextView) view.findViewById(R.id.vassal_alliance)).getText().toString());
		// The 1500 points are shown as '1 500'.
		assertEquals("1 500", ((TextView) view.findViewById(R.id.vassal_alliance_points)).getText().toString());
		assertFalse(view.findViewById(25).isEnabled());
		assertTrue(view.findViewById(20).isEnabled());
		assertTrue(view.findViewById(21).isEnabled());
		assertNull(view.findViewById(15));
	}

	@Test
	public void anAllysVassalShowsItsOwnerAndOpensANewMessageToHim() throws Exception {
		answer("4042", "{'vassalId':5,'userId':4,'userName':'Ann','vassalName':'Hamlet','allianceName':'North',"
				+ "'allianceId':2,'distance':9,'points':2500,'canAddBookmark':false}");
		// The reply for the new-message screen that view 23 opens, naming the recipient.
		answer("506", "{'playerName':'Ann'}");

		AllyVassalDialog dialog = tap(GlobalMapView.VASSAL, "5", 3, 4, false, true);
		View view = dialog.getView();
		assertEquals("North", ((TextView) view.findViewById(R.id.vassal_alliance)).getText().toString());
		assertEquals("2 500", ((TextView) view.findViewById(R.id.vassal_alliance_points)).getText().toString());
		assertEquals("9", ((TextView) view.findViewById(R.id.vassal_distance)).getText().toString());
		assertNull(view.findViewById(15));
		Activity map = dialog.getActivity();
		// Clicking 23 opens the new-message screen, which is then shown in the map's activity.
		view.findViewById(23).performClick();

		waitFor(() -> AllianceScreen.shown(map) instanceof MessagesNewMessageView);
		assertTrue(AllianceScreen.shown(map) instanceof MessagesNewMessageView);
	}
}

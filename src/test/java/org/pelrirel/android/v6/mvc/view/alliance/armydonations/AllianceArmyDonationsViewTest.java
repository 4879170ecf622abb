/*
 * Checks the army donations screen, opened through AllianceScreen with a model parsed from a JSON
 * envelope whose method is 2440. One test picks a member in the members dialog and reads that
 * member's donation row. The other opens the screen with empty data and checks that only the empty
 * message shows.
 */
package org.pelrirel.android.v6.mvc.view.alliance.armydonations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.armydonations.AllianceArmyDonationsEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The army that each member donated to the alliance's holdings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceArmyDonationsViewTest {

	@Test
	public void theDonationsOfTheMemberChosenInThePickerAreListed() {
		AllianceArmyDonationsView donations = AllianceScreen.open(AllianceArmyDonationsView.class, null,
				AllianceScreen.parse("2440", "{\"allianceMembers\":[{\"userName\":\"Ann\",\"donations\":[{\"holdingName\":"
						+ "\"Castle\",\"count\":50,\"date\":\"01.02\",\"netWorthPoints\":12}]}]}", AllianceArmyDonationsEntity.class));
		View view = donations.getView();

		// The chooser click only posts the dialog. The idle runs it, so the fragment tagged
		// members_dialog exists before it is looked up.
		view.findViewById(R.id.alliance_member_chooser).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((DialogFragment) donations.getFragmentManager().findFragmentByTag("members_dialog")).getDialog()
				.findViewById(111).performClick();
		// Idling again lets the pick update both the chooser and the list. Ann's one donation is
		// then row 0, with its count 50 and netWorthPoints 12 shown as plain text and its date
		// left unchecked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Ann", AllianceScreen.text(view, R.id.alliance_member_chooser));
		View castle = AllianceScreen.row((ListView) view.findViewById(R.id.army_donations_list), 0);
		assertEquals("Castle", AllianceScreen.text(castle, R.id.army_donation_location));
		assertEquals("50", AllianceScreen.text(castle, R.id.army_donation_count));
		assertEquals("12", AllianceScreen.text(castle, R.id.army_donation_net_worth));
	}

	@Test
	public void withoutDonationsOnlyTheEmptyMessageShows() {
		// An empty data object gives no members, so the empty text shows and the donations layout
		// is gone.
		View view = AllianceScreen.open(AllianceArmyDonationsView.class, null,
				AllianceScreen.parse("2440", "{}", AllianceArmyDonationsEntity.class)).getView();

		assertEquals(View.VISIBLE, view.findViewById(R.id.army_donation_empty_text).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.alliance_army_donation_layout).getVisibility());
	}
}

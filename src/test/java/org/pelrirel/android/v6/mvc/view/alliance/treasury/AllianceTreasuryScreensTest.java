/*
 * Checks the alliance treasury's donate tab and all-donations tab, using parsed payloads only. The
 * donate helper opens the host on its default tab. The type helper enters numbers through each
 * slider's text field, so each value passes through the slider's own limits. The tests cover the
 * donation limit across all four resources, the empty-donation error, the under-attack lockout,
 * and the per-member list that marks the current player.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The alliance's treasury: donating to it, and what each member gave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceTreasuryScreensTest {

	/**
	 * Opens the treasury host with no arguments and casts its default tab to the donate view.
	 */
	private static AllianceTreasuryDonateTabView donate(String data) {
		return AllianceScreen.tab(AllianceScreen.open(AllianceTreasuryTabHostView.class, null,
				AllianceScreen.parse("2410", data, AllianceTreasuryDonateTabEntity.class)), AllianceTreasuryDonateTabView.class);
	}

	/**
	 * Each slider contains an EditText with id numberInput. Setting its text is how these tests
	 * enter a value, as a user would.
	 */
	private static void type(View view, int sliderId, int value) {
		((EditText) view.findViewById(sliderId).findViewById(R.id.numberInput)).setText(String.valueOf(value));
	}

	@Test
	public void aDonationKeepsWithinTheLimitAndNeedsSomething() {
		// The donation limit is 1000 and 2000 of each resource is available. The alliance's own
		// stone is 900.
		AllianceTreasuryDonateTabView tab = donate("{\"userName\":\"Ann\",\"donationPercentage\":\"12%\",\"donationLimit\":1000,"
				+ "\"availableResources\":{\"wood\":2000,\"iron\":2000,\"stone\":2000,\"gold\":2000},"
				+ "\"allianceResources\":{\"stone\":900}}");
		View view = tab.getView();
		assertEquals("Ann", AllianceScreen.text(view, R.id.alliance_donate_player_name));
		assertEquals("12%", AllianceScreen.text(view, R.id.alliance_donate_player_percent));
		// stone_count shows the alliance's treasury stock (900), not the player's 2000.
		assertEquals("900", AllianceScreen.text(view, R.id.stone_count));

		// Donating with every slider at zero must be refused with nothing_selected.
		view.findViewById(R.id.footer_single_button).performClick();
		assertEquals(tab.getString(R.string.alliance_treasury_donate_tab_nothing_selected),
				AllianceScreen.dialogMessage(tab, "error_dialog"));

		type(view, R.id.alliance_donate_wood_slider, 300);
		type(view, R.id.alliance_donate_iron_slider, 200);
		type(view, R.id.alliance_donate_stone_slider, 100);
		// Wood, iron and stone already use 300 + 200 + 100 = 600 of the 1000 limit. The 900 typed
		// for gold is therefore cut to the 400 that remains, while wood keeps its 300.
		type(view, R.id.alliance_donate_gold_slider, 900);
		assertEquals(400, ((CustomSlider) view.findViewById(R.id.alliance_donate_gold_slider)).getValue());
		assertEquals(300, ((CustomSlider) view.findViewById(R.id.alliance_donate_wood_slider)).getValue());
	}

	@Test
	public void anAllianceUnderAttackTakesNoDonations() {
		// isUnderAttack true replaces the donation form with a message; no other fields are
		// needed.
		View view = donate("{\"isUnderAttack\":true,\"allianceResources\":{\"stone\":900}}").getView();

		assertEquals(View.VISIBLE, view.findViewById(R.id.alliance_donate_under_attack_msg).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.alliance_donate_container).getVisibility());
	}

	@Test
	public void allDonationsListEachMemberUnderTheTreasuryAndMarkThePlayer() {
		Bundle params = new Bundle();
		// Tab index 1 selects the all-donations tab.
		params.putInt(AllianceTreasuryTabHostView.ARG_SELECTED_TAB, 1);
		View view = AllianceScreen.tab(AllianceScreen.open(AllianceTreasuryTabHostView.class, params, AllianceScreen.parse(
				"2411", "{\"userId\":11,\"allianceResources\":{\"gold\":70},\"allianceMembers\":[{\"id\":11,\"name\":\"Ann\","
						+ "\"donationPercentage\":\"60%\",\"resources\":{\"wood\":1,\"iron\":2,\"stone\":3,\"gold\":4}},"
						+ "{\"id\":12,\"name\":\"Bob\",\"resources\":{}}]}", AllianceTreasuryAllDonationsTabEntity.class)),
				AllianceTreasuryAllDonationsTabView.class).getView();

		// The list header carries the alliance totals, here gold 70.
		assertEquals("70", AllianceScreen.text(view.findViewById(R.id.listview_header), R.id.gold_count));
		ListView list = (ListView) view.findViewById(R.id.listView);
		View ann = AllianceScreen.row(list, 0);
		assertEquals("Ann", AllianceScreen.text(ann, R.id.donation_player_name));
		assertEquals("60%", AllianceScreen.text(ann, R.id.donation_player_percent));
		assertEquals("3", AllianceScreen.text(ann, R.id.stone_count));
		// Ann's id 11 equals the payload's userId, so her row gets the gold background. Bob's row,
		// id 12, has color 0.
		assertEquals(view.getResources().getColor(R.color.BackgroundTransparentGold),
				((ColorDrawable) ann.getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) AllianceScreen.row(list, 1).getBackground()).getColor());
	}
}

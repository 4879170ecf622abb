/*
 * Covers the diamond treasury screens with parsed payloads and no server. The actions tab and the
 * quotas tab are reached through the tab host, opened with "hasRights" true. The totals view and
 * the log view are opened directly. The checks cover how slider limits are taken from the payload,
 * the errors for a missing amount or member, the opening of the member picker, an empty totals
 * list, and how log entries tell donations from draws.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The diamond treasury: drawing and donating, the quotas, the totals and the log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceDiamondTreasuryScreensTest {

	@Test
	public void theActionsOfferWhatIsLeftToDrawAndWhatThePlayerHasAndADrawNeedsAnAmount() {
		Bundle params = new Bundle();
		// The key is written literally. With it set, the host shows two tabs, as asserted below.
		params.putBoolean("hasRights", true);
		AllianceDiamondsTreasuryTabHostView host = AllianceScreen.open(AllianceDiamondsTreasuryTabHostView.class, params,
				AllianceScreen.parse("2420", "{\"allianceDiamonds\":500,\"diamondsQuota\":50,\"availableDiamonds\":30,"
						+ "\"diamondsLeftToDraw\":20,\"hasRights\":true}", AllianceDiamondTreasuryActionsTabEntity.class));
		assertEquals(2, ((ViewGroup) host.getView().findViewById(R.id.sys_tab_bar)).getChildCount());
		AllianceDiamondsTreasuryActionsTabView tab = AllianceScreen.tab(host, AllianceDiamondsTreasuryActionsTabView.class);
		View view = tab.getView();

		assertEquals("500", AllianceScreen.text(view, R.id.treasury_available_diamonds));
		assertEquals("50", AllianceScreen.text(view, R.id.treasury_quota_diamonds));
		CustomSlider draw = (CustomSlider) view.findViewById(R.id.treasury_draw_diamonds_slider);
		CustomSlider donate = (CustomSlider) view.findViewById(R.id.treasury_donate_diamonds_slider);
		// The draw slider's maximum is diamondsLeftToDraw (20), not the quota (50) or the treasury
		// (500). The donate slider's maximum is availableDiamonds (30).
		assertEquals(20, draw.getMaxValue());
		assertEquals("20", AllianceScreen.text(draw, R.id.diamonds_count));
		assertEquals(30, donate.getMaxValue());
		assertEquals("30", AllianceScreen.text(donate, R.id.diamonds_count));

		// Drawing with no amount set must be refused with nothing_selected.
		view.findViewById(R.id.treasury_draw_diamonds_btn).performClick();
		assertEquals(tab.getString(R.string.alliance_dimonds_treasury_actions_nothing_selected),
				AllianceScreen.dialogMessage(tab, "error_dialog"));
	}

	@Test
	public void aPersonalQuotaNeedsAMemberChosenFromThePicker() {
		Bundle params = new Bundle();
		params.putBoolean("hasRights", true);
		// Tab index 1 selects the quotas tab.
		params.putInt(AllianceDiamondsTreasuryTabHostView.ARG_SELECTED_TAB, 1);
		AllianceDiamondsTreasuryQuotasTabView tab = AllianceScreen.tab(AllianceScreen.open(
				AllianceDiamondsTreasuryTabHostView.class, params, AllianceScreen.parse("2421", "{\"diamondsQuota\":50,"
						+ "\"members\":[{\"id\":11,\"name\":\"Ann\",\"quota\":80}]}", AllianceDiamondTreasuryQuotasTabEntity.class)),
				AllianceDiamondsTreasuryQuotasTabView.class);
		View view = tab.getView();
		// The general quota from the payload (50) is prefilled in the edit field.
		assertEquals("50", AllianceScreen.text(view, R.id.set_quota_edit_text));

		((EditText) view.findViewById(R.id.quota_player_value)).setText("70");
		// A quota value of 70 is typed before the click, yet setting it is still refused because
		// no member has been chosen.
		view.findViewById(R.id.set_player_quota_btn).performClick();
		assertEquals(tab.getString(R.string.alliance_dimonds_treasury_no_player_selected),
				AllianceScreen.dialogMessage(tab, "error_dialog"));
		// Tapping the name field opens the member picker.
		view.findViewById(R.id.quota_player_name).performClick();
		// The main looper is idled so the picker's fragment transaction is committed before it is
		// looked up by its "AttackView" tag.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(tab.getFragmentManager().findFragmentByTag("AttackView"));
	}

	@Test
	public void theTotalsListWhatEachMemberGaveAndTookUnlessNobodyDidAnything() {
		// Ann has donated 40 and drawn 15. Bob has no userId and no amounts.
		View view = AllianceScreen.open(AllianceDiamondTreasuryTotalView.class, null, AllianceScreen.parse("2425",
				"{\"members\":[{\"userId\":11,\"name\":\"Ann\",\"amountDonated\":40,\"amountDrawn\":15},{\"name\":\"Bob\"}]}",
				AllianceDiamondTreasuryTotalEntity.class)).getView();
		ListView list = (ListView) view.findViewById(R.id.listView);
		View ann = AllianceScreen.row(list, 0);
		assertEquals("Ann", AllianceScreen.text(ann, R.id.player));
		assertEquals("40", AllianceScreen.text(ann, R.id.donated));
		assertEquals("15", AllianceScreen.text(ann, R.id.drawn));

		// With only Bob, who did nothing, the list should have no data rows.
		view = AllianceScreen.open(AllianceDiamondTreasuryTotalView.class, null, AllianceScreen.parse("2425",
				"{\"members\":[{\"name\":\"Bob\"}]}", AllianceDiamondTreasuryTotalEntity.class)).getView();
		list = (ListView) view.findViewById(R.id.listView);
		// ListView counts header and footer views in its adapter, so they are subtracted to leave
		// only member rows.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void theLogTellsDonationsFromDraws() {
		// Ann's entry has action 2 and Bob's has action 1. The checks show that 2 is labelled
		// "Donated" and 1 is labelled "Drawn".
		View view = AllianceScreen.open(AllianceDiamondsTreasuryDiamondLogView.class, null, AllianceScreen.parse("2426",
				"{\"members\":[{\"name\":\"Ann\",\"action\":2,\"amount\":25,\"date\":\"01.02 10:00\",\"userId\":11},"
						+ "{\"name\":\"Bob\",\"action\":1,\"amount\":5}]}", AllianceDiamondTreasuryDiamondLogEntity.class)).getView();
		ListView list = (ListView) view.findViewById(R.id.listView);
		View ann = AllianceScreen.row(list, 0);
		assertEquals("Donated", AllianceScreen.text(ann, R.id.diamond_log_lbl));
		assertEquals("25", AllianceScreen.text(ann, R.id.diamond_log_count));
		assertEquals("01.02 10:00", AllianceScreen.text(ann, R.id.diamond_log_time));
		TextView bobLabel = (TextView) AllianceScreen.row(list, 1).findViewById(R.id.diamond_log_lbl);
		assertEquals("Drawn", bobLabel.getText().toString());
		// Draws are set apart by red label text.
		assertEquals(view.getResources().getColor(R.color.TextColorRed), bobLabel.getCurrentTextColor());
	}
}

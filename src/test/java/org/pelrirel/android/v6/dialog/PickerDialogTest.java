/*
 * Opens the alliance diplomacy screen through ScreenTests with a canned reply, then opens the
 * relation picker from the first alliance row. Server replies are queued by service number,
 * through ScreenTests.parse and ScreenTests.answer, before the action that needs them. The test
 * then checks the row's text after the confirm click.
 */
package org.pelrirel.android.v6.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ScreenTests;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyCurrentTabView;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.AllianceDiplomacyTabHostView;

/** The picker that sets a relation starts on the current one and sends the one picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class PickerDialogTest {

	/**
	 * Builds a reply listing one alliance, Elm, with the given relationId.
	 */
	private static String relations(int elm) {
		return "{\"hasRights\":true,\"alliances\":[{\"id\":5,\"name\":\"Elm\",\"relationId\":" + elm
				+ ",\"isActive\":true}]}";
	}

	/**
	 * Finds the current-relations tab in the host and returns the first row of its list, which is
	 * the Elm entry.
	 */
	private static View elm(AllianceDiplomacyTabHostView host) {
		Fragment tab = AllianceScreen.tab(host, AllianceDiplomacyCurrentTabView.class);
		return ((ViewGroup) tab.getView().findViewById(R.id.alliance_diplomacy_current)).getChildAt(0);
	}

	@Test
	public void thePickerStartsOnTheCurrentRelationAndSendsThePickedOne() throws Exception {
		Bundle params = new Bundle();
		params.putBoolean(AllianceDiplomacyTabHostView.HAS_RIGHTS, true);
		AllianceDiplomacyTabHostView host = ScreenTests.open(AllianceDiplomacyTabHostView.class, params,
				ScreenTests.parse("232", relations(2), AllianceDiplomacyCurrentEntity.class));
		elm(host).findViewById(R.id.diplomacy_current_set_standing).performClick();
		PickerDialog dialog = ScreenTests.shownByTag(host.getActivity(), "AllianceDiplomacy");
		NumberPicker picker = (NumberPicker) dialog.getView().findViewById(R.id.picker);
		// Relation 2 in the reply selects picker value 2, shown as Neutral, and value 0 is shown
		// as Federation.
		assertEquals(2, picker.getValue());
		assertEquals("Neutral", picker.getDisplayedValues()[2]);
		assertEquals("Federation", picker.getDisplayedValues()[0]);

		picker.setValue(0);
		// The reply for the update is queued before the confirm click and reports relation 0, so
		// the refreshed row can show Federation.
		ScreenTests.answer("2422", relations(0));
		dialog.getView().findViewById(111).performClick();
		// The row refreshes after an asynchronous call, so the test waits for its text instead of
		// checking it at once.
		assertTrue(ScreenTests.waitFor(() -> "Federation".equals(
				ScreenTests.text(elm(host), R.id.diplomacy_current_standing_tv))));
	}
}

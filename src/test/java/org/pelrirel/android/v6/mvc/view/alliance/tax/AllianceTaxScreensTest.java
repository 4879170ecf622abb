/*
 * Checks the alliance tax log tab and tax change tab. The first test renders the log from a parsed
 * payload alone. The second starts a GameServer in a temporary directory and points the app's base
 * URL at it. It queues replies before clicking, so that saving a tax goes through real requests
 * and the log tab refills. The server is stopped in finally, so a failing assertion does not leave
 * it running.
 */
package org.pelrirel.android.v6.mvc.view.alliance.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;

/** The alliance's tax: its log, and its change by those with the right. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class AllianceTaxScreensTest {

	/**
	 * Shared payload: the current tax is 5% wood and 10% gold, and the log has one entry dated
	 * "01.02" with 3% iron. hasRights is true.
	 */
	private static final String TAXES = "{\"hasRights\":true,\"currentTax\":{\"woodPercent\":5,\"goldPercent\":10},"
			+ "\"taxLog\":[{\"dateTime\":\"01.02\",\"ironPercent\":3}]}";

	@Test
	public void theLogShowsTheCurrentTaxFirstAndThenEachChange() {
		// An empty Bundle leaves the host on its default tab, the log.
		AllianceTaxTabHostView host = AllianceScreen.open(AllianceTaxTabHostView.class, new Bundle(),
				AllianceScreen.parse("2423", TAXES, AllianceTaxLogEntity.class));
		View view = AllianceScreen.tab(host, AllianceTaxLogView.class).getView();

		// Child 0 of the log layout is the current-tax row, built from currentTax rather than from
		// taxLog. That is why its date view is hidden.
		View current = ((ViewGroup) view.findViewById(R.id.alliance_tax_log_view)).getChildAt(0);
		assertEquals("5%", AllianceScreen.text(current, R.id.tax_log_wood));
		assertEquals("10%", AllianceScreen.text(current, R.id.tax_log_gold));
		assertEquals(View.GONE, current.findViewById(R.id.tax_log_date).getVisibility());
		// The log section is visible because taxLog has one entry.
		assertEquals(View.VISIBLE, view.findViewById(R.id.tax_log_tax_log).getVisibility());
		View change = AllianceScreen.row((ListView) view.findViewById(R.id.tax_log_list_view), 0);
		assertEquals("01.02", AllianceScreen.text(change, R.id.tax_log_date));
		assertEquals("3%", AllianceScreen.text(change, R.id.tax_log_iron));
	}

	@Test
	public void aNewTaxIsSetFromTheCurrentOneAndTheLogFollows() throws Exception {
		Path data = Files.createTempDirectory("gameserver");
		GameServer server = GameServer.start(data, 0);
		// The base URL must be set before any screen opens, so that the screens' requests reach
		// this server.
		PelriRelV6App.setBaseURL(server.getBaseURL());
		try {
			Bundle params = new Bundle();
			// HAS_RIGHTS true makes the host show the change tab as well, which gives the two tabs
			// asserted below.
			params.putBoolean(AllianceTaxTabHostView.HAS_RIGHTS, true);
			params.putInt(AllianceTaxTabHostView.ARG_SELECTED_TAB, 1);
			AllianceTaxTabHostView host = AllianceScreen.open(AllianceTaxTabHostView.class, params,
					AllianceScreen.parse("2423", TAXES, AllianceTaxLogEntity.class));
			assertEquals(2, ((ViewGroup) host.getView().findViewById(R.id.sys_tab_bar)).getChildCount());
			View change = AllianceScreen.tab(host, AllianceTaxChangeView.class).getView();
			// The sliders start at the current tax from the parsed payload: wood 5 and gold 10.
			assertEquals(5, ((CustomSlider) change.findViewById(R.id.alliance_tax_wood_slider)).getValue());
			assertEquals(10, ((CustomSlider) change.findViewById(R.id.alliance_tax_gold_slider)).getValue());

			// Both replies are queued before the click. Code 2424 answers the save, and code 2423
			// answers the log reload that follows with wood at 7%.
			AllianceScreen.answer(data, "2424", "{}");
			AllianceScreen.answer(data, "2423", "{\"currentTax\":{\"woodPercent\":7}}");
			change.findViewById(R.id.footer_single_button).performClick();
			// The save and reload do not finish within performClick. waitFor therefore polls until
			// the log tab exists, has a view, and has at least one row.
			assertTrue(AllianceScreen.waitFor(() -> AllianceScreen.tab(host, AllianceTaxLogView.class) != null
					&& AllianceScreen.tab(host, AllianceTaxLogView.class).getView() != null
					&& ((ViewGroup) AllianceScreen.tab(host, AllianceTaxLogView.class).getView()
							.findViewById(R.id.alliance_tax_log_view)).getChildCount() > 0));
			View log = AllianceScreen.tab(host, AllianceTaxLogView.class).getView();
			// "7%" can only come from the reloaded reply, not from TAXES, so this proves the log
			// was fetched again.
			assertEquals("7%", AllianceScreen.text(((ViewGroup) log.findViewById(R.id.alliance_tax_log_view)).getChildAt(0),
					R.id.tax_log_wood));
		} finally {
			server.stop();
		}
	}
}

/*
 * Robolectric test of the spy report tab host for a player's province, built from a 6036 payload
 * and opened with mission 8, report type 1 and the general flag set. It checks the number of tabs,
 * then the name, province, gold and garrison shown in the first tab.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SpyReportTabHostViewTest {

	@Test
	public void aReportOnAPlayerShowsHisNameResourcesAndGarrisonAndATabForHisGeneral() throws Exception {
		Bundle params = new Bundle();
		params.putInt(SpyConstants.SPY_MISSION_ID, 8);
		params.putInt(SpyConstants.SPY_REPORT_TYPE, 1);
		// With this flag set and a general in the payload, the tab bar carries a second tab.
		params.putBoolean(SpyConstants.HAS_GENERAL, true);
		SpyReportTabHostView host = Screens.show(SpyReportTabHostView.class, params, "6036", "{\"missionId\":8,"
				+ "\"isSuccessfull\":true,\"userId\":3,\"userName\":\"Ada\",\"holding\":{\"id\":11,\"type\":2,"
				+ "\"name\":\"Riverside\",\"isGeneralAvailable\":true,\"resources\":{\"gold\":1500,\"wood\":20},"
				+ "\"general\":{\"name\":\"Odo\",\"level\":9},"
				+ "\"garrison\":[{\"type\":\"s1\",\"count\":7},{\"type\":\"k1\",\"count\":2}]}}",
				SpyReportEntity.class, "units/mdpi/img_is1.png", "units/mdpi/img_ik1.png");
		// Runs the main looper 200 ms ahead so delayed posts that fill the tabs have run before
		// anything is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		View root = host.getView();
		assertEquals(2, ((ViewGroup) root.findViewById(R.id.sys_tab_bar)).getChildCount());
		assertEquals("Ada", ((TextView) root.findViewById(R.id.espionage_spied_person_name)).getText().toString());
		assertEquals("Riverside", ((TextView) root.findViewById(R.id.espionage_spied_province_name)).getText().toString());
		// Gold 1500 is shown with grouped thousands, as 1 500.
		assertEquals("1 500", ((TextView) root.findViewById(R.id.th_gold)).getText().toString());
		// Two garrison entries, s1 and k1, give two grid tiles.
		assertEquals(2, ((GridView) root.findViewById(R.id.espionage_garrison_grid_view)).getAdapter().getCount());
	}
}

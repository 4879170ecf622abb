/*
 * Robolectric test of sending spies to a player's province. The screen opens for holding type 2
 * from a 6023 payload with one such holding. Tapping that holding and typing 15 into the footer
 * slider leaves 25 of 40 spies. Sending goes through a GameServer answering 6019 and 6028, and the
 * test waits until the alliance screen shown is the espionage view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gameserver.GameServer;

import org.pelrirel.android.v6.mvc.view.alliance.AllianceScreen;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.Screens;

@RunWith(RobolectricTestRunner.class)
@Config(application = PelriRelV6App.class)
public class SendSpiesViewTest {

	@Test
	public void spiesSentToAPlayersProvinceLeaveTheRestAndOpenHisEspionage() throws Exception {
		Bundle params = new Bundle();
		// Type 2 matches the one holding in the payload, and the grid shows it as its only tile.
		params.putInt("holdingType", 2);
		SendSpiesView view = Screens.show(SendSpiesView.class, params, "6023", "{\"id\":3,\"espionageLevel\":2,"
				+ "\"spyCount\":40,\"distance\":9,\"user\":{\"id\":3,\"name\":\"Ada\",\"points\":500},"
				+ "\"holdings\":[{\"id\":11,\"number\":1,\"holdingType\":2,\"population\":300}]}",
				SendSpiesProvinceEntity.class);
		View root = view.getView();
		assertEquals("Ada", ((TextView) root.findViewById(R.id.send_spies_name_txt_v)).getText().toString());
		GridView holdings = (GridView) root.findViewById(R.id.sent_spies_holdings_grid_view);
		assertEquals(1, holdings.getAdapter().getCount());

		// The holding is tapped first, so the count typed next applies to it.
		holdings.getChildAt(0).findViewById(R.id.espionage_holding_item).performClick();
		((EditText) root.getRootView().findViewById(R.id.send_spies_footer_slider).findViewById(R.id.numberInput))
				.setText("15");
		TextView yourSpies = (TextView) root.findViewById(R.id.send_spies_your_spies_txt_v);
		// Unlike the castle screen, typing alone updates the remainder, 40 − 15 = 25, with no
		// select press.
		assertEquals("25", yourSpies.getText().toString());

		GameServer server = Screens.server("6019", "{}", "6028", "{\"level\":4,\"user\":{\"id\":3,\"name\":\"Ada\"},"
				+ "\"holdings\":[{\"id\":11,\"missionId\":8,\"spyState\":0},{\"id\":12,\"missionId\":9,\"spyState\":0}]}");
		FragmentManager fragments = view.getFragmentManager();
		try {
			root.getRootView().findViewById(R.id.send_spies_footer_send_button).performClick();
			// Polled because the switch happens only after the server replies; the finally block
			// stops the server either way.
			Screens.waitFor(() -> AllianceScreen.shown(view.getActivity()) instanceof EspionageView);
		} finally {
			server.stop();
		}
		assertEquals(EspionageView.class, AllianceScreen.shown(view.getActivity()).getClass());
	}
}
